#!/usr/bin/env python3
"""Finds the files of src/main/java that compile today together with all they use, and writes them
as the <includes> of maven-compiler-plugin in pom.xml (between the compile-set markers).

Usage: python3 build/compile-set.py [TREE_LOG]   (TREE_LOG from build/tree-compile.sh; run if absent)
A whole folder is written as DIR/*.java when every file in it compiles.
"""
import os, re, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, 'src/main/java')
out = os.path.join(base, 'target/compile-set')
os.chdir(base)
log = open(sys.argv[1]).read() if len(sys.argv) > 1 else subprocess.run(
    ['bash', 'build/tree-compile.sh', os.path.join(base, 'target/tree-classes')],
    capture_output=True, text=True).stdout
error = re.compile(r'^(/\S+\.java):\d+: error', re.M)
files = sorted(os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f.endswith('.java'))
stubs = [os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java')]
cand = [f for f in files if f not in set(error.findall(log))]
cp = [c for c in open('target/classpath.txt').read().strip().split(':') if not c.endswith('.aar')]
lombok = next(c for c in cp if '/lombok-' in c)
r_java = os.path.join(base, os.environ.get('TREE_DIR', 'target/tree-classes') + '/r/com/estrellatv/R.java')
while True:  # drop the files that fail once the failing ones are gone, until none fails
    with open(out + '.txt', 'w') as f:
        f.write('\n'.join(cand + stubs + [r_java]))
    run = subprocess.run(['javac', '-d', out, '-cp', ':'.join(['target/classes'] + cp), '-processorpath', lombok,
                          '-encoding', 'UTF-8', '--release', '17', '-nowarn', '-Xmaxerrs', '100000',
                          '-sourcepath', out + '-none', '-implicit:none', '@' + out + '.txt'],
                         capture_output=True, text=True)
    bad = set(error.findall(run.stderr))
    if not bad:
        break
    cand = [f for f in cand if f not in bad]
ok = set(cand)
by_dir = {}
for f in files:
    by_dir.setdefault(os.path.dirname(f), []).append(f)
patterns = []
for d, fs in sorted(by_dir.items()):
    rel = os.path.relpath(d, src)
    if all(f in ok for f in fs):
        patterns.append(rel + '/*.java')
    else:
        patterns += [os.path.relpath(f, src) for f in fs if f in ok]
patterns += sorted({os.path.relpath(os.path.dirname(f), 'stubs') + '/*.java' for f in stubs})
pom = open('pom.xml').read()
block = ''.join(f'\n            <include>{p}</include>' for p in patterns)
pom = re.sub(r'(<!-- compile-set -->).*?(\n\s*<!-- /compile-set -->)', lambda m: m.group(1) + block + m.group(2),
             pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(cand)} of {len(files)} files compile; {len(patterns)} include patterns written to pom.xml')
