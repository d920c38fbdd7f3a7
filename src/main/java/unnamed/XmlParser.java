/*
 * Turns an XML string into an instance of a given class. The text is sanitized first, then read by
 * a shared Simple XML Persister in non-strict mode. If that read throws, a fallback builds the
 * object through its no-argument constructor and fills the class's declared fields by reflection
 * from matching tags. Any Throwable, including checked reflection exceptions, is rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.simpleframework.xml.core.Persister;

/// Utility class to handle XML parsing.
public abstract class XmlParser {

    /**
     * Holds the Persister::new supplier; fromXml gets the Persister only through getValue.
     */
    public static final SynchronizedLazy persisterHolder = new SynchronizedLazy(Persister::new);

    /**
     * Matches a declaration such as <?xml version="1.0"?>; [^?]* keeps a match from running past
     * the first '?'.
     */
    public static final Pattern declarationPattern = Pattern.compile("<\\?xml[^?]*\\?>", 0);

    /// Sanitizes the given [xml] and parses it to an instance of the given [cls].
    public static Object fromXml(Class cls, String xml) {
        try {
            // When the input is null or blank, the error is reported and null is returned without
            // any parsing.
            if (xml == null || StringUtils.isBlank(xml)) {
                ErrorReporter.throwIllegalArgumentMessage("XML source is null or blank");
                return null;
            }

            // Both parse paths use the sanitized text, so the manual parse also sees decoded angle
            // brackets.
            String safeXml = sanitize(xml);

            // Try parse from xml
            try {
                // parse
                String escapedXml = safeXml.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);)", "&amp;");
                // Escapes every bare '&'; XML's own entities are left as they are.
                // Any exception from this non-strict read falls through to the manual parse.
                return ((Persister) persisterHolder.getValue()).read(cls, escapedXml, false);
            }
            catch(Exception ignored) {
            }

            // Manual parse
            Object retObj = cls.getDeclaredConstructor().newInstance();

            // Only fields declared on cls itself are visited, not inherited ones; a field with no
            // matching tag keeps its constructor default.
            for (Field currentField : cls.getDeclaredFields()) {
                currentField.setAccessible(true);

                // Retrieve the field type and value from the xml
                Class<?> type = currentField.getType();
                Object value = null;

                var openTag = "<"+currentField.getName()+">";
                var closingTag = "</"+currentField.getName()+">";
                // Each lookup takes the first occurrence from the start, so a repeated or nested
                // element of the same name uses its first open tag and first close tag.
                var start = StringUtils.indexOf(safeXml, openTag, 0, false, 6);
                var end = StringUtils.indexOf(safeXml, closingTag, 0, false, 6);

                if (start != -1 && end != -1 && end > start) {

                    // For an int field count, "<count> 42 </count>" gives "42" after trimming, and
                    // then the value 42.
                    var raw = StringUtils.trim(safeXml.substring(start + openTag.length(), end)).toString();

                    if (!raw.isEmpty()) {
                        // Types other than these scalars leave value null, so such fields are
                        // never set; a boolean is true only for "true" in any case or "1", and
                        // false for any other text.
                        if (type.equals(String.class))
                            value = raw;
                        else if (type.equals(Integer.class) || type.equals(int.class))
                            value = StringsKt.toIntOrNull(raw);
                        else if (type.equals(Long.class) || type.equals(long.class))
                            value = StringsKt.toLongOrNull(raw);
                        else if (type.equals(Float.class) || type.equals(float.class)) {
                            Float number;
                            try {
                                // Text that toFloatOrNull rejects gives null rather than an
                                // exception, and the catch turns any remaining parse failure into
                                // null.
                                number = StringsKt.toFloatOrNull(raw) != null ? Float.parseFloat(raw) : null;
                            } catch (NumberFormatException e) {
                                number = null;
                            }
                            value = number;
                        }
                        else if (type.equals(Double.class) || type.equals(double.class)) {
                            Double number;
                            try {
                                number = StringsKt.toDoubleOrNull(raw) != null ? Double.parseDouble(raw) : null;
                            } catch (NumberFormatException e) {
                                number = null;
                            }
                            value = number;
                        }
                        else if (type.equals(Boolean.class) || type.equals(boolean.class))
                            value = raw.equalsIgnoreCase("true") || raw.equals("1");
                    }

                }

                // Null is skipped because Field.set with null on a primitive field throws
                // IllegalArgumentException.
                if (value != null) {
                    currentField.set(retObj, value);
                }

            }

            return retObj;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /// Sanitizes the given [xml].
    public static String sanitize(String xml) {
        // Decoding these entities turns escaped markup into real tags, for example "&lt;b&gt;"
        // becomes "<b>".
        xml = StringsKt.replace(xml, "&lt;", "<", false);
        xml = StringsKt.replace(xml, "&gt;", ">", false);
        var xmlDeclaration = declarationPattern.matcher(xml);
        xml = xmlDeclaration.replaceAll("");
        return xml;
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is, and
        // the return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
