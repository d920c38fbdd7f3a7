package unnamed;

import java.util.Arrays;

public abstract class HexDecodeTable {
    public static final byte[] HEX_DECODE_TABLE;

    // Maps ASCII digits and letters (either case) to 0-35; every other character maps to -1.
    static {
        // Only 7-bit ASCII is covered, so a char of 128 or above must be range-checked before
        // indexing. For example, 'f' (102) maps to 15 and 'Z' (90) maps to 35.
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        for (int digit = 0; digit < 10; digit++) {
            bArr[digit + 48] = (byte) digit;
        }
        for (int letter = 0; letter < 26; letter++) {
            byte value = (byte) (letter + 10);
            bArr[letter + 65] = value;
            bArr[letter + 97] = value;
        }
        HEX_DECODE_TABLE = bArr;
    }
}
