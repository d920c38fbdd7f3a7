package com.lornenex.app.lib.device.module

/** Marks the int that says which kind of preview an entry is. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class PreviewType
