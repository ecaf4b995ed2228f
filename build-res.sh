#!/bin/bash
# Called by exec-maven-plugin in generate-sources: links src/main/res and the AARs' res/ with Debian's aapt v1
# into target/app.ap_ (the resource APK Robolectric reads) and writes R for the app and each library package.
set -euo pipefail
T=$1                          # ${project.build.directory}
B=$2                          # ${project.basedir}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/aapt

rm -rf "$T/aars" "$T/aar-res" "$GEN"; mkdir -p "$T/aars" "$T/aar-res" "$GEN"
FWATTRS=$T/aar-res/framework-attrs.txt
aapt dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$FWATTRS"
S=(); P=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aars/$n
  mkdir -p "$d"; unzip -qo "$f" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ] || continue
  r=$T/aar-res/$n; cp -r "$d/res" "$r"
  # API 30+ qualified resources can't link against the API-29 framework-res: drop them
  find "$r" -mindepth 1 -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  # aapt2-only syntax -> aapt v1 syntax
  find "$r" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  # styleable refs to framework attrs newer than API 29: make them local attrs
  for a in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$r" | sed 's#.*android:##; s#"##' | sort -u); do
    grep -qx "$a" "$FWATTRS" || find "$r" -path '*/values*/*.xml' -exec sed -i "s#<attr name=\"android:$a\"#<attr name=\"android_$a\" format=\"reference|color|float|integer|boolean|dimension|string|fraction\"#g" {} +
  done
  # forward @id references (aapt2 resolves them, aapt v1 doesn't)
  find "$r" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  S+=(-S "$r")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${P[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$B/src/main/res" "${S[@]}" \
  -A "$B/src/main/assets" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$T/app.ap_"

# library R classes: non-final ids; the app's R stays final
for p in "${P[@]}"; do
  sed -i 's/public static final int \([A-Za-z0-9_]*\)=/public static int \1=/' "$GEN/${p//.//}/R.java"
done
echo "aapt: $T/app.ap_, R for $(( ${#P[@]} + 1 )) packages"
