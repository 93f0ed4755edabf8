#!/usr/bin/env python3
"""Recomputes build/not-compiled.txt: compiles the app, moves each first-commit file that has a compile error
onto the list, and repeats until the rest compiles. Starts from an empty list, so files that compile now leave it.
Usage: build/update-not-compiled.py [scratch dir]"""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
work = sys.argv[1] if len(sys.argv) > 1 else '/tmp/not-compiled-update'
os.makedirs(work, exist_ok=True)
src = os.path.join(root, 'src/main/java')
listing = os.path.join(work, 'list.txt')
out, prev = set(), open(os.path.join(root, 'build/not-compiled.txt')).read()
header = [l for l in prev.splitlines() if l.startswith('#')]
declared = {}
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), src)
        for m in re.finditer(r'^\s*(?:[a-z]+ )*(?:class|interface|object|enum class) (\w+)',
                             open(os.path.join(d, f), encoding='utf-8').read(), re.M):
            declared.setdefault(m.group(1), rel)
for rnd in range(1, 40):
    open(listing, 'w').write('\n'.join(sorted(out)) + '\n')
    env = dict(os.environ, NOT_COMPILED=listing, MAVEN_OPTS='-Xmx3g')
    r = subprocess.run(['mvn', '-o', '-q', '-B', '-f', os.path.join(root, 'app/pom.xml'), 'compile',
                        '-Dapp.target=' + os.path.join(work, 'target')], env=env, capture_output=True, text=True)
    log = r.stdout + r.stderr
    bad = set(re.findall(r'/target/src/(\S+?\.(?:kt|java)):\[?\d', log))
    for cls in re.findall(r'class [\w.]*?\.?(\w+), unresolved supertypes', log):
        if cls in declared: bad.add(declared[cls])
    bad -= out
    print('round %d: %d errors, %d files newly out' % (rnd, len(re.findall(r'\.(?:kt|java):\[\d', log)), len(bad)), flush=True)
    if r.returncode == 0: break
    if not bad:
        sys.stdout.write(log[-4000:]); sys.exit(1)
    out |= bad
open(os.path.join(root, 'build/not-compiled.txt'), 'w').write('\n'.join(header + sorted(out)) + '\n')
print('%d files not compiled' % len(out))
