#!/usr/bin/env bash
# Packages src/main/res with the manifest into target/resources.ap_, each resource at the id R.java gives it.
# Arguments: the android-all jar to link against, and the androidx.test:monitor AAR whose classes the tests need.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/res
mkdir -p target
cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" }
     /static final class/ { type = $5 }
     /public static int/ { sub(";", "", $6); printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, $4, $6 }
     END { print "</resources>" }' src/main/java/com/seldavel/cleancloud/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
unzip -p "$2" classes.jar > target/androidx-test-monitor.jar
