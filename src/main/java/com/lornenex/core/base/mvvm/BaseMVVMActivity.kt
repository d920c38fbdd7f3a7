/*
 * Connects a ViewBinding and a ViewModel to BaseActivity's content-view hook. createContentView is
 * final: it builds the binding, then the view model, registers the observer and returns the
 * binding root. getAdaptViews offers that root as the single adapt view once the binding exists.
 */
package com.lornenex.core.base.mvvm

import android.view.LayoutInflater
import android.view.View

import unnamed.ExclusionRect
import unnamed.ViewBinding
import unnamed.ViewModelBase
import unnamed.ViewModelObserver

abstract class BaseMVVMActivity<V : ViewBinding, T : ViewModelBase> : BaseActivity() {
    lateinit var viewBinding: V
    lateinit var viewModel: T

    override fun getAdaptViews(): List<ExclusionRect?>? {
        // Guards against a call that comes before createContentView; returns an empty list instead
        // of throwing.
        if (!this::viewBinding.isInitialized) return emptyList()
        return listOf(
            ExclusionRect(
                0,
                0,
                506,
                viewBinding.root))
    }

    final override fun createContentView(): View {
        // requireNotNull throws IllegalArgumentException if a subclass returns null, which stops
        // onCreate.
        viewBinding = requireNotNull(createViewBinding(this.layoutInflater))
        viewModel = requireNotNull(createViewModel())
        ViewModelObserver.observe(this, this, viewModel)
        return viewBinding.root
    }

    abstract fun createViewBinding(parent: LayoutInflater): V?
    abstract fun createViewModel(): T?
}
