/*
 * Keeps the privacy-policy answer in PrivacyPrefs. checkPrivacy reads it and passes it to the
 * attached view, and savePrivacyAgreement records acceptance.
 */
package splash

import android.content.Context
import com.lordenor.lib.mvp.AbMvpPresenter
import util.PrivacyPrefs

/** Reads and stores the user's answer to the privacy policy. */
class SplashPresenter(context: Context) : AbMvpPresenter<SplashView>() {
    /**
     * The application context is stored, so the presenter holds no reference to the activity
     * passed in.
     */
    private val appContext: Context = context.applicationContext

    override fun registerOnResume() {
    }

    fun checkPrivacy() {
        val agreed = PrivacyPrefs.isAgreed(appContext)
        ifViewAttached { it.onCheckResult(agreed) }
    }

    fun savePrivacyAgreement() {
        PrivacyPrefs.setAgreed(appContext, true)
    }
}
