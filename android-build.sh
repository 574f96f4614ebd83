#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run at generate-sources (see pom.xml):
#  1. copies src/main/java to target/java-src, less the two files the README leaves out of the build;
#  2. unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes into
#     target/classes, its res (rewritten where Debian's aapt v1 rejects it) into target/aar-res;
#  3. links the app's and the AARs' resources with aapt into target/resources.ap_ (Robolectric reads
#     it) and writes R: the app's R, and for each AAR package an R whose classes extend the app's;
#  4. compiles the R classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/java-src
cp -r src/main/java $T/java-src
rm $T/java-src/com/dratania/android/webserver/ServerService.kt \
   $T/java-src/com/dratania/commons/domain/model/Video.kt

mkdir -p $T/classes
if [ ! -f $T/aar-res/.done ] || [ pom.xml -nt $T/aar-res/.done ]; then
  rm -rf $T/aar-res $T/aar-x
  mkdir -p $T/aar-res $T/aar-x
  for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    x=$T/aar-x/$name
    unzip -qq -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qq -o "$x/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    for jar in "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$x/res" ] && [ -s "$x/R.txt" ]; then
      res=$T/aar-res/$name
      cp -r "$x/res" "$res"
      rm -rf "$res"/*-v3[1-9]* "$res"/*-v[4-9][0-9]*
      find "$res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g;
        s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
      ' {} +
      find "$res" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
      perl -ne 'print "$1\n" if /package="([^"]+)"/' "$x/AndroidManifest.xml" >> $T/aar-res/packages
    fi
  done
  touch $T/aar-res/.done
fi

gen=$T/generated-sources/r
rm -rf $gen && mkdir -p $gen
args=()
for res in $T/aar-res/*/; do args+=(-S "$res"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${args[@]}" -A src/main/assets -J $gen -F $T/resources.ap_

appR=$gen/com/dratania/android/R.java
perl -pi -e 's/public static final class/public static class/' $appR
classes=$(perl -ne 'print "$1 " if /public static class (\w+)/' $appR)
for pkg in $(sort -u $T/aar-res/packages); do
  [ "$pkg" = com.dratania.android ] && continue
  dir=$gen/${pkg//.//}
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for c in $classes; do echo "  public static class $c extends com.dratania.android.R.$c {}"; done
    echo "}"
  } > "$dir/R.java"
done
find $gen -name R.java > $T/r-sources.txt
javac -nowarn --release 17 -d $T/classes @$T/r-sources.txt
