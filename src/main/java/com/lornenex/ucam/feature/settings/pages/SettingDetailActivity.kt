/*
 * Hosts a single setting's detail screen: the activity inflates the shared content layout and
 * resolves its view model from its own view-model store. It logs the command carried by the
 * launching intent's setting_cmd extra. On first creation it puts a SettingDetailFragment in the
 * content container.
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
import unnamed.SettingDetailFragment
import unnamed.StringFormat
import unnamed.ViewModelDefaults
import unnamed.ViewModelResolver

class SettingDetailActivity : BaseMVVMActivity<ContentBinding, ActivityViewModel>() {

    @JvmField
    val tag: String = "SettingDetailActivity"

    override fun createViewBinding(layoutInflater: LayoutInflater): ContentBinding? {
        return ContentBinding.inflate(layoutInflater)
    }

    /**
     * The key is built the way androidx ViewModelProvider builds its default key, a fixed prefix
     * plus the class's qualified name, so one instance is shared per store. A nameless class is
     * reported through ErrorDispatcher, and null is returned.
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

    /**
     * The bundle is the saved instance state, so null means a fresh start. The setting_cmd extra
     * is read from the intent only for the log line here.
     */
    override fun initPage(bundle: Bundle?) {
        StringFormat.logConcat(
            3, "onCreate SETTING_DETAIL cmd=", intent.getStringExtra(
                "setting_cmd"
            ), tag
        )
        // When state is restored, the fragment manager already recreates the previous fragment.
        // Skipping the replace then avoids a second copy.
        if (bundle == null) {
            val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.content, SettingDetailFragment(), null as String?)
            // This commit is tolerated after state saving but can be lost in that case.
            beginTransaction.commitAllowingStateLoss()
        }
    }
}
