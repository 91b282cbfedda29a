#!/usr/bin/env bash
# Starts the back-end stand-ins in the background and waits until both listen:
#   Debian's mosquitto on 127.0.0.1:1888 (stands in for the company's MQTT broker), with stubs/mosquitto.conf;
#   server.StandInServer on 127.0.0.1:$STANDIN_PORT (stands in for the company's HTTP server).
# Usage: stubs/start-backend.sh [start|stop]
# Settings: STANDIN_PORT (8089), STANDIN_DATA (target/standin-data),
#           STANDIN_CP (target/classes plus the fastjson jar from ~/.m2).
# The app is pointed at them with -Dfjf.server=http://127.0.0.1:$STANDIN_PORT (MQTT follows on port 1888).
set -eu
cd "$(dirname "$0")/.."
PORT=${STANDIN_PORT:-8089}
DATA=${STANDIN_DATA:-target/standin-data}
RUN=target/standin-run
CP=${STANDIN_CP:-target/classes:${HOME}/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar}
mkdir -p "$RUN" "$DATA"

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

wait_for() {
  for _ in $(seq 1 100); do
    listening "$1" && return 0
    kill -0 "$2" 2>/dev/null || { echo "$3 exited; see $RUN/$3.log" >&2; return 1; }
    sleep 0.1
  done
  echo "$3 did not listen on port $1; see $RUN/$3.log" >&2
  return 1
}

stop_one() {
  if [ -f "$RUN/$1.pid" ]; then
    pid=$(cat "$RUN/$1.pid")
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    rm -f "$RUN/$1.pid"
    echo "stopped $1"
  fi
}

case "${1:-start}" in
  stop)
    stop_one standin
    stop_one mosquitto
    ;;
  start)
    if listening 1888; then
      echo "MQTT broker already listening on tcp://127.0.0.1:1888"
    else
      mosquitto -c stubs/mosquitto.conf > "$RUN/mosquitto.log" 2>&1 &
      echo $! > "$RUN/mosquitto.pid"
      wait_for 1888 "$(cat "$RUN/mosquitto.pid")" mosquitto
      echo "MQTT broker on tcp://127.0.0.1:1888"
    fi
    if listening "$PORT"; then
      echo "port $PORT is already in use" >&2
      exit 1
    fi
    java -cp "$CP" -Dstandin.mqtt=tcp://127.0.0.1:1888 server.StandInServer "$PORT" "$DATA" > "$RUN/standin.log" 2>&1 &
    echo $! > "$RUN/standin.pid"
    wait_for "$PORT" "$(cat "$RUN/standin.pid")" standin
    echo "stand-in server on http://127.0.0.1:$PORT (data in $DATA, log $RUN/standin.log)"
    echo "run the app with -Dfjf.server=http://127.0.0.1:$PORT; stop with: $0 stop"
    ;;
  *)
    echo "usage: $0 [start|stop]" >&2
    exit 2
    ;;
esac
