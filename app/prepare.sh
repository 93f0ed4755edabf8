#!/usr/bin/env bash
# Before compiling: copies the first commit's sources less those listed in build/not-compiled.txt to
# target/src, and links the resources with aapt into R (app and libraries) and a resource apk for Robolectric.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); t=$1
libs="$root/build/android-libs/target/unpacked/aapt-args"
rm -rf "$t/src" "$t/generated-sources/r"; mkdir -p "$t/src" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$t/all-sources"
grep -v '^\s*\(#\|$\)' "${NOT_COMPILED:-$root/build/not-compiled.txt}" | sort > "$t/excluded" || true
comm -23 "$t/all-sources" "$t/excluded" > "$t/compiled-sources"
tar -C "$root/src/main/java" -cf - -T "$t/compiled-sources" | tar -C "$t/src" -xf -
res=(-S "$root/src/main/res")
while read -r d; do res+=(-S "$d"); done < <(tail -n +2 "$libs")
aapt package -f -m --auto-add-overlay --custom-package com.ralvevex.app12931 --extra-packages "$(head -1 "$libs")" \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ralvevex.app12931
P
