/*
 * Builds a new, empty Intent each time it is invoked.
 */
package com.lornenex.app.lib.device.service

import android.content.Intent

object IntentFactory : () -> Intent {
    override fun invoke(): Intent = Intent()
}
