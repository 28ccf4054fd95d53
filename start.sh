#!/usr/bin/env bash
# The start: builds the app, starts the stand-in servers (in the run, on a free local port) and the
# MQTT broker for the chat (Debian's mosquitto on 127.0.0.1:1883, when present and not running),
# then runs the app under Robolectric as Android starts it: the manifest's Application, then its
# launcher Activity, or the Activity named here with its extras. Prints the texts on the screen
# and writes a PNG of it.
#   ./start.sh                                   the launcher Activity
#   ./start.sh com.valvavan.nybtc.activity.farmapply.InternetFarmActivity
#   ./start.sh com.valvavan.nybtc.activity.MainActivity currentIndex:int=2
# Extras: key=value (text), key:int=3, key:bool=true, comma-separated or one per argument.
set -euo pipefail
cd "$(dirname "$0")"
activity="${1:-}"
extras=""
if [ $# -gt 1 ]; then
  shift
  extras="$(IFS=,; echo "$*")"
fi
png="$PWD/app/target/screen.png"

broker=""
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  for m in "$(command -v mosquitto || true)" /usr/sbin/mosquitto; do
    if [ -n "$m" ] && [ -x "$m" ]; then
      "$m" -p 1883 >/dev/null 2>&1 &   # without a config file it listens on loopback only
      broker=$!
      break
    fi
  done
fi
trap '[ -n "$broker" ] && kill "$broker" 2>/dev/null || true' EXIT

port="$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')"
mvn -B -q -pl app -am test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dnybtc.server="http://127.0.0.1:$port" -Dapp.activity="$activity" -Dapp.extras="$extras" -Dapp.png="$png" \
  || { echo "start failed: see the build output above and app/target/surefire-reports/"; exit 1; }
echo "PNG of the screen: $png"
