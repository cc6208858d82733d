#!/usr/bin/env bash
# Runs the program as a store does, from run/, where c:/merchantpulse/application.properties (a
# copy of config/application.properties made on the first run) is both the file that Spring reads
# through ${config.home} and the one AppConfig writes the last.* times into.
#   scripts/run.sh standin                  the back-office stand-in (stubs/), in the foreground
#   scripts/run.sh [-Dname=value ...]       net.norvilia.Main: schedules the jobs and keeps running
#   scripts/run.sh [-D...] examples/RunOnDemandJob.java JOB [TICKET_ID]   one job, on demand
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/setup-db.sh
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="$PWD/target/classes:$PWD/target/test-classes:$(cat target/classpath.txt)"
if [ "${1:-}" = standin ]; then
  exec java -cp "$cp" net.norvilia.stubs.BackOfficeStandIn config/application.properties
fi
opts=()
while [ $# -gt 0 ] && [ "${1#-D}" != "$1" ]; do opts+=("$1"); shift; done
main=net.norvilia.Main
if [ $# -gt 0 ]; then main="$PWD/$1"; shift; fi
mkdir -p "run/c:/merchantpulse"
[ -f "run/c:/merchantpulse/application.properties" ] || cp config/application.properties "run/c:/merchantpulse/"
cd run
exec java -Djdk.net.hosts.file=../stubs/hosts -Dconfig.home="$PWD/c:/merchantpulse" "${opts[@]}" -cp "$cp" "$main" "$@"
