#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AAR libraries that copy-dependencies put in
# target/aar (compile) and target/test-aar (test), puts their classes on the class path, and makes R
# and the resource APK that Robolectric reads with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # unpack <aar folder> <classes folder>
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack $t/aar $t/classes
unpack $t/test-aar $t/test-classes

# Overlay priority follows the -S order: the app's res, then the support libraries, then the rest.
# androidx.coordinatorlayout is left out: its attrs clash with those of design 25.3.1.
res=(-S src/main/res) packages=
for dir in $t/aar/com.android.support.*/ $(ls -d $t/aar/*/ | grep -v -e '/com\.android\.support\.' -e coordinatorlayout); do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework "${res[@]}" \
    --extra-packages "$packages" -J $t/generated-sources/r -F $t/resources.apk
