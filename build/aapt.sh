#!/usr/bin/env bash
# Puts the AndroidX aars' classes in the output folder, and builds R.java for the app, the SDK and
# every AndroidX package and the resource apk that Robolectric loads, with Debian's aapt. Called by the pom: aapt.sh AAR_DIR TARGET_DIR.
set -euo pipefail
aar_dir=$1
target=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=(-S "$base/src/main/res")
packages=com.seldeno.sdk:com.qq.e
for file in "$aar_dir"/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -q "$file" -d "$aar"
  unzip -qq -o "$aar/classes.jar" -x 'META-INF/*' -d "$target/classes"
  [ -d "$aar/res" ] || continue
  # Debian's aapt does not read <id name="x"/>, which is <item type="id" name="x"/>, nor a format
  # given again to a framework attribute in a declare-styleable.
  find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i -E -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  res+=(-S "$aar/res")
  packages+=:$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
done
for file in "$aar_dir"/test/*.aar; do
  unzip -q -o -p "$file" classes.jar > "$aar_dir/test/classes.jar"
  unzip -qq -o "$aar_dir/test/classes.jar" -x 'META-INF/*' -d "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$base/src/main/assets
android_custom_package=com.dalritor.led
PROPS
