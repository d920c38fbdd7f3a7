package unnamed

import java.io.Writer

/** A Writer that appends to a StringBuilder. */
class StringWriterAdapter(private val builder: StringBuilder) : Writer() {
    override fun write(cbuf: CharArray, off: Int, len: Int) {
        builder.appendRange(cbuf, off, off + len)
    }

    override fun flush() {}

    override fun close() {}
}
