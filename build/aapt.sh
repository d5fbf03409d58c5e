#!/usr/bin/env bash
# Unpacks every AAR listed by dependency:build-classpath (target/aar/classpath.txt: compile+runtime,
# target/aar-test/classpath.txt: test only), puts each classes.jar (and libs/*.jar) into target/classes
# or target/test-classes, then compiles the app's res + manifest and the res/ of every unpacked AAR with Debian's aapt (v1)
# into target/aapt/resources.apk, and generates R.java for the app and every library package.
# Usage: aapt.sh BASEDIR BUILDDIR LOCALREPO FRAMEWORK_APK APP_PACKAGE
set -euo pipefail
BASE=$1; OUT=$2; REPO=$3; FW=$4; APP_PKG=$5
AAPT=${AAPT:-aapt}
HERE=$(cd "$(dirname "$0")" && pwd)
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
WORK=$OUT/aapt; GEN=$OUT/generated-sources/r
rm -rf "$WORK" "$GEN"; mkdir -p "$WORK" "$GEN"

# 1. Framework supplement: API 30+ symbols with their real IDs (see src/main/aapt/android-supplement).
SUP=$BASE/src/main/aapt/android-supplement
"$AAPT" package -f -x -M "$SUP/AndroidManifest.xml" -S "$SUP/res" -I "$FW" -F "$WORK/android-supplement.apk" \
  > "$WORK/supplement.log" 2>&1 || { cat "$WORK/supplement.log" >&2; exit 1; }

# 2. Library res dirs, in Maven's resolution order (nearest first = higher overlay priority).
S_ARGS=(); PKGS=(); N=0; NEW=0
for pair in "aar:$OUT/aar/classpath.txt" "aar-test:$OUT/aar-test/classpath.txt"; do
  dirname_=${pair%%:*}; list=${pair#*:}
  [ -s "$list" ] || continue
  if [ "$dirname_" = aar ]; then CLASSES=$OUT/classes; else CLASSES=$OUT/test-classes; fi
  mkdir -p "$CLASSES"
  for aar in $(tr ':' '\n' < "$list"); do
    rel=${aar#"$REPO"/}; dir=$OUT/$dirname_/$(dirname "$rel")
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'
      done
      touch "$dir/.unpacked"; NEW=1
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then S_ARGS+=(-S "$dir/res"); N=$((N+1)); fi
    # a library needs its own R class when its R.txt lists symbols
    if [ -s "$dir/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  done
done
# aapt2-only syntax in AAR res -> aapt v1 syntax (see build/AarResFilter.java); only after a fresh unpack
if [ $NEW = 1 ]; then
  RES_DIRS=(); for ((i=1; i<${#S_ARGS[@]}; i+=2)); do RES_DIRS+=("${S_ARGS[$i]}"); done
  "${JAVA_HOME:-/usr}/bin/java" "$HERE/AarResFilter.java" "${RES_DIRS[@]}"
fi
# the project's own packages that use an R class (build/r-packages.txt)
[ -f "$BASE/build/r-packages.txt" ] && PKGS+=($(grep -v '^#' "$BASE/build/r-packages.txt"))
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
echo "aapt: $N library res dirs, $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) library R packages"

# 3. One aapt run: app res first (highest priority), libraries as overlays.
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -I "$WORK/android-supplement.apk" \
  --extra-packages "$EXTRA" \
  -J "$GEN" --output-text-symbols "$WORK" -F "$WORK/resources.apk" > "$WORK/aapt.log" 2>&1 \
  || { grep -v '^ResourceType W' "$WORK/aapt.log" | head -60 >&2; exit 1; }
echo "aapt: wrote $WORK/resources.apk and $(find "$GEN" -name R.java | wc -l) R.java files"
