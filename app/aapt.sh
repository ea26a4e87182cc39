#!/usr/bin/env bash
# Runs Debian's aapt over the app's res/ and the unpacked AARs' res/ (from ../aar-deps): writes
# R.java for the app and for every library package with resources (target/generated-sources/r),
# and the resources APK that Robolectric reads (target/resources.apk).
# aapt 1 refuses some library resources; each is fixed on a copy (the originals stay untouched).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$app")
out="$app/target"
unpacked="$top/aar-deps/target/unpacked"
libres="$out/lib-res"
rm -rf "$libres" "$out/generated-sources/r" && mkdir -p "$libres" "$out/generated-sources/r"
args=() packages=()
for lib in "$unpacked"/*; do
    name=$(basename "$lib")
    if [ -s "$lib/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$lib/res" ] || continue
    cp -r "$lib/res" "$libres/$name"
    # values-v30 and newer name API-31 resources that framework-res (API 29) lacks.
    find "$libres/$name" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    find "$libres/$name" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
    find "$libres/$name" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    args+=(-S "$libres/$name")
done
# The binding classes also name the app's ids through the application id's R and androidx.work's R.
packages+=(com.thetamobile.auto.voice.recorder androidx.work)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$top/src/main/res" "${args[@]}" \
    --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.apk"
# What Robolectric's binary resource mode reads from the test class path.
mkdir -p "$out/test-config/com/android/tools"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.example.thetamobile.myapplication
PROPS
