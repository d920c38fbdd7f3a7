/*
 * Fail-fast key iterator over a trie-backed map: it copies the map's modCount, and next throws
 * ConcurrentModificationException once the two differ. next records the key at the current node
 * position before advancing. remove deletes that key through the backing map. If iteration has not
 * ended, remove then walks the trie again from the root with descendToKey to find the current key,
 * and finally adopts the new modCount.
 */
package unnamed;

public class MapKeyIterator extends BaseMapIterator {
    public Object lastKey;
    public boolean canRemove;
    public final AbstractKeyMap map;
    public int expectedModCount;

    public MapKeyIterator(AbstractKeyMap map, TrieNode[] nodes) {
        super(map.root, nodes);
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    /**
     * Rebuilds the node path to key. Each level uses 5 bits of the hash, so level k uses shift 5k.
     * Past shift 30 (level 7) the node is scanned linearly in steps of 2 until the key matches, so
     * the key must be present.
     */
    public final void descendToKey(int hash, Storage node, Object key, int keySize) {
        int indexShift = keySize * 5;
        TrieNode[] nodes = this.nodes;
        if (indexShift > 30) {
            TrieNode n = nodes[keySize];
            Object[] arr = node.array;
            n.setContents(arr, arr.length, 0);
            while (!Intrinsics.areEqual(nodes[keySize].keys[nodes[keySize].position], key)) {
                nodes[keySize].position += 2;
            }
            this.index = keySize;
        } else {
            // A set bit for this level's 5-bit slice means the entry sits in this node; otherwise
            // the slot holds a child node to descend into.
            int bitPos = 1 << TimeFormat.indexFor(hash, indexShift);
            if (node.hasEntry(bitPos)) {
                int idx = node.entryIndex(bitPos);
                // The size passed is twice the number of entries in the bitmap; for example,
                // bitmap 0b1011 has 3 entries, giving size 6.
                nodes[keySize].setContents(node.array, Integer.bitCount(node.bitmap) * 2, idx);
                this.index = keySize;
            } else {
                int ci = node.nodeIndex(bitPos);
                Storage child = node.child(ci);
                nodes[keySize].setContents(node.array, Integer.bitCount(node.bitmap) * 2, ci);
                descendToKey(hash, child, key, keySize + 1);
            }
        }
    }

    @Override
    public final Object next() {
        // Any change made to the map outside this iterator makes the next call throw.
        if (this.map.modCount != this.expectedModCount) {
            ErrorDispatcher.throwConcurrentModification();
            return null;
        }
        if (this.hasCurrent) {
            TrieNode n = this.nodes[this.index];
            // The key is captured before super.next advances, so remove knows which key to delete.
            this.lastKey = n.keys[n.position];
            this.canRemove = true;
            return super.next();
        } else {
            Assertions.fail();
            return null;
        }
    }

    @Override
    public final void remove() {
        // remove is allowed once per next call; canRemove is cleared at the end.
        if (!this.canRemove) {
            ErrorReporter2.reportIllegalRemove();
            return;
        }
        if (this.hasCurrent) {
            if (!this.hasCurrent) {
                Assertions.fail();
                return;
            }
            TrieNode n = this.nodes[this.index];
            Object currentKey = n.keys[n.position];
            java.util.Map backingMap = TrackBoundsCalculator.getBackingMap(this.map);
            backingMap.remove(this.lastKey);
            // A null key hashes as 0 for the walk from the root.
            int hash = currentKey != null ? currentKey.hashCode() : 0;
            this.descendToKey(hash, this.map.root, currentKey, 0);
        } else {
            java.util.Map backingMap = TrackBoundsCalculator.getBackingMap(this.map);
            backingMap.remove(this.lastKey);
        }
        this.lastKey = null;
        this.canRemove = false;
        // Adopting the new modCount keeps this iterator's own removal from tripping the fail-fast
        // check.
        this.expectedModCount = this.map.modCount;
    }
}
