#!/usr/bin/env python3
"""Android build steps Maven has no plugin for.

  android.py classes AAR_DIR OUT_DIR
      unpacks classes.jar and libs/*.jar of every AAR in AAR_DIR into OUT_DIR (a jar's contents,
      META-INF/*.kotlin_module included).
  android.py resources MAIN_DIR AAR_DIR WORK_DIR GEN_DIR TEST_RES_DIR
      runs Debian's aapt over the app's res/ (MAIN_DIR/res, manifest, assets) and every AAR's res/:
      R.java for the app and for each library package into GEN_DIR, the resource package
      WORK_DIR/resources.ap_, and TEST_RES_DIR/com/android/tools/test_config.properties, which
      tells Robolectric where they are.
  android.py apks LIST_JSON WORK_DIR OUT_DIR
      builds the stand-in game packages listed in LIST_JSON as real APKs OUT_DIR/<package>.apk:
      aapt writes the binary manifest (package, versionCode, versionName, label), and each of the
      entry's "abis" gets a stored lib/<abi>/libgame.so of "libSize" bytes (default 64 KiB, so a
      download takes many reads). The download-host stand-in serves them. The engine's add-on,
      the asset src/main/assets/va-ext.bin, is such a package too, made once by this step and kept:
      [{"package": "com.hy.gb.happyplanet.ext", "versionCode": 1, "versionName": "1.0",
        "label": "开心星球插件", "abis": ["armeabi-v7a"], "libSize": 64}]
"""
import json
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'


def aars(aar_dir):
    return sorted(os.path.join(aar_dir, f) for f in os.listdir(aar_dir) if f.endswith('.aar'))


def classes(aar_dir, out_dir):
    os.makedirs(out_dir, exist_ok=True)
    for aar in aars(aar_dir):
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    with z.open(name) as inner, zipfile.ZipFile(inner) as jar:
                        for entry in jar.infolist():
                            if entry.is_dir() or entry.filename.upper().startswith('META-INF/MANIFEST'):
                                continue
                            jar.extract(entry, out_dir)


def fix_values(res_dir):
    """aapt 1 reads neither <id name=.../> nor a format on an android: attr inside a styleable."""
    for root, _, files in os.walk(res_dir):
        if not os.path.basename(root).startswith('values'):
            continue
        for f in files:
            path = os.path.join(root, f)
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            new = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r'<attr \1', new)
            new = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r'\1', new)
            if new != text:
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(new)


def resources(main_dir, aar_dir, work_dir, gen_dir, test_res_dir):
    lib_root = os.path.join(work_dir, 'aar-res')
    shutil.rmtree(lib_root, ignore_errors=True)
    packages, res_dirs = [], []
    for aar in aars(aar_dir):
        dest = os.path.join(lib_root, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            members = [n for n in z.namelist() if n.startswith('res/') or n == 'AndroidManifest.xml']
            z.extractall(dest, members)
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            with open(manifest, encoding='utf-8') as fh:
                m = re.search(r'package="([^"]+)"', fh.read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(dest, 'res')
        if os.path.isdir(res):
            fix_values(res)
            res_dirs.append(res)
    os.makedirs(gen_dir, exist_ok=True)
    apk = os.path.join(work_dir, 'resources.ap_')
    manifest = os.path.join(main_dir, 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', gen_dir, '-F', apk, '-M', manifest, '-I', FRAMEWORK_RES,
           '-S', os.path.join(main_dir, 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    if os.path.isdir(os.path.join(main_dir, 'assets')):
        cmd += ['-A', os.path.join(main_dir, 'assets')]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)
    with open(manifest, encoding='utf-8') as fh:
        app_package = re.search(r'package="([^"]+)"', fh.read()).group(1)
    config_dir = os.path.join(test_res_dir, 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write(f'android_resource_apk={os.path.abspath(apk)}\n')
        fh.write(f'android_merged_manifest={os.path.abspath(manifest)}\n')
        fh.write(f'android_custom_package={app_package}\n')


def apks(list_file, work_dir, out_dir):
    from xml.sax.saxutils import quoteattr
    with open(list_file, encoding='utf-8') as fh:
        entries = json.load(fh)
    os.makedirs(work_dir, exist_ok=True)
    os.makedirs(out_dir, exist_ok=True)
    for e in entries:
        pkg = e['package']
        os.makedirs(os.path.join(work_dir, pkg), exist_ok=True)
        manifest = os.path.join(work_dir, pkg, 'AndroidManifest.xml')
        with open(manifest, 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n'
                     '<manifest xmlns:android="http://schemas.android.com/apk/res/android"'
                     f' package={quoteattr(pkg)} android:versionCode="{int(e["versionCode"])}"'
                     f' android:versionName={quoteattr(e["versionName"])}>\n'
                     '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="30" />\n'
                     f'    <application android:label={quoteattr(e["label"])} />\n'
                     '</manifest>\n')
        apk = os.path.join(out_dir, pkg + '.apk')
        subprocess.run(['aapt', 'package', '-f', '-M', manifest, '-I', FRAMEWORK_RES, '-F', apk], check=True)
        size = int(e.get('libSize', 64 * 1024))
        with zipfile.ZipFile(apk, 'a') as z:
            for abi in e.get('abis', []):
                info = zipfile.ZipInfo(f'lib/{abi}/libgame.so', date_time=(1980, 1, 1, 0, 0, 0))
                info.compress_type = zipfile.ZIP_STORED
                z.writestr(info, b'\x7fELF' + bytes(max(size - 4, 0)))


if __name__ == '__main__':
    step, args = sys.argv[1], sys.argv[2:]
    {'classes': classes, 'resources': resources, 'apks': apks}[step](*args)
