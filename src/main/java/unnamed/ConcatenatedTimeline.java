/*
 * Presents several child timelines as one, laying their windows and periods end to end. The
 * constructor records each child's running window and period totals as offsets; lookups find the
 * owning child from those offsets, delegate with a local index and shift the answer back. Uids are
 * made distinct by pairing a child's uid with the child's own uid. Navigation walks children in
 * list order or in shuffle order, skipping empty children.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConcatenatedTimeline extends Timeline {
    public static final int defaultValue = 0;
    public final ShuffleOrder shuffleOrder;
    /**
     * Taken from the shuffle order's length, not from the timelines array, so the shuffle order
     * needs one entry per timeline for the child walks to stay in range.
     */
    public final int childCount;
    public final int[] periodOffsets;
    public final int[] windowOffsets;
    public final Object[] uids;
    /**
     * Maps a child uid to its array position; with duplicate uids the later child wins, because
     * put overwrites.
     */
    public final HashMap uidToIndex = new HashMap();
    public final Timeline[] timelines;
    public final int totalWindowCount;
    public final int totalPeriodCount;

    public ConcatenatedTimeline(Timeline[] timelineArr, Object[] objArr, ShuffleOrder shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.shuffled.length;
        int length = timelineArr.length;
        this.timelines = timelineArr;
        this.periodOffsets = new int[length];
        this.windowOffsets = new int[length];
        this.uids = objArr;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // Example: children with 3, 0 and 2 windows give windowOffsets {0, 3, 3} and a
        // totalWindowCount of 5; an empty child shares its offset with the next child.
        for (Timeline timeline : timelineArr) {
            Timeline[] timelineArr2 = this.timelines;
            timelineArr2[i] = timeline;
            this.windowOffsets[i] = i2;
            this.periodOffsets[i] = i3;
            i2 += timelineArr2[i].getWindowCount();
            i3 += this.timelines[i].getPeriodCount();
            this.uidToIndex.put(objArr[i], Integer.valueOf(i));
            i++;
        }
        this.totalWindowCount = i2;
        this.totalPeriodCount = i3;
    }

    private static Timeline[] toTimelines(ArrayList arrayList) {
        Timeline[] timelineArr = new Timeline[arrayList.size()];
        Iterator it = arrayList.iterator();
        int i = 0;
        while (it.hasNext()) {
            timelineArr[i] = ((TimelineSupplier) it.next()).getTimeline();
            i++;
        }
        return timelineArr;
    }

    private static Object[] toUids(ArrayList arrayList) {
        Object[] objArr = new Object[arrayList.size()];
        Iterator it = arrayList.iterator();
        int i = 0;
        while (it.hasNext()) {
            objArr[i] = ((TimelineSupplier) it.next()).getUid();
            i++;
        }
        return objArr;
    }

    @Override
    public final int getFirstWindowIndex(boolean z) {
        // No children, or only empty ones, gives -1. Otherwise the walk starts at child 0, or at
        // the first child of the shuffle order when z is set, skips empty children, and asks the
        // child it finds with the same flag.
        if (this.childCount == 0) {
            return -1;
        }
        int i = 0;
        if (z) {
            int[] iArr = this.shuffleOrder.shuffled;
            i = iArr.length > 0 ? iArr[0] : -1;
        }
        do {
            Timeline[] timelineArr = this.timelines;
            if (!timelineArr[i].isEmpty()) {
                return this.windowOffsets[i] + timelineArr[i].getFirstWindowIndex(z);
            }
            i = getNextChildIndex(i, z);
        } while (i != -1);
        return -1;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Uids built here are Pairs of child uid and child period uid; a non-Pair, an unknown
        // child uid or a period the child does not know all give -1.
        if (!(obj instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) obj;
        Object obj2 = pair.first;
        Object obj3 = pair.second;
        Integer num = (Integer) this.uidToIndex.get(obj2);
        int intValue = num == null ? -1 : num.intValue();
        if (intValue == -1) {
            return -1;
        }
        int indexInChild = this.timelines[intValue].getIndexOfPeriod(obj3);
        if (indexInChild != -1) {
            return this.periodOffsets[intValue] + indexInChild;
        }
        return -1;
    }

    @Override
    public final int getLastWindowIndex(boolean z) {
        int i = this.childCount;
        if (i == 0) {
            return -1;
        }
        if (z) {
            int[] iArr = this.shuffleOrder.shuffled;
            i = iArr.length > 0 ? iArr[iArr.length - 1] : -1;
        } else {
            i--;
        }
        do {
            Timeline[] timelineArr = this.timelines;
            if (!timelineArr[i].isEmpty()) {
                return this.windowOffsets[i] + timelineArr[i].getLastWindowIndex(z);
            }
            i = getPreviousChildIndex(i, z);
        } while (i != -1);
        return -1;
    }

    @Override
    public final int getNextWindowIndex(int i, int i2, boolean z) {
        int[] iArr = this.windowOffsets;
        // The child is found from the window offsets using i + 1, and its offset is subtracted so
        // the child sees a local index; e.g. with offsets {0, 3, 3}, global window 4 is local
        // window 1 of the child at offset 3.
        int e = AudioUtil.binarySearchFloor(iArr, i + 1, false, false);
        int i3 = iArr[e];
        Timeline[] timelineArr = this.timelines;
        // Mode 2 is handed to the child as 0, so the child never wraps inside itself; wrapping
        // happens once, across all children, below.
        int e2 = timelineArr[e].getNextWindowIndex(i - i3, i2 != 2 ? i2 : 0, z);
        if (e2 != -1) {
            return i3 + e2;
        }
        int nextChildIndex = getNextChildIndex(e, z);
        while (nextChildIndex != -1 && timelineArr[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, z);
        }
        if (nextChildIndex != -1) {
            return iArr[nextChildIndex] + timelineArr[nextChildIndex].getFirstWindowIndex(z);
        }
        // When no later non-empty child exists, mode 2 wraps to the first window of the whole
        // timeline; any other mode gives -1.
        if (i2 == 2) {
            return getFirstWindowIndex(z);
        }
        return -1;
    }

    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        int[] iArr = this.periodOffsets;
        // Same child lookup as for windows, but over period offsets; the child's window index is
        // then shifted by that child's window offset.
        int e = AudioUtil.binarySearchFloor(iArr, i + 1, false, false);
        int i2 = this.windowOffsets[e];
        int i3 = iArr[e];
        this.timelines[e].getPeriod(i - i3, period, z);
        period.windowIndex += i2;
        // The child's period uid is wrapped as Pair(child uid, period uid) only when uids are
        // requested; getClass makes a null period uid from the child throw NullPointerException.
        if (z) {
            Object obj = this.uids[e];
            Object obj2 = period.uid;
            obj2.getClass();
            period.uid = Pair.create(obj, obj2);
        }
        return period;
    }

    @Override
    public final Period getPeriodByUid(Object obj, Period period) {
        // Expects a uid shaped like those getPeriod makes: a non-Pair fails the cast, and an
        // unknown child uid gives index -1, which fails the array access.
        Pair pair = (Pair) obj;
        Object obj2 = pair.first;
        Object obj3 = pair.second;
        Integer num = (Integer) this.uidToIndex.get(obj2);
        int intValue = num == null ? -1 : num.intValue();
        int i = this.windowOffsets[intValue];
        this.timelines[intValue].getPeriodByUid(obj3, period);
        period.windowIndex += i;
        period.uid = obj;
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.totalPeriodCount;
    }

    @Override
    public final int getPreviousWindowIndex(int i, int i2, boolean z) {
        int[] iArr = this.windowOffsets;
        int e = AudioUtil.binarySearchFloor(iArr, i + 1, false, false);
        int i3 = iArr[e];
        Timeline[] timelineArr = this.timelines;
        // Mirrors getNextWindowIndex: mode 2 goes down as 0, falling off the child moves to the
        // previous non-empty child's last window, and only mode 2 wraps to the overall last
        // window.
        int k = timelineArr[e].getPreviousWindowIndex(i - i3, i2 != 2 ? i2 : 0, z);
        if (k != -1) {
            return i3 + k;
        }
        int previousChildIndex = getPreviousChildIndex(e, z);
        while (previousChildIndex != -1 && timelineArr[previousChildIndex].isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, z);
        }
        if (previousChildIndex != -1) {
            return iArr[previousChildIndex] + timelineArr[previousChildIndex].getLastWindowIndex(z);
        }
        if (i2 == 2) {
            return getLastWindowIndex(z);
        }
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        int[] iArr = this.periodOffsets;
        int e = AudioUtil.binarySearchFloor(iArr, i + 1, false, false);
        return Pair.create(this.uids[e], this.timelines[e].getUidOfPeriod(i - iArr[e]));
    }

    @Override
    public final Window getWindow(int i, Window window, long j) {
        int[] iArr = this.windowOffsets;
        int e = AudioUtil.binarySearchFloor(iArr, i + 1, false, false);
        int i2 = iArr[e];
        int i3 = this.periodOffsets[e];
        this.timelines[e].getWindow(i - i2, window, j);
        Object obj = this.uids[e];
        // A child window whose uid is the shared single-window marker, compared by identity, takes
        // the child uid alone; any other window uid is paired with the child uid.
        Object obj2 = Window.SINGLE_WINDOW_UID;
        Object obj3 = window.uid;
        if (obj3 != obj2) {
            obj = Pair.create(obj, obj3);
        }
        window.uid = obj;
        window.firstPeriodIndex += i3;
        window.lastPeriodIndex += i3;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return this.totalWindowCount;
    }

    public final int getNextChildIndex(int i, boolean z) {
        // In shuffle mode, indexInShuffled gives the child's position and the child one position
        // later is returned. E.g. with shuffled {2, 0, 1} and indexInShuffled {1, 2, 0}, the child
        // after 0 is shuffled[2] = 1, and child 1, being last, has none (-1).
        if (z) {
            ShuffleOrder shuffleOrder = this.shuffleOrder;
            int i2 = shuffleOrder.indexInShuffled[i] + 1;
            int[] iArr = shuffleOrder.shuffled;
            if (i2 < iArr.length) {
                return iArr[i2];
            }
            return -1;
        }
        if (i < this.childCount - 1) {
            return i + 1;
        }
        return -1;
    }

    public final int getPreviousChildIndex(int i, boolean z) {
        // Reverse of getNextChildIndex: one position earlier in the shuffle order, or i - 1 in
        // list order, and -1 at the front.
        if (z) {
            ShuffleOrder shuffleOrder = this.shuffleOrder;
            int i2 = shuffleOrder.indexInShuffled[i] - 1;
            if (i2 >= 0) {
                return shuffleOrder.shuffled[i2];
            }
            return -1;
        }
        if (i > 0) {
            return i - 1;
        }
        return -1;
    }

    public ConcatenatedTimeline(ArrayList arrayList, ShuffleOrder shuffleOrder) {
        this(toTimelines(arrayList), toUids(arrayList), shuffleOrder);
    }
}
