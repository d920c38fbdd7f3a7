/*
 * Provides two JSON helpers built on org.json. jsonEquals compares values structurally: it
 * recurses through JSONObject keys regardless of their order and through JSONArray elements by
 * position, and falls back to equals for anything else. escapeJsonString replaces each character
 * matched by escapePattern with its backslash escape, and returns the input unchanged when nothing
 * matches.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 */
public abstract class JsonUtils {

    /**
     * 判断两个 JSONObject 或 JSONArray 是否相等
     *
     * @param obj1 JSONObject 或 JSONArray
     * @param obj2 JSONObject 或 JSONArray
     * @return 两个对象相同则返回 true，否则返回 false
     */
    public static boolean jsonEquals(Object obj1, Object obj2) {
        // Two nulls count as equal, while exactly one null is unequal.
        if (obj1 == null && obj2 == null) {
            return true;
        }

        if (obj1 == null || obj2 == null) {
            return false;
        }

        if (obj1 instanceof JSONObject && obj2 instanceof JSONObject) {
            JSONObject jsonObject1 = (JSONObject) obj1;
            JSONObject jsonObject2 = (JSONObject) obj2;

            // Equal lengths plus every key of jsonObject1 being present in jsonObject2 means the
            // key sets are identical, so key order is ignored; for example {a:1,b:2} equals
            // {b:2,a:1}.
            if (jsonObject1.length() != jsonObject2.length()) {
                return false;
            }

            Iterator<String> keys = jsonObject1.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!jsonObject2.has(key)) {
                    return false;
                }
                try {
                    // Nested values recurse, and mixed shapes such as an object against an array
                    // fall through to plain equals.
                    if (!jsonEquals(jsonObject1.get(key), jsonObject2.get(key))) {
                        return false;
                    }
                } catch (JSONException e) {
                    // A JSONException from get is treated as inequality rather than propagated.
                    return false;
                }
            }
            return true;
        }

        if (obj1 instanceof JSONArray && obj2 instanceof JSONArray) {
            JSONArray jsonArray1 = (JSONArray) obj1;
            JSONArray jsonArray2 = (JSONArray) obj2;

            if (jsonArray1.length() != jsonArray2.length()) {
                return false;
            }

            // Elements are compared position by position, so [1,2] and [2,1] differ.
            for (int i = 0; i < jsonArray1.length(); i++) {
                try {
                    if (!jsonEquals(jsonArray1.get(i), jsonArray2.get(i))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            return true;
        }

        // 基本数据类型的比较
        return obj1.equals(obj2);
    }

    static {
        Pattern.compile("\\\\.");
    }

    /**
     * {@code 为Json格式中的特殊字符}
     */
    public static final Pattern escapePattern = Pattern.compile("[\\\\\"/\b\f\n\r\t]");

    /**
     * 根据JSON规范对字符串中的特殊字符进行转义.<br>
     * JSON规范规定字符串中的之间需要转义的几种特殊字符串为( "\ /(反斜杠,斜杠) 退格,换页,换行,回车,制表符).
     *
     * @param s 需要转换的字符串.
     * @return 返回转换过后的字符串.
     */
    public static String escapeJsonString(String s) {
        // Null and empty input are returned as-is, so the result can be null.
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        Matcher matcher = escapePattern.matcher(s);
        // The buffer is created on the first match, so a string with nothing to escape comes back
        // as the same instance, without a copy.
        StringBuffer tempStringBuffer = null;

        while (matcher.find()) {
            if (tempStringBuffer == null) {
                tempStringBuffer = new StringBuffer();
            }
            switch (matcher.group().charAt(0)) {
                case '\b':
                    // Replacement text follows Matcher syntax, where a backslash is itself an
                    // escape: the literal "\\\\b" is the text \\b, which appends a single
                    // backslash followed by b.
                    matcher.appendReplacement(tempStringBuffer, "\\\\b");
                    break;
                case '\f':
                    matcher.appendReplacement(tempStringBuffer, "\\\\f");
                    break;
                case '\n':
                    matcher.appendReplacement(tempStringBuffer, "\\\\n");
                    break;
                case '\r':
                    matcher.appendReplacement(tempStringBuffer, "\\\\r");
                    break;
                case '\t':
                    matcher.appendReplacement(tempStringBuffer, "\\\\t");
                    break;
                case '"':
                    // The replacement text \\\" yields a backslash then a quote, so a"b becomes
                    // a\"b.
                    matcher.appendReplacement(tempStringBuffer, "\\\\\\\"");
                    break;
                case '/':
                    matcher.appendReplacement(tempStringBuffer, "\\\\/");
                    break;
                case '\\':
                    // A single backslash becomes two, so a\b becomes a\\b.
                    matcher.appendReplacement(tempStringBuffer, "\\\\\\\\");
                    break;
                default:
                    break;
            }
        }
        if (tempStringBuffer != null) {
            // appendTail adds the text after the last match; without it the end of the string
            // would be lost.
            matcher.appendTail(tempStringBuffer);
            return tempStringBuffer.toString();
        } else {
            return s;
        }
    }
}
