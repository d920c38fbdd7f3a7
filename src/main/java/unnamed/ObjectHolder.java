package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.lornenex.core.dialog.commonmessage.CommonMessageBean;

/**
 * Holds up to five values whose roles depend on kind.
 * Kind 14 builds a CommonMessageDialog: primary is the context, secondary the message (text
 * mode, centred card, two buttons), tertiary the button callback (OnDismissCallback) and
 * quaternary the close callback (ScrollCommand).
 * Kind 17 is the view binding of the single-file download dialog: root, cancel button, progress
 * bar, percent text and size text.
 */
public final class ObjectHolder {
    public final byte kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    public ObjectHolder(Object context, byte kind) {
        this.kind = kind;
        this.primary = context;
        if (kind == 14) {
            this.secondary = new CommonMessageBean(0, 1, null, null, null, null, null, null, null, null,
                    Gravity.START, Gravity.START | Gravity.CENTER_VERTICAL, Gravity.CENTER, true, -1, -1, 2,
                    false, 0, false, false, false, null, null, null, null, false, null, false);
        }
    }

    public ObjectHolder(Object primary, Object secondary, Object tertiary, Object quaternary, Object quinary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
    }

    /** Root view, for the view-binding kinds. */
    public final android.view.View getRoot() {
        return (android.view.View) primary;
    }

    /** Number of buttons of the message dialog: 1 shows only the end button, 2 both. */
    public final void setType(int type) {
        ((CommonMessageBean) secondary).setNeutralColor(type);
    }

    public final CommonMessageDialog buildDialog() {
        return new CommonMessageDialog((Context) primary, (CommonMessageBean) secondary,
                (OnDismissCallback) tertiary, (ScrollCommand) quaternary);
    }
}
