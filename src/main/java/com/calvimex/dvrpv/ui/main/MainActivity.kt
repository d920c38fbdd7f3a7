/*
 * Hosts three bottom-navigation tabs, each backed by a fragment stored in the container under the
 * tag "main_tab_" plus the tab id. initPage attaches the nav listener, then shows the connect tab
 * on a cold start or the saved tab after recreation, and onSaveInstanceState writes currentTabId
 * back under KEY_MAIN_TAB. switchTab is the single path that updates currentTabId, bar visibility
 * and the fragment container, whether it is called directly or through the nav listener.
 */
package com.calvimex.dvrpv.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calvimex.dvrpv.R
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.AboutFragment
import unnamed.ActivityMainBinding
import unnamed.ConnectManagerFragment
import unnamed.CoreMediaToolbox
import unnamed.ExclusionRect
import unnamed.Logger2
import unnamed.MainViewModel
import unnamed.ShellHolder

/** MVVM：底栏 Fragment 切换 */
class MainActivity : BaseMVVMActivity<ActivityMainBinding, MainViewModel>() {

    override fun getLogTag(): String = "MainActivity"

    /**
     * Updated by every switchTab call and saved in onSaveInstanceState, so a recreated activity
     * returns to the last tab shown.
     */
    private var currentTabId: Int = R.id.tab_connect

    override fun getAdaptViews(): List<ExclusionRect> = emptyList()

    // 绑定 activity_main 布局，缺少必需视图时抛出异常
    override fun createViewBinding(inflater: LayoutInflater): ActivityMainBinding {
        val view = inflater.inflate(R.layout.activity_main, null, false)
        // missingId always holds the ID being checked, so the exception names the first absent
        // view; the tab container is only checked, not stored in the binding.
        var missingId = R.id.main_bottom_nav
        val mainBottomNav = ViewBindings.findChildViewById<BottomNavigationView>(view, missingId)
        if (mainBottomNav != null) {
            missingId = R.id.main_bottom_nav_divider
            val mainBottomNavDivider = ViewBindings.findChildViewById<View>(view, missingId)
            if (mainBottomNavDivider != null) {
                val rootView = view as LinearLayout
                missingId = R.id.main_tab_container
                if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
                    return ActivityMainBinding(rootView, mainBottomNav, mainBottomNavDivider)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun createViewModel(): MainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

    override fun initPage(savedInstanceState: Bundle?) {

        // No listener is attached yet, so this selection only highlights the item and does not
        // call switchTab.
        viewBinding.mainBottomNav.selectedItemId = R.id.tab_connect

        viewBinding.mainBottomNav.setOnItemSelectedListener { item ->
            switchTab(item.itemId)
            // Returning true lets the navigation view mark the item as selected.
            true
        }

        if (savedInstanceState == null) {
            switchTab(R.id.tab_connect)

            // 冷启动：需要打开实时文件预览时，底栏切到「文件」Tab
            viewBinding.rootView.post {
                // This runs after the post, and setting selectedItemId now fires the listener,
                // which calls switchTab(R.id.tab_files).
                if (CoreMediaToolbox.shouldOpenRealtimeFilePreview(applicationContext)) {
                    viewBinding.mainBottomNav.selectedItemId = R.id.tab_files
                }
            }
        } else {
            // A bundle without the key falls back to the connect tab.
            currentTabId = savedInstanceState.getInt(KEY_MAIN_TAB, R.id.tab_connect)
            switchTab(currentTabId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_MAIN_TAB, currentTabId)
    }

    /** 显示或隐藏整套底栏（含分割线） */
    fun setBottomNavVisible(visible: Boolean) {
        Logger2.logMessage("main bottomNav visible=$visible", getLogTag())
        viewBinding.mainBottomNav.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.mainBottomNavDivider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun switchTab(tabId: Int) {
        currentTabId = tabId
        // The files tab does not force the bar visible; it keeps whatever setBottomNavVisible last
        // set.
        if (tabId != R.id.tab_files) {
            setBottomNavVisible(true)
        }

        val tag = "main_tab_$tabId"
        val tabLogTag = getLogTag()

        // An existing fragment with this tag is reused, for example one restored after recreation;
        // otherwise a new one is built, and any id other than files or about gets the connect
        // fragment.
        val f = supportFragmentManager.findFragmentByTag(tag) ?: when (tabId) {
            R.id.tab_files -> {
                Logger2.logMessage("switchTab files → FileManagerEmbeddedShellFragment", tabLogTag)
                ShellHolder()
            }
            R.id.tab_about -> {
                Logger2.logMessage("switchTab about → AboutFragment", tabLogTag)
                AboutFragment()
            }
            else -> {
                Logger2.logMessage("switchTab connect → ConnectManagerFragment", tabLogTag)
                ConnectManagerFragment()
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of that change possibly not being restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_tab_container, f, tag)
            .commitAllowingStateLoss()
    }

    companion object {
        private const val KEY_MAIN_TAB = "main_tab_id"
    }
}
