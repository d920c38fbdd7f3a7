package unnamed

import java.util.Calendar

/** Day arithmetic in the default time zone. */
object DateUtils {
    /** Midnight of the day holding timeMillis. */
    @JvmStatic
    fun toDayStart(timeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    @JvmStatic
    fun normalizeDay(timeMillis: Long): Long = toDayStart(timeMillis)
}
