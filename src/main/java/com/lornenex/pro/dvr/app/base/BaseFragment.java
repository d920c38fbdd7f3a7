/*
 * Base for fragments hosted by the Fragmentation library. A subclass names its layout through
 * getLayoutResId, and onCreateView inflates that layout and keeps it in rootView. onViewCreated
 * then calls initToolbar, which wires an optional toolbar to back navigation and sets up the
 * status bar through ImmersionBar.
 */
package com.lornenex.pro.dvr.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

import me.yokeyword.fragmentation.SupportFragment;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends SupportFragment {
    public AppToolbar toolbar;
    public View rootView;

    public abstract int getLayoutResId();

    private void navigateBack(View view) {
        _mActivity.onBackPressedSupport();
    }

    public void initToolbar() {
        // Looks up R.id.toolbar inside rootView; a layout without one gets no back handler, but
        // the status bar setup below still runs.
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::navigateBack);
        }

        ImmersionBar.with(this).statusBarView(R.id.status_bar).init();
    }

    @NonNull
    public final <T extends View> T findViewById(@IdRes int id) {
        // Returns null before onCreateView has stored rootView, or when the id is View.NO_ID.
        if (rootView == null || id == View.NO_ID) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attach false gives the root its layout params while leaving the
        // attaching to the fragment manager.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }
}
