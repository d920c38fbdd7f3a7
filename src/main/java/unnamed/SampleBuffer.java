/*
 * Float-sample implementation of BufferOps whose input, output and history arrays are sized and
 * indexed in frames of config.b floats. readFloats and writeFloats move floats between these
 * arrays and ByteBuffers, and averageBlocks condenses input into averaged. findPeriod and findLag
 * run the same difference search and leave periodEstimate and energyEstimate behind. isVoiced
 * compares the latest estimate with the one savePeriod last stored, and flush clears all three.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleBuffer implements BufferOps {
    public final BufferConfig config;

    public float[] input, output, history; // 输入缓冲、输出缓冲、历史缓冲
    public final float[] averaged; // 平均缓冲

    public double periodEstimate; // 最佳周期处的平均差值
    public double energyEstimate; // 最差周期处的平均差值
    public double prevPeriod; // 上次保存的 periodEstimate

    public SampleBuffer(BufferConfig c) {
        this.config = c;
        int h = c.h;
        this.averaged = new float[h]; // 平均数组
        int bufferSize = h * c.b;
        this.input = new float[bufferSize]; // 输入数组
        this.output = new float[bufferSize];  // 输出数组
        this.history = new float[bufferSize]; // 历史数组
    }

    /**
     * Copies byteCount / 4 floats, read in the buffer's byte order, into input starting at float
     * index config.j × config.b. The float view does not move in's position, so the position is
     * advanced explicitly.
     */
    @Override
    public final void readFloats(int byteCount, ByteBuffer in) {
        // 从 in 中读取到输入数组
        in.asFloatBuffer().get(this.input, config.j * config.b, byteCount / 4);
        // 跳过已读取的字节
        ((Buffer) in).position(in.position() + byteCount);
    }

    /**
     * Writes count × config.b floats from the start of output and advances dst by four times that
     * many bytes.
     */
    @Override
    public final void writeFloats(int count, ByteBuffer dst) { // count为当前块数据的有效数量/组数
        // 从输出数组中复制到目标 ByteBuffer 中
        dst.asFloatBuffer().put(output, 0, count * config.b);
        ((Buffer) dst).position(count * 4 * config.b + dst.position());
    }

    @Override
    public final void interpolate(int index, long base, long target) { // 平滑过渡
        for (int i2 = 0; i2 < config.b; i2++) { // i2从0到音频数据单元
            float current = this.history[(index * config.b) + i2];
            float next = this.history[(index * config.b) + i2 + config.b];
            // span reduces to target and remaining to (config.m+1)·target − config.n·base, so
            // current gets weight remaining/target. Example: target 4, m 1, n 1 and base 5 give
            // remaining 3 and (3·current + next)/4, written at frame config.k.
            long scaledBase = config.n * base;
            long end = (config.m + 1) * target;
            long remaining = end - scaledBase;
            long span = end - config.m * target;
            float sample = ((span - remaining) * next + remaining * current) / span;
            this.output[(config.k * config.b) + i2] = sample;
        }
    }

    @Override
    public final void clearRange(int start, int count) { // 清空
        // start is a raw float index while count is in frames, so config.b × count floats are
        // zeroed.
        for (int i3 = 0; i3 < config.b * count; i3++) {
            this.input[start + i3] = 0.0f;
        }
    }

    @Override
    public final void averageBlocks(int bitSync, int blockSize) { // 平均
        // Integer division drops a partial last block. For example, config.h 8 and blockSize 3
        // give 2 averages, each the mean of 3 × config.b floats starting at block i plus bitSync
        // frames.
        int avgCount = this.config.h / blockSize;
        double s=0;
        for (int i2 = 0; i2 < avgCount; i2++) { // avgCount为总循环次数
            for (int i3 = 0; i3 < blockSize * config.b; i3++) {
                s += this.input[i2 * blockSize * config.b + (bitSync * config.b) + i3]; // 累加第i2块的样本
            }
            s /= blockSize * config.b;           // 除以样本数得到均值
            this.averaged[i2] = (float) s;       // 均值填入到均值数组中
            s=0;
        }
    }

    @Override
    public final int findPeriod(int start, int minPeriod, int maxPeriod) {
        return autocorrelate(start, minPeriod, maxPeriod, this.input);
    }


    @Override
    public final void flush() { // 刷新
        this.prevPeriod = 0.0d;
        this.periodEstimate = 0.0d;
        this.energyEstimate = 0.0d;
    }

    @Override
    public final void savePeriod() { // 保存周期值
        this.prevPeriod = this.periodEstimate;
    }

    @Override
    public final Object getInput() { // 输入数组
        return this.input;
    }

    @Override
    public final Object getOutput() { // 输出数组
        return this.output;
    }

    @Override
    public final Object getHistory() { // 历史数组
        return this.history;
    }

    @Override
    public final void ensureInput(int count) {
        this.input = growArray(this.input, this.config.j, count);
    }
    @Override
    public final void ensureOutput(int count) {
        this.output = growArray(this.output, this.config.k, count);
    }
    @Override
    public final void ensureHistory(int count) {
        this.history = growArray(this.history, this.config.l, count);
    }


    @Override
    public final int bytesPerSample() {
        return 4;
    }

    @Override
    public final boolean isVoiced() {
        // Returns true only when periodEstimate is nonzero, config.p is nonzero, energyEstimate is
        // at most 3 times periodEstimate, and periodEstimate exceeds 1.5 times prevPeriod. For
        // example, 0.1, a previous 0.05 and a worst of 0.25 pass.
        return (this.periodEstimate == 0.0d || this.config.p == 0 || this.energyEstimate > this.periodEstimate * 3.0d || 2.0d * this.periodEstimate <= this.prevPeriod * 3.0d) ? false : true;
    }


    @Override
    public final void crossfade(int length, int channels, int outPos, int fadeOutPos, int fadeInPos) { // 交叉淡化
        float[] out = this.output;
        float[] in = this.input;
        for (int ch = 0; ch < channels; ch++) { // 逐声道处理
            int outIndex = (outPos * channels) + ch;          // 输出位置
            int fadeOutIndex = (fadeOutPos * channels) + ch;  // 淡出段位置
            int fadeInIndex = (fadeInPos * channels) + ch;    // 淡入段位置
            for (int t = 0; t < length; t++) {
                // At t = 0 the output is the pure fade-out sample, and the weights shift by
                // 1/length per frame. A length of 0 runs no iterations, so no division takes
                // place.
                out[outIndex] = (((length - t) * in[fadeOutIndex]) + (t * in[fadeInIndex])) / length;           // 线性混合
                outIndex += channels;                  // 跳到下一帧的同一声道
                fadeOutIndex += channels;
                fadeInIndex += channels;
            }
        }
    }

    public final float[] growArray(float[] buffer, int offset, int count) {
        int length = buffer.length / config.b;                          // length: 原数组帧数
        if (offset + count <= length) { // 空间足够，直接返回
            return buffer;
        }
        // 空间不足时扩充为原帧数的1.5倍再加 count 帧
        return Arrays.copyOf(buffer, (((length * 3) / 2) + count) * config.b);
    }

    public final int autocorrelate(int startIndex, int minCorLag, int maxCorLag, float[] data) {
        int offset = config.b * startIndex; // 偏移

        double minPeriodVal=1.0d;
        double maxPeriodVal=0.0d;
        int minPeriod=0; // 最小差值对应的周期
        int maxPeriod=255; // 最大差值对应的周期，初值为255

        for (int lag = minCorLag; lag <= maxCorLag;lag++ ){ // 每次循环后，lag + 1
            double magnitudeDifference=0;
            for (int i = 0;i<lag;i++){
                 magnitudeDifference+= Math.abs(data[offset+i]-data[offset+lag+i]);
            }
            // Cross-multiplying compares the average difference per lag without dividing. Because
            // minPeriod starts at 0, the first positive lag always wins. The max side starts at
            // 255 with value 0, so any nonzero sum replaces it. An empty lag range returns 0.
            if ((double)minPeriod*magnitudeDifference<lag*minPeriodVal){
                minPeriod=lag;
                minPeriodVal=magnitudeDifference;
            }

            if ((double)maxPeriod*magnitudeDifference>lag*maxPeriodVal){
                maxPeriod=lag;
                maxPeriodVal=magnitudeDifference;
            }
        }
        periodEstimate = minPeriodVal/minPeriod;
        energyEstimate = maxPeriodVal/maxPeriod;
        return minPeriod;
    }

    @Override
    public final int findLag(int minPeriod, int maxPeriod) {
        return autocorrelate(0, minPeriod, maxPeriod, averaged);
    }


}
