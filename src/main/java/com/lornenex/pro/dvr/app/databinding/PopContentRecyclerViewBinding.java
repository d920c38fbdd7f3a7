/*
 * Binds a layout made only of a RecyclerView, which serves as both the root and the named list
 * view. inflate builds it, and bind checks and casts it.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;

public final class PopContentRecyclerViewBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    /**
     * Refers to the same object as rootView, so an adapter or layout manager set through either
     * field applies to the one list.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public PopContentRecyclerViewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopContentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopContentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the list itself, while the parent still shapes its
        // layout params.
        View root = inflater.inflate(R.layout.pop_content_recycler_view, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopContentRecyclerViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) rootView;

        // The one view is passed twice, filling both fields.
        return new PopContentRecyclerViewBinding(recyclerView, recyclerView);
    }
}
