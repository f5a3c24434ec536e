#!/usr/bin/env bash
# Starts the program as its host does: the replacement chat server on 8080, then Robolectric launches the launcher
# activity (MainActivity) against it and saves the screen it shows to target/screen.png; then stops the server.
set -eu
cd "$(dirname "$0")"
java stubs/server/ChatServer.java 8080 & server=$!
trap 'kill $server' EXIT
until curl -s -o /dev/null http://localhost:8080/country/list; do sleep 0.5; done
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dchat.server.url=http://localhost:8080/ "$@"
echo "screen: target/screen.png"
