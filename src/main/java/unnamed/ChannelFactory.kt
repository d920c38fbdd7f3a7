package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Channels, table-watching flows, durations and video size tiers. */
object ChannelFactory {
    /** A channel buffering capacity elements. */
    @JvmStatic
    fun create(capacity: Int, flags: Int, onUndelivered: ((Any?) -> Unit)?): Channel<Any?> =
        Channel(capacity, onUndeliveredElement = onUndelivered)

    /** Runs query now and again whenever one of the tables changes (Room's createFlow). */
    @JvmStatic
    fun createFlow(db: RoomDatabase, tables: Array<String>, query: Any): Flow<Any?> {
        @Suppress("UNCHECKED_CAST")
        val callable = when (query) {
            is Callable<*> -> query as Callable<Any?>
            is Function0<*> -> Callable { query.invoke() }
            else -> throw IllegalArgumentException("not a query: ${query.javaClass.name}")
        }
        return CoroutinesRoom.createFlow(db, false, tables, callable)
    }

    @JvmStatic
    fun durationOf(value: Long, unit: DurationUnit): Duration = value.toDuration(unit)

    /** 1 up to 720p, 2 up to 1080p, 3 up to 1440p, 4 above. */
    @JvmStatic
    fun tierFor(width: Int, height: Int): Int {
        val longSide = max(width, height)
        val shortSide = min(width, height)
        return when {
            longSide <= 1280 && shortSide <= 720 -> 1
            longSide <= 1920 && shortSide <= 1080 -> 2
            longSide <= 2560 && shortSide <= 1440 -> 3
            else -> 4
        }
    }

    /** True for sizes that are not 16:9 (either orientation). */
    @JvmStatic
    fun isCustomSize(width: Int, height: Int): Boolean {
        val longSide = max(width, height).toLong()
        val shortSide = min(width, height).toLong()
        return longSide * 9 != shortSide * 16
    }
}
