#!/usr/bin/env bash
# Runs a command with the version API stand-in (GalleryApi.java) answering for www.gallery.example
# on this machine (port 443, so as root), and hands the command the JVM settings that point the
# app there: a hosts file and a trust store holding the stand-in's certificate, made anew each run.
#   bash stubs/gallery-api.sh mvn -B test
set -euo pipefail
cd "$(dirname "$0")/.."
dir=$(mktemp -d) && pass=gallery-stub
trap 'kill $(jobs -p) 2>/dev/null; rm -rf "$dir"' EXIT
keytool -genkeypair -alias gallery -keyalg RSA -keysize 2048 -validity 7 -dname CN=www.gallery.example \
  -ext SAN=dns:www.gallery.example -keystore "$dir/server.p12" -storepass $pass -keypass $pass 2>/dev/null
keytool -exportcert -alias gallery -keystore "$dir/server.p12" -storepass $pass -file "$dir/server.cer" 2>/dev/null
keytool -importcert -noprompt -alias gallery -file "$dir/server.cer" -keystore "$dir/trust.p12" \
  -storetype PKCS12 -storepass $pass >/dev/null 2>&1
printf '127.0.0.1 localhost www.gallery.example %s\n::1 localhost\n' "$(uname -n)" > "$dir/hosts"
java stubs/GalleryApi.java "$dir/server.p12" $pass stubs/versions.properties &
for _ in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done
"$@" "-Dgallery.jvm.args=-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/trust.p12 -Djavax.net.ssl.trustStorePassword=$pass"
