#!/usr/bin/env bash
# Unpacks each AAR under target/unpacked/<name>; its classes go to target/classes (monitor's to
# target/test-extra, for Robolectric), and target/unpacked/aapt-args lists each res dir and package for aapt.
set -euo pipefail
t=$1
rm -rf "$t/unpacked" "$t/test-extra"; mkdir -p "$t/unpacked" "$t/classes" "$t/test-extra"
pkgs=(); resdirs=()
for aar in "$t"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$t/unpacked/$n"
  unzip -qo "$aar" -d "$d"
  dest="$t/classes"; [[ $n == monitor-* ]] && dest="$t/test-extra"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'
  done
  [[ $n == monitor-* ]] && continue
  [ -d "$d/res" ] && resdirs+=("$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
{ printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: ; printf '%s\n' "${resdirs[@]}"; } > "$t/unpacked/aapt-args"
