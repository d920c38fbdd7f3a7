package unnamed

import android.os.Binder

/** Binder the download service returns to bound clients. */
class DownloadBinder : Binder()
