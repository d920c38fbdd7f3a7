/*
 * Binds a layout whose root is a single RadioButton and exposes it as the binding's only view;
 * inflate creates the button and passes it to bind.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;

public final class LayoutRadioButtonBinding implements ViewBinding {
    @NonNull
    public final RadioButton rootView;

    public LayoutRadioButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the button is left detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the button itself rather than the parent.
        View root = inflater.inflate(R.layout.layout_radio_button, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRadioButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a RadioButton.
        return new LayoutRadioButtonBinding((RadioButton) rootView);
    }
}
