#!/usr/bin/env bash
# Unpacks the AARs' classes and makes R and res.apk for Robolectric.
set -eu
cd "$(dirname "$0")/target"
res=()
mkdir -p r aar classes/com/android/tools
for aar in dependency/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    # This aapt takes <item type="id">, not <id>.
    [ -d "$dir/res" ] && res+=(-S "$dir/res") && find "$dir/res" -name '*.xml' -exec sed -i 's/<id /<item type="id" /' {} +
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -J r -F res.apk \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages androidx.recyclerview:androidx.core:cn.jzvd
javac -d classes $(find r -name R.java)
printf 'android_resource_apk=%s/res.apk\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml\n' $PWD $PWD \
    > classes/com/android/tools/test_config.properties
