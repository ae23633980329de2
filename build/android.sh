#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. target/src-main: src/main/java and stubs/java
#  2. each AAR that copy-dependencies put in target/aar: unzipped to target/aar-x/NAME, classes into target/classes
#  3. aapt: R for the app package, the AAR packages and com.lannedor.sso/com.lannedor.map; target/resources.ap_
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/src-main" && mkdir -p "$T/src-main" "$T/classes" "$T/aar-x" "$T/generated-sources/r"
# the app's sources and the stand-ins for outside code that can't be had (stubs/java) compile together
for dir in src/main/java stubs/java; do
  (cd "$dir" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    mkdir -p "$T/src-main/$(dirname "$f")"; ln -s "$PWD/$dir/$f" "$T/src-main/$f"
  done
done
res_args=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); x="$T/aar-x/$name"
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x"; mkdir -p "$x"; (cd "$x" && jar xf "$PWD/../../../$aar")
    [ -f "$x/classes.jar" ] && (cd "$T/classes" && jar xf "../aar-x/$name/classes.jar")
    # aapt 1 reads no bare <id name="x"/> in values files, nor a format on a framework attribute
    find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} + 2>/dev/null || true
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.lannedor.sso com.lannedor.map)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
