#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes into target/classes, links the app's and
# the AARs' resources with aapt2 into target/app.ap_, compiles the R classes and tells Robolectric
# where the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/res $T/r
rm -rf $T/unpacked $T/r/*
links=()
packages=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/unpacked/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ "$T/res/$name.zip" -nt "$aar" ] || aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
        links+=(-R "$T/res/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o $T/app.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${links[@]}" -R $T/res/app.zip -A src/main/assets --java $T/r --extra-packages "$extra"
find $T/r -name R.java > $T/r/sources.txt
javac -J-XX:TieredStopAtLevel=1 -nowarn -d $T/classes @$T/r/sources.txt
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.zennora.analyzer.manager.optimize
EOF
