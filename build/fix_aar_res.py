# Build tool: makes the AARs' resources (written for aapt2) readable by Debian's aapt v1:
# <id name=".."/> becomes <item type="id" name=".."/>, an attr named twice in one declare-styleable
# is kept once, a framework attr is named without a format, and a layout's forward @id/ reference becomes @+id/. Usage: fix_aar_res.py RES_DIR...
import os, re, sys

def fix_values(text):
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"\s*/>', r'<attr name="\1"/>', text)
    def dedupe(m):
        seen = set()
        def one(a):
            name = a.group(1)
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr name="([^"]*)"\s*/>', one, m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)

for res in sys.argv[1:]:
    for root, _, files in os.walk(res):
        kind = os.path.basename(root)
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = fix_values(text) if kind.startswith('values') else text
            if kind.startswith('layout'):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
