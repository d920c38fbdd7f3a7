package com.lornenex.core.bean

import android.os.Parcelable
import com.lornenex.core.R
import kotlinx.parcelize.Parcelize
import unnamed.MatrixTransforms

/**
 * 网页类型
 */
@Parcelize
data class WebType(
        //标题
        val typeDescription: String?,
        //类型
        val type: Int,
        //可否返回
        val canBack: Boolean
) : Parcelable {

        //网页类型 常量对象
        companion object WebTypeLink {
                //打开网页
                @JvmField val openLink = WebType(typeDescription = MatrixTransforms.getString(R.string.core_web_open_link),
                        type = 1,
                        canBack = true)

                //打开网页(无title)
                val openLinkNoTitleBar = WebType(typeDescription = MatrixTransforms.getString(R.string.core_web_open_link_no_title_bar),
                        type = 2,
                        canBack = true)

                //打开用户协议
                @JvmField val userAgreement = WebType(typeDescription = MatrixTransforms.getString(R.string.user_agreement),
                        type = 10,
                        canBack = true)
                //打开隐私政策
                @JvmField val privacyAgreement = WebType(typeDescription = MatrixTransforms.getString(R.string.privacy_agreement),
                        type = 20,
                        canBack = true)
                //打开 application 内 使用说明
                @JvmField val useGuide = WebType(typeDescription = MatrixTransforms.getString(R.string.use_guide),
                        type = 30,
                        canBack = true)
        }
}
