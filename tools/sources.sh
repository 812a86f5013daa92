#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, before aapt-gen.sh.
# Lays target/src-main: a link to every .java/.kt file of src/main/java that left-out.txt does not name
# (one path a line, relative to src/main/java; # starts a comment). kotlinc and javac compile that tree.
set -euo pipefail
: "${BUILD_DIR:?}" "${SRC:?}" "${LEFT_OUT:?}"
OUT=$BUILD_DIR/src-main
rm -rf "$OUT" && mkdir -p "$OUT"
cd "$SRC"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort > "$BUILD_DIR/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LEFT_OUT" | sort -u > "$BUILD_DIR/left-out.sorted"
comm -23 "$BUILD_DIR/all-sources.txt" "$BUILD_DIR/left-out.sorted" > "$BUILD_DIR/built-sources.txt"
while IFS= read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"
  ln -s "$SRC/$f" "$OUT/$f"
done < "$BUILD_DIR/built-sources.txt"
echo "sources: $(wc -l < "$BUILD_DIR/built-sources.txt") built, $(wc -l < "$BUILD_DIR/left-out.sorted") left out"
