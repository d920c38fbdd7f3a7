package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** View model of the photo viewer page: the photos to swipe through and the one shown. */
class PhotoPageModel(application: Application) : ViewModelBase(application) {
    override val tag: String = "PhotoPageModel"

    @JvmField
    var items: List<PlayerParams> = emptyList()

    @JvmField
    var index: Int = 0

    /** The params of the photo shown now. */
    @JvmField
    val selected = MutableLiveData<PlayerParams?>()

    /** The list as the page fragments read it. */
    val params: List<PlayerParams>
        get() = items
}
