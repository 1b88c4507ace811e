#!/usr/bin/env bash
# Installs what the build needs beside Java and Maven: Debian's aapt and the API 29 framework resources.
set -euo pipefail
if command -v aapt >/dev/null && [[ -f /usr/share/android-framework-res/framework-res.apk ]] && command -v unzip >/dev/null; then
  exit 0
fi
SUDO=; [[ $(id -u) -eq 0 ]] || SUDO=sudo
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
