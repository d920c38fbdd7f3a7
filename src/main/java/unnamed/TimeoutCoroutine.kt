/*
 * A continuation frame that, when run as a Runnable, resumes its caller with a
 * TimeoutCancellation. The message is built from time and, when present, the coroutine's name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimeoutCoroutine(
    @JvmField
    public final val time: Long,
    uCont: ContinuationImpl
) : FrameContinuation(uCont, uCont.context), Runnable {

    public override fun nameString(): String {
        // Appends "(timeMillis=<time>)" to the parent's name string.
        return StringBuilder(super.nameString()).append("(timeMillis=").append(this.time).append(')').toString()
    }

    override fun run() {
        // The context is checked for activity before any message is built.
        CoroutineDelay.checkActive(this.context)
        val re = this.context[CoroutineNameElement.Key]
        val s: String? = if (re != null) {
            re.name()
        } else {
            null
        }

        var s1: String = StringFormat.wrapLong(this.time, "Timed out waiting for ", " ms")
        // With a name, the name prefix goes first and the message's first letter is lowercased;
        // without one, the message is used unchanged.
        if (s != null) {
            val builder = StringFormat.builderOf("Coroutine \"", s, "\" ")
            if (s1.length > 0) {
                s1 = Character.toLowerCase(s1[0]).toString() + s1.substring(1)
            }

            s1 = builder.append(s1).toString()
        }

        this.resumeWithException(TimeoutCancellation(s1, this))
    }
}
