package com.lornenex.app.lib.device.bean

/** A file task of the file-manager screens failed: code 2 the file is already on the phone, 3 the phone is out of space. */
class FileOperateException(val code: Int, message: String? = null) : Exception(message)
