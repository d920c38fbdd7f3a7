package com.lornenex.app.lib.device.bean

/** A download of the file-manager list failed: code 2 the file is already on the phone, 3 the phone is out of space. */
class DownloadException(val code: Int, message: String? = null) : Exception(message)
