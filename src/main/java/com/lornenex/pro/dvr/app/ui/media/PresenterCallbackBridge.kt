/*
 * Forwards presenter start, finish and error events to the fragment's loading and error handlers,
 * using ids 31 and 79.
 */
package com.lornenex.pro.dvr.app.ui.media

import mvp.PresenterCallback

class PresenterCallbackBridge(private val frag: MediaListFrag) : PresenterCallback {
    override fun onStart() {
        frag.showLoading(31)
    }

    override fun onFinish(cancel: Boolean) {
        frag.hideLoading(31, cancel)
    }

    override fun onError(th: Throwable?) {
        frag.showError(79, th?.message, th)
    }
}
