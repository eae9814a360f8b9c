#!/usr/bin/env python3
"""Recomputes build/excluded-files.txt: starts from every file of src/main/java (less the lines kept with
a '# reason'), compiles, leaves out each file that reports an error, and repeats until the build compiles.
Run from the project's root: python3 build/refresh-excluded.py [-o]   (-o: Maven offline)"""
import os, re, shutil, subprocess, sys
root = os.getcwd()
ex = 'build/excluded-files.txt'
kept = [l.rstrip('\n') for l in open(ex) if '#' in l and l.strip()]
pat = re.compile(re.escape(root) + r'/target/staged-src/(\S+?\.(?:kt|java))')
cur = set()
mvn = ['mvn', '-B', '-q'] + (['-o'] if '-o' in sys.argv else []) + ['compile']
for i in range(60):
    open(ex, 'w').write('\n'.join(sorted(kept + list(cur), key=lambda l: l.split('#')[0].strip())) + '\n')
    for stale in ('target/classes/com/ralnobex', 'target/classes/unnamed'):  # no round reads an earlier round's classes
        shutil.rmtree(stale, ignore_errors=True)
    r = subprocess.run(mvn, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print('compiles; left out:', len(kept) + len(cur)); break
    bad = {m.group(1) for line in out.splitlines() for m in [pat.search(line)] if m} - cur
    print('round', i, 'new files with errors:', len(bad), flush=True)
    if not bad:
        print(out[-4000:]); sys.exit(1)
    cur |= bad
