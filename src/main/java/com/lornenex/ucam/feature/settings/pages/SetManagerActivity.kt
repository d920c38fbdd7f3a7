package com.lornenex.ucam.feature.settings.pages

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.a_2
import com.lornenex.core.R
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.ContentBinding
import unnamed.ErrorDispatcher
import unnamed.ErrorLog2
import unnamed.GeneralUtils
import unnamed.Logger2
import unnamed.ReflectionHelper
import unnamed.SetManagerFragment
import unnamed.ViewBindingBase
import unnamed.ViewModelBase
import unnamed.ViewModelResolver

/**
 * Shows one settings fragment in R.id.content and takes its shared ActivityViewModel from this
 * activity's own view model store.
 */
class SetManagerActivity : BaseMVVMActivity<ContentBinding, ActivityViewModel>() {

    @JvmField
    val tag: String = "SetManagerActivity"

    override fun createViewBinding(layoutInflater: LayoutInflater): ViewBindingBase? {
        return ContentBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): ViewModelBase? {
        // Looks the view model up in the activity's store under the provider's default key
        val store = viewModelStore
        val factory = GeneralUtils.defaultFactory(this)
        val extras = GeneralUtils.defaultCreationExtras(this)
        val resolver = ViewModelResolver(store, factory, extras)
        val modelClass = ReflectionHelper.factory.kotlinClass(ActivityViewModel::class.java)
        val className = modelClass.qualifiedName()
        // Local and anonymous classes have no qualified name, so no default key can be built for
        // them.
        if (className != null) {
            // The key matches the one ViewModelProvider uses by default, so a standard provider
            // lookup of this class returns this same instance.
            return resolver.resolve(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as ActivityViewModel
        }
        ErrorDispatcher.fail("Local and anonymous classes can not be ViewModels")
        return null
    }

    override fun getLogTag(): String? {
        return tag
    }

    override fun initPage(savedInstanceState: Bundle?) {
        Logger2.log(3, tag, "onCreate SETTINGS")
        // Skipped when state is being restored, so recreating the activity does not run the
        // transaction again.
        if (savedInstanceState == null) {
            val beginTransaction: a_2 = ErrorLog2.beginTransaction(supportFragmentManager, supportFragmentManager)
            beginTransaction.f(R.id.content, SetManagerFragment(), null as String?)
            beginTransaction.j(true, true)
        }

    }
}
