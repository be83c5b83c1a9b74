#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# TARGET/aars, puts their classes on the class path, makes R and the resources apk with Debian's
# aapt, and writes the config that hands them to Robolectric.
# Usage: build/android-resources.sh TARGET FRAMEWORK_RES_APK
set -euo pipefail
target=$(realpath "$1")
framework=$2
base=$(pwd)
aar=$target/aar
rm -rf "$aar" "$target/assets" "$target/generated-sources/r"
mkdir -p "$aar" "$target/assets" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

# Each AAR into its own folder; its classes into classes (test AARs: test-classes).
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for f in "$target/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$aar/$scope/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
  done
done

# aapt v1 does not take three forms that these libraries' resources use.
shopt -s nullglob
for res in "$aar"/main/*/res; do
  for v in "$res"/values*/*.xml; do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
               s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$v"
  done
  for x in "$res"/layout*/*.xml "$res"/xml*/*.xml "$res"/menu*/*.xml; do
    sed -i 's#="@id/#="@+id/#g' "$x"
  done
done

# Assets: the app's own, then each library's (pdfbox-android keeps its fonts there).
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
for a in "$aar"/main/*/assets; do cp -rn "$a/." "$target/assets/"; done

args=()
packages=()
for d in "$aar"/main/*; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
packages+=(com.common.module)  # the maker's module (stubs/) reads the app's ids
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" -A "$target/assets" \
  -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.cyvelia.contactbackup
EOF
