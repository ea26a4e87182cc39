#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies put in target/aars: each into target/unpacked/<name>/
# (res/, AndroidManifest.xml, R.txt for aapt), and its classes.jar and libs/*.jar into
# target/classes, which becomes this module's jar.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf unpacked && mkdir -p unpacked classes
for aar in aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "unpacked/$name"
    for jar in "unpacked/$name/classes.jar" "unpacked/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d classes
    done
done
exit 0
