#!/usr/bin/env bash
# Compiles the whole of src/main/java and stubs/ in one javac run that does not stop at errors, and
# prints the log that ../shared/tree-errors.py reads. Needs one `mvn -B compile` first (the unpacked
# AARs and the libraries' R classes in target/classes). The app's R is made afresh from src/main/res,
# so several runs may go at once, each into its own folder. Usage: build/tree-compile.sh [OUT_DIR]
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target/tree-classes}
cd "$base"
[ -s target/classpath.txt ] && [ target/classpath.txt -nt pom.xml ] ||
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile >&2
cp=$(tr ':' '\n' < target/classpath.txt | grep -v '\.aar$' | paste -sd:)
lombok=$(tr ':' '\n' < target/classpath.txt | grep '/lombok-' | head -1)
rm -rf "$out" && mkdir -p "$out/r"
res=()
for d in target/aar/*/res; do [ -n "$(ls -A "$d" 2>/dev/null)" ] && res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" >&2
{ find "$base/src/main/java" "$base/stubs" -name '*.java'; echo "$out/r/com/estrellatv/R.java"; } > "$out/sources.txt"
javac -d "$out" -cp "target/classes:$cp" -processorpath "$lombok" -encoding UTF-8 --release 17 \
  -nowarn -Xlint:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -sourcepath "$out/none" @"$out/sources.txt" 2>&1
exit 0
