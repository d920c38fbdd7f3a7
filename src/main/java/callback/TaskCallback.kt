package callback

/** Progress of a file task (delete, download) of the file-manager list, written from its callers. */
interface TaskCallback {
    fun onStart()

    fun onFailure(t: Throwable?)

    fun onComplete(isEnd: Boolean)

    /** The list's rows have followed the task (FileListAdapter): the task is complete. */
    fun onResult(result: Boolean) = onComplete(result)
}
