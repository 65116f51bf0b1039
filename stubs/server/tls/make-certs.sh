#!/usr/bin/env bash
# Makes the test-only TLS files the stub server uses to answer https:// calls made through its CONNECT tunnel.
# Run from anywhere; writes next to this script. Needs only the JDK's keytool. Password: changeit (test-only).
set -euo pipefail
cd "$(dirname "$0")"
HOSTS="dns:aip.baidubce.com"            # names the stub may impersonate (comma-separated SAN list)
P=changeit
rm -f ca.p12 ca.pem server.p12 server.csr server.pem truststore.p12
# 1. the test CA (key stays in ca.p12, only used to sign)
keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -startdate 2020/01/01 -validity 36500 -dname "CN=Pupu Stub Test CA" \
  -ext bc:c=ca:true -ext ku:c=keyCertSign,cRLSign -keystore ca.p12 -storetype PKCS12 -storepass $P
keytool -exportcert -alias ca -keystore ca.p12 -storepass $P -rfc -file ca.pem
# 2. the server key and a certificate for the impersonated host(s), signed by the CA
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -startdate 2020/01/01 -validity 36500 -dname "CN=aip.baidubce.com" \
  -keystore server.p12 -storetype PKCS12 -storepass $P
keytool -certreq -alias server -keystore server.p12 -storepass $P -file server.csr
keytool -gencert -alias ca -keystore ca.p12 -storepass $P -infile server.csr -outfile server.pem -rfc -startdate 2020/01/01 -validity 36500 \
  -ext san=$HOSTS -ext ku:c=digitalSignature,keyEncipherment -ext eku=serverAuth
# 3. put the chain (CA, then signed cert) into server.p12: what the stub's SSLContext serves
keytool -importcert -alias ca -keystore server.p12 -storepass $P -file ca.pem -noprompt
keytool -importcert -alias server -keystore server.p12 -storepass $P -file server.pem
# 4. the trust store the test JVM uses (javax.net.ssl.trustStore): the test CA only
keytool -importcert -alias pupu-stub-ca -keystore truststore.p12 -storetype PKCS12 -storepass $P -file ca.pem -noprompt
rm -f server.csr
