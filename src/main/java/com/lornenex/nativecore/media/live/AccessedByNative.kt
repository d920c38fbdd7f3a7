/*
 * Marks fields that native code reaches. The mark is kept in class files only.
 */
package com.lornenex.nativecore.media.live

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
internal annotation class AccessedByNative
