#!/usr/bin/env bash
# Does the Android part of the build that Maven lacks: unpacks each AAR dependency (its classes into
# the class output), then links the app's and the AARs' resources with one aapt call into the R
# classes and the resource APK that Robolectric loads.
set -euo pipefail
base=$1
out=$2
exploded=$out/aar-exploded
mkdir -p "$exploded" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
# packages of the first commit whose R the code uses but the tree lacks
pkgs=com.jalveren.proxy.base:com.jalveren.sdk:com.jalveren.sdk.pay:com.jalveren.sdk.weixin:com.jalveren.sdk.huichaopay
for aar in "$out"/aar-deps/*.aar; do
    dir=$exploded/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs=$pkgs:$pkg
done
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" "${res[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" --extra-packages "$pkgs"
# the tree has its own Manifest class
rm -f "$out/generated-sources/r/com/pelneria/zmtn/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
