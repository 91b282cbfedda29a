#!/usr/bin/env bash
# Starts the app: builds it, starts the back-end stand-in and the MQTT broker (stubs/start-backend.sh),
# then runs the app in Robolectric from its manifest (AppRunner: launcher FirstActivity, the app goes on
# by itself, each screen that opens is printed). RUN_SECONDS (default 40) is how long the app runs.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
stubs/start-backend.sh start
trap 'stubs/start-backend.sh stop' EXIT
mvn -B surefire:test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Drun.seconds="${RUN_SECONDS:-40}" \
  | grep -E '^\[(app|screen)\]|Tests run|ERROR|FAIL' || true
