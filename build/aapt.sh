#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, makes R for the app and
# for each AAR's package with Debian's aapt, and tells Robolectric where the resources are.
# Called by the build: aapt.sh BASEDIR TARGET
set -e
base=$1 target=$2
cd "$target/aars"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in *.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$PWD/$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.jaldatia.akenterprise\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
