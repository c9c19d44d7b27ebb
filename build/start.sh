#!/usr/bin/env bash
# The program's start (README): builds, then boots MyApp and MainActivity under Robolectric with
# the Dart side played on stdin (start.ProgramHost).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
exec java -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" start.ProgramHost
