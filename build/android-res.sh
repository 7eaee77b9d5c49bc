#!/usr/bin/env bash
# Unpacks the module's AARs (classes into target/classes, androidx.test into target/test-classes) and has
# Debian's aapt make R for the module's package and for each library's package from the module's res.
# Usage: android-res.sh MODULE_DIR TARGET_DIR
set -euo pipefail
B=$1 T=$2 EXTRA=""
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=()
for f in "$T"/aar-files/main/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        EXTRA="$EXTRA:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
for f in "$T"/aar-files/test/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/test-$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
    -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}" -J "$T/generated-sources/r" \
    --extra-packages "${EXTRA#:}" -F "$T/resources.ap_"
