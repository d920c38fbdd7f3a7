/*
 * Holds two static string helpers: one throws UnsupportedOperationException with a message, the
 * other joins list elements with a separator.
 */
package unnamed;

import java.util.List;

public abstract class TextUtils2 {
    public static final void unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static String join(String str, List list) {
        StringBuilder buf = new StringBuilder();
        buf.append((CharSequence) "");
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            // The separator goes before every element except the first, so ", " with [a, null, 3]
            // gives "a, null, 3"; an empty list gives an empty string.
            if (++count > 1) {
                buf.append((CharSequence) str);
            }
            if (element == null || element instanceof CharSequence) {
                buf.append((CharSequence) element);
            } else if (element instanceof Character) {
                buf.append(((Character) element).charValue());
            } else {
                String obj = element.toString();
                buf.append((CharSequence) obj);
            }
        }
        buf.append((CharSequence) "");
        String strBuilder = buf.toString();
        return strBuilder;
    }
}
