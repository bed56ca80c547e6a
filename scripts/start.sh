#!/usr/bin/env bash
# The start: builds the app, starts the backend stand-in (stubs/backend) on a free local port,
# launches the app under Robolectric (Main, then SplashActivity) pointed at it through the
# karasam.host settings, and stops the server at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile -DskipTests
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.9 -name 'gson-2.8.9.jar' | head -1)
mkdir -p target/backend
javac -nowarn -cp "$gson" -d target/backend stubs/backend/BackendServer.java
log=target/backend/server.log
java -cp "$gson:target/backend" BackendServer stubs/backend/data.json 0 > "$log" 2>&1 &
server=$!
tail -n +1 -f "$log" | sed -u 's/^/[backend] /' &
tailer=$!
trap 'kill $server $tailer 2>/dev/null' EXIT
until grep -q "listening on" "$log"; do sleep 0.2; kill -0 $server; done
host=$(grep -o 'http://[^ ]*' "$log" | head -1)
mvn -B -q surefire:test -Dtest=StartApp -Dkarasam.host="$host" -Dkarasam.avm.host="$host" \
  -DtrimStackTrace=true
