#!/usr/bin/env bash
# Build step: turns the schedule databases' SQL text into the numbered asset pieces the app copies,
# then packages the manifest, res/ and assets with Debian's aapt into target/schednyc.apk, which
# Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
out=target/assets
rm -rf "$out" target/db && mkdir -p "$out" target/db
cp -r src/main/assets/. "$out/"
# database name and the number of pieces the app copies it from
for db in stopsDatabaseDivided:16 NYCTBusExpress:6 NYCTBusLIBus:12 PATHSubway:1; do
  name=${db%%:*}
  sqlite3 "target/db/$name.db" < "src/main/db/$name.sql"
  split -n "${db##*:}" -d -a 3 --numeric-suffixes=1 "target/db/$name.db" "$out/$name.db."
done
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A "$out" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/schednyc.apk
(cd target/monitor && jar xf monitor.aar classes.jar)
