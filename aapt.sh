#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources), run with Debian's aapt:
# unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes), compiles the app's and the libraries' resources into R (the app's in package
# app.rallatra, each library's in its own) and into target/resources.ap_, and tells Robolectric
# where the resource package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD t=$PWD/target
gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # aapt v1 rejects two aapt2 forms: <id name=".."/> in values, and a format on an android: attr
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package app.rallatra --extra-packages "$extra" \
  -J "$gen" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
PROPS
