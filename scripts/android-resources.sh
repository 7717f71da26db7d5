#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that
# copy-dependencies left in target/aars: their classes go to target/classes (test-scoped ones to
# target/test-classes). Debian's aapt then compiles src/main/res with the AARs' resources, writes R
# for the app and for each library package, and makes the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aars/*/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    classes=$target/classes
    [ "$(basename "$(dirname "$aar")")" = test ] && classes=$target/test-classes
    mkdir -p "$dir" "$classes"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    rm -rf "$classes/META-INF"
    if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
        # aapt1 does not know the <id name="x"/> shorthand.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
# copy-dependencies never deletes old copies; a stale AAR would break the next aapt run.
rm -rf "$target/aars"
