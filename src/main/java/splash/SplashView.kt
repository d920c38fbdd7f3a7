package splash

import com.lordenor.lib.mvp.MvpView

/** The entry screen: told whether the privacy policy was accepted. */
interface SplashView : MvpView {
    fun onCheckResult(isAgreePrivacy: Boolean)
}
