// A copy of media3 SlidingPercentile that only TaskDispatcherLibraryParts (kept out) uses.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class WeightedMedianTracker {
    public static final SampleComparator valueOrderComparator = new SampleComparator((byte) 19);
    public static final SampleComparator weightOrderComparator = new SampleComparator((byte) 20);
    /**
     * Counts every sample ever added; each new sample stores the current count in x.
     */
    public int sampleCounter;
    /**
     * Sum of y over the held samples, brought back to at most 2000 by the end of each addSample.
     */
    public int totalWeight;
    public int poolSize = 0;
    /**
     * Up to five removed sample objects kept for reuse by addSample.
     */
    public final Coordinate[] pool = new Coordinate[5];
    public final ArrayList samples = new ArrayList();
    /**
     * -1 before any sort, 1 after sorting with valueOrderComparator, 0 after
     * weightOrderComparator; the list is re-sorted only when the needed order changes.
     */
    public int sortState = -1;

    public final void addSample(float f, int i) {
        Coordinate coordinate;
        int i2;
        int i3 = this.sortState;
        ArrayList arrayList = this.samples;
        if (i3 != 1) {
            Collections.sort(arrayList, valueOrderComparator);
            this.sortState = 1;
        }
        int i4 = this.poolSize;
        Coordinate[] coordinateArr = this.pool;
        if (i4 > 0) {
            int i5 = i4 - 1;
            this.poolSize = i5;
            coordinate = coordinateArr[i5];
        } else {
            coordinate = new Coordinate();
        }
        int i6 = this.sampleCounter;
        this.sampleCounter = i6 + 1;
        coordinate.x = i6;
        coordinate.y = i;
        coordinate.weight = f;
        arrayList.add(coordinate);
        // Trimming then works from element 0 of the current order until the total is at most 2000.
        // E.g. at a total of 2020, a first y of 15 is removed (2005), and a next y of 40 is cut to
        // 35, leaving 2000.
        this.totalWeight += i;
        while (true) {
            i2 = this.totalWeight;
            if (i2 <= 2000) {
                return;
            }
            int i7 = i2 - 2000;
            Coordinate coordinate2 = (Coordinate) arrayList.get(0);
            int i8 = coordinate2.y;
            if (i8 <= i7) {
                this.totalWeight -= i8;
                arrayList.remove(0);
                int i9 = this.poolSize;
                // With the pool full, the removed object is simply dropped.
                if (i9 < 5) {
                    this.poolSize = i9 + 1;
                    coordinateArr[i9] = coordinate2;
                }
            } else {
                coordinate2.y = i8 - i7;
                this.totalWeight -= i7;
            }
        }
    }

    public final float median() {
        int i = this.sortState;
        ArrayList arrayList = this.samples;
        if (i != 0) {
            Collections.sort(arrayList, weightOrderComparator);
            this.sortState = 0;
        }
        // Adds y in weight order until the sum reaches half the total; e.g. ys 3, 4, 5 (total 12,
        // half 6) reach 7 at the second sample, whose weight is returned.
        float f = this.totalWeight * 0.5f;
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            Coordinate coordinate = (Coordinate) arrayList.get(i3);
            i2 += coordinate.y;
            if (i2 >= f) {
                return coordinate.weight;
            }
        }
        // An empty tracker has no median and returns NaN.
        if (arrayList.isEmpty()) {
            return Float.NaN;
        }
        return ((Coordinate) StringFormat.elementFromEnd(arrayList, 1)).weight;
    }
}
