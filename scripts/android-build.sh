#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in the initialize phase):
#  1. unpacks every AAR that maven-dependency-plugin copied (target/aar, target/aar-test) and
#     puts its classes on the class path: classes.jar into target/classes or target/test-classes;
#  2. compiles src/main/res and the AARs' res/ with Debian's aapt2 into target/resources.ap_,
#     writing com.fendevan.app.R and an R for each AAR package into target/generated-sources/aapt;
#  3. tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/no-sourcepath"

unpack() { # folder-of-aars classes-folder
  local aar dir jar
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# Resources (aapt2): each AAR's res/ is compiled once, the app's at every build; the AARs'
# are linked first and the app's last, so that the app's values win; every AAR package gets
# an R of its own with the same ids.
mkdir -p "$target/res"
overlays=()
packages=()
for manifest in $(find "$target/aar" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ -n "$pkg" ] || continue
  flat=$target/res/$(basename "$dir").zip
  [ "$flat" -nt "$dir" ] || aapt2 compile --dir "$dir/res" -o "$flat"
  overlays+=(-R "$flat")
  packages+=("$pkg")
done
aapt2 compile --dir "$base/src/main/res" -o "$target/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/aapt" && mkdir -p "$target/generated-sources/aapt"
aapt2 link --auto-add-overlay --manifest "$base/src/main/AndroidManifest.xml" \
  -I "$framework" --java "$target/generated-sources/aapt" \
  ${extra:+--extra-packages "$extra"} "${overlays[@]}" -R "$target/res/app.zip" \
  -A "$base/src/main/assets" -o "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.fendevan.app
PROPS
