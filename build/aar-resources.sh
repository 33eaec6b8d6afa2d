#!/bin/sh
# Unpacks the AAR dependencies that Maven copied to target/aar-files, then compiles the app's
# resources together with theirs by Debian's aapt into target/resources.ap_ and R classes in target/gen.
set -e
cd "$1"   # target/
base="$2" # project root
for f in aar-files/*.aar; do d=aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
# aapt (API 29) knows neither android:lStar nor the <id> tag of newer AARs, and takes no format
# on an android: attribute that a styleable names again.
for f in aar/*/res/values/values.xml; do sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' "$f"; done
# R classes: each AAR's package, and the app's own R packages that no file of src/main/java holds
# (com.hz.wzsdk.business, .sdk and .ad keep their R.java files).
app_r="com.hz.wzsdk.implarchitecture com.hz.wzsdk.userlogin com.cylelin.base com.lanvotia.react_native com.hz.sdk.core com.hz.ad.sdk com.alliance.ssp.ad com.open.ad com.fl.saas.s2s"
pk=$( (for m in aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done; printf '%s\n' $app_r) | sort -u | paste -sd: -)
rs=$(for r in aar/*/res; do printf -- '-S %s ' "$r"; done)
mkdir -p gen
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "$pk" -J gen -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $rs -I /usr/share/android-framework-res/framework-res.apk $assets -F resources.ap_
