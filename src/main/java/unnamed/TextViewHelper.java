/*
 * Binds an AppCompatTextView to ObjectPool with mode byte 6 and forwards each int setter to a
 * static AppCompatTextView method on that view.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewHelper extends ObjectPool {
    public final AppCompatTextView view;

    public TextViewHelper(AppCompatTextView view) {
        super(view, (byte) 6);
        this.view = view;
    }

    @Override
    public final void setPrimaryValue(int i) {
        AppCompatTextView.e(this.view, i);
    }

    @Override
    public final void setSecondaryValue(int i) {
        AppCompatTextView.d(this.view, i);
    }
}
