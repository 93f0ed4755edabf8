#!/usr/bin/env bash
# Starts the app under Robolectric against the backend replacement (see README): ./start.sh [menu item text]
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -ntp install -DskipTests
mvn -B -ntp -q -pl app surefire:test -Dtest=StartApp -Dstart.item="${1:-}"
