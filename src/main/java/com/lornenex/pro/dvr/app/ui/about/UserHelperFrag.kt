/*
 * Shows the static user help screen by giving its layout to the base fragment.
 */
package com.lornenex.pro.dvr.app.ui.about

import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseFragment

class UserHelperFrag : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.frag_user_helper
    }
}
