/*
 * Binds a setting-value row: a LinearLayout root with a check icon and a value text. Both inflate
 * overloads end in bind, which finds the two children by id and builds the binding only if both
 * are present. Otherwise it throws with the resource name of the first missing id.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class PopItemSettingValueBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView valueText;

    /**
     * No checks happen here; only bind verifies that the views exist.
     */
    public PopItemSettingValueBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView checkIcon, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopItemSettingValueBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row stays detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopItemSettingValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the row itself rather than the parent.
        View root = inflater.inflate(R.layout.pop_item_setting_value, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopItemSettingValueBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        // The icon is looked up before the text, so if both are absent the message names
        // item_check.
        missingId: {
            id = R.id.item_check;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.item_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast fails if the root is not a LinearLayout.
            return new PopItemSettingValueBinding((LinearLayout) rootView, checkIcon, valueText);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
