#!/usr/bin/env bash
# Unpacks each fetched AAR in $1/files into $1/<name>/ (classes.jar, res/, AndroidManifest.xml) and makes its
# resources readable by Debian's aapt.
set -euo pipefail
aars=$(cd "$1" && pwd)
for aar in "$aars"/files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] || (cd "$dir" && jar cf classes.jar -C "$dir" AndroidManifest.xml)
  if [ -d "$dir/res" ]; then
    # this aapt rejects <id name="x"/> in values files
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # nor does it know android:lStar (API 31)
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"\s*\/>/d' {} +
    # framework-res here is API 29: resources for newer API levels use attributes it lacks
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} +
  fi
  touch "$dir/.done"
done
