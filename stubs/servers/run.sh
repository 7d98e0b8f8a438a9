#!/bin/sh
# Starts the stand-in servers (the app's backend and the music-mix API) on 127.0.0.1.
# Usage: stubs/servers/run.sh [port]        (default port 8087; stop with Ctrl-C or kill <pid>)
# Then run the app with -Dfwl.stub.url=http://127.0.0.1:<port>. Each request is logged as
# "METHOD /HOST/path STATUS". Classes are compiled into ${TMPDIR:-/tmp}/fwl-stubs.
set -e
dir=$(cd "$(dirname "$0")" && pwd)
out="${TMPDIR:-/tmp}/fwl-stubs"
mkdir -p "$out"
javac -d "$out" $(find "$dir/src" -name '*.java')
exec java -Djava.awt.headless=true -Dstubserver.data="$dir" -cp "$out" stubserver.StubServers "${1:-8087}"
