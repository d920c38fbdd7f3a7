/*
 * Process-wide list of activities reached through the single INSTANCE. add and remove are
 * synchronized on that instance.
 */
package tracker

import android.app.Activity

/** The open activities of the older app, oldest first. */
class ActivityTracker private constructor() {
    private val activities = ArrayList<Activity>()

    @Synchronized
    fun add(activity: Activity) {
        // Duplicates are ignored, so an activity added twice is held once and a single remove
        // drops it.
        if (!activities.contains(activity)) activities.add(activity)
    }

    @Synchronized
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private val INSTANCE = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = INSTANCE
    }
}
