#!/usr/bin/env bash
# Links src/main/AndroidManifest.xml and src/main/res with the served AARs' res/ using Debian's
# aapt2 against framework-res.apk. Writes R.java for the app, each AAR package that has an R.txt
# and com.lorrolor.xnchatui; the resource apk and the test_config.properties Robolectric reads.
# The ids in the checked-in com.valtedor.user.R and com.valtedor.paybase.R are kept as stable ids.
set -euo pipefail
root=$1; target=$2; aars=$3
main=$root/src/main
out=$target/aapt
rm -rf "$out" && mkdir -p "$out/flat" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# stable ids: "com.valvavan.nybtc:type/name = 0x7f......" from the checked-in R classes
python3 - "$main/java/com/valtedor/user/R.java" "$main/java/com/valtedor/paybase/R.java" > "$out/stable-ids.txt" <<'PY'
import re, sys
ids = {}
for path in sys.argv[1:]:
    kind = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m: kind = m.group(1); continue
        m = re.search(r'static final int (\w+) = (-?\d+);', line)
        if m and kind != 'styleable':
            ids[(kind, m.group(1))] = int(m.group(2)) & 0xffffffff
for (kind, name), v in sorted(ids.items()):
    print(f'com.valvavan.nybtc:{kind}/{name} = 0x{v:08x}')
PY

args=()
packages=com.lorrolor.xnchatui
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then
    zip=$out/flat/$(basename "$dir").zip
    aapt2 compile --dir "$dir/res" -o "$zip"
    args+=(-R "$zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case ":$packages:" in *":$pkg:"*) ;; *) packages=$packages:$pkg ;; esac
  fi
done
if [ -d "$main/res" ]; then
  aapt2 compile --dir "$main/res" -o "$out/flat/app.zip"
  args+=(-R "$out/flat/app.zip")
fi
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$out/stable-ids.txt" --extra-packages "$packages" \
  --java "$target/generated-sources/r" -o "$target/resources.ap_" "${args[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valvavan.nybtc
PROPS
