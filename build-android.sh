#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AAR libraries' classes on the class path, links the
# app's resources with theirs through Debian's aapt into R.java and target/resources.ap_, and tells
# Robolectric where the manifest and the linked resources lie.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
target=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$target/classes
    [ -e "$target/aar/main/$name.aar" ] || out=$target/test-classes
    dir=$work/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null
    done
    [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case "$package" in androidx.recyclerview|com.android.billingclient) continue ;; esac
    # aapt knows neither API 30+ folders nor aapt2's short id form.
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$package")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    ${extra:+--extra-packages "$extra"}

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixdetix.ks.dance.ganesha
EOF
