#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes into target/classes), then links
# src/main/res with the AARs' resources through aapt: R for the app and for each library package,
# and target/resources.ap_ for Robolectric. Robolectric's own AARs (target/aar-test) go into
# target/test-classes.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-unpacked"
res_args=()
packages=(com.netease.epay.sdk)
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes" || [ $? -eq 11 ] # 11: an empty jar
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$out"/aar-test/*.aar; do
  mkdir -p "$out/test-classes"
  unzip -q -o -p "$aar" classes.jar > "$out/aar-test/$(basename "$aar" .aar).jar"
  unzip -q -o "$out/aar-test/$(basename "$aar" .aar).jar" -x 'META-INF/*' -d "$out/test-classes" || [ $? -eq 11 ]
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework_res" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
