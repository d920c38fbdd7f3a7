package com.lornenex.pro.dvr.app.ui.about

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.internal.ViewUtils
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.binding.BaseActivity
import com.lornenex.pro.dvr.app.databinding.FragAppVersionBinding
import com.lornenex.pro.dvr.app.ui.web.WebContentAct
import com.lordenor.lib.widget.AppToolbar

import about.AboutPresenter
import about.AboutView

import java.util.regex.Pattern

class AppVersionAct : BaseActivity<AboutView, AboutPresenter, FragAppVersionBinding>(),
    AboutView {

    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Calling super first lets the base setup finish before the views are filled in.
        super.initView(savedInstanceState)
        // The template gets two arguments in order: a fixed year string, then the app_name string.
        getBinding().tvCopyright.text = String.format(
            resources.getString(res.R.string.txt_copyright), "2012", resources.getString(
                R.string.app_name
            )
        )
        val packageManager = packageManager
        // Flag 0 requests no extra package details, since only versionName is read.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // Builds the text as the localized label, " : ", then versionName. The SetTextI18n
        // suppression covers this concatenation.
        getBinding().appVersionName.text = getText(res.R.string.me_app_version_name).toString() + " : " +
                packageInfo.versionName
        if (packageName == "com.lornenex.dvr.carnected") {
            getBinding().tvUsePrivacy.visibility = View.GONE
            getBinding().tvCopyright.visibility = View.GONE
        }
        if ("ucam-google".contains("google")) {
            getBinding().tvUsePrivacy.visibility = View.GONE
            getBinding().tvUsePrivacy.visibility = View.GONE
        } else {
            getBinding().tvUsePrivacy.visibility = View.VISIBLE
            // Taps on the span open the privacy page. The span is drawn in the link color with no
            // underline.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击后跳转到隐私保护网页
                    openPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }
            // 创建SpannableStringBuilder处理文本
            val spannableStringBuilder = SpannableStringBuilder()
            // Takes whatever text the layout gave tvUsePrivacy. Only the first match of the phrase
            // becomes clickable, and if the phrase is absent the text stays plain.
            val text = getBinding().tvUsePrivacy.text.toString()
            spannableStringBuilder.append(text)
            val pattern = Pattern.compile("隐私政策")
            val matcher = pattern.matcher(text)
            if (matcher.find()) {
                spannableStringBuilder.setSpan(
                    clickableSpan,
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            getBinding().tvUsePrivacy.text = spannableStringBuilder
            // LinkMovementMethod routes touches to ClickableSpan.onClick. Without it the span
            // would be drawn but would not react to taps.
            getBinding().tvUsePrivacy.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the colored background that would otherwise flash
            // while the link is pressed.
            getBinding().tvUsePrivacy.setHighlightColor(Color.TRANSPARENT) // 设置高亮颜色为透明
        }
        applyWindowInsets()
    }

    override fun getToolbarView(): View {
        return getBinding().toolbar
    }

    //边缘管理 适配
    @SuppressLint("RestrictedApi")
    private fun applyWindowInsets() {
        // ViewUtils sits in Material's internal package, hence the RestrictedApi suppression. The
        // listener forwards to applyInsetsPadding, and its !! means a null view throws.
        ViewUtils.doOnApplyWindowInsets(
            getBinding().root,
            ViewUtils.OnApplyWindowInsetsListener { view: View?, insets: WindowInsetsCompat?, initialPadding: ViewUtils.RelativePadding? ->
                return@OnApplyWindowInsetsListener applyInsetsPadding(
                    view!!,
                    insets,
                    initialPadding
                )
            })
    }

    /**
     * Adds the system bar insets to the starting padding and mirrors left and right for RTL. For
     * example, in an RTL layout with a right inset of 30, start padding grows by 30, because start
     * is on the right. Null insets or padding throw at the !!.
     */
    private fun applyInsetsPadding(
        view: View, insets: WindowInsetsCompat?,
        initialPadding: ViewUtils.RelativePadding?,
    ): WindowInsetsCompat {
        // 获取系统窗口的Insets
        val systemWindowInsets = insets!!.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )

        // 将系统窗口的底部Padding应用到视图
        initialPadding!!.bottom += systemWindowInsets.bottom
        // Adds 15 to the top as is, in the same units as the padding, on top of the starting
        // value.
        initialPadding.top += 15
        val isRtl =
            ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
        initialPadding.start += if (isRtl) systemWindowInsets.right else systemWindowInsets.left
        initialPadding.end += if (isRtl) systemWindowInsets.left else systemWindowInsets.right
        // 应用更新后的Padding到视图
        initialPadding.applyToView(view)

        // 返回WindowInsetsCompat对象以供系统进一步处理
        return insets
    }

    override fun createPresenter(): AboutPresenter {
        return AboutPresenter(this)
    }

    override fun createViewBinding(): FragAppVersionBinding {
        return FragAppVersionBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar {
        return getBinding().toolbar
    }

    /**
     * Passes the page address and the service agreement title as the extras "url" and "title".
     */
    private fun openPrivacyPolicy() {
        // 跳转到隐私保护网页的逻辑
        val privacyPolicyUrl = "https://www.vendor.example/privacy/"
        val intent = Intent(this, WebContentAct::class.java)
        intent.putExtra("url", privacyPolicyUrl)
        intent.putExtra("title", getString(res.R.string.title_service_agreement))
        startActivity(intent)
    }
}
