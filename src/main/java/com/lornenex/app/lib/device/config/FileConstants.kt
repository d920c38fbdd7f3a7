package com.lornenex.app.lib.device.config

/** Album state shared by the file manager and the album pages. */
object FileConstants {
    /** The album is in its select (edit) mode. */
    @JvmField
    var EDIT_MODE = false
}
