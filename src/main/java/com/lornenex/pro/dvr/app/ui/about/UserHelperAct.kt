/*
 * Shows the FragUserHelperBinding layout under a toolbar, with no logic beyond BaseActivity's. It
 * supplies the binding, an AboutPresenter bound to itself, and the toolbar for both toolbar hooks.
 */
package com.lornenex.pro.dvr.app.ui.about

import android.view.View

import com.lornenex.pro.dvr.app.base.binding.BaseActivity
import com.lornenex.pro.dvr.app.databinding.FragUserHelperBinding
import com.lordenor.lib.widget.AppToolbar

import about.AboutPresenter
import about.AboutView

class UserHelperAct : BaseActivity<AboutView, AboutPresenter, FragUserHelperBinding>(),
    AboutView {

    /**
     * Both toolbar hooks return the same binding toolbar.
     */
    override fun getToolbarView(): View {
        return getBinding().toolbar
    }

    override fun createPresenter(): AboutPresenter {
        return AboutPresenter(this)
    }

    override fun createViewBinding(): FragUserHelperBinding {
        return FragUserHelperBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar {
        return getBinding().toolbar
    }
}
