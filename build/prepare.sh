#!/bin/bash
# Build step that Maven runs before compiling (generate-sources), in place of the Android Gradle plugin:
#  1. unpacks every AAR (copied to target/aars by maven-dependency-plugin), jetifying the pre-AndroidX
#     ones first, and puts their classes (classes.jar, libs/*.jar) into target/classes;
#  2. compiles src/main/res and the AARs' res with Debian's aapt into R.java for each own package and
#     each library package (R2 for the former library modules), and into target/resources.ap_, which
#     Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
FW=/usr/share/android-framework-res/framework-res.apk
OWN="com.zallavia.WiseCharge com.zallavia.personal com.zallavia.pile com.zallavia.charging com.zallavia.ble.pile com.zallavia.data com.zallavia.library"
R2_PACKAGES="com.zallavia.personal com.zallavia.pile com.zallavia.charging com.zallavia.ble.pile"

# the AAR step runs again only when the set of AARs or these build tools change
stamp=$( (ls $T/aars; cat build/prepare.sh build/Jetify.java build/fix_aar_res.py) | md5sum)
if [ ! -f $T/aars.stamp ] || [ "$(cat $T/aars.stamp)" != "$stamp" ]; then
  rm -rf $X $T/jetified; mkdir -p $X $T/jetified $T/classes
  pairs=()
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    case $n in
      androidx.*|com.google.*) ;;
      *) pairs+=("$f" "$T/jetified/$n.aar") ;;
    esac
  done
  java -cp "$(ls $T/jetifier/*.jar | tr "\n" :)" build/Jetify.java "${pairs[@]}" > $T/jetify.log 2>&1 || { cat $T/jetify.log; exit 1; }
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    src=$f; [ -f "$T/jetified/$n.aar" ] && src=$T/jetified/$n.aar
    unzip -q -o "$src" -d "$X/$n"
    for j in "$X/$n"/classes.jar "$X/$n"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
    if [ -d "$X/$n/res" ]; then python3 build/fix_aar_res.py "$X/$n/res"; fi
  done
  # framework-res of Debian is API 29: androidx.core needs android:attr/lStar (API 31)
  I2=()
  if ! aapt dump resources $FW 2>/dev/null | grep -q 'android:attr/lStar'; then
    L=$T/lstar; rm -rf $L; mkdir -p $L/res/values
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $L/AndroidManifest.xml
    printf '<resources>\n  <attr name="lStar" format="float"/>\n  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n' > $L/res/values/values.xml
    aapt package -f -x -M $L/AndroidManifest.xml -S $L/res -I $FW -F $L/lstar.apk
  fi
  echo "$stamp" > $T/aars.stamp
fi

I=(-I $FW); [ -f $T/lstar/lstar.apk ] && I+=(-I $T/lstar/lstar.apk)
S=(-S src/main/res); extra=$(echo $OWN | tr ' ' ':')
for d in $X/*; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra="$extra:$p"
done
G=$T/generated-sources/r; rm -rf $G; mkdir -p $G
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" "${I[@]}" \
  -J $G --extra-packages "$extra" -F $T/resources.ap_ 2>&1 | { grep -v "^ResourceType W" >&2 || true; }
[ "${PIPESTATUS[0]}" = 0 ]
for p in $R2_PACKAGES; do
  d=$G/$(echo $p | tr . /)
  sed 's/public final class R {/public final class R2 {/' $d/R.java > $d/R2.java
done
