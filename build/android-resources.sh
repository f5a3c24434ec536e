#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes and the pull-to-refresh apklib, then has Debian's aapt make R
# (for the app, android.support.compat and com.handmark.pulltorefresh.library) and the resource apk that Robolectric reads.
# Usage (from the project's root, as the pom calls it): bash build/android-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
top=$(pwd)
archives=target/android-archives
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in "$archives"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
done
ptr=$archives/pulltorefresh
[ -d "$ptr" ] || unzip -q -o "$archives"/com.github.chrisbanes.pulltorefresh.library-*.apklib -d "$ptr"
compat=$(ls -d "$archives"/com.android.support.support-compat-*/)
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.compat:com.handmark.pulltorefresh.library \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$ptr/res" -S "$compat/res" -A src/main/assets \
    -I "$framework" -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.m123.chat.android.library
PROPS
