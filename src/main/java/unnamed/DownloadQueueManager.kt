package unnamed

import android.app.Application
import androidx.room.RoomDatabase
import kotlinx.coroutines.channels.Channel

/**
 * Coordinates changes of the download queue: one operation at a time, and a signal to the
 * listeners when the queue changed.
 */
class DownloadQueueManager(val application: Application, private val database: RoomDatabase) {
    class Dao(val database: RoomDatabase)

    class Signal {
        private val channel = Channel<Unit>(Channel.CONFLATED)

        fun signal(value: Unit) {
            channel.trySend(value)
        }

        suspend fun await() = channel.receive()
    }

    val queueChanged = Signal()

    @Volatile
    var busy: Boolean = false
        private set

    fun beginOperation(): Boolean {
        synchronized(this) {
            if (busy) return false
            busy = true
            return true
        }
    }

    fun endOperation() {
        synchronized(this) { busy = false }
    }

    fun downloadDao(): Dao = Dao(database)
}
