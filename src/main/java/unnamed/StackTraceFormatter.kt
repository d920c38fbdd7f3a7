package unnamed

import java.io.PrintWriter
import java.io.StringWriter

/** The stack trace of a throwable as text. */
object StackTraceFormatter {
    @JvmStatic
    fun format(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
