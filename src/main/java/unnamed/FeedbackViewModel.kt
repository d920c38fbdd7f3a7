package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * The feedback page's view model: whether the diagnostic log goes along, the submit outcome shown
 * once, and the submit state that re-enables the button.
 */
class FeedbackViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val logTag: String = "FeedbackViewModel"

    val tag: String get() = logTag

    @JvmField
    var submitting: Boolean = false

    @JvmField
    val attachLogEnabled = MutableLiveData<Boolean>(true)

    @JvmField
    val feedbackResult = MutableLiveData<FeedbackResult?>()

    @JvmField
    val loading = MutableLiveData<Boolean>(false)

    val context: Context get() = getApplication()

    /** Builds the feedback zip (diagnostic log and text report). */
    val playerHost = TaggedWrapper(application, 0.toByte())

    /** Where the zip is uploaded. */
    val mediaTarget = FeedbackManager(application)

    /** Hands each outcome to the page. */
    val popup = FlowCollector<FeedbackResult> { feedbackResult.postValue(it) }

    fun showStatus(message: String, kind: Int) {
        loading.postValue(true)
        ToastUtils.showShort(message)
    }

    fun refresh() {
        loading.postValue(false)
    }

    fun setAttachLog(checked: Boolean) {
        attachLogEnabled.value = checked
    }
}
