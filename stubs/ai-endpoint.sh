#!/usr/bin/env bash
# Local stand-in chat endpoint. Run from the project root. --keys-only: make key files and exit.
set -euo pipefail
D=stubs/target/ai P=changeit
if [ ! -f "$D/server.p12" ]; then
  mkdir -p "$D"; rm -f "$D/trust.p12" "$D/server.crt"
  keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -dname CN=localhost -ext san=dns:localhost,ip:127.0.0.1 -keystore "$D/server.p12" -storepass $P -keypass $P
  keytool -exportcert -alias localhost -keystore "$D/server.p12" -storepass $P -rfc -file "$D/server.crt"
  keytool -importcert -noprompt -alias localhost -file "$D/server.crt" -storetype PKCS12 -keystore "$D/trust.p12" -storepass $P
fi
[ "${1:-}" = --keys-only ] && exit 0
exec java -cp stubs/target/classes:"$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar" endpoint.ChatEndpoint "$@"
