#!/usr/bin/env python3
"""Does what the Android Gradle plugin would do before javac, for a Maven-only build.

Unpacks each AAR that Maven resolved (target/aars.txt) into target/classes, filters its
resources for Debian's aapt v1, compiles the app's and the libraries' resources into R classes
and target/resources.ap_, and builds the native-lib stand-in with gcc.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
UNPACKED = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.talsavel.screenshot.capture'
# androidx.viewpager keeps the R.java committed under src/main/java.
OWN_R = {APP_PACKAGE, 'androidx.viewpager'}


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def inline_macros(res):
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value
        open(path, 'w', encoding='utf-8').write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text))
    if not macros:
        return
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def filter_res(res, known):
    """Rewrites one library's res/ into the form aapt v1 (Android 10) accepts."""
    for folder in os.listdir(res):
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    inline_macros(res)

    def unknown(name):
        return name not in known

    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        text = open(path, encoding='utf-8').read()
        new = text
        if folder.startswith('values'):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
            new = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', new)
            new = re.sub(r'<attr name="android:(\w+)"\s*/>',
                         lambda m: ('<attr name="android_%s" format="float"/>' % m.group(1))
                         if unknown(m.group(1)) else m.group(0), new)
            new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                         lambda m: '' if unknown(m.group(1)) else m.group(0), new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        else:
            new = re.sub(r'\s+android:(\w+)="[^"]*"',
                         lambda m: '' if unknown(m.group(1)) else m.group(0), new)
            if folder.startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def unpack(aars, known):
    """Returns (res folder, package, has R.txt symbols) for each AAR."""
    libraries = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(UNPACKED, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar'))
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith('.class') and not entry.endswith('module-info.class'):
                                z.extract(entry, CLASSES)
            if os.path.isdir(os.path.join(dest, 'res')):
                filter_res(os.path.join(dest, 'res'), known)
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        r_txt = os.path.join(dest, 'R.txt')
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        res = os.path.join(dest, 'res')
        libraries.append((res if os.path.isdir(res) else None, package, has_r))
    return libraries


def compile_resources(libraries):
    os.makedirs(GEN, exist_ok=True)
    # aapt v1 (Android 10) knows no foreground service type newer than mediaProjection.
    manifest = os.path.join(TARGET, 'AndroidManifest.xml')
    text = open(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8').read()
    open(manifest, 'w', encoding='utf-8').write(text.replace('|specialUse', ''))
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', manifest,
               '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for res, _, _ in libraries:
        if res:
            command += ['-S', res]
    command += ['-I', FRAMEWORK, '-J', GEN, '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(command, check=True)
    app_r = os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read().replace('public static final class ', 'public static class ')
    open(app_r, 'w', encoding='utf-8').write(text)
    types = re.findall(r'public static class (\w+)', text)
    for _, package, has_r in libraries:
        if not has_r or package in OWN_R:
            continue
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (t, APP_PACKAGE, t) for t in types)
        folder = os.path.join(GEN, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write(
            'package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def build_native():
    java_home = os.environ.get('JAVA_HOME', '')
    out = os.path.join(TARGET, 'native')
    os.makedirs(out, exist_ok=True)
    subprocess.run(['gcc', '-shared', '-fPIC',
                    '-I' + os.path.join(java_home, 'include'), '-I' + os.path.join(java_home, 'include', 'linux'),
                    os.path.join(ROOT, 'stubs', 'native-lib', 'native-lib.c'),
                    '-o', os.path.join(out, 'libnative-lib.so')], check=True)


def main():
    aars = [p for p in open(os.path.join(TARGET, 'aars.txt')).read().strip().split(os.pathsep) if p]
    os.makedirs(CLASSES, exist_ok=True)
    libraries = unpack(aars, framework_attrs())
    compile_resources(libraries)
    build_native()


if __name__ == '__main__':
    sys.exit(main())
