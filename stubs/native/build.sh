#!/usr/bin/env bash
# Builds the native stand-ins with the machine's gcc, for its own processor: build.sh <java.home> <out dir>
set -euo pipefail
jh="$1"; out="$2"; here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
for src in "$here"/*.c; do
  lib="$out/lib$(basename "$src" .c).so"
  [ "$lib" -nt "$src" ] && continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$lib" "$src" -lpthread
done
