#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): Maven resolves the library AARs and
# copies them to target/aars (target/test-aars for test scope) but puts none on a class path. This
# unpacks them: their classes go into target/classes (test ones into target/test-classes), their res/
# and the app's res go through one run of Debian's aapt against framework-res.apk, which writes R.java
# for the app package and, with the same ids, for every other R package the code names and for each
# library's package, and the resources .ap_ that Robolectric loads (test_config.properties).
set -euo pipefail
pkg=$1
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "aar.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-x" "$t/generated-sources/r"

packages="com.dravevel.resource.investigation.xinjiang:io.agora.yshare:dravevel.com.baselib"
resargs=()
for dir in aars test-aars; do
  out=classes; [ "$dir" = test-aars ] && out=test-classes
  for aar in "$t/$dir"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar); x=$t/aar-x/$dir/$name
    [ "$dir" = test-aars ] && [ -f "$t/aars/$name.aar" ] && continue
    if [ ! -f "$x/.done" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
      for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
      done
      if [ -d "$x/res" ]; then
        # aapt v1 rejects <id name="x"/> and format on android: attrs inside declare-styleable
        find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"( */)?>(</id>)?#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      fi
      touch "$x/.done"
    fi
    [ "$dir" = aars ] || continue
    lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$lp" ] && packages="$packages:$lp"
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && resargs+=(-S "$x/res")
  done
done

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -I "$fw" -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
