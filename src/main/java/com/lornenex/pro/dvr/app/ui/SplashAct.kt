/*
 * Splash screen that sends the user on according to stored privacy consent. Each time the screen
 * resumes, it asks the presenter to check consent, and the presenter answers through
 * onCheckResult. If the user has agreed, the screen records a channel value in analytics, opens
 * DeviceInfoAct and finishes. Otherwise it shows a dialog that cannot be cancelled: declining
 * stores false and kills the process, while accepting stores the agreement and continues to
 * DeviceInfoAct.
 */
package com.lornenex.pro.dvr.app.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMvpActivity
import com.lornenex.pro.dvr.app.ui.device.DeviceInfoAct
import com.lornenex.pro.dvr.app.ui.web.WebContentAct

import splash.SplashPresenter
import splash.SplashView

import util.PrivacyPrefs

import analytics.AnalyticsTracker

import java.util.regex.Matcher
import java.util.regex.Pattern

class SplashAct : BaseMvpActivity<SplashView, SplashPresenter>(), SplashView {

    /**
     * Kept so showPrivacyDialog can tell whether a dialog is already visible and so the button
     * handlers can dismiss it.
     */
    var dialog: AlertDialog? = null

    /**
     * The tracker is created lazily on its first put call, so paths that never record the channel
     * never build it.
     */
    val analytics by lazy {
        AnalyticsTracker(this, "umeng")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Checking on every resume means returning from the privacy web page triggers the check
        // again, and the isShowing guard stops a second dialog from stacking.
        presenter.checkPrivacy()
    }

    override fun onCheckResult(isAgreePrivacy: Boolean) {
        if ("ucam-tencent".contains("google")) {
            analytics.put("channel", "ucam-tencent")
            startActivity(Intent(this, DeviceInfoAct::class.java))
            finish()
        } else {
            if (isAgreePrivacy){
                analytics.put("channel", "ucam-tencent")
                startActivity(Intent(this, DeviceInfoAct::class.java))
                finish()
            }else{
                if (packageName == "com.yqdvr.fc.app") {
                    onSkipPrivacy()
                } else {
                    showPrivacyDialog()
                }
            }
        }
    }

    private fun onSkipPrivacy() {}

    private fun showPrivacyDialog() {
        if (dialog?.isShowing == true) return
        val cv = layoutInflater.inflate(R.layout.dialog_user_privacy, null)
        val use_content = cv.findViewById<TextView>(R.id.tv_use_content)
        val btn_cancel = cv.findViewById<Button>(R.id.btn_cancel_use)
        val btn_sure = cv.findViewById<Button>(R.id.btn_agreement)
        btn_cancel.setOnClickListener {
            dialog?.dismiss()
            // Refusal is stored first, then finish plus killProcess ends the whole app process,
            // not only this activity.
            PrivacyPrefs.setAgreed(applicationContext,false)
            finish()
            Process.killProcess(Process.myPid())
        }
        btn_sure.setOnClickListener {
            // The agreement is saved both through the presenter and in PrivacyPrefs before
            // leaving.
            presenter.savePrivacyAgreement()
            PrivacyPrefs.setAgreed(applicationContext,true)
            analytics.put("channel", "ucam-tencent")
            dialog?.dismiss()
            startActivity(Intent(this, DeviceInfoAct::class.java))
            finish()
        }
        // The tappable policy link keeps the paint's link colour but has no underline.
        val privacyText: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPage()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false //去掉下划线
            }
        }
        val mstringBuilder = SpannableStringBuilder()
        // The first fragment is a format string that takes the app name.
        var firstUse = String.format(
            getString(R.string.txt_first_use_1),
            resources.getString(R.string.app_name)
        )
        mstringBuilder.append(firstUse)
        mstringBuilder.append(getString(R.string.txt_first_use_2))
        mstringBuilder.append(getString(R.string.txt_first_use_3))
        val pattern =
            Pattern.compile("《隐私政策》|《隱私政策》|Privacy Policy") //需要特殊变色的文字
        val matcher: Matcher = pattern.matcher(mstringBuilder)

        //定位文字所在字符位置进行着色
        if (matcher.find()) mstringBuilder.setSpan(
            privacyText, matcher.start(), matcher.end(), //开始匹配和结束匹配
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        use_content.text = mstringBuilder
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press background.
        use_content.movementMethod = LinkMovementMethod.getInstance()
        use_content.highlightColor = Color.TRANSPARENT
        val builder = AlertDialog.Builder(this)
        builder.setView(cv)
        // Not cancelable, so back or outside taps cannot close the dialog without a choice.
        builder.setCancelable(false)
        dialog = builder.show()
    }

    fun openPrivacyPage(){
        var intent = Intent(this, WebContentAct::class.java)
        if(packageName =="com.calvimex.dvrpv.renshi" || packageName =="com.lornenex.app.dvr.third.audi") {
            intent.putExtra("url", "file:///android_asset/" + resources.getString(R.string.user_protocol_content))
        }
        else{
            intent.putExtra("url", "file:///android_asset/web_zh.html")
        }
        intent.putExtra("title", getString(R.string.txt_first_privacy))
        startActivity(intent)
    }
}
