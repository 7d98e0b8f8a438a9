#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml.

Each resource that src/main/res defines and that the first commit's R.java, R$id.java or
R$color.java names is pinned at the number given there. Ids that only layouts declare (@+id) are declared again in values/ids.xml, which aapt needs
before it pins them. Entries already in public.xml whose names
those files don't hold (the numbers the code uses as literals) are kept as they are.
Run it after adding resources: python3 build/pin-resources.py
"""
import glob
import os
import re
import xml.etree.ElementTree as ET

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(base, "src/main/res")
rdir = os.path.join(base, "src/main/java/com/ralvenix/fwl")
public = os.path.join(res, "values/public.xml")
ids_file = os.path.join(res, "values/ids.xml")

numbers = {}  # (type, name) -> id
for fname, rtype in (("R.java", "dimen"), ("R$id.java", "id"), ("R$color.java", "color")):
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", open(os.path.join(rdir, fname)).read()):
        numbers[(rtype, name)] = "0x%08x" % int(value, 0)

defined = set()
layout_ids = set()
for path in glob.glob(os.path.join(res, "*/*.xml")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    text = open(path, encoding="utf-8").read()
    if folder != "values":
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
    if folder != "values":
        defined.add((folder, os.path.splitext(os.path.basename(path))[0]))
        continue
    if os.path.basename(path) in ("public.xml", "ids.xml"):
        continue
    for item in ET.parse(path).getroot():
        kind = item.get("type") if item.tag == "item" else item.tag
        if item.get("name") and kind:
            defined.add((kind, item.get("name").replace(".", "_")))
for path in glob.glob(os.path.join(res, "*/*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    if folder != "values" and not path.endswith(".xml"):
        defined.add((folder, os.path.basename(path).split(".")[0]))

ids = sorted(n for n in layout_ids if ("id", n) in numbers and ("id", n) not in defined)
with open(ids_file, "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in ids:
        out.write(f'    <item type="id" name="{n}" />\n')
    out.write("</resources>\n")
defined.update(("id", n) for n in ids)

kept = []
if os.path.exists(public):
    for p in ET.parse(public).getroot():
        if (p.get("type"), p.get("name")) not in numbers:
            kept.append((p.get("type"), p.get("name"), p.get("id")))
pins = sorted(kept + [(t, n, v) for (t, n), v in numbers.items() if (t, n) in defined])
with open(public, "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n, v in pins:
        out.write(f'    <public type="{t}" name="{n}" id="{v}" />\n')
    out.write("</resources>\n")
print(f"{len(pins)} pins ({len(kept)} kept)")
