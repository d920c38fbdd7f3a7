package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** Activity-side dialog actions: 5 and 6 open the system location settings. */
class ActivityAction(private val activity: Activity, private val action: Int) : () -> Unit {
    override fun invoke() {
        if (action == 5 || action == 6) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
