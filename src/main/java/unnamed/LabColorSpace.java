/*
 * A color space whose mode byte selects its math. Mode 0 is CIE L*a*b* relative to the white point
 * in CloseableUtil.whitePointXyz, with L in [0, 100] and a, b in [-128, 128]; any other mode
 * clamps each component to [-2, 2] and otherwise passes it through. packColor and toComponent
 * together turn a color of this space into XYZ, packColor giving X and Y in one long and
 * toComponent giving Z, while convertFrom goes the other way from XYZ and hands the result to
 * SettingItems.toColor.
 */
package unnamed;

public final class LabColorSpace extends ColorSpaceBase {
    public final byte mode;

    public LabColorSpace(String str, long j, int i, byte b) {
        super(i, j, str);
        this.mode = b;
    }

    @Override // unnamed.ColorSpaceBase
    public final float getRangeMax(int component) {
        switch (this.mode) {
            case 0:
                if (component == 0) {
                    return 100.0f;
                }
                return 128.0f;
            default:
                return 2.0f;
        }
    }

    @Override // unnamed.ColorSpaceBase
    public final float getRangeMin(int component) {
        switch (this.mode) {
            case 0:
                if (component == 0) {
                    return 0.0f;
                }
                return -128.0f;
            default:
                return -2.0f;
        }
    }

    @Override // unnamed.ColorSpaceBase
    public final long packColor(float first, float second, float third) {
        switch (this.mode) {
            case 0:
                if (first < 0.0f) {
                    first = 0.0f;
                }
                if (first > 100.0f) {
                    first = 100.0f;
                }
                if (second < -128.0f) {
                    second = -128.0f;
                }
                // fy comes from lightness and fx adds a/500, as 0.002 is the reciprocal of the 500
                // in convertFrom; above the threshold each is cubed, below it a linear segment is
                // used instead.
                float fy = (first + 16.0f) / 116.0f;
                float fx = (0.002f * (second > 128.0f ? 128.0f : second)) + fy;
                float x = fx > 0.20689656f ? fx * fx * fx : (fx - 0.13793103f) * 0.12841855f;
                float y = fy > 0.20689656f ? fy * fy * fy : (fy - 0.13793103f) * 0.12841855f;
                // Scaling by the white point gives absolute values: L 100 with a 0 gives fx = fy =
                // 1, so X and Y equal the white point's first two entries.
                float[] fArr = CloseableUtil.whitePointXyz;
                float scaledX = x * fArr[0];
                float scaledY = y * fArr[1];
                // X goes in the high 32 bits and Y in the low 32 bits; the third argument is
                // unused here, since Z comes from toComponent.
                return (((long) Float.floatToRawIntBits(scaledX)) << 32) | (Float.floatToRawIntBits(scaledY) & 0xffffffffL);
            default:
                if (first < -2.0f) {
                    first = -2.0f;
                }
                if (first > 2.0f) {
                    first = 2.0f;
                }
                if (second < -2.0f) {
                    second = -2.0f;
                }
                if (second > 2.0f) {
                    second = 2.0f;
                }
                return (((long) Float.floatToRawIntBits(first)) << 32) | (Float.floatToRawIntBits(second) & 0xffffffffL);
        }
    }

    @Override // unnamed.ColorSpaceBase
    public final float toComponent(float first, float second, float third) {
        switch (this.mode) {
            case 0:
                if (first < 0.0f) {
                    first = 0.0f;
                }
                if (first > 100.0f) {
                    first = 100.0f;
                }
                if (third < -128.0f) {
                    third = -128.0f;
                }
                // Z depends on lightness and b only, with 0.005 the reciprocal of the 200 in
                // convertFrom; L 100 with b 0 gives fz = 1 and so the white point's Z.
                float fz = ((first + 16.0f) / 116.0f) - (0.005f * (third > 128.0f ? 128.0f : third));
                float cube = fz > 0.20689656f ? fz * fz * fz : (fz - 0.13793103f) * 0.12841855f;
                float[] fArr = CloseableUtil.whitePointXyz;
                float z = cube * fArr[2];
                return z;
            default:
                if (third < -2.0f) {
                    third = -2.0f;
                }
                if (third > 2.0f) {
                    third = 2.0f;
                }
                return third;
        }
    }

    @Override // unnamed.ColorSpaceBase
    public final long convertFrom(float x, float y, float z, float alpha, ColorSpaceBase colorSpace) {
        switch (this.mode) {
            case 0:
                float[] fArr = CloseableUtil.whitePointXyz;
                // Each coordinate is divided by the white point, then taken through a cube root
                // above the threshold or a linear segment below it.
                float relX = x / fArr[0];
                float relY = y / fArr[1];
                float relZ = z / fArr[2];
                float cbrt = relX > 0.008856452f ? (float) Math.cbrt(relX) : (relX * 7.787037f) + 0.13793103f;
                float cbrt2 = relY > 0.008856452f ? (float) Math.cbrt(relY) : (relY * 7.787037f) + 0.13793103f;
                float cbrt3 = relZ > 0.008856452f ? (float) Math.cbrt(relZ) : (relZ * 7.787037f) + 0.13793103f;
                // Example: XYZ equal to the white point gives relative values of 1, cube roots of
                // 1, and so L 100, a 0 and b 0.
                float lightness = (116.0f * cbrt2) - 16.0f;
                float greenRed = (cbrt - cbrt2) * 500.0f;
                float blueYellow = (cbrt2 - cbrt3) * 200.0f;
                // The clamps keep results inside the ranges reported by getRangeMin and
                // getRangeMax before the color is built.
                if (lightness < 0.0f) {
                    lightness = 0.0f;
                }
                if (lightness > 100.0f) {
                    lightness = 100.0f;
                }
                if (greenRed < -128.0f) {
                    greenRed = -128.0f;
                }
                if (greenRed > 128.0f) {
                    greenRed = 128.0f;
                }
                if (blueYellow < -128.0f) {
                    blueYellow = -128.0f;
                }
                if (blueYellow > 128.0f) {
                    blueYellow = 128.0f;
                }
                return SettingItems.toColor(lightness, greenRed, blueYellow, alpha, colorSpace);
            default:
                if (x < -2.0f) {
                    x = -2.0f;
                }
                if (x > 2.0f) {
                    x = 2.0f;
                }
                if (y < -2.0f) {
                    y = -2.0f;
                }
                if (y > 2.0f) {
                    y = 2.0f;
                }
                if (z < -2.0f) {
                    z = -2.0f;
                }
                if (z > 2.0f) {
                    z = 2.0f;
                }
                return SettingItems.toColor(x, y, z, alpha, colorSpace);
        }
    }
}
