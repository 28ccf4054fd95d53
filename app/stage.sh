#!/usr/bin/env bash
# Lays target/src: a link to each file of src/main/java except those the build file leaves out
# (argument 3: one "path: reason" a line). Both compilers read target/src.
set -euo pipefail
root=$1; target=$2; excluded=$3
src=$root/src/main/java
rm -rf "$target/src" && mkdir -p "$target/src"
printf '%s\n' "$excluded" | sed -n 's/^[[:space:]]*\([^:[:space:]]*\.\(java\|kt\)\):.*/\1/p' | sort > "$target/excluded.txt"
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
missing=$(comm -13 "$target/all-sources.txt" "$target/excluded.txt")
[ -z "$missing" ] || { echo "excluded but not in src/main/java: $missing" >&2; exit 1; }
comm -23 "$target/all-sources.txt" "$target/excluded.txt" | while read -r f; do
  mkdir -p "$target/src/$(dirname "$f")"
  ln -s "$src/$f" "$target/src/$f"
done
echo "staged $(comm -23 "$target/all-sources.txt" "$target/excluded.txt" | wc -l) files, left out $(wc -l < "$target/excluded.txt")"
