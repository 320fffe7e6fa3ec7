#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path (Maven puts no AAR
# there), makes R and the resource apk with aapt, and tells Robolectric where the app is.
set -euo pipefail
t=$PWD/target
res=(-S src/main/res)
pkgs=()
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p "$out"
    for aar in "$t"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
        if [ $scope = main ] && [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lannerix.manoju.lannerix_bus_track
EOF
