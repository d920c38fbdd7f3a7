/*
 * Hosts the Wi-Fi password screen: the activity inflates the shared content layout and resolves
 * its view model from its own view-model store. On a fresh start it fills the content container
 * with a SetWiFiPasswordFragment, which carries the screen's content.
 */
package com.lornenex.ucam.feature.settings.pages

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentTransaction
import com.lornenex.core.R
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.ContentBinding
import unnamed.ErrorDispatcher
import unnamed.Logger2
import unnamed.SetWiFiPasswordFragment
import unnamed.ViewModelDefaults
import unnamed.ViewModelResolver

class SetWiFiPasswordActivity : BaseMVVMActivity<ContentBinding, ActivityViewModel>() {

    @JvmField
    val tag: String = "SetWiFiPasswordActivity"

    override fun createViewBinding(layoutInflater: LayoutInflater): ContentBinding? {
        return ContentBinding.inflate(layoutInflater)
    }

    /**
     * The string built here matches the key androidx ViewModelProvider uses by default, so this
     * store hands out one shared instance per activity. When the class has no qualified name, as
     * with local or anonymous classes, a failure is dispatched and the result is null.
     */
    override fun createViewModel(): ActivityViewModel? {
        // Looks the view model up in the activity's store under the provider's default key
        val store = viewModelStore
        val factory = ViewModelDefaults.factoryOf(this)
        val extras = ViewModelDefaults.extrasOf(this)
        val resolver = ViewModelResolver(store, factory, extras)
        val modelClass = ActivityViewModel::class
        val className = modelClass.qualifiedName
        if (className != null) {
            return resolver.resolve(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className)
        }
        ErrorDispatcher.fail("Local and anonymous classes can not be ViewModels")
        return null
    }

    override fun getLogTag(): String? {
        return tag
    }

    override fun initPage(savedInstanceState: Bundle?) {
        Logger2.log(3, tag, "onCreate WIFI_PASSWORD")
        // Saved state means the fragment manager is already restoring the previous fragment.
        // Replacing only on first creation avoids putting a duplicate on top of it.
        if (savedInstanceState == null) {
            val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.content, SetWiFiPasswordFragment(), null as String?)
            // This call does not throw if it runs after the state was saved, but the transaction
            // may then be dropped.
            beginTransaction.commitAllowingStateLoss()
        }
    }
}
