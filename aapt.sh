#!/usr/bin/env bash
# Run by Maven: the classes of each AAR in target/aar go to target/classes; aapt makes R
# and the resource table from src/main/res and the AARs' res/.
set -e
cd target/aar
res=""; pkgs=""
for aar in *.aar; do
    dir=${aar%.aar}; rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d ../classes
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p ../generated-sources/r
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
    -J ../generated-sources/r -F ../resources.ap_ \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}"
