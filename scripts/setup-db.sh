#!/usr/bin/env bash
# Brings up the store's POS database on this machine: installs MariaDB from Debian's packages when
# it is missing, starts it with lower_case_table_names=1 (the SQL names some tables in capitals),
# creates the user that the settings name (config/application.properties, or the file given) and
# loads src/main/resources/db/schema.sql. Safe to run twice.
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
props=${1:-$here/config/application.properties}
prop() { sed -n "s/^$1=//p" "$props" | tr -d '\r'; }

if ! command -v mariadbd >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
cnf=/etc/mysql/mariadb.conf.d/99-pos.cnf
if [ ! -f "$cnf" ]; then
  printf '[mysqld]\nlower_case_table_names=1\n' > "$cnf"
  mariadb-admin ping >/dev/null 2>&1 && service mariadb stop >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null
fi
for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done

user=$(prop dbuser)
pass=$(prop dbpassword)
mariadb -uroot < "$here/src/main/resources/db/schema.sql"
mariadb -uroot <<SQL
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$pass';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$pass';
GRANT ALL ON unicenta.* TO '$user'@'localhost', '$user'@'127.0.0.1';
GRANT ALL ON mpulse.* TO '$user'@'localhost', '$user'@'127.0.0.1';
SQL
