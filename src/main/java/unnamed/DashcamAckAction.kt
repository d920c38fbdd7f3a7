package unnamed

import android.util.Log

/** The first-connect notice acknowledgement of an SSID in the connection history (DashcamConnectInfoDao). */
class DashcamAckAction(
    @JvmField val text: String,
    @JvmField val mode: Byte,
) {
    /**
     * Mode 0 reads the acknowledgement and returns the Boolean. Every other mode writes it and
     * returns Unit. Callers run it off the main thread.
     */
    operator fun invoke(): Any? {
        val db = AppDatabase.getInstance()
        val ssid = text.trim()
        return if (mode == 0.toByte()) {
            // An empty ssid yields true without opening the database.
            if (ssid.isEmpty()) true else {
                runCatching { db.isFirstNoticeAcked(ssid) }.getOrDefault(false)
            }
        } else {
            if (ssid.isEmpty()) {
                Logger2.log(Log.DEBUG, "DashcamConnectInfoDao", "markFirstNoticeAcked skip: empty ssid")
            } else {
                // A failed write is logged and swallowed, and the action still completes with
                // Unit.
                try {
                    db.markFirstNoticeAcked(ssid)
                } catch (e: Exception) {
                    ErrorLog.logFailure("dbOrDefault: ", e.message, e, "DashcamConnectInfoDao")
                }
            }
            Unit
        }
    }
}
