#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# resources into target/aar/NAME) and runs Debian's aapt to make R for the app, the voice library and
# every AAR package, with final ids, plus target/resources.ap_ for Robolectric. $1: the build directory.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/aar $T/generated-sources/r
pkgs=com.lmiot.voicelibrary
res=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_
