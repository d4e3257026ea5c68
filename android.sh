#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the copied AARs' classes into target/classes, makes R and the
# resource APK with aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
res=()
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    # This aapt knows ids declared as <item type="id">, not as <id>.
    [ -d "$dir/res" ] && res+=(-S "$dir/res") \
        && find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
done
mkdir -p r classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk \
    --extra-packages androidx.recyclerview:androidx.core:cn.jzvd
javac -nowarn -d classes $(find r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.tellerel.core\n' \
    "$PWD/res.apk" "$(cd .. && pwd)/src/main/AndroidManifest.xml" > classes/com/android/tools/test_config.properties
