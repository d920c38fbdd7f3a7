/*
 * Message resource for an overly long feedback description, shared through one static instance
 * built with kind 2.
 */
package unnamed;

import com.lornenex.ucam.feature.about.R;

/**
 * 反馈描述过长。
 */
public final class DescriptionTooLong extends MessageResource {

    public static final DescriptionTooLong descriptionTooLong = new DescriptionTooLong(R.string.feedback_desc_too_long, (byte) 2);

    public DescriptionTooLong(int messageRes, byte kind) {
        super(messageRes, kind);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores the message resource and kind: any two DescriptionTooLong objects are
        // equal, matching the constant hash code.
        if (this == o) return true;
        if (!(o instanceof DescriptionTooLong)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 173146183;
    }

    @Override
    public final String toString() {
        return "DescriptionTooLong";
    }
}
