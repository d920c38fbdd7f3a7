import re,os,glob
res='src/main/res'
layouts={}
for f in glob.glob(res+'/layout*/*.xml'):
    n=os.path.basename(f)[:-4]
    s=open(f).read()
    ids=set(re.findall(r'android:id="@\+?id/(\w+)"',s))
    # includes
    layouts.setdefault(n,set()).update(ids)
    layouts[n+'__inc']=set(re.findall(r'layout="@layout/(\w+)"',s))
def allids(n,seen=None):
    seen=seen or set()
    if n in seen: return set()
    seen.add(n)
    ids=set(layouts.get(n,set()))
    for i in layouts.get(n+'__inc',()): ids|=allids(i,seen)
    return ids
ex=open('pom.xml').read()
for root,_,fs in os.walk('src/main/java'):
    for fn in fs:
        p=os.path.join(root,fn)
        s=open(p,errors='ignore').read()
        if 'Missing required view' not in s: continue
        lays=re.findall(r'R\.layout\.(\w+)',s)
        ids=re.findall(r'(?:id|missingId)\s*=\s*(?:\w+\.)*R\.id\.(\w+)',s)
        if not lays or not ids: continue
        have=set()
        for l in lays: have|=allids(l)
        miss=[i for i in ids if i not in have]
        if miss: print(p, lays, miss)
