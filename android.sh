#!/bin/sh
# Run by Maven at generate-sources, after dependency:copy-dependencies put every AAR in target/aar.
# AAR classes -> target/classes; AAR res + app res -> aapt -> R.java + target/resources.ap_ for Robolectric.
set -e
T=target; X=$T/aar-x; R=$T/generated-sources/r
rm -rf $X $R; mkdir -p $X $R $T/classes $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do
  d=$X/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  case $a in */androidx.*) ;; *) [ -d $d/res ] && S="$S -S $d/res";; esac  # androidx res clash with support's
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
[ -d src/main/assets ] && S="$S -A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $R -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
P
