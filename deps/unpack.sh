#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies put in $1/aars: classes.jar and libs/*.jar into
# $1/classes, res/ and AndroidManifest.xml into $1/aar-res/NAME. Runs again only when the AARs change.
set -euo pipefail
target=$1
stamp=$target/aar-res/.stamp
list=$(cd "$target/aars" && ls *.aar | sort)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ]; then exit 0; fi
rm -rf "$target/aar-res" && mkdir -p "$target/aar-res" "$target/classes"
for aar in $list; do
  name=${aar%.aar}
  dir=$target/aar-res/$name
  mkdir -p "$dir"
  unzip -qo "$target/aars/$aar" -d "$dir" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x "META-INF/*" || [ $? = 11 ]; fi
  done
  rm -rf "$dir/classes.jar" "$dir/libs"
done
echo "$list" > "$stamp"
