/*
 * Converts between byte positions and playback time using a seek table whose entry i holds the
 * position at i% of the duration, scaled to 0..256 of dataSize. mapPosition and getSeekPoints each
 * interpolate linearly between neighbouring entries, and both use 256 as the entry after index 99.
 * Without a table, positions give time 0 and seeks go just past the header.
 */
package unnamed;

import androidx.media3.extractor.SeekPoint;

public final class IndexedSeekMap implements PositionMapper2 {

    /** 定位表：每 1% 时长对应的数据位置（0~256 比例） */
    public final long[] seekTable;

    /**
     * Absolute position where the data starts; table positions are measured from here.
     */
    public final long dataOffset;
    /**
     * Bytes at the start of the data that map to time 0; no seek point is placed below them.
     */
    public final int headerSize;

    /** 总时长（微秒） */
    public final long durationUs;
    /** 平均码率 */
    public final int averageBitrate;
    /** 数据长度（字节，-1=未知） */
    public final long dataSize;
    /** 结束位置 */
    public final long endPosition;

    public IndexedSeekMap(long dataOffset, int headerSize, long durationUs, long dataSize, long[] seekTable) {
        this.dataOffset = dataOffset;
        this.headerSize = headerSize;
        this.durationUs = durationUs;
        this.averageBitrate = BitrateMath.computeBitrate(dataSize - headerSize, durationUs);
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        this.endPosition = dataSize != -1 ? dataOffset + dataSize : -1L;
    }

    // 注解: 为按定位表把数据位置换算为时间（在相邻两项之间线性插值）。
    @Override
    public long mapPosition(long position) {
        long offset = position - this.dataOffset;
        if (this.isSeekable() && offset > (long) this.headerSize) {
            long[] array = this.seekTable;
            // Example: durationUs 10,000,000, dataSize 25,600 and offset 12,800 give d = 128. With
            // table[49] = 120 and table[50] = 130 the index is 49 and the fraction is 0.8, so the
            // result is 4,900,000 + 80,000 = 4,980,000.
            double d = (offset * 256.0d) / this.dataSize;
            int array_index = AudioUtil.binarySearchFloor(array, (long) d, true);
            long j2 = ((this.durationUs * array_index) / 100);
            long j3 = array[array_index];
            int array_indexi = array_index + 1;
            long j4 = ((this.durationUs * array_indexi) / 100);
            long j5 = array_index == 99 ? 256L : array[array_indexi];
            // Equal neighbouring entries give fraction 0, which avoids a division by zero.
            return Math.round(((j5 == j3 ? 0.0d : (d - j3) / (j5 - j3)) * (j4 - j2))) + j2;
        }
        return 0L;
    }

    /**
     * 是否有可用的定位表
     */
    @Override
    public boolean isSeekable() {
        return this.seekTable != null;
    }

    // 注解: 为按定位表把时间换算为数据位置。
    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (isSeekable()) {
            long t = AudioUtil.constrainValue(timeUs, 0, durationUs); // 限制在 0 到总时长之间
            double t0 = (100.0d * t) / durationUs; // 时长百分比
            double t2 = 0.0d; // 定位表中的比例值（0~256）
            if (!(0.0d >= t0)) {
                if (t0 >= 100.0d) {
                    t2 = 256.0d;
                } else {
                    // The reverse of the mapPosition example: 4,980,000 gives t0 = 49.8 and t2 =
                    // 120 + 0.8 × 10 = 128. That is position 12,800, which is clamped to
                    // headerSize..dataSize-1 before dataOffset is added.
                    int dataFrameIndex = (int) t0;
                    long[] array = this.seekTable;
                    double x1 = array[dataFrameIndex];
                    double x2 = (dataFrameIndex == 99 ? 256d : array[dataFrameIndex + 1]) - x1;
                    double x3 = (t0 - dataFrameIndex) * x2;
                    t2 = x1 + x3;
                }
            }
            SeekPoint point = new SeekPoint(t, AudioUtil.constrainValue(Math.round((t2 / 256.0d) * dataSize), headerSize, dataSize - 1) + dataOffset);
            return new SeekPoints(point, point);
        }
        SeekPoint point = new SeekPoint(0L, dataOffset + headerSize);
        return new SeekPoints(point, point);
    }

    @Override
    public int getCount() {
        return averageBitrate;
    }

    @Override
    public long getStartPosition() {
        return endPosition;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
