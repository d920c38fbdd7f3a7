/*
 * Converts between dp, px and sp using the implementer's density and font scale; packed sizes hold
 * two floats in one long, the first in the high 32 bits and the second in the low 32 bits, and one
 * fixed sentinel long passes through unchanged.
 */
package unnamed;

public interface DensityConverter {
    default long dpSizeToPx(long j) {
        if (j != 9205357640488583168L) {
            // Example: with density 2, a size packing 10f and 20f comes back packing 20f and 40f.
            float x = dpToPx(Float.intBitsToFloat((int) (j >> 32)));
            float y = dpToPx(Float.intBitsToFloat((int) (j & 0xffffffffL)));
            return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
        }
        return 9205357640488583168L;
    }

    default float dpToPx(float f) {
        return getDensity() * f;
    }

    float getDensity();

    float getFontScale();

    default float pxToDp(float f) {
        return f / getDensity();
    }

    default float toPx(long j) {
        // 4294967296L is the Sp unit type.
        if (!UnitTypes.isSameType(TextUnits.getType(j), 4294967296L)) {
            ErrorHelper.raiseIllegalArgument("Only Sp can convert to Px");
        }
        float[] fArr = FontScaleTables.fontSizes;
        // Below a font scale of 1.03 sp scales linearly; from there a FontScaleTables mapper gives
        // a non-linear curve, falling back to linear when none exists for that scale.
        if (getFontScale() >= 1.03f) {
            FontScaleMapper mapper = FontScaleTables.forScale(getFontScale());
            if (mapper == null) {
                float value = TextUnits.getValue(j);
                return getFontScale() * value;
            }
            return mapper.convertSpToDp(TextUnits.getValue(j));
        }
        float value = TextUnits.getValue(j);
        return getFontScale() * value;
    }

    default long toDpSize(long j) {
        if (j != 9205357640488583168L) {
            return DpSizeUtil.pack(pxToDp(Float.intBitsToFloat((int) (j >> 32))), pxToDp(Float.intBitsToFloat((int) (j & 0xffffffffL))));
        }
        return 9205357640488583168L;
    }

    default float toPxFromSp(long j) {
        if (!UnitTypes.isSameType(TextUnits.getType(j), 4294967296L)) {
            ErrorHelper.raiseIllegalArgument("Only Sp can convert to Px");
        }
        // toPx yields the font-scaled value in dp; density is applied only here.
        return dpToPx(toPx(j));
    }
}
