#!/bin/sh
# Packs the resources with aapt, compiles R.java, then tests that its ids are the ones aapt gave.
set -e
cd "$(dirname "$0")"
rm -rf target && mkdir -p target/gen target/classes
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -F target/app.apk -J target/gen \
    -I "$(dpkg -L android-framework-res | grep 'framework-res\.apk$')"
javac -d target/classes $(find src/main/java -name '*.java')
ids() {
    awk '/final class/ { c = $(NF - 1) } /static final/ && !/class/ { n = 1; s = "" }
        n { s = s $0 } n && /;/ { sub(/.*final int(\[\])?/, "", s); gsub(/[ \t]/, "", s); print c "." s; n = 0 }' "$1" | sort
}
ids src/main/java/com/telrara/simulpro/R.java > target/ours
ids target/gen/R.java > target/aapt
diff target/ours target/aapt || true
failed=$(comm -3 target/ours target/aapt | wc -l)
echo "$(comm -12 target/ours target/aapt | wc -l) passed, $failed failed"
[ "$failed" -eq 0 ]
