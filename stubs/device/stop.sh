#!/bin/bash
# Stops the storage device's stand-in started by start.sh (by the pid it wrote) and waits until it has exited.
cd "$(dirname "$0")"
[ -f target/device.pid ] || exit 0
PID=$(cat target/device.pid)
kill "$PID" 2>/dev/null || true
for _ in $(seq 1 20); do kill -0 "$PID" 2>/dev/null || break; sleep 0.25; done
rm -f target/device.pid
