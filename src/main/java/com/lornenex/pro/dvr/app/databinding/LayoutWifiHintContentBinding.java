/*
 * Binds a layout made of a single TextView that is both the root and the named text view, so the
 * binding's two fields point to one object. inflate creates the view, and bind checks and casts
 * it.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;

public final class LayoutWifiHintContentBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    /**
     * Same object as rootView, so setting text through either field changes the one view.
     */
    @NonNull
    public final TextView textView;

    public LayoutWifiHintContentBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWifiHintContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWifiHintContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the TextView as the return value; attaching happens below only when
        // asked.
        View root = inflater.inflate(R.layout.layout_wifi_hint_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWifiHintContentBinding bind(@NonNull View rootView) {
        // Null is rejected at run time despite the non-null mark.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;

        // The one TextView fills both constructor arguments.
        return new LayoutWifiHintContentBinding(textView, textView);
    }
}
