#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into target/aars/{main,test}: their classes go to
# target/classes (main) or target/test-classes (test only); their res/ and the app's res/ are
# compiled by Debian's aapt into R classes and a resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
PKG=com.briberel.nqkj
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/aars/x"
res_args=()
unpack() { # $1 aar, $2 classes dir
    local name d
    name=$(basename "$1" .aar)
    d="$T/aars/x/$name"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    done
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    return 0
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done
extra=android.support.compat:android.support.coordinatorlayout:android.support.mediacompat
extra=$extra:android.support.v7.appcompat:android.support.v7.recyclerview:de.hdodenhof.circleimageview
aapt package -f -m -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
    -J "$T/generated-sources/aapt" -F "$T/$PKG.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/$PKG.ap_
android_custom_package=$PKG
EOF
