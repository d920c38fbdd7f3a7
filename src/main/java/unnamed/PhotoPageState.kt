package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** State of one photo page: its file id, its params and which ids are already loaded. */
class PhotoPageState(application: Application) : ViewModelBase(application) {
    @JvmField val tracer = "PhotoPageState"
    @JvmField val fileIdMutable = MutableLiveData<String>()
    @JvmField val fileId: MutableLiveData<String> = fileIdMutable
    @JvmField val paramsMutable = MutableLiveData<PlayerParams>()
    /** The id a preview or full image was bound for. */
    @JvmField var boundId: String? = null
    /** The id the full image was requested for. */
    @JvmField var requestedId: String? = null
}
