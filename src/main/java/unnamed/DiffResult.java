/*
 * Builds match tables for a diff between the host's dataChanged list (old) and dataAdded list
 * (new). The constructor brackets the given runs with empty sentinels at (0,0) and at the two list
 * sizes. It marks each position inside a run as matched, then pairs leftover old items with free
 * new items found in the gaps. popPostponedUpdate separately removes one queued update and shifts
 * the offsets of the updates after it.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class DiffResult {

	public DiffResult(HostCallback callback,
					  ArrayList snapshots,
					  int[] oldItemStatus,
					  int[] newItemStatus) {

		this.snapshots = snapshots;
		this.oldItemStatus = oldItemStatus;
		this.newItemStatus = newItemStatus;
		Arrays.fill(oldItemStatus, 0);
		Arrays.fill(newItemStatus, 0);
		this.callback = callback;
		this.oldListSize = ((TeamNode2) callback.host).dataChanged.size();
		this.newListSize = ((TeamNode2) callback.host).dataAdded.size();
		this.detectMoves = true;
		DiffSnapshot first = null;
		if (!snapshots.isEmpty()) {
			first = (DiffSnapshot) snapshots.get(0);
		}
		// Both sentinels have count 0, so they mark nothing, but they make the gap scans start at
		// 0 and reach each list's end.
		if (first == null || first.oldPos != 0 || first.newPos != 0) {
			snapshots.add(0, new DiffSnapshot(0, 0, 0));
		}
		snapshots.add(new DiffSnapshot(oldListSize, newListSize, 0));

		// Status entries pack the matching position in the upper bits and flags in the lower four.
		for (Object element : snapshots) {
			DiffSnapshot snapshot = (DiffSnapshot) element;
			for (int i = 0; i < snapshot.count; i++) {
				int oldItemPosition = snapshot.oldPos + i;
				int newItemPosition = snapshot.newPos + i;
				int flag = callback.isSameItem(oldItemPosition, newItemPosition) ? 1 : 2;
				// Example: old 3 matched to new 5 with isSameItem true gives 5<<4|1 = 81 and
				// 3<<4|1 = 49. Flag 2 means isSameItem was false.
				oldItemStatus[oldItemPosition] = newItemPosition << 4 | flag;
				newItemStatus[newItemPosition] = oldItemPosition << 4 | flag;
			}
		}

		if (detectMoves) {
			// Pair each unmatched old item with the first unmatched new item that represents it.
			int oldPos = 0;
			for (Object element : snapshots) {
				DiffSnapshot snapshot = (DiffSnapshot) element;
				int lastRun;
				while (true) {
					lastRun = snapshot.oldPos;
					if (oldPos >= lastRun) {
						break;
					}
					if (oldItemStatus[oldPos] == 0) {
						int size = snapshots.size();
						int index = 0;
						int newPos = 0;
						search:
						while (index < size) {
							DiffSnapshot candidate = (DiffSnapshot) snapshots.get(index);
							while (true) {
								int candidateNewPos = candidate.newPos;
								if (newPos >= candidateNewPos) {
									// At a run's start the gap ends and newPos skips past the run,
									// so only unmatched stretches are scanned.
									newPos = candidate.count + candidateNewPos;
									index++;
									break;
								}
								if (newItemStatus[newPos] == 0 && callback.isSameContent(oldPos, newPos)) {
									// Only free new slots where isSameContent holds qualify, and
									// the first one wins. It is flagged 8 or 4 rather than 1 or 2.
									int flag = callback.isSameItem(oldPos, newPos) ? 8 : 4;
									oldItemStatus[oldPos] = newPos << 4 | flag;
									newItemStatus[newPos] = flag | oldPos << 4;
									break search;
								}
								newPos++;
							}
						}
					}
					oldPos++;
				}
				oldPos = snapshot.count + lastRun;
			}
		}
	}
	public final HostCallback callback;

	public static PostponedUpdate popPostponedUpdate(ArrayDeque updates, int posInOwnerList, boolean removal) {

		PostponedUpdate update;
		Iterator iter = updates.iterator();
		for (; ; ) {
			if (!iter.hasNext()) {
				update = null;
				break;
			}
			update = (PostponedUpdate) iter.next();
			if (update.pos == posInOwnerList && update.removal == removal) {
				iter.remove();
				break;
			}
		}
		// Only updates after the removed one shift: down by one for a removal, up by one
		// otherwise. With no match nothing shifts and null is returned.
		while (iter.hasNext()) {
			PostponedUpdate updateInner = (PostponedUpdate) iter.next();
			if (removal) {
				updateInner.offset--;
				continue;
			}
			updateInner.offset++;
		}
		return update;
	}

	public final boolean detectMoves;


	public final int[] oldItemStatus;
	public final int[] newItemStatus;
	public final int oldListSize;
	public final int newListSize;

	public final ArrayList snapshots;
}
