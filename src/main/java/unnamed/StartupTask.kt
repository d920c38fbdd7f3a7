package unnamed

/**
 * One step of the application start, run by BaseApp: kind 6 is the main-process start (counts the
 * app's launches and logs how long the base start took), kind 7 does nothing further; the steps
 * are DefaultValueProvider's kinds.
 */
class StartupTask(kind: Int) : Runnable {
    val task = DefaultValueProvider(kind.toByte())

    override fun run() {
        task.invoke()
    }
}
