package com.lornenex.app.lib.device.bean

/** A locked dashcam file was not deleted. */
class FileLockedException(message: String? = null) : Exception(message)
