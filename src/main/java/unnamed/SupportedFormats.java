/*
 * Builds, once at class load, an insertion-ordered set of ClassId values from six codec constants,
 * plus a separate default ClassId.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class SupportedFormats {

    // 注解: 为受支持的 ClassId 集合与默认 ClassId。
    public static final LinkedHashSet<ClassId> SUPPORTED_CODECS = new LinkedHashSet<>();
    public static final ClassId DEFAULT_CODEC;

    static {
        Iterable<AnnotationType> codecs = CollectionUtils.listOf(new AnnotationType[]{CodecConstants.AMR_NB, CodecConstants.AMR_WB,
                CodecConstants.AAC, CodecConstants.AC3, CodecConstants.EAC3,
                CodecConstants.FLAC});
        // The LinkedHashSet keeps the listed order and drops duplicate ClassIds.
        for (AnnotationType codec : codecs) SUPPORTED_CODECS.add(ClassId.of(codec));
        // The default is not added to the supported set.
        DEFAULT_CODEC = ClassId.of(CodecConstants.DEFAULT);
    }
}
