#!/bin/bash
# Builds the stand-in for the native USB hot-plug helper (usbhotplugd.c) into
# stubs/native/libusbhotplugd.so, for java.library.path. Needs gcc and a JDK.
set -e
cd "$(dirname "$0")"
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
[ libusbhotplugd.so -nt usbhotplugd.c ] || \
  gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" -o libusbhotplugd.so usbhotplugd.c
