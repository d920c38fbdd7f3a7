package com.lordenor.lib.net

/** Tags of the presenters that registered for network work, newest last. */
object NetRegistry {
    private val tags = LinkedHashSet<String>()

    @JvmStatic
    @Synchronized
    fun registerTag(tag: String) {
        tags.remove(tag)
        tags.add(tag)
    }
}
