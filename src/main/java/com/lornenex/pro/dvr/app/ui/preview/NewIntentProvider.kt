/*
 * Gives a fresh, empty Intent every time it is invoked as a function.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.content.Intent

object NewIntentProvider : () -> Intent {
    override fun invoke(): Intent {
        return Intent()
    }
}
