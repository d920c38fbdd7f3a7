/*
 * Wraps a layout whose root is a single LimitLastInputEditText and gives callers typed access to
 * it. Each inflate overload builds the view and hands it to bind, which only checks and casts the
 * root.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.LimitLastInputEditText;

public final class LayoutPlateNumberEditextBinding implements ViewBinding {
    @NonNull
    public final LimitLastInputEditText rootView;

    public LayoutPlateNumberEditextBinding(@NonNull LimitLastInputEditText rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LimitLastInputEditText getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPlateNumberEditextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPlateNumberEditextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params that suit it. Attach stays false so
        // that inflate returns the root itself rather than the parent.
        View root = inflater.inflate(R.layout.layout_plate_number_editext, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPlateNumberEditextBinding bind(@NonNull View rootView) {
        // Null is rejected at run time even though the parameter is marked non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LimitLastInputEditText.
        return new LayoutPlateNumberEditextBinding((LimitLastInputEditText) rootView);
    }
}
