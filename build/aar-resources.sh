#!/bin/sh
# Unpacks the AAR dependencies that Maven copied to target/aar-files, then compiles the app's
# resources together with theirs by Debian's aapt2 into target/resources.ap_ and R classes in target/gen.
# aapt2, not aapt: aapt must give the attr type the first type id, which the first commit's R.java
# gives the anim type (0x7f01).
set -e
cd "$1"   # target/
base="$2" # project root
for f in aar-files/*.aar; do d=aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
# aapt2 (API 29) doesn't know android:lStar of newer AARs.
for f in aar/*/res/values/values.xml; do sed -i -e '/android:lStar/d' "$f"; done
# R classes: each AAR's package, and the app's own R packages that no file of src/main/java holds
# (com.hz.wzsdk.business, .sdk and .ad keep their R.java files).
app_r="com.hz.wzsdk.implarchitecture com.hz.wzsdk.userlogin com.cylelin.base com.lanvotia.react_native com.hz.sdk.core com.hz.ad.sdk com.alliance.ssp.ad com.open.ad com.fl.saas.s2s"
pk=$( (for m in aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done; printf '%s\n' $app_r) | sort -u | paste -sd: -)
# Each res folder compiled on its own; at the link the last one given wins, so the AARs come in
# reverse (the first won with aapt) and the app's last.
mkdir -p gen flat
rs=$(for r in $(ls -d aar/*/res | sort -r); do n=flat/$(basename "${r%/res}").zip; aapt2 compile --dir "$r" -o "$n"; printf -- '-R %s ' "$n"; done)
aapt2 compile --dir "$base/src/main/res" -o flat/app.zip
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt2 link --auto-add-overlay --extra-packages "$pk" --java gen --manifest "$base/src/main/AndroidManifest.xml" \
  $rs -R flat/app.zip -I /usr/share/android-framework-res/framework-res.apk $assets -o resources.ap_
