package com.lornenex.pro.dvr.app.ui.about

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseFragment
import com.lornenex.pro.dvr.app.ui.web.WebContentAct
import java.util.regex.Pattern

class AppVersionFrag : BaseFragment() {

    lateinit var appVersionName : TextView
    lateinit var tvUsePrivacy : TextView
    lateinit var tvCopyright : TextView
    lateinit var tvBeianInfo : TextView

    override fun getLayoutResId(): Int {
        return R.layout.frag_app_version
    }

    override fun initToolbar() {
        super.initToolbar()
        appVersionName = findViewById(R.id.app_version_name) as TextView
        tvUsePrivacy = findViewById(R.id.tv_use_privacy) as TextView
        tvCopyright = findViewById(R.id.tv_copyright) as TextView
        tvBeianInfo = findViewById(R.id.tv_beian_info) as TextView
        if (isAdded) {
            val copyright = resources.getString(R.string.txt_copyright)
            val copyRight = java.lang.String.format(copyright, "2012", resources.getString(R.string.app_name))
            tvCopyright.text = copyRight
        }
        appVersionName.text=getText(R.string.me_app_version_name).toString() + " : 1.9.4.05"
        _mActivity?.let {
            if (it.packageName != null && it.packageName.equals("com.lornenex.dvr.carnected")) {
                tvUsePrivacy.visibility = View.GONE
                tvCopyright.visibility = View.GONE
            }
        }
        // Google flavors hide the filing info and the privacy text
        if ("ucam-tencent".contains("google")) {
            tvBeianInfo.visibility = View.GONE
            tvUsePrivacy.visibility = View.GONE
        } else {
            val clickableSpan:ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openServiceAgreement()
                }
                // Keeps the theme's link color so the phrase still reads as a link.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false // remove underline
                }
            }
            val spannableString = SpannableStringBuilder()
            val text: String = tvUsePrivacy.text.toString()
            spannableString.append(text)
            val privacy = "隐私政策"
            val pattern =
                Pattern.compile(privacy)
            val matcher = pattern.matcher(text)
            // Only the first match of the phrase gets the span. If the view's text lacks the
            // phrase, the text is shown unchanged with no link.
            if (matcher.find()) {
                // With EXCLUSIVE_INCLUSIVE, text inserted right after the phrase would join the
                // clickable range.
                spannableString.setSpan(clickableSpan,matcher.start(), matcher.end(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            tvUsePrivacy.text=spannableString
            // Without LinkMovementMethod the span gets no taps. The transparent highlight stops a
            // colored block from flashing when the link is pressed.
            tvUsePrivacy.movementMethod = LinkMovementMethod.getInstance()
            tvUsePrivacy.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Sends the asset page path and the localized agreement title to WebContentAct as the "url"
     * and "title" extras.
     */
    fun openServiceAgreement() {
        val intent =  Intent(_mActivity, WebContentAct::class.java)
        intent.putExtra("url","file:///android_asset/web_zh.html")
        intent.putExtra("title",getString(R.string.title_service_agreement))
        startActivity(intent)
    }
}
