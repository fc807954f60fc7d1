#!/bin/sh
# Run by Maven before compiling: unpacks the AARs, generates R with aapt, builds the engine
# stand-in library and writes Robolectric's resource config.
set -e
T=target
S=""
P="org.cocos2dx.lib"
for a in $T/aars/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p $T/r $T/native $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S \
    --extra-packages "$P" -J $T/r -F $T/resources.ap_
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" stubs/engine/cocos2dcpp.c -o $T/native/libcocos2dcpp.so
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
