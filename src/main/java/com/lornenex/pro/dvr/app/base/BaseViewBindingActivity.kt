package com.lornenex.pro.dvr.app.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lordenor.lib.mvp.MvpActivity
import com.lordenor.lib.mvp.MvpPresenter
import com.lordenor.lib.mvp.MvpView
import com.lordenor.lib.widget.AppToolbar

/**
 * The MVP + ViewBinding activity base under the member names the file manager's trim screen
 * (VideoEditAct) overrides: the binding from [inflateBinding], the content set up in
 * [setupContent] once the binding is shown, an optional loading view; the screen keeps its own
 * loading dialog, so loading calls do nothing here.
 */
abstract class BaseViewBindingActivity<V : MvpView, P : MvpPresenter<V>, B : ViewBinding> :
    MvpActivity<V, P>() {

    private lateinit var _binding: B
    val binding: B get() = _binding

    abstract fun inflateBinding(): B

    abstract fun getToolbar(): AppToolbar?

    open fun setupContent(savedInstanceState: Bundle?) {}

    open fun getLoadingView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = inflateBinding()
        setContentView(binding.root)
        setupContent(savedInstanceState)
    }

    open fun showLoading(what: Int, showDialog: Boolean, newRequestCode: Int) {}

    override fun showLoading(type: Int) = showLoading(type, false, -1)

    override fun hideLoading(type: Int, success: Boolean) {}

    override fun showError(code: Int, message: String?, e: Throwable?) {
        e?.printStackTrace()
    }
}
