#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (called by exec-maven-plugin in
# generate-sources; can also be run by hand from the project root).
#
#   tools/android-res.sh <build-dir> <local-repo> <main-aar-list> <test-aar-list> <r-package> <extra-r-packages>
#
#  <local-repo>: ${settings.localRepository} (used to name unpack dirs groupId_artifactId-version)
#  <main-aar-list>/<test-aar-list>: files written by dependency:build-classpath
#     (includeTypes=aar): the .aar paths, ":"-separated, in Maven's resolution order.
#  <r-package>: Java package of the app's R class (aapt --custom-package);
#     "-" = the manifest's package.
#  <extra-r-packages>: colon-separated extra packages that get a copy of R
#     ("-" = none); each AAR's own package is added automatically.
#
# It:
#  1. unzips every main AAR into <build>/aar/<name>/ and its classes.jar (+ libs/*.jar)
#     into <build>/classes  (so javac and surefire see them with no classpath tricks);
#  2. unzips every test-only AAR's classes into <build>/test-classes;
#  3. runs aapt once over src/main/res + every AAR's res/, which writes
#     R.java for the app package and for every AAR package into
#     <build>/generated-sources/r, and the binary resource package
#     <build>/resources.ap_ that Robolectric loads (test_config.properties).
set -euo pipefail

BUILD=${1:?build dir}
REPO=${2:?local repository}
MAIN_LIST=${3:?main aar list}
TEST_LIST=${4:?test aar list}
R_PACKAGE=${5:--}
EXTRA_PACKAGES=${6:--}

MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

read_list() { # build-classpath writes the paths ':'-separated on one line, no final newline
  if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^[[:space:]]*$/d'; fi
}

aar_name() { # ~/.m2/.../android/arch/lifecycle/runtime/1.1.1/runtime-1.1.1.aar -> android.arch.lifecycle_runtime-1.1.1
  local rel=${1#"$REPO"/} v a g
  v=$(dirname "$rel"); a=$(dirname "$v"); g=$(dirname "$a")
  echo "$(echo "$g" | tr / .)_$(basename "$a")-$(basename "$v")"
}

unpack_aars() { # $1 = list file, $2 = unpack root, $3 = classes dir
  local list=$1 root=$2 classes=$3 aar name dir jar
  mkdir -p "$root" "$classes"
  while IFS= read -r aar; do
    name=$(aar_name "$aar")
    dir=$root/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    # (re)extract classes every run: `mvn clean` is not required but target/classes may be new
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    echo "$dir"
  done < <(read_list "$list")
}

mapfile -t MAIN_DIRS < <(unpack_aars "$MAIN_LIST" "$BUILD/aar" "$BUILD/classes")
unpack_aars "$TEST_LIST" "$BUILD/aar-test" "$BUILD/test-classes" >/dev/null

# -S order = priority (first wins): the app, then the AARs in Maven's order.
RES_ARGS=(-S "$APP_RES")
PACKAGES=()
[ "$EXTRA_PACKAGES" != "-" ] && IFS=: read -r -a PACKAGES <<< "$EXTRA_PACKAGES"
for dir in "${MAIN_DIRS[@]}"; do
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  # every AAR package that has resources needs its own R (library code uses <pkg>.R)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
  fi
done

GEN=$BUILD/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ARGS=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}"
      -J "$GEN" -F "$BUILD/resources.ap_")
# jtypes.txt/jpoetrys.txt are read with one available()-sized read: keep them uncompressed
[ -d "$APP_ASSETS" ] && ARGS+=(-A "$APP_ASSETS" -0 txt)
[ "$R_PACKAGE" != "-" ] && ARGS+=(--custom-package "$R_PACKAGE")
if [ ${#PACKAGES[@]} -gt 0 ]; then
  ARGS+=(--extra-packages "$(printf '%s\n' "${PACKAGES[@]}" | awk '!seen[$0]++' | paste -sd: -)")
fi
echo "[android-res] $AAPT ${ARGS[*]}" > "$BUILD/aapt-command.txt"
"$AAPT" "${ARGS[@]}"
echo "[android-res] ${#MAIN_DIRS[@]} AARs, R classes: $(cd "$GEN" && find . -name R.java | wc -l), apk: $BUILD/resources.ap_"
