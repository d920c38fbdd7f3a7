#!/usr/bin/env python3
"""Prints a flat <dependency> list (highest version wins, Gradle-style) for the given G:A:V roots.
Maven cannot resolve AndroidX/Material POMs itself (untyped AAR references, hard ranges), so the
build lists every artifact of the closure once, each with <exclusions>*</exclusions>."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch(gavs):
    missing = sorted({x for x in gavs if not os.path.exists(pom_path(*x))})
    if not missing:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                    f'<artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
        subprocess.run(["mvn", "-q", "-B", "-fae", "dependency:resolve"], cwd=d, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    for x in missing:
        if not os.path.exists(pom_path(*x)):
            subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={':'.join(x)}:pom", "-Dtransitive=false"],
                           stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        if not os.path.exists(pom_path(*x)):
            sys.stderr.write(f"warning: no pom for {':'.join(x)}\n")

cache = {}
def model(g, a, v):
    """(properties, managed versions, deps, packaging) of a POM with its parents merged."""
    key = (g, a, v)
    if key in cache:
        return cache[key]
    fetch([key])
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        cache[key] = None
        return None
    root = ET.parse(p).getroot()
    t = lambda e, n: (e.findtext(NS + n) or "").strip()
    props, managed, deps = {}, {}, []
    par = root.find(NS + "parent")
    if par is not None:
        pm = model(t(par, "groupId"), t(par, "artifactId"), t(par, "version"))
        if pm:
            props.update(pm[0]); managed.update(pm[1])
    props["project.version"] = v; props["project.groupId"] = g
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    for d in (dm if dm is not None else []):
        dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
        if t(d, "scope") == "import":
            bm = model(dg, da, dv)
            if bm:
                managed.update(bm[1])
        else:
            managed[(dg, da)] = dv
    de = root.find(NS + "dependencies")
    for d in (de if de is not None else []):
        if t(d, "optional") == "true" or t(d, "scope") in ("test", "provided", "system"):
            continue
        dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
        dv = sub(t(d, "version")) or managed.get((dg, da), "")
        deps.append((dg, da, dv.strip("[]").split(",")[0]))
    cache[key] = (props, managed, deps, t(root, "packaging") or "jar")
    return cache[key]

def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r"[.\-]", v)]

def main(roots):
    best, cons = {}, {}
    todo = [tuple(r.split(":")) for r in roots]
    while todo:
        fetch(todo)
        nxt = []
        for g, a, v in todo:
            cur = best.get((g, a))
            if cur and vkey(cur) >= vkey(v):
                continue
            m = model(g, a, v)
            if m is None:
                continue
            best[(g, a)] = v
            for dg, da, dv in m[2]:
                if dv:
                    nxt.append((dg, da, dv))
            # managed versions of the POM's own group act as constraints (they align lifecycle, room, ...)
            for (cg, ca), cv in m[1].items():
                if cg == g and re.match(r"^[\w.\-]+$", cv) and vkey(cv) > vkey(cons.get((cg, ca), "0")):
                    cons[(cg, ca)] = cv
        todo = nxt
        if not todo:
            todo = [(cg, ca, cv) for (cg, ca), cv in cons.items() if (cg, ca) in best and vkey(cv) > vkey(best[(cg, ca)])]
    for (g, a), v in sorted(best.items()):
        m = model(g, a, v)
        typ = m[3]
        if typ not in ("jar", "aar", "bundle"):
            continue
        jar = os.path.join(REPO, *g.split("."), a, v)
        ttag = "<type>aar</type>" if typ == "aar" else ""
        print(f"  <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ttag}"
              "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")

if __name__ == "__main__":
    main(sys.argv[1:])
