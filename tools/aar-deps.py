#!/usr/bin/env python3
"""Resolve Android (AAR) dependencies the way Gradle would, write a flat Maven list.

Why: Maven's own resolution breaks on AndroidX POMs:
  * POMs written by Gradle name AAR-only artifacts without <type>aar</type>
    (Maven then asks for a .jar that does not exist),
  * hard ranges like [2.6.1] from Gradle "strictly" clash ("Could not resolve
    version conflict"),
  * nearest-wins picks old versions where Gradle picks the highest,
  * version alignment (lifecycle-*, compose-* ...) lives only in .module files.

Input : android-deps.txt  lines "group:artifact:version [test]"  (# comments)
Output: the part of pom.xml between <!-- aar-deps:begin --> and <!-- aar-deps:end -->
        gets one <dependency> per node of the AAR graph (highest version wins,
        Gradle-module constraints honoured); AAR nodes carry exclusions of *,
        jar leaves are left to Maven (their own jar sub-trees resolve normally).
POMs and .module files are fetched through Maven itself (one mvn run per BFS wave).
"""
import json, os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
HERE = os.path.dirname(os.path.abspath(__file__))
PROJECT = os.path.dirname(HERE)
SKIP = {("org.jetbrains.kotlin", a) for a in (
    "kotlin-stdlib", "kotlin-stdlib-common", "kotlin-stdlib-jdk7", "kotlin-stdlib-jdk8")}  # from kotlin.version
SKIP |= {("androidx.compose.material", "material-ripple-android"),   # not served: stand-in in stubs/
         ("androidx.compose.material", "material-ripple")}
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            q = {"alpha": 0, "a": 0, "beta": 1, "b": 1, "rc": 2, "cr": 2, "dev": -1}.get(
                m.group(1).lower() if m else p, 1)
            out.append((q - 10, int(m.group(2)) if m and m.group(2) else 0, p))
    # "1.0" < "1.0.1"; a release (no qualifier) > same version with qualifier
    return out + [(1, 0, "")]


def clean_version(v):
    v = (v or "").strip()
    if v.startswith("[") or v.startswith("("):
        inner = v.strip("[]()")
        lo = inner.split(",")[0].strip()
        return lo or inner.split(",")[-1].strip()
    return v


def path_of(g, a, v, ext):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def fetch(coords, ext):
    """Let Maven download g:a:v.<ext> for every coordinate that is missing."""
    missing = [c for c in coords if not os.path.exists(path_of(*c, ext))
               and not os.path.exists(path_of(*c, ext) + ".missing")]
    if not missing:
        return
    d = tempfile.mkdtemp(prefix="aardeps")
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>{deps}</dependencies></project>""")
    r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       capture_output=True, text=True)
    if r.returncode != 0:
        # Maven fetches what it can and lists the rest; a .missing marker stops asking again
        for c in missing:
            f = path_of(*c, ext)
            if not os.path.exists(f):
                os.makedirs(os.path.dirname(f), exist_ok=True)
                open(f + ".missing", "a").close()


_pom_cache = {}
BAD = set()


def read_pom(g, a, v):
    key = (g, a, v)
    if key in _pom_cache:
        return _pom_cache[key]
    root = ET.parse(path_of(g, a, v, "pom")).getroot()
    t = lambda el, name: (el.findtext(NS + name) or "").strip()
    props = {"project.version": v, "version": v, "project.groupId": g}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    subst = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    deps = []
    de = root.find(NS + "dependencies")
    for d in (de if de is not None else []):
        if t(d, "optional") == "true" or t(d, "scope") in ("test", "provided", "system"):
            continue
        dv = clean_version(subst(t(d, "version")))
        if not dv or "${" in dv:
            print(f"warning: {g}:{a}:{v} -> {t(d, 'groupId')}:{t(d, 'artifactId')} has no version here "
                  f"(parent POM?): add it to android-deps.txt if needed", file=sys.stderr)
            continue
        deps.append((subst(t(d, "groupId")), subst(t(d, "artifactId")), dv))
    res = {"packaging": t(root, "packaging") or "jar", "deps": deps}
    _pom_cache[key] = res
    return res


def read_constraints(g, a, v):
    """Gradle module metadata: dependencyConstraints of the runtime variant (version alignment)."""
    p = path_of(g, a, v, "module")
    if not os.path.exists(p):
        return []
    m = json.load(open(p))
    out = set()
    for var in m.get("variants", []):
        for c in var.get("dependencyConstraints", []):
            ver = c.get("version", {})
            cv = ver.get("strictly") or ver.get("requires")
            if cv:
                out.add((c["group"], c["module"], clean_version(cv)))
    return sorted(out)


def resolve(roots):
    requested = {}                                 # (g,a) -> set(versions)
    for g, a, v in roots:
        requested.setdefault((g, a), set()).add(v)
    while True:
        sel = {ga: max(vs, key=vkey) for ga, vs in requested.items()}
        seen, wave, nodes = set(), [(g, a) for g, a, _ in roots], {}
        before = {ga: set(vs) for ga, vs in requested.items()}
        while wave:
            coords = [(g, a, sel[(g, a)]) for g, a in wave]
            fetch(coords, "pom")
            bad = [c for c in coords if not os.path.exists(path_of(*c, "pom"))]
            for g, a, v in bad:                    # not served here: take the next lower asked-for version
                BAD.add((g, a, v))
                requested[(g, a)].discard(v)
                if not requested[(g, a)]:
                    sys.exit(f"no served version of {g}:{a} (asked {v})")
                print(f"note: {g}:{a}:{v} not served, trying {max(requested[(g, a)], key=vkey)}", file=sys.stderr)
                sel[(g, a)] = max(requested[(g, a)], key=vkey)
            if bad:
                continue
            fetch(coords, "module")
            nxt = []
            for g, a, v in coords:
                seen.add((g, a))
                pom = read_pom(g, a, v)
                nodes[(g, a)] = pom["packaging"]
                # jars are walked too, so that their versions can be pinned in dependencyManagement
                # (a transitive hard range like collection-jvm [1.3.0] beats a direct 1.4.0 in Maven)
                edges = pom["deps"] + read_constraints(g, a, v)
                for dg, da, dv in edges:
                    if (dg, da) in SKIP or (dg, da, dv) in BAD:
                        continue
                    constraint_only = (dg, da, dv) not in pom["deps"]
                    if constraint_only and (dg, da) not in requested:
                        continue
                    requested.setdefault((dg, da), set()).add(dv)
                    sel.setdefault((dg, da), dv)
                    if (dg, da) not in seen and (dg, da) not in nxt and not constraint_only:
                        nxt.append((dg, da))
            wave = nxt
        # constraints may name modules that are in the graph only through another path
        if requested == before:
            sel = {ga: max(vs, key=vkey) for ga, vs in requested.items()}
            return {ga: (sel[ga], nodes[ga]) for ga in nodes}


def main():
    mains, tests = [], []
    for line in open(os.path.join(PROJECT, "android-deps.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        parts = line.split()
        g, a, v = parts[0].split(":")
        (tests if "test" in parts[1:] else mains).append((g, a, v))
    main_res = resolve(mains)
    all_res = resolve(mains + tests)
    out = []
    for (g, a), (v, pk) in sorted(all_res.items()):
        if pk == "pom" or (g, a + "-android") in all_res or (g, a + "-jvm") in all_res:
            continue                               # KMP root: its -android/-jvm variant carries the classes
        scope = "" if (g, a) in main_res else "<scope>test</scope>"
        typ = "<type>aar</type>" if pk == "aar" else ""
        # everything flat: Maven resolves nothing transitively inside this block
        excl = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                   f"<version>{v}</version>{typ}{scope}{excl}</dependency>")
        for r in mains + tests:
            if (r[0], r[1]) == (g, a) and r[2] != v:
                print(f"note: {g}:{a} asked {r[2]}, raised to {v}", file=sys.stderr)
    managed = []
    for (g, a), (v, pk) in sorted(all_res.items()):
        if pk == "pom" or (g, a + "-android") in all_res or (g, a + "-jvm") in all_res:
            continue
        if not g.startswith(("androidx.", "com.google.android.", "org.jetbrains.kotlinx")):
            continue                               # leave e.g. guava's annotations to the test libraries
        typ = "<type>aar</type>" if pk == "aar" else ""
        managed.append(f"      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}</dependency>")
    pom = open(os.path.join(PROJECT, "pom.xml")).read()
    outside = re.sub(r"<!-- aar-deps(-managed)?:begin -->.*?<!-- aar-deps(-managed)?:end -->", "", pom, flags=re.S)
    declared = set(re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>", outside))
    declared.discard(("*", "*"))
    out = [o for o in out if not any(f"<groupId>{g}</groupId><artifactId>{a}</artifactId>" in o for g, a in declared)]
    new = re.sub(r"(<!-- aar-deps:begin -->\n).*?(\s*<!-- aar-deps:end -->)",
                 lambda m: m.group(1) + "\n".join(out) + "\n" + m.group(2).lstrip("\n"), pom, flags=re.S)
    new = re.sub(r"(<!-- aar-deps-managed:begin -->\n).*?(\s*<!-- aar-deps-managed:end -->)",
                 lambda m: m.group(1) + "\n".join(managed) + "\n" + m.group(2).lstrip("\n"), new, flags=re.S)
    open(os.path.join(PROJECT, "pom.xml"), "w").write(new)
    print(f"{len(out)} dependencies written ({sum(1 for o in out if '<type>aar' in o)} AARs)")


if __name__ == "__main__":
    main()
