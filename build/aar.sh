#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a classpath, so this puts the classes of
# each AAR that target/aars.txt lists into target/classes, and passes their resources with the
# library's own through Debian's aapt: R classes for each package, and the resource apk and the
# test_config.properties with which Robolectric loads them.
set -euo pipefail
t=target
a=$t/aar
rm -rf "$a" "$t/generated-sources/r"
mkdir -p "$a" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
    d=$a/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$t/classes"
    fi
    [ -d "$d/res" ] || continue
    # aapt 1 reads neither the API 31+ folders nor some newer forms in these AARs: rewrite those
    rm -rf "$d"/res/*-v3[1-9]*
    files=$(find "$d/res" -name '*.xml')
    [ -n "$files" ] || continue
    macros=$(grep -ho '<macro name="[^"]*">[^<]*</macro>' $files |
        sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s#@macro/\1\\b#\2#g|' || true)
    sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' \
        -e '/android:lStar/d' -e '/<macro name=/d' -e "$macros" $files
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
# core reads the android:lStar index that its dropped line would have given: point it at lStar
find "$t/generated-sources/r" -name R.java -exec sed -i \
    's|\(.*int ColorStateListItem_\)\(lStar = [0-9]*;\)|&\n\1android_\2|' {} +
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.cybefen.sdk
EOF
