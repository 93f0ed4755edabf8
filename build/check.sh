#!/usr/bin/env bash
# Compiles the app's Kotlin in a target dir of its own (so that several can run at once), ignoring
# build/not-compiled.txt, and prints the compiler's errors as "path:line:col message" for the files
# whose path (under src/main/java/com/ralvevex/app12931/) matches the optional grep pattern.
# Usage: build/check.sh /tmp/some-dir [pattern]
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); t=$1; pat=${2:-.}
mkdir -p "$t"; : > "$t/none.txt"
# at most two compiles at once on this machine
exec 8>/tmp/check-slot-1 9>/tmp/check-slot-2
flock -n 8 || flock -n 9 || flock 8
NOT_COMPILED="$t/none.txt" MAVEN_OPTS="-Xmx3g" mvn -o -q -B -f "$root/app/pom.xml" compile -Dapp.target="$t/target" -Dnone > "$t/log" 2>&1
grep -E '^\[ERROR\] /.*\.(kt|java):\[' "$t/log" | sed -E "s#^\[ERROR\] $t/target/src/com/ralvevex/app12931/##; s#\[([0-9]+),([0-9]+)\]#\1:\2#" | sort -u | grep -E "$pat"
grep -E 'aapt|ERROR: |error:' "$t/log" | grep -v '^\[ERROR\] /' | head -20
echo "errors in all files: $(grep -cE '^\[ERROR\] /.*\.(kt|java):\[' "$t/log")"
