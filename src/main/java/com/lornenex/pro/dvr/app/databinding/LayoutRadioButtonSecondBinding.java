/*
 * Gives typed access to a second radio-button layout whose root view is itself the RadioButton.
 * Both inflate overloads finish in bind, which checks the root for null and casts it.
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

public final class LayoutRadioButtonSecondBinding implements ViewBinding {
    @NonNull
    public final RadioButton rootView;

    /**
     * Stores the root, and getRoot hands back this same button.
     */
    public LayoutRadioButtonSecondBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRadioButtonSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRadioButtonSecondBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attach false lets the root pick up the parent's layout
        // params yet still be returned directly.
        View root = inflater.inflate(R.layout.layout_radio_button_second, parent, false);
        // parent must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRadioButtonSecondBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the view is of another type.
        return new LayoutRadioButtonSecondBinding((RadioButton) rootView);
    }
}
