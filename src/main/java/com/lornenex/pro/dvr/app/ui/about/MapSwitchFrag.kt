/*
 * Lets the user pick the map provider with a radio group. The choice is kept under key_map in the
 * map_info AnalyticsTracker store: 0 for Google, 1 for automatic, 3 for Baidu. initToolbar builds
 * a two-part styled hint, restores the saved choice, then listens for changes. Picking Google is
 * refused with a toast when Google Play services are unavailable, and the stored choice is checked
 * again.
 */
package com.lornenex.pro.dvr.app.ui.about

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseFragment
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.ToastUtils
import analytics.AnalyticsTracker

class MapSwitchFrag : BaseFragment() {

    /**
     * Created on first access, so the store opens only when the screen reads or writes the choice.
     */
    val mapInfo by lazy {
        AnalyticsTracker(BaseUtils.getContext(), "map_info")
    }

    lateinit var tvHit: TextView
    lateinit var radioGroupMapSwitch: RadioGroup

    override fun getLayoutResId(): Int {
        return R.layout.frag_map_switch
    }

    override fun initToolbar() {
        super.initToolbar()
        tvHit = findViewById(R.id.tv_hit) as TextView
        radioGroupMapSwitch = findViewById(R.id.radio_group_map_switch) as RadioGroup
        val size15: Int = _mActivity.resources.getDimensionPixelOffset(R.dimen.txt_size_15)
        val size12: Int = _mActivity.resources.getDimensionPixelOffset(R.dimen.txt_size_12)
        val spannableString = SpannableString(_mActivity.getString(R.string.About_map_select_Note) + ":" + _mActivity.getString(R.string.About_map_select_Note_title))
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#cc0000"))
        val foregroundBlackSpan = ForegroundColorSpan(Color.BLACK)
        val absoluteSizeSpan = AbsoluteSizeSpan(size15)
        val absoluteSizeSpan2 = AbsoluteSizeSpan(size12)
        // The first three characters get red and the larger size; from index 3 to the end the text
        // is black and smaller. The split depends on the length of the localized note text before
        // the colon.
        spannableString.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(absoluteSizeSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundBlackSpan, 3, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(absoluteSizeSpan2, 3, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvHit.text = spannableString
        // Restoring before the listener is set means this first check does not write the value
        // back to the store.
        restoreMapSwitch()
        radioGroupMapSwitch.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.switch_baidu -> mapInfo.put("key_map", 3)
                R.id.switch_google -> {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_mActivity.application) == ConnectionResult.SUCCESS) {
                        mapInfo.put("key_map", 0)
                    } else {
                        ToastUtils.show(_mActivity, _mActivity.resources.getString(R.string.device_not_support_google_play))
                        // clearCheck notifies the listener with -1, which matches no branch.
                        // restoreMapSwitch then checks the stored choice again.
                        radioGroupMapSwitch.clearCheck()
                        restoreMapSwitch()
                    }
                }
                R.id.switch_auto ->  mapInfo.put("key_map", 1)
            }
        }
    }

    fun restoreMapSwitch() {
        // The default of 1 selects automatic when nothing is stored. Any stored value other than
        // 0, 1 or 3 leaves no button checked.
        when (mapInfo.get("key_map", 1) as Int) {
            0 -> radioGroupMapSwitch.check(R.id.switch_google)
            1 -> radioGroupMapSwitch.check(R.id.switch_auto)
            3 -> radioGroupMapSwitch.check(R.id.switch_baidu)
        }
    }
}
