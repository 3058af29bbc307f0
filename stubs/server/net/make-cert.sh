#!/bin/sh
# Remakes the stand-in server's self-signed certificate (server.p12), the trust store the test JVM
# uses (trust.p12) and the hosts file, for every *.example name the app's code uses.
# Run from this folder: sh make-cert.sh
set -e
NAMES="appserver.example files.example media.example media-server.example app.example app-host.example app.lingo.example lingo.example storyapp.example profile-server.example"
SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)dns:localhost,ip:127.0.0.1
rm -f server.p12 trust.p12 server.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=appserver.example" \
  -ext "SAN=$SAN" -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore server.p12 -storepass changeit -file server.cer
keytool -importcert -noprompt -alias stub -file server.cer -keystore trust.p12 -storetype PKCS12 -storepass changeit
rm -f server.cer
printf '127.0.0.1 localhost %s\n' "$NAMES" > hosts
