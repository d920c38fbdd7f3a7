/*
 * Collects a current node and a list of entries, each a name paired with an optional map of
 * PropertyRequest values built from the varargs. current starts as "V" with no map, and
 * setRootFromTag replaces it with the tag's name and no map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class StructBuilder {

	public final void setRootFromTag(StructTag tag) {
		current = new Pair3(tag.name, null);
	}

	public final ArrayList entries = new ArrayList();

	public Pair3 current = new Pair3("V", null);

	public StructBuilder(PlayerVideoOwner playerSvgBackend, String signature) {
	}

	public final void setCurrentNode(String name, PropertyRequest... pairs) {

		PairSequence seq = new PairSequence(new ArrayPairSource(pairs, (byte) 0), (byte) 1);

		int capacity = MathUtils2.initialCapacity(CollectionUtil.mapSizeHint(10, seq));
		if (capacity < 16) {
			capacity = 16;
		}
		// LinkedHashMap keeps argument order, with each item's index as the key. A repeated index
		// replaces the earlier value but keeps its first position. Capacity never drops below 16.
		LinkedHashMap destination = new LinkedHashMap(capacity);

		PairCursor cursor = (PairCursor) seq.iterator();
		while (cursor.inner.hasNext()) {
			IndexedItem indexedItem = (IndexedItem) cursor.next();
			destination.put(indexedItem.index, (PropertyRequest) indexedItem.value);
		}
		SpecializedSpecAdapter map = new SpecializedSpecAdapter(destination);
		current = new Pair3(name, map);
	}

	public final void addEntry(String descriptor, PropertyRequest... pairs) {
		SpecializedSpecAdapter spec;
		// Unlike setCurrentNode, an empty argument list stores a null map rather than an empty
		// one.
		if (pairs.length != 0) {
			PairSequence seq2 = new PairSequence(new ArrayPairSource(pairs, (byte) 0), (byte) 1);
			int capacity = MathUtils2.initialCapacity(CollectionUtil.mapSizeHint(10, seq2));
			if (capacity < 16) capacity = 16;
			LinkedHashMap destination = new LinkedHashMap(capacity);
			PairCursor cursor = (PairCursor) seq2.iterator();
			for (; cursor.inner.hasNext(); ) {
				IndexedItem indexedItem = (IndexedItem) cursor.next();
				destination.put(indexedItem.index, (PropertyRequest) indexedItem.value);
			}
			spec = new SpecializedSpecAdapter(destination);
		} else {
			spec = null;
		}
		entries.add(new Pair3(descriptor, spec));
	}
}
