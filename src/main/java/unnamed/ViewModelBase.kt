package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Base of the app's view models: a log tag, a loading state and one-off toast events that the
 * hosting page observes (see ViewModelObserver).
 */
open class ViewModelBase(@JvmField val application: Application) : AndroidViewModel(application) {

    /** A LiveData whose values are posted from any thread. */
    class Event<T> : MutableLiveData<T>() {
        fun post(value: T) = postValue(value)
    }

    open val tag: String
        get() = javaClass.simpleName

    open fun getLogTag(): String = tag

    open fun logTag(): String = getLogTag()

    open fun getTitle(): String = getLogTag()

    open fun getViewModelTag(): String = getLogTag()

    /** Text of the loading indicator while shown, null while hidden. */
    val loadingEvent = Event<String?>()

    /** String resource ids to show as toasts. */
    val toastEvent = Event<Int>()

    @JvmOverloads
    fun showLoading(text: String = "") = loadingEvent.post(text)

    fun hideLoading() = loadingEvent.post(null)
}
