/*
 * Gives MVP activities empty loading and error callbacks, so by default these calls do nothing and
 * subclasses override only what they need.
 */
package com.lornenex.pro.dvr.app.base

import com.lordenor.lib.mvp.MvpActivity
import com.lordenor.lib.mvp.MvpPresenter
import com.lordenor.lib.mvp.MvpView

abstract class BaseMvpActivity<V : MvpView, P : MvpPresenter<V>> : MvpActivity<V, P>() {

    override fun hideLoading(code: Int, flag: Boolean) {
    }

    override fun showLoading(code: Int) {
    }

    override fun showError(code: Int, message: String?, e: Throwable?) {
    }
}
