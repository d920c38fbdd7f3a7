package unnamed

import java.io.File

/** Outcome of a file transfer of the download service (FileCopier). */
sealed interface DownloadResult

/** The transfer finished; file is the complete file. */
class DownloadSuccess(val file: File) : DownloadResult

/** The transfer failed; the queue pauses on it. */
class DownloadFailure(val message: String, val cause: Throwable?) : DownloadResult

/** The transfer was stopped (pause or cancel); a partial download stays for a later resume. */
object DownloadCancelled : DownloadResult
