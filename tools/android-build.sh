#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars and runs Debian's aapt:
# R classes for the app, its own library packages and each AAR's package, and the resource apk
# that Robolectric loads (target/resources.ap_). Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
packages=com.caltavik.basic:com.brivodor.img_video_picker
res_args=(-S src/main/res -S stubs/res)
for scope_dir in "$target"/aars/*/; do
  scope=$(basename "$scope_dir")
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/test-classes"
  mkdir -p "$classes"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    out="$target/aar-unpacked/$(basename "$aar" .aar)"
    rm -rf "$out" && mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      res_args+=(-S "$out/res")
    fi
    if [ -s "$out/R.txt" ]; then
      packages="$packages:$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
