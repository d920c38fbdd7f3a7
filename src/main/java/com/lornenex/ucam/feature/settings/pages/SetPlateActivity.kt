/*
 * Hosts the plate setting screen: the activity inflates the shared content layout and resolves its
 * view model from its own view-model store. On first creation it puts a SetPlateFragment in the
 * content container, and that fragment carries the screen's content.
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
import unnamed.SetPlateFragment
import unnamed.ViewModelDefaults
import unnamed.ViewModelResolver

class SetPlateActivity : BaseMVVMActivity<ContentBinding, ActivityViewModel>() {

    @JvmField
    val tag: String = "SetPlateActivity"

    override fun createViewBinding(layoutInflater: LayoutInflater): ContentBinding? {
        return ContentBinding.inflate(layoutInflater)
    }

    /**
     * The lookup key follows the default ViewModelProvider format: the prefix plus the class's
     * qualified name. An instance fetched from this store under the default key is therefore the
     * same one. Classes without a qualified name are reported through ErrorDispatcher, and null is
     * returned.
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
        Logger2.log(3, tag, "onCreate SETTINGS_PLATE")
        // After recreation the fragment manager restores the earlier fragment by itself. Adding
        // the fragment only on a fresh start keeps two copies from sharing the container.
        if (savedInstanceState == null) {
            val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.content, SetPlateFragment(), null as String?)
            // This commit is allowed after state is saved without throwing, at the cost that such
            // a late transaction may not survive.
            beginTransaction.commitAllowingStateLoss()
        }
    }
}
