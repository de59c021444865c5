#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and has aapt make R and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$1"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S=()
P=()
for a in "$T"/aar/*.aar; do
	d="$T/aar-x/$(basename "$a" .aar)"
	if [ ! -d "$d" ]; then
		mkdir -p "$d"
		unzip -qo "$a" -d "$d"
	fi
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		S+=(-S "$d/res")
		P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M AndroidManifest.xml -S res -A assets "${S[@]}" \
	--extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath AndroidManifest.xml)
android_custom_package=com.prisavia
PROPS
