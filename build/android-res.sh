#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R (and the resources .ap_ Robolectric reads) with Debian's aapt.
set -euo pipefail; shopt -s nullglob
T=${1:?target dir}; APP_PKG=com.pridano.edu.admin
EXTRA_PKGS=android.im.app:android.im.chat:android.im.contact:android.lbs.ui:android.app:android.lbs
for scope in compile test; do
  out=$T/classes; if [ $scope = test ]; then out=$T/test-classes; fi; mkdir -p "$out"
  for aar in "$T"/aar-files/$scope/*.aar; do
    d=$T/aar/$scope/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$jar" -d "$out"; done
  done
  rm -f "$out"/META-INF/MANIFEST.MF
done
res=() pkgs=$EXTRA_PKGS
for d in "$T"/aar/compile/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # an AAR with an empty/no R.txt reads no R of its own
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1); fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd "$T" && pwd)/resources.ap_" "$APP_PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
