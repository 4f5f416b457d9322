#!/bin/bash
# Starts the storage device's stand-in (DeviceStandIn.java, not the device's software) in the
# background on 127.0.0.1:${DEVICE_PORT:-80}: builds it if needed, starts from a fresh copy of the
# seed state (state.properties), keeps the share folder target/share (the disk), writes the pid to
# target/device.pid and waits until it answers. Log: target/device.log. Stop with stop.sh.
set -e
cd "$(dirname "$0")"
PORT=${DEVICE_PORT:-80}
if [ ! -f target/classes/DeviceStandIn.class ] || [ DeviceStandIn.java -nt target/classes/DeviceStandIn.class ] \
   || [ ! -f target/classpath.txt ]; then
  mvn -B -q compile dependency:build-classpath
fi
[ -f target/device.pid ] && kill -0 "$(cat target/device.pid)" 2>/dev/null && { echo "device stand-in already running"; exit 0; }
cp state.properties target/state.properties
mkdir -p target/share
java -cp "target/classes:$(cat target/classpath.txt)" DeviceStandIn target/share target/state.properties "$PORT" \
  > target/device.log 2>&1 &
echo $! > target/device.pid
for _ in $(seq 1 60); do
  curl -sf "http://127.0.0.1:$PORT/cgi-bin/getsysinfo" >/dev/null && { echo "device stand-in on 127.0.0.1:$PORT, pid $(cat target/device.pid)"; exit 0; }
  kill -0 "$(cat target/device.pid)" 2>/dev/null || break
  sleep 0.5
done
echo "device stand-in did not start; see stubs/device/target/device.log" >&2
exit 1
