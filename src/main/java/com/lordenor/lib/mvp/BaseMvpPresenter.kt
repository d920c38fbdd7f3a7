/*
 * Gives each presenter a lazily built network builder tied to its base URL, context and the
 * inherited disposable container. Once a view attaches, the builder is tagged with the concrete
 * class name.
 */
package com.lordenor.lib.mvp

import android.content.Context
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.NetRegistry

/**
 * 对MVP的封装,减少重复操作
 *
 */

abstract class BaseMvpPresenter<V : MvpView>(val mContext: Context, private val baseUrl: String) : AbMvpPresenter<V>() {
    /**
     * This is the runtime subclass name, so each presenter type gets its own tag, which is also
     * registered with NetRegistry on resume.
     */
    private val mCtxTag: String by lazy { this::class.java.name }
    val mBuilder: AbNetDelegate.Builder by lazy {
        AbNetDelegate.Builder(baseUrl, mContext).setLoadErrType(79)
                .setLoadType(31)
                .setCompositeDisposable(mCompositeDisposable)
    }

    override fun attachView(view: V) {
        super.attachView(view)
        mBuilder.setCtxTag(mCtxTag)
    }

    override fun registerOnResume() {
        NetRegistry.registerTag(mCtxTag)
    }
}
