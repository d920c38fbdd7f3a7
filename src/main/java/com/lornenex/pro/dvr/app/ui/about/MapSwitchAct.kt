/*
 * Lets the user pick the map provider with three radio buttons and keeps the choice as an integer
 * under key_map in the map_info store. The codes are 1 for switch_auto, 3 for switch_baidu and 0
 * for switch_google, and 1 is used when nothing is stored. initView styles a two-part note,
 * restores the saved choice, then saves each new check. Choosing switch_google first checks Google
 * Play Services, and if they are unavailable it shows a toast and puts back the stored selection.
 */
package com.lornenex.pro.dvr.app.ui.about

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioGroup

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.binding.BaseActivity
import com.lornenex.pro.dvr.app.databinding.FragMapSwitchBinding
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.ToastUtils
import com.lordenor.lib.widget.AppToolbar

import about.AboutPresenter
import about.AboutView

import analytics.AnalyticsTracker as SpPreferences

class MapSwitchAct : BaseActivity<AboutView, AboutPresenter, FragMapSwitchBinding>(),
    AboutView {

    /**
     * Created on first access through getMapPrefs, using the companion factory with the context
     * from BaseUtils.
     */
    private val mapPrefs: SpPreferences by lazy { createMapPrefs() }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val txtSize = resources.getDimensionPixelOffset(R.dimen.txt_size_15)
        val txtNoteSize = resources.getDimensionPixelOffset(R.dimen.txt_size_12)
        // The note is the About_map_select_Note string, a colon, then the
        // About_map_select_Note_title string.
        val portString =
            getString(res.R.string.About_map_select_Note) + ":" + getString(
                res.R.string
                    .About_map_select_Note_title
            )
        val port = SpannableString(portString)
        val colorSpanPort =
            ForegroundColorSpan(Color.parseColor("#cc0000"))
        val colorSpanContent = ForegroundColorSpan(Color.BLACK)
        val noteTitleSize = AbsoluteSizeSpan(txtSize)
        val noteContentSize = AbsoluteSizeSpan(txtNoteSize)
        // The first three characters get red and the txt_size_15 size, and the rest get black and
        // txt_size_12. For example, a 20-character note has characters 0–2 red and 3–19 black. The
        // note must be at least 3 characters long, or setSpan throws.
        port.setSpan(colorSpanPort, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        port.setSpan(noteTitleSize, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        port.setSpan(colorSpanContent, 3, port.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        port.setSpan(noteContentSize, 3, port.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        getBinding().tvHit.text = port
        // Restoring happens before the listener is attached, so the initial check() writes nothing
        // back to the store.
        restoreMapSelection()
        getBinding().radioGroupMapSwitch
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { _, checkedId ->
                when {
                    // clearCheck reports checkedId -1, which matches none of these branches, so
                    // nothing is stored for it.
                    checkedId == R.id.switch_auto -> {
                        getMapPrefs().put("key_map", 1)
                    }
                    checkedId == R.id.switch_baidu -> {
                        getMapPrefs().put("key_map", 3)
                    }
                    checkedId == R.id.switch_google -> {
                        // Any result other than ConnectionResult.SUCCESS, such as missing or
                        // outdated services, is treated as unsupported.
                        if (GoogleApiAvailability.getInstance()
                                .isGooglePlayServicesAvailable(application) ==
                            ConnectionResult.SUCCESS
                        ) {
                            getMapPrefs().put("key_map", 0)
                        } else {
                            ToastUtils.show(
                                resources.getString(res.R.string.device_not_support_google_play)
                            )
                            // check() inside restoreMapSelection notifies this listener again, so
                            // the branch for the restored id runs once more. For switch_auto or
                            // switch_baidu, that simply stores the same code again.
                            getBinding().radioGroupMapSwitch.clearCheck()
                            restoreMapSelection()
                        }
                    }
                }
            })
    }

    override fun getToolbarView(): View {
        return getBinding().toolbar
    }

    override fun createPresenter(): AboutPresenter {
        return AboutPresenter(this)
    }

    private fun restoreMapSelection() {
        // The stored value must be an Int, or the cast throws. Codes other than 0, 1 and 3 check
        // nothing, so the group keeps its current state.
        when (getMapPrefs().get("key_map", 1) as Int) {
            1 -> {
                getBinding().radioGroupMapSwitch.check(R.id.switch_auto)
            }
            3 -> {
                getBinding().radioGroupMapSwitch.check(R.id.switch_baidu)
            }
            0 -> {
                getBinding().radioGroupMapSwitch.check(R.id.switch_google)
            }
            else -> {}
        }
    }

    /**
     * The JvmName keeps this function's JVM name apart from getMapPrefs, the name the delegated
     * mapPrefs property's accessor takes.
     */
    @JvmName("readMapPrefs") private fun getMapPrefs(): SpPreferences = mapPrefs

    companion object {
        /**
         * Lives in the companion because it uses no activity state, only the context from
         * BaseUtils.
         */
        private fun createMapPrefs(): SpPreferences {
            return SpPreferences(BaseUtils.getContext(), "map_info")
        }
    }

    override fun createViewBinding(): FragMapSwitchBinding {
        return FragMapSwitchBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar {
        return getBinding().toolbar
    }
}
