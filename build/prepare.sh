#!/usr/bin/env bash
# Build step before compilation (run by Maven in generate-sources):
# - copies the sources to compile (src/main/java and stubs/) to target/gen/src;
# - unpacks the AARs into target/classes, compiles their resources and the app's with Debian's aapt2,
#   links them against framework-res.apk and writes R for the app and the library packages;
# - writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; G=$T/gen
rm -rf "$G/src"; mkdir -p "$G/src" "$G/res" "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"

# Sources: everything under src/main/java, then stubs/.
cp -rp src/main/java/. "$G/src/"
(cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
  mkdir -p "$G/src/$(dirname "$f")"; cp -p "stubs/$f" "$G/src/$f"
done

# Libraries: classes on the class path, resources compiled once.
pkgs=()
libres=()
for aar in $T/aars/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  if [ ! -f "$dir/.unpacked" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$G/res/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$G/res/$name.zip"
    libres+=(-R "$G/res/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# android:lStar (API 31) is missing from Debian's framework-res.apk (API 29): a one-attribute include.
if [ ! -f "$G/lstar.apk" ]; then
  L=$G/lstar; mkdir -p "$L/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$L/AndroidManifest.xml"
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101064b"/></resources>' > "$L/res/values/values.xml"
  aapt package -f -x -M "$L/AndroidManifest.xml" -S "$L/res" -F "$G/lstar.apk"
fi

rm -f "$G/res/app.zip"
aapt2 compile --dir src/main/res -o "$G/res/app.zip"
extra=$(IFS=:; echo "com.mellelor.pos.lib:${pkgs[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk -I "$G/lstar.apk" \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --extra-packages "$extra" \
  --java "$G/src" -o "$G/resources.ap_" "${libres[@]}" -R "$G/res/app.zip"

# The stand-in Garroro terminal's self-signed certificate (stubs/standin/GarroroTerminal.java).
if [ ! -f $T/classes/standin/garroro.p12 ]; then
  mkdir -p $T/classes/standin
  keytool -genkeypair -alias garroro -keyalg RSA -keysize 2048 -dname CN=127.0.0.1 -ext SAN=ip:127.0.0.1 \
    -validity 3650 -storetype PKCS12 -keystore $T/classes/standin/garroro.p12 -storepass garroro -keypass garroro >/dev/null 2>&1
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$G/resources.ap_
android_custom_package=com.mellelor.pos
P
