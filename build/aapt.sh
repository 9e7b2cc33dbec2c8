#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that Maven listed (their classes into
# target/classes, test-only ones into target/test-classes), links the app's and the libraries'
# resources with Debian's aapt, and writes the config that tells Robolectric where they are.
set -euo pipefail
T=target
W=$T/aar
R=$T/generated-sources/r
rm -rf "$W" "$R"
mkdir -p "$W" "$R" "$T/classes" "$T/test-classes/com/android/tools"
RES_ARGS=()
PACKAGES=()

unpack() { # $1: list written by dependency:build-classpath, $2: where the classes go
    local aar d j
    for aar in $(tr ':' ' ' < "$1"); do
        d=$W/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        if [ "$2" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            RES_ARGS+=(-S "$d/res")
            PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

# Three things that aapt v1 rejects in these libraries' XML.
find "$W" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+name="android:#<attr name="android:#g' {} +
find "$W" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES_ARGS[@]}" \
    -J "$R" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_custom_package=com.privania.yongautoshortcut
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF
