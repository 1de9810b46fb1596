#!/usr/bin/env python3
"""Runs in Maven's generate-sources phase (see pom.xml).

1. Unpacks each AAR that dependency:copy-dependencies put in target/aars/{main,test}: its classes.jar and
   libs/*.jar go into target/classes (test AARs into target/test-classes), its res/ into a rewritten copy
   that Debian's aapt can read.
2. Runs aapt over src/main/res and the AARs' res: the app's R, target/resources.ap_ (which Robolectric loads)
   and the R classes of the AAR packages, made from each AAR's R.txt with the app's ids, compiled once per
   resource change into target/classes.
3. Mirrors the files that sources.list names into target/src-build, the source root kotlinc and javac compile.
"""
import fnmatch, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "com.jaltafen.paipai_wrong_book"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
JAVA_SRC = os.path.join(ROOT, "src", "main", "java")


def read(path, mode="r"):
    with open(path, mode) as f:
        return f.read()


def write(path, data, mode="w"):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, mode) as f:
        f.write(data)


# ---------------------------------------------------------------- AARs

def unpack_aars(scope, classes_dir, skip=()):
    """Returns [(name, folder)] of the AARs of one scope, unpacked under target/aar/."""
    src = os.path.join(T, "aars", scope)
    out = []
    if not os.path.isdir(src):
        return out
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar") or name in skip:
            continue
        folder = os.path.join(T, "aar", name[:-4])
        stamp = os.path.join(folder, ".unpacked-" + scope)
        if not os.path.exists(stamp):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(src, name)) as z:
                z.extractall(folder)
            jars = [os.path.join(folder, "classes.jar")]
            libs = os.path.join(folder, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.startswith("META-INF/") and not member.startswith("META-INF/services") \
                                    and not member.endswith(".kotlin_module"):
                                continue
                            z.extract(member, classes_dir)
            write(stamp, "")
        out.append((name, folder))
    return out


def manifest_package(folder):
    m = re.search(r'package="([^"]+)"', read(os.path.join(folder, "AndroidManifest.xml")))
    return m.group(1) if m else None


# Debian's aapt (1) is older than the aapt2 that built these AARs and than the framework it reads
# (API 29): copies of the AARs' resources are rewritten into a form it accepts.
UNKNOWN_ATTRS = ("lStar",)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    for a in UNKNOWN_ATTRS:
        text = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, "", text)
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, "", text)
    # Framework resources newer than API 29 (@android:color/system_*, @android:attr/...).
    text = re.sub(r'\s*<item name="[^"]+">@android:color/system_[^<]*</item>', "", text)
    text = re.sub(r'\s*<color name="[^"]+">@android:color/system_[^<]*</color>', "", text)
    return text


def dedupe_styleable_attrs(text):
    def one(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)


def too_new(folder):
    """A qualifier folder for an API level above the framework's (29), which aapt can't build."""
    m = re.search(r"-v(\d+)$", folder)
    return bool(m) and int(m.group(1)) > 29


def fix_res(src, dst):
    macros = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                              read(os.path.join(dirpath, f), "rb").decode("utf-8")):
                    macros[name] = value.strip()
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        kind = os.path.basename(dirpath)
        if too_new(kind):
            continue
        for f in files:
            s, d = os.path.join(dirpath, f), os.path.join(dst, rel, f)
            if not f.endswith(".xml"):
                os.makedirs(os.path.dirname(d), exist_ok=True)
                shutil.copyfile(s, d)
                continue
            text = read(s, "rb").decode("utf-8")
            if kind.startswith("values"):
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = dedupe_styleable_attrs(fix_values(text))
            else:
                text = re.sub(r'@id/', '@+id/', text)
                for a in UNKNOWN_ATTRS:
                    text = re.sub(r'\s+(android|app):%s="[^"]*"' % a, "", text)
            for name, value in macros.items():
                text = text.replace('"@macro/%s"' % name, '"%s"' % value).replace(">@macro/%s<" % name, ">%s<" % value)
            write(d, text.encode("utf-8"), "wb")


# ---------------------------------------------------------------- R

def symbols(path):
    """R.txt lines: 'int[] styleable X { ... }', 'int type name 0x...'."""
    out = []
    for line in read(path).splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out.append(parts)
    return out


