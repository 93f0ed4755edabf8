#!/usr/bin/env bash
# Links src/main/res with the libraries' resources (as the build does) into a scratch dir and prints aapt's errors.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); t=$(mktemp -d)
libs="$root/build/android-libs/target/unpacked/aapt-args"
res=(-S "$root/src/main/res"); while read -r d; do res+=(-S "$d"); done < <(tail -n +2 "$libs")
aapt package -f -m --auto-add-overlay --custom-package com.ralvevex.app12931 --extra-packages "$(head -1 "$libs")" \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t" -F "$t/r.ap_" && echo "aapt: ok"
rm -rf "$t"
