package com.lornenex.app.lib.device.bean

import android.net.Uri

/** The phone's media store must ask the user before these copies can be deleted (API 30+). */
class MediaStoreDeleteException(val uris: List<Uri>?) : Exception()
