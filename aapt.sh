# Run by Maven (process-sources): unpacks the AARs copied to target/aar, puts their classes in
# target/classes, and makes R and target/res.ap_ with Debian's aapt.
set -e
cd target
S=""
P=""
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && mkdir -p "$d" classes && (cd "$d" && jar xf "../../$a")
    [ ! -f "$d/classes.jar" ] || (cd classes && jar xf "../$d/classes.jar")
    [ ! -d "$d/res" ] || S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' aar/*/res/values*/*.xml
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.ap_ --extra-packages "${P#:}"
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s/res.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' \
    "$PWD" "${PWD%/target}" > test-classes/com/android/tools/test_config.properties
