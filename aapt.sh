#!/usr/bin/env bash
# The build's resource step, run by Maven: unpacks the AARs copied to target/aar, puts their classes in target/classes,
# rewrites what Debian's aapt (aapt 1) rejects in their res/, then makes R for the app and each library (target/r)
# and the resource package that Robolectric loads (target/app.ap_).
set -e
cd target
res=() pkgs=()
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -s "$d/R.txt" ] || continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$d/res" ] || continue
  sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"/res/values*/*.xml
  res+=(-S "$d/res")
done
# Their Kotlin module files are newer than this build's Kotlin can read.
rm -rf classes/META-INF
mkdir -p r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
