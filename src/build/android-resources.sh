#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven puts none on a class path), makes R and the resource APK with
# Debian's aapt, and tells Robolectric where they are. Run by Maven in generate-sources.
set -eu
cd "$(dirname "$0")/../.."
t=target
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
unpack() { # aar, classes folder
  local dir="$t/aars/$(basename "$1" .aar)"
  [ -d "$dir" ] || unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  return 0
}
main=$(tr ':' '\n' < "$t/aars.txt")
for aar in $main; do unpack "$aar" "$t/classes"; done
for aar in $(tr ':' '\n' < "$t/test-aars.txt"); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" "$t/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.garmedor.french5000wordswithpictures
PROPS
