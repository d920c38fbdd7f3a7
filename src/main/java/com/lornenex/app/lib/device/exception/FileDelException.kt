/*
 * Runtime exception carrying a URI list that outside code can read but not replace.
 */
package com.lornenex.app.lib.device.exception

import android.net.Uri

class FileDelException(uriList: List<Uri>) : RuntimeException() {
    var dataList: List<Uri>? = uriList
        private set
}
