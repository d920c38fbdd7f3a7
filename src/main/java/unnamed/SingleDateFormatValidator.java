/*
 * Routes results for a single date selector. b stores the given date, or null, in the selector's a
 * field and passes it to the callback, and a reports input that could not be used. The constructor
 * passes the pattern text, format, input layout and constraints straight to the superclass.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class SingleDateFormatValidator extends com.google.android.material.datepicker.g {

    public final SingleDateSelector selector;
    public final DateSelectionCallback callback;
    /**
     * Kept apart from the layout handed to the superclass; a reads its error before reporting.
     */
    public final TextInputLayout errorLayout;

    public SingleDateFormatValidator(SingleDateSelector singleDateSelector, String str,
            SimpleDateFormat simpleDateFormat, TextInputLayout textInputLayout,
            CalendarConstraints calendarConstraints, DateSelectionCallback callback,
            TextInputLayout errorLayout) {
        super(str, simpleDateFormat, textInputLayout, calendarConstraints);
        this.selector = singleDateSelector;
        this.callback = callback;
        this.errorLayout = errorLayout;
    }

    // Reports unusable input to the callback.
    @Override
    public final void a() {
        this.errorLayout.getError();
        this.callback.onInvalid();
    }

    // Stores the selected date (or null) and reports it to the callback.
    @Override
    public final void b(Long l) {
        // The selector field and the value reported to the callback always match, null included.
        if (l == null) {
            this.selector.a = null;
            l = null;
        } else {
            this.selector.a = l;
        }
        this.callback.onSelected(l);
    }
}
