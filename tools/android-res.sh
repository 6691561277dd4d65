#!/bin/bash
# Called by exec-maven-plugin in generate-sources (cwd = ${project.basedir}).
# 1) unzips target/aar-files/*.aar, puts every AAR's classes.jar (and libs/*.jar) into target/classes
# 2) runs aapt: R.java for the app + each AAR package whose classes use their R, and target/resources.ap_
#    (resources, assets and the binary manifest: what Robolectric's binary resources mode loads)
# 3) writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
APP_PKG="$1"; FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
shift; PKGS=("$@")   # further args: library packages the app's own code takes R from (e.g. androidx.appcompat)
T=target; AAR=$T/aar; GEN=$T/generated-sources/r
mkdir -p $T/classes $GEN $T/test-classes/com/android/tools
S=(); ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $AAR
for f in $T/aar-files/*.aar; do        # maven-dependency-plugin cannot unpack type aar itself
  d=$AAR/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
done
# aapt (v1) rejects what aapt2 accepts: a format= on android: attrs in declare-styleable, <id name=../>,
# and a layout's @id/x that is declared (@+id/x) only further down: make every such reference a declaration
find $AAR -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
  -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
find $AAR -path '*/res/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
# the framework-res here is API 29: AAR values for API 30+ name android: attrs it lacks (core-splashscreen styles)
find $AAR -path '*/res/values*-v3[0-9]' -type d -prune -exec rm -rf {} +
for d in $AAR/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "${d%/}/res")
  [ -d "$d/assets" ] && ASSETS+=(-A "${d%/}/assets")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R class only for libraries whose classes use their own R (javac time grows with every full R copy)
  [ -n "$p" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aF "${p//.//}/R\$" >/dev/null && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vx -e "$APP_PKG" -e '' || true; } | sort -u | paste -sd: -)
# aapt (v1) links against API 29, which has no foregroundServiceType "specialUse" (API 34): it gets the manifest without it
mkdir -p $T/aapt-manifest
sed 's/ android:foregroundServiceType="specialUse"//' src/main/AndroidManifest.xml > $T/aapt-manifest/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/aapt-manifest/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} -J $GEN -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOP
echo "android-res: $((${#S[@]} / 2)) AAR res dirs; R classes for $APP_PKG${EXTRA:+:$EXTRA}"
