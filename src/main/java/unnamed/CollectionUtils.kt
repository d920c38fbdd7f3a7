package unnamed

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/**
 * Collection helpers of the Kotlin standard library, callable from Java: list builders among them;
 * also a statement's column lookup, a fresh supervisor context and the location-service check.
 */
object CollectionUtils {
    @JvmStatic
    fun toLongArray(values: Collection<Long>): LongArray = values.toLongArray()

    @JvmStatic
    fun first(values: Iterable<*>): Any? = values.first()

    @JvmStatic
    fun firstOrNull(values: Iterable<*>): Any? = values.firstOrNull()

    @JvmStatic
    fun <T> copyList(values: Collection<T>): MutableList<T> = values.toMutableList()

    @JvmStatic
    fun getOrNull(index: Int, values: List<*>): Any? = values.getOrNull(index)

    @JvmStatic
    fun <T> toList(values: Iterable<T>): List<T> = values.toList()

    /** Null separator, prefix or postfix take the defaults ", ", "" and "". */
    @JvmStatic
    fun joinToString(
        values: Iterable<*>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((Any?) -> CharSequence)?,
        mask: Int,
    ): String = values.joinToString(separator ?: ", ", prefix ?: "", postfix ?: "", transform = transform)

    @JvmStatic
    fun <T> listOfSingle(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> singleton(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> asSingleList(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> listOfArray(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> P(elements: Array<out T>): List<T> = elements.asList()

    /** A list to fill, handed out read-only by [build] (kotlin's buildList). */
    @JvmStatic
    fun <E> newListBuilder(): MutableList<E> = ArrayList()

    @JvmStatic
    fun <E> build(builder: MutableList<E>): List<E> = builder

    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    @JvmStatic
    fun getColumnIndex(statement: SQLiteStatement, name: String): Int =
        getColumnIndexOrThrow(statement, name)

    @JvmStatic
    fun columnIndex(statement: SQLiteStatement, name: String): Int = getColumnIndex(statement, name)

    @JvmStatic
    fun newContext(): CoroutineContext = SupervisorJob()

    @JvmStatic
    fun isLocationServiceDisabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return true
        return !LocationManagerCompat.isLocationEnabled(manager)
    }
}
