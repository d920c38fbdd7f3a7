/*
 * Renders protobuf-style message objects as indented text by reflection. appendMessageFields scans
 * a message's declared methods, keeps the fields that count as set, and passes each value to
 * appendField. appendField writes one line per value and recurses into lists, maps and nested
 * messages with two more spaces of indent. Fields appear in sorted getter-name order, and
 * appendIndent takes its spaces from a shared 80-character array.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Source of spaces for appendIndent, filled once in the static block.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * A list prints each element under the same name, as a repeated field, and a map prints each
     * entry as a block with key and value lines. Names convert at each leaf: fooBarBaz becomes
     * foo_bar_baz and URL becomes u_r_l.
     */
    public static void appendField(StringBuilder str, int i, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                appendField(str, i, name, element);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendField(str, i, name, entry);
            }
        } else {
            str.append('\n');
            appendIndent(i, str);
            if (!name.isEmpty()) {
                // camelCase field names are printed as snake_case
                StringBuilder sb = new StringBuilder();
                sb.append(Character.toLowerCase(name.charAt(0)));
                for (int index = 1; index < name.length(); index++) {
                    char charAt = name.charAt(index);
                    if (Character.isUpperCase(charAt)) {
                        sb.append("_");
                    }
                    sb.append(Character.toLowerCase(charAt));
                }
                name = sb.toString();
            }
            str.append(name);
            if (value instanceof String) {
                str.append(": \"");
                String text = (String) value;
                // Strings are encoded as UTF-8 first, so they pass through the same escaping
                // routine as byte sequences.
                str.append(AbstractActionCallback.escapeBytes(new LiteralBytes(text.getBytes(CharsetHolder.UTF_8))));
                str.append('\"');
            } else if (value instanceof ByteSequence) {
                str.append(": \"");
                str.append(AbstractActionCallback.escapeBytes((ByteSequence) value));
                str.append('\"');
            } else if (value instanceof ProtoMessage) {
                str.append(" {");
                // Nested messages and map entries open a brace block indented two spaces more, and
                // the closing brace returns to the field's own indent.
                appendMessageFields((ProtoMessage) value, str, i + 2);
                str.append("\n");
                appendIndent(i, str);
                str.append("}");
            } else if (value instanceof Map.Entry) {
                str.append(" {");
                Map.Entry mapEntry = (Map.Entry) value;
                int nestedIndent = i + 2;
                appendField(str, nestedIndent, "key", mapEntry.getKey());
                appendField(str, nestedIndent, "value", mapEntry.getValue());
                str.append("\n");
                appendIndent(i, str);
                str.append("}");
            } else {
                // Numbers, booleans, enums and all other values print through their string form
                // after a colon.
                str.append(": ");
                str.append(value);
            }
        }
    }

    /**
     * Gathers setter names (any non-static method starting with set), plus public no-argument has
     * and get methods; names shorter than three characters are ignored. Getters go into a TreeMap,
     * so fields print in alphabetical getter order.
     */
    public static void appendMessageFields(ProtoMessage message, StringBuilder str, int i) {
        HashSet<String> hashSet = new HashSet<>();
        HashMap<String, Method> hashMap = new HashMap<>();
        TreeMap<String, Method> treeMap = new TreeMap<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    hashSet.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry<String, Method> entry : treeMap.entrySet()) {
            String fieldName = entry.getKey().substring(3);
            // A getter such as getTagsList that returns List prints as the repeated field tags;
            // OrBuilderList getters and a bare getList are not treated as lists here.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                Method listMethod = entry.getValue();
                if (listMethod != null && listMethod.getReturnType().equals(List.class)) {
                    appendField(str, i, fieldName.substring(0, fieldName.length() - 4), ProtoMessage.invokeMethod(listMethod, message));
                    continue;
                }
            }
            // A public, non-deprecated getter returning Map prints under its name without the
            // suffix, for example getLabelsMap as labels.
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                Method mapMethod = entry.getValue();
                if (mapMethod != null && mapMethod.getReturnType().equals(Map.class) && !mapMethod.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapMethod.getModifiers())) {
                    appendField(str, i, fieldName.substring(0, fieldName.length() - 3), ProtoMessage.invokeMethod(mapMethod, message));
                    continue;
                }
            }
            // Other getters print only when a matching setter exists, and getXBytes is skipped
            // when getX also exists, so field X appears once.
            if (hashSet.contains("set" + fieldName)
                    && (!fieldName.endsWith("Bytes") || !treeMap.containsKey("get" + fieldName.substring(0, fieldName.length() - 5)))) {
                Method getter = entry.getValue();
                Method hasMethod = hashMap.get("has" + fieldName);
                if (getter != null) {
                    Object value = ProtoMessage.invokeMethod(getter, message);
                    boolean present;
                    if (hasMethod == null) {
                        // Without a has-method a field counts as set when it differs from its default.
                        if (value instanceof Boolean) {
                            present = (Boolean) value;
                        } else if (value instanceof Integer) {
                            present = ((Integer) value).intValue() != 0;
                        } else if (value instanceof Float) {
                            // Raw bits are compared, so -0.0 counts as set while 0.0 does not.
                            present = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
                        } else if (value instanceof Double) {
                            present = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L;
                        } else if (value instanceof String) {
                            present = !value.equals("");
                        } else if (value instanceof ByteSequence) {
                            present = !value.equals(ByteSequence.EMPTY);
                        } else if (value instanceof ExtendableProtoMessage) {
                            // A nested message counts as set unless it is the very object that
                            // dynamicMethod(6, null) returns.
                            present = value != (ProtoMessage) ((ProtoMessage) value).dynamicMethod(6, null);
                        } else if (value instanceof Enum) {
                            present = ((Enum) value).ordinal() != 0;
                        } else {
                            // Any other type, such as Long, counts as set.
                            present = true;
                        }
                    } else {
                        // When a has method exists, its Boolean result alone decides presence.
                        present = (Boolean) ProtoMessage.invokeMethod(hasMethod, message);
                    }
                    if (present) {
                        appendField(str, i, fieldName, value);
                    }
                }
            }
        }
    }

    /**
     * Appends i spaces in chunks of at most 80, so 170 is written as 80, 80 and 10; zero or a
     * negative i appends nothing.
     */
    public static void appendIndent(int i, StringBuilder str) {
        while (i > 0) {
            int count = 80;
            if (i <= 80) {
                count = i;
            }
            str.append(SPACES, 0, count);
            i -= count;
        }
    }
}
