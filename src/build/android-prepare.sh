#!/usr/bin/env bash
# 1) unpack the AARs that maven-dependency-plugin copied (it has no 'aar' unarchiver)
# 2) compile Android resources with Debian's aapt (v1): app res + every AAR's res
#    -> R.java for the app package and every library package, and resources.ap_ for Robolectric
# Usage: android-prepare.sh <project basedir> <build dir> <framework-res.apk> <app package> [extra R packages a:b]
set -euo pipefail
base=$1; build=$2; framework=$3

unpack() {  # <dir of .aar files> <dest root>
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
    fi
  done
}
unpack "$build/aar-files" "$build/aars"
unpack "$build/test-aar-files" "$build/test-aars"

# AAR code -> class dirs (main AARs -> target/classes, test-only AARs -> target/test-classes)
classes() {  # <aars root> <dest>
  mkdir -p "$2"
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -e "$j" ] || continue
    unzip -q -o "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]   # 11: exclusion matched nothing
    # Kotlin finds top-level functions (e.g. the -ktx extensions) in a class folder only through these
    unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$2" || [ $? -eq 11 ]
  done
}
classes "$build/aars" "$build/classes"
classes "$build/test-aars" "$build/test-classes"

# AAR resources are written for aapt2; make them digestible for aapt1 (edits the unpacked copies only):
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr format="float" name="android:y"/> -> <attr name="android:y"/> (aapt1: "already been defined")
for v in "$build"/aars/*/res/values*/*.xml; do
  [ -e "$v" ] || continue
  sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    "$v"
done

# aapt (v1) has no 'navigation' resource type (aapt2-only): stage the app res with
# res/navigation*/ moved to res/xml*/ and @navigation/ references rewritten to @xml/
stage="$build/aapt-res"
rm -rf "$stage"; cp -r "$base/src/main/res" "$stage"
nav_names=()
for nd in "$stage"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$stage/xml${nd##*/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  { grep -rlZ '@navigation/' "$stage" || true; } | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
fi
# aapt1 fails on '@id/x' used before (or without) '@+id/x' (aapt2 accepts): use '@+id/' in XML files
for r in "$stage" "$build"/aars/*/res; do
  { grep -rlZ --include='*.xml' --exclude-dir='values*' '"@id/' "$r" || true; } | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
done

out_r="$build/generated-sources/r"
rm -rf "$out_r"; mkdir -p "$out_r"
res_args=(-S "$stage")   # aapt: first -S wins on conflicts, so the app goes first
pkgs=()
for d in "$build"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  # a library with a non-empty R.txt references its own <package>.R at runtime
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
if [ -n "${5:-}" ]; then pkgs+=("$5"); fi   # extra app packages that need an R too
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $4 + ${#pkgs[@]} library packages"

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$framework" \
  -J "$out_r" \
  --extra-packages "$extra" \
  -F "$build/resources.ap_"

# give the app's R a 'navigation' class again (same ids as the staged R.xml entries)
if [ ${#nav_names[@]} -gt 0 ]; then
  r_java="$out_r/${4//.//}/R.java"
  fields=""
  for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
    id=$(sed -n "/public static final class xml {/,/}/s/.* int $n=\(0x[0-9a-f]*\);/\1/p" "$r_java")
    fields+="        public static final int $n=$id;\n"
  done
  # insert before the last closing brace of class R
  sed -i '$ d' "$r_java"
  printf '    public static final class navigation {\n%b    }\n}\n' "$fields" >> "$r_java"
fi
