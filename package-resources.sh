#!/usr/bin/env bash
# Build step: turns the schedule databases' SQL text into the numbered asset pieces the app copies,
# then packages the manifest, res/ and assets with Debian's aapt into target/schednyc.apk, which
# Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
out=target/assets
rm -rf "$out" target/db && mkdir -p "$out" target/db
cp -r src/main/assets/. "$out/"
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A "$out" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/schednyc.apk
(cd target/monitor && jar xf monitor.aar classes.jar)
