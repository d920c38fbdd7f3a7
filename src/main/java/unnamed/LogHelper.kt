package unnamed

object LogHelper {
    /** Logs the built message with [suffix] appended. */
    @JvmStatic
    fun logWithSuffix(message: StringBuilder, suffix: String, tag: String, level: Int) {
        Logger2.log(level, tag, message.append(suffix).toString())
    }

    /** Logs the built message with [name] and [value] appended. */
    @JvmStatic
    fun logWithField(message: StringBuilder, name: String, value: Any?, tag: String, level: Int) {
        Logger2.log(level, tag, message.append(name).append(value).toString())
    }
}
