package utils

/** Whether work is running that a return to the home screen must wait for. */
object TaskState {
    @Volatile
    @JvmStatic
    var busy: Boolean = false

    @JvmStatic
    fun isBusy(): Boolean = busy
}
