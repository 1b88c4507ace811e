#!/usr/bin/env bash
# generate-sources step: the in-build source tree, the AAR classes, and R from src/main/res through Debian's aapt.
# usage: android-res.sh <basedir> <target> "<excluded source paths>"
set -euo pipefail
base=$1 target=$2 excludes=${3:-}
cd "$base"

# 1. target/src-in-build: links to every file of src/main/java except those the pom still excludes
rm -rf "$target/src-in-build"; mkdir -p "$target/src-in-build"
declare -A skip; for f in $excludes; do skip[$f]=1; done
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  [[ -n ${skip[$f]:-} ]] && continue
  mkdir -p "$target/src-in-build/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$target/src-in-build/$f"
done

# 2. unpack each AAR; its jars go into the output folder that every class path already holds
unpack() { # list, aar dir, classes dir
  [[ -f $1 ]] || return 0
  mkdir -p "$3"
  tr ':' '\n' < "$1" | while read -r aar || [[ -n $aar ]]; do
    [[ -n $aar ]] || continue
    local d="$2/$(basename "$aar" .aar)"
    if [[ ! -d $d ]]; then
      mkdir -p "$d" && (cd "$d" && unzip -qo "$aar")
      [[ -f $d/classes.jar ]] && (cd "$3" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
      for j in "$d"/libs/*.jar; do [[ -f $j ]] && (cd "$3" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true); done
      fix_res "$d"
    fi
  done
}
fix_res() { # rewrites that Debian's aapt (API 29) needs in an AAR's res
  local r=$1/res; [[ -d $r ]] || return 0
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  find "$r" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
    -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' {} +
  if [[ -f $1/R.txt ]]; then
    mkdir -p "$r/values"
    { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      awk '$1=="int" && $2=="id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' "$1/R.txt"
      echo '</resources>'; } > "$r/values/aapt1-ids.xml"
  fi
}
unpack "$target/aar/main.list" "$target/aar/main" "$target/classes"
# AARs built against the old support library (SmartRefreshLayout) are moved onto AndroidX
old=$(grep -rl --include='*.class' 'android/support/' "$target/classes" || true)
[[ -z $old ]] || java -cp "$(ls "$target"/tools/*.jar | tr '\n' ':')" scripts/Jetify.java $old
unpack "$target/aar/test.list" "$target/aar/test" "$target/test-classes"

# 3. aapt: the app R (manifest package and every R package the code names) and the resource APK
#    with the assets
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=reader.changdu.com.reader:com.fenberen.pay.base:com.fenberen.pay.google:com.tormelin.bookread:com.tormelin.imageviewlib:com.tormelin.maxadvertise:com.tormelin.share:com.cd.ads
res=(-S src/main/res)
for d in "$target"/aar/main/*/res; do [[ -d $d ]] && res+=(-S "$d"); done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" --output-text-symbols "$target" -F "$target/resources.ap_"

# 4. one R per library package: the library's symbols with the app's final values
declare -A libs
for d in "$target"/aar/main/*; do
  [[ -s $d/R.txt ]] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n $p && $p != "$app" && ":$extra:" != *":$p:"* ]] && libs[$p]+=" $d/R.txt"
done
for p in "${!libs[@]}"; do
  out="$target/generated-sources/r/${p//.//}"; mkdir -p "$out"
  cat ${libs[$p]} | awk -v pkg="$p" -f scripts/lib-r.awk - "$target/R.txt" > "$out/R.java"
done

# 5. where Robolectric finds the manifest and the compiled resources
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app
PROPS
