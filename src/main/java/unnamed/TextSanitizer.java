/*
 * Cleans free text into a short upper-case label. sanitize walks the input in order, drops each
 * character isAllowedChar rejects and passes the rest through toUpperChar, stopping once 9 are
 * kept.
 */
package unnamed;

import java.util.Set;

public abstract class TextSanitizer {

    public static final Set<Character> chineseChars = kotlin.text.StringsKt.toSet("云京冀吉宁川新晋桂沪津浙渝湘琼甘皖粤苏蒙藏豫贵赣辽鄂闽陕青鲁黑");

    public static final Set kanaChars = kotlin.text.StringsKt.toSet("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわを");

    public static boolean isAllowedChar(char ch) {
        // Allowed: the characters of the two sets, space, '-', '.', char 8226, ASCII digits, any
        // char whose upper case is A to Z, and any char in one of nine fixed code ranges such as
        // 44032 to 55203.
        if (!chineseChars.contains(Character.valueOf(ch)) && !kanaChars.contains(Character.valueOf(ch)) && ch != ' ' && ch != 8226 && ch != '-' && ch != '.' && (('0' > ch || ch >= ':') && !('A' <= Character.toUpperCase(ch) && Character.toUpperCase(ch) < '[') && ((44032 > ch || ch >= 55204) && ((4352 > ch || ch >= 4608) && ((12592 > ch || ch >= 12688) && ((1024 > ch || ch >= 1280) && ((880 > ch || ch >= 1024) && ((3584 > ch || ch >= 3712) && ((1536 > ch || ch >= 1792) && ((1872 > ch || ch >= 1920) && (1424 > ch || ch >= 1536))))))))))) {
            return false;
        }
        return true;
    }

    public static char toUpperChar(char ch) {
        // Only ASCII a-z and the ranges 1024 to 1279 and 880 to 1023 are upper-cased; everything
        // else is returned as is.
        if ('a' <= ch && ch < '{') {
            return Character.toUpperCase(ch);
        }
        if (1024 <= ch && ch < 1280) {
            return Character.toUpperCase(ch);
        }
        if (880 <= ch && ch < 1024) {
            return Character.toUpperCase(ch);
        }
        return ch;
    }

    public static String sanitize(String str) {
        // Example: "ab-c 1234567" becomes "AB-C 1234", the first 9 kept characters.
        StringBuilder sb = new StringBuilder(str.length() > 9 ? 9 : str.length());
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char current = str.charAt(i);
            if (sb.length() >= 9) {
                break;
            }
            if (isAllowedChar(current)) {
                sb.append(toUpperChar(current));
            }
        }
        return sb.toString();
    }
}
