#!/bin/bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aars,
# runs Debian's aapt over the app's and the libraries' resources (R classes and the
# resource apk that Robolectric reads), builds the native stand-ins in stubs/native,
# and stages src/main/java minus the files listed in build/excluded-files.txt.
# Arguments: basedir target java.home all(true|false)
set -euo pipefail
BASE=$1; TARGET=$2; JAVA_HOME_DIR=$3; ALL=${4:-false}
AARS=$TARGET/aars; UNPACKED=$TARGET/aar; CLASSES=$TARGET/classes
GEN=$TARGET/generated-r; STAGED=$TARGET/staged-src
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$UNPACKED" "$CLASSES" "$TARGET/native"

# 1. AARs: their classes go to target/classes; res/ is mended for aapt 10.
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); dir=$UNPACKED/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g'
    ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$dir/res" --include='*.xml' | sed -E 's#@\+?id/##' | sort -u || true)
    if [ -n "$ids" ]; then
      mkdir -p "$dir/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
        echo '</resources>'; } > "$dir/res/values/zz_declared_ids.xml"
    fi
  fi
  touch "$dir/.done"
done

# 2. aapt: R for the app and for each library package whose R.txt isn't empty.
RES_ARGS=(-S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && RES_ARGS+=(-A "$BASE/src/main/assets")  # fonts and other assets
PKGS=()
for dir in "$UNPACKED"/*/; do
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
if ! aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" -F "$TARGET/resources.ap_" > "$TARGET/aapt.log" 2>&1; then
  cat "$TARGET/aapt.log"; exit 1
fi

# 3. Native stand-ins (stubs/native/*.c), one library each.
for c in "$BASE"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  lib=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" -o "$TARGET/native/lib$lib.so" "$c" -lm
done

# 4. Staged sources: src/main/java less the files left out, plus the generated R.
rm -rf "$STAGED"; mkdir -p "$STAGED"
cp -r "$BASE/src/main/java/." "$STAGED/"
if [ "$ALL" != "true" ]; then
  sed -E 's/\s*#.*//' "$BASE/build/excluded-files.txt" | while read -r path; do
    if [ -n "$path" ]; then rm -f "$STAGED/$path"; fi
  done
fi
cp -r "$GEN/." "$STAGED/"

# 5. Robolectric's configuration.
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.ralnobex.MobileTrading
EOF
