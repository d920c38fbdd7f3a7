/*
 * Implements three SetPlateFragment callbacks in one Mapper, selected by actionType. Action 0
 * mirrors a plate string into the input field and updates the count, 1 toasts a string resource,
 * and any other value finishes the activity on true. Every branch returns Unit.
 */
package unnamed;

import android.text.Editable;
import android.widget.EditText;

public final class PlateInputHandler implements Mapper {
    public final byte actionType;
    public final SetPlateFragment fragment;

    public PlateInputHandler(SetPlateFragment setPlateFragment, byte b) {
        this.actionType = b;
        this.fragment = setPlateFragment;
    }

    @Override
    public final Object apply(Object obj) {
        Unit unit = Unit.INSTANCE;
        SetPlateFragment setPlateFragment = this.fragment;
        switch (this.actionType) {
            case 0:
                String it = (String) obj;
                Editable text = ((FragmentSetPlateBinding) setPlateFragment.getBinding()).plateInput.getText();
                // Only differing text is set, so an emission equal to what the field already shows
                // leaves the text and cursor untouched.
                if (!LangUtils.areEqual(text != null ? text.toString() : null, it)) {
                    ((FragmentSetPlateBinding) setPlateFragment.getBinding()).plateInput.setText(it);
                    EditText editText = ((FragmentSetPlateBinding) setPlateFragment.getBinding()).plateInput;
                    int length = it.length();
                    CharSequence current = ((FragmentSetPlateBinding) setPlateFragment.getBinding()).plateInput.getText();
                    int currentLength = current != null ? current.length() : 0;
                    // Puts the cursor at the end, clamped to the length the field actually holds
                    // after setText.
                    editText.setSelection(length > currentLength ? currentLength : length);
                }
                // The count is updated even when the text was already equal.
                setPlateFragment.updatePlateCount(it);
                return unit;
            case 1:
                Integer num = (Integer) obj;
                // A null resource id shows nothing.
                if (num != null) {
                    AppUtils2.showShortToast(setPlateFragment.getString(num.intValue()));
                }
                return unit;
            default:
                // Only Boolean.TRUE finishes the activity; false or null does nothing. Priority 3
                // is Log.DEBUG.
                if (LangUtils.areEqual((Boolean) obj, Boolean.TRUE)) {
                    Logger2.log(3, "SetPlateFragment", "plate set ok → finish");
                    setPlateFragment.requireActivity().finish();
                }
                return unit;
        }
    }
}
