/*
 * A PopupForwardingListener anchored on one spinner that offers its SpinnerListPopup as the popup.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerDropdownHelper extends PopupForwardingListener {
    public final AppCompatSpinner spinner;
    public final SpinnerListPopup adapter;

    public SpinnerDropdownHelper(final AppCompatSpinner spinner, final AppCompatSpinner anchor, final SpinnerListPopup adapter) {
        super(anchor);
        this.spinner = spinner;
        this.adapter = adapter;
    }

    @Override
    public final ShowablePopup getPopup() {
        return this.adapter;
    }

    @Override
    public final boolean onForwardingStarted() {
        final AppCompatSpinner spinner = this.spinner;
        // m is called on the spinner's f, with the spinner's text direction and alignment, only
        // when the internal popup's a() is false. True is returned either way.
        final boolean a = spinner.getInternalPopup().a();
        if (!a) {
            spinner.f.m(spinner.getTextDirection(), spinner.getTextAlignment());
        }
        return true;
    }
}