def r_java(package, lines, values, final):
    mod = "public static final" if final else "public static"
    types = {}
    for jtype, rtype, name, _ in lines:
        types.setdefault(rtype, []).append((jtype, name))
    out = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        out.append("  public static final class %s {" % rtype)
        seen = set()
        for jtype, name in types[rtype]:
            key = (rtype, name)
            value = values.get(key)
            if value is None and rtype == "styleable" and "_android_" in name:
                # An attribute of a newer framework (android:lStar), left out of the rewritten
                # resources: the library's own attribute of the same name stands at its index.
                value = values.get((rtype, name.replace("_android_", "_")))
            if key in seen or value is None:
                continue
            seen.add(key)
            out.append("    %s %s %s = %s;" % (mod, jtype, name, value))
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def resources(aars):
    res_dirs = [os.path.join(ROOT, "src", "main", "res")]
    libs = []
    for name, folder in aars:
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(folder, "res-fixed")
            if not os.path.isdir(fixed):
                fix_res(res, fixed)
            res_dirs.append(fixed)
        rtxt = os.path.join(folder, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            libs.append((manifest_package(folder), rtxt))

    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    h = hashlib.sha1()
    for path in [manifest, __file__] + res_dirs[:1]:
        for dirpath, _, files in sorted(os.walk(path)) if os.path.isdir(path) else [(os.path.dirname(path), [], [os.path.basename(path)])]:
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                h.update(p.encode())
                h.update(read(p, "rb"))
    h.update("\n".join(res_dirs).encode())
    stamp = os.path.join(T, "r.stamp")
    if os.path.exists(stamp) and read(stamp) == h.hexdigest() and os.path.exists(os.path.join(T, "resources.ap_")):
        return

    gen = os.path.join(T, "r-src")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", T,
           "-F", os.path.join(T, "resources.ap_")]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)

    values = {}
    for jtype, rtype, name, value in symbols(os.path.join(T, "R.txt")):
        values[(rtype, name)] = value
    done = {APP_PACKAGE}
    for package, rtxt in libs:
        if package in done:
            continue
        done.add(package)
        write(os.path.join(gen, *package.split("."), "R.java"), r_java(package, symbols(rtxt), values, False))

    sources = []
    for dirpath, _, files in os.walk(gen):
        sources += [os.path.join(dirpath, f) for f in files if f.endswith(".java")]
    listing = os.path.join(T, "r-sources.txt")
    write(listing, "\n".join(sources))
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", os.path.join(T, "classes"),
                    "@" + listing], check=True)
    write(stamp, h.hexdigest())


# ---------------------------------------------------------------- sources

def listed_sources():
    """sources.list: one pattern a line, relative to src/main/java, or to the root when it starts with stubs/.
    '*' matches within a folder, '**' any depth; a line starting with '!' leaves matching files out."""
    files = {}
    roots = {"": JAVA_SRC, "stubs/": os.path.join(ROOT, "stubs", "java")}
    every = {}
    for prefix, root in roots.items():
        for dirpath, _, names in os.walk(root):
            for n in names:
                if n.endswith((".kt", ".java")):
                    rel = os.path.relpath(os.path.join(dirpath, n), root)
                    every[prefix + rel] = (root, rel)
    for raw in read(os.path.join(ROOT, "sources.list")).splitlines():
        line = raw.split("#", 1)[0].strip()
        if not line:
            continue
        drop = line.startswith("!")
        pattern = line.lstrip("!")
        regex = re.compile("^" + re.escape(pattern).replace(r"\*\*", ".*").replace(r"\*", "[^/]*") + "$")
        for key, value in every.items():
            if regex.match(key):
                if drop:
                    files.pop(key, None)
                else:
                    files[key] = value
    return files


def sync_sources():
    dst = os.path.join(T, "src-build")
    wanted = {}
    for key, (root, rel) in listed_sources().items():
        wanted[rel] = os.path.join(root, rel)
    for dirpath, _, names in os.walk(dst):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), dst)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, n))
    for rel, src in wanted.items():
        d = os.path.join(dst, rel)
        if not os.path.exists(d) or read(d, "rb") != read(src, "rb"):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(src, d)
    print("prepare: %d source files in the build" % len(wanted))


def not_built():
    """Prints, folder by folder, the files of src/main/java that sources.list leaves out (for the README)."""
    listed = set(listed_sources())
    folders = {}
    for dirpath, _, names in os.walk(JAVA_SRC):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), JAVA_SRC)
            if rel not in listed:
                folders.setdefault(os.path.dirname(rel), []).append(n)
    for folder in sorted(folders):
        print("- `%s/` (%d): %s" % (folder, len(folders[folder]), ", ".join(sorted(folders[folder]))))


def main():
    if sys.argv[1:] == ["--not-built"]:
        return not_built()
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    main_aars = unpack_aars("main", classes)
    unpack_aars("test", os.path.join(T, "test-classes"), skip={n for n, _ in main_aars})
    resources(main_aars)
    sync_sources()


if __name__ == "__main__":
    main()
