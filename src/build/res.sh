#!/bin/bash
# Unpacks the AARs of target/aars (list order) into target/classes and target/aar, links res with aapt 1, writes R sources.
set -e; shopt -s nullglob
cd "$(dirname "$0")/../.."
T=target R=target/generated-sources/r D=()
IFS=: read -ra A < $T/aars || :
for f in "${A[@]}"; do D+=($T/aar/$(basename "$f" .aar)); done
fix() { # what aapt 1 refuses
  rm -rf $1/*-v[3-9][0-9]
  find $1 -name '*.xml' -exec sed -i -e 's#<id name=\("[^"]*"\)#<item type="id" name=\1#g' -e 's#="@id/#="@+id/#g' \
    -e '/<attr[^>]*name="android:/s# format="[^"]*"##' \
    -e 's#<dimen \(name="[^"]*"\)>\([^<]*%\)</dimen>#<item type="dimen" format="fraction" \1>\2</item>#g' {} +
}
S=$(cat $T/aars src/build/* | md5sum)
if [ "$S" != "$(cat $T/aar/stamp 2>/dev/null)" ]; then
  rm -rf $T/aar; mkdir -p $T/aar $T/classes
  for f in "${A[@]}"; do
    d=$T/aar/$(basename "$f" .aar); unzip -qo "$f" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $T/classes; done
    [ ! -d $d/res ] || fix $d/res
  done
  echo "$S" > $T/aar/stamp
fi
S=$(cat $T/aar/stamp; find src/main/AndroidManifest.xml src/main/res -type f | sort | xargs md5sum)
[ "$S" != "$(cat $T/res.stamp 2>/dev/null)" ] || exit 0
rm -rf $R $T/res; mkdir -p $R; cp -r src/main/res $T/res; fix $T/res
# file names with capitals: renamed (A -> _a), aliased under the old name
mkdir -p $T/res/values
{ echo '<resources>'; for f in $T/res/*/*[A-Z]*; do
  b=${f##*/} d=${f%/*}; t=${d##*/}; t=${t%%-*}; n=${b%%.*}; l=$(sed 's/[A-Z]/_\l&/g' <<< $n)
  mv $f $d/$l.${b#*.}; [ $t = values ] || echo "<item type=\"$t\" name=\"$n\">@$t/$l</item>"
done | sort -u; echo '</resources>'; } > $T/res/values/zz_alias.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $T/res $(for d in ${D[@]}; do [ ! -d $d/res ] || echo "-S $d/res"; done) -J $R --output-text-symbols $T -F $T/resources.ap_
for d in ${D[@]}; do
  [ -f $d/R.txt ] || continue
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  mkdir -p $R/${p//.//}
  awk -v p=$p 'NR==FNR { k=$2" "$3; $1=$2=$3=""; v[k]=substr($0,4); next }
    { k=$2" "$3; x=(k in v) ? v[k] : $1=="int[]" ? "{}" : $2=="styleable" ? -1 : 0
      c[$2]=c[$2] "public static final " $1 " " $3 "=" x ";\n" }
    END { print "package " p "; public final class R {"; for (t in c) print "public static final class " t " {\n" c[t] "}"; print "}" }' \
    $T/R.txt $d/R.txt > $R/${p//.//}/R.java
done
echo "$S" > $T/res.stamp
