package unnamed

import java.util.concurrent.CountDownLatch

/** Blocks a thread until [open] is called; [initial] > 0 starts it open. */
class Waiter(initial: Int) {
    private val latch = CountDownLatch(if (initial > 0) 0 else 1)

    fun open() = latch.countDown()

    fun block() = latch.await()
}
