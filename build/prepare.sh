#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AARs that Maven copied, gathers the sources that compile
# (src/main/java less the pom's excluded list), runs aapt for R and the resources apk that
# Robolectric reads, and builds the evraliaAll stand-in with gcc.
# Arguments: the JDK home, then the excluded list (paths under src/main/java).
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=$1
excluded=${2:-}
t=target
gen=$t/generated-sources
framework=/usr/share/android-framework-res/framework-res.apk

# AARs: classes into the class folders, res/ and package names for aapt.
unpack() { # $1: folder of AARs, $2: class folder
  mkdir -p "$2" $t/aar-res
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -e "$t/aar-res/$name.done" ] && continue
    work=$t/aar-tmp/$name
    rm -rf "$work"; mkdir -p "$work"
    unzip -q -o "$aar" -d "$work"
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
      # Kotlin finds a library's top-level functions (viewModels, ...) through its module file.
      [ -e "$jar" ] && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
    done
    if [ -d "$work/res" ] && [ -s "$work/R.txt" ]; then
      mkdir -p "$t/aar-res/$name"
      cp -r "$work/res" "$t/aar-res/$name/"
      # aapt 1 takes neither <id name=".."/> nor format= on android: attributes in values files.
      for f in "$t/aar-res/$name"/res/values*/*.xml; do
        [ -e "$f" ] || continue
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
          s#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g;
          s#<attr format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' "$f"
      done
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 > "$t/aar-res/$name.pkg"
    fi
    rm -rf "$work"
    touch "$t/aar-res/$name.done"
  done
}
for aar in $t/aars/test/*.aar; do # test-only AARs go to the test classes
  [ -e "$t/aars/main/$(basename "$aar")" ] && rm -f "$aar"
done
unpack $t/aars/main $t/classes
unpack $t/aars/test $t/test-classes

# Sources that compile: a link to each file of src/main/java that the pom does not exclude.
rm -rf "$gen/included"
mkdir -p "$gen/included"
printf '%s\n' $excluded | sed '/^$/d' | sort > $t/excluded.txt
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | comm -23 - $t/excluded.txt | while read -r f; do
  mkdir -p "$gen/included/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$gen/included/$f"
done

# aapt: the app's res first, then each AAR's.
rm -rf "$gen/aapt"; mkdir -p "$gen/aapt"
res_args=(-S src/main/res)
pkgs=(com.evralia.sdk res app.flutterplugin com.ray.customkey)
for d in $t/aar-res/*/; do
  name=$(basename "$d")
  res_args+=(-S "$d/res")
  pkgs+=("$(cat "$t/aar-res/$name.pkg")")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$gen/aapt" --extra-packages "$extra" -F $t/resources.ap_

# The evraliaAll stand-in.
mkdir -p $t/native
gcc -shared -fPIC -O1 -o $t/native/libevraliaAll.so stubs/native/*.c \
  -I"$java_home/include" -I"$java_home/include/linux"
