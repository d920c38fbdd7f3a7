package com.lornenex.app.lib.player.live

/**
 * Annotation class remind you a field is accessed by JNI code (native code).
 * DO NOT modify these fields, otherwise, the native api may crash.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class AccessedByNative
