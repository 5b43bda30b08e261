#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# build's class path (target/classes), and lets aapt make R for the app and every library package
# plus the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
aar=target/aar
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res_args=(-S src/main/res)
packages=()
for f in "$aar"/*.aar; do
  name=$(basename "$f" .aar)
  rm -rf "$aar/$name"
  mkdir -p "$aar/$name"
  unzip -q -o "$f" -d "$aar/$name"
  if [ -f "$aar/$name/classes.jar" ]; then
    unzip -q -o "$aar/$name/classes.jar" -d target/classes -x 'META-INF/*'
  fi
  if [ -d "$aar/$name/libs" ]; then
    for jar in "$aar/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*'
    done
  fi
  if [ -d "$aar/$name/res" ] && [ -n "$(ls -A "$aar/$name/res")" ]; then
    res_args+=(-S "$aar/$name/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/$name/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.fenbetra.jinaup
EOF
