package com.lornenex.pro.dvr.app.work

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.lornenex.pro.dvr.app.net.TxtUploadApi
import com.lornenex.pro.dvr.app.net.TxtUploadResult
import com.lordenor.lib.net.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Uploads every .txt file under cacheDir/xml, oldest first. Files are never deleted here, so each
 * run asks the server about every file again.
 */
class TxtUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val dir = File(applicationContext.cacheDir, DIR_NAME)
        if (!dir.exists()) return Result.success()
        val files = dir.listFiles { _, name -> name.endsWith(SUFFIX_TXT) } ?: return Result.success()
        // Oldest modification time first, so files go up in the order they were written.
        val sorted = files.sortedBy { it.lastModified() }
        if (sorted.isEmpty()) return Result.success()
        val api = try {
            ApiClient.getRetrofit().create(TxtUploadApi::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.retry()
        }
        var hasFailure = false
        for (file in sorted) {
            // Stopping midway returns retry so the remaining files are handled on the next run.
            if (isStopped) return Result.retry()
            try {
                val originalName = file.name
                val asciiFileName = toAsciiFileName(originalName)
                // Files the server already holds under the ASCII name are skipped without
                // uploading.
                val checkResult = api.checkFileExists(CLIENT_TYPE, asciiFileName).blockingFirst()
                if (checkResult.exists) continue
                val requestBodyMap = mutableMapOf<String, RequestBody>()
                val clientTypeBody = CLIENT_TYPE.toString().toRequestBody(MIME_TYPE.toMediaType())
                requestBodyMap[PARAM_CLIENT_TYPE] = clientTypeBody
                val fileRequestBody = file.asRequestBody(MIME_TYPE.toMediaType())
                // The part name carries the file name for the multipart request
                requestBodyMap["file\";filename=\"$asciiFileName"] = fileRequestBody
                try {
                    val result = api.uploadFile(requestBodyMap).blockingFirst()
                    // An "already exists" reply counts as done; any other reply marks the run for
                    // retry.
                    if (isUploadSuccess(result) || isAlreadyExists(result)) continue
                    hasFailure = true
                } catch (e: HttpException) {
                    // A non-JSON error body is wrapped whole as the error text by parseErrorBody.
                    val errorBody = e.response()?.errorBody()?.string()
                    val failed = parseErrorBody(errorBody)
                    if (isAlreadyExists(failed)) continue
                    e.printStackTrace()
                    hasFailure = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hasFailure = true
            }
        }
        // One failed file makes the whole run retry, even if the others succeeded.
        return if (hasFailure) Result.retry() else Result.success()
    }

    private fun isUploadSuccess(result: TxtUploadResult): Boolean {
        return !result.filename.isNullOrEmpty() && result.error.isNullOrEmpty()
    }

    private fun isAlreadyExists(result: TxtUploadResult): Boolean {
        val err = result.error
        return !err.isNullOrEmpty() && err.contains("已存在")
    }

    private fun parseErrorBody(errorBody: String?): TxtUploadResult = try {
        gson.fromJson(errorBody, TxtUploadResult::class.java)
    } catch (e: Exception) {
        TxtUploadResult(error = errorBody)
    }

    // Replaces every character outside printable ASCII with '_'
    private fun toAsciiFileName(fileName: String): String {
        // Example: "a é.txt" becomes "a _.txt" (space is 32, é is 233).
        return fileName.map { ch -> if (ch.code in 32..126) ch else '_' }.joinToString("")
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "upload_xml_txt"
        private const val DIR_NAME = "xml"
        private const val SUFFIX_TXT = ".txt"
        private const val CLIENT_TYPE = 2
        private const val PARAM_CLIENT_TYPE = "client_type"
        private const val MIME_TYPE = "text/plain"
        private val gson = Gson()

        fun enqueueUpload(context: Context) {
            // Only the main process schedules uploads.
            if (!isMainProcess(context)) return
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequestBuilder<TxtUploadWorker>()
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()
            // KEEP drops this request while an earlier one is still pending or running.
            WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
                UNIQUE_WORK_NAME,
                ExistingWorkPolicy.KEEP,
                request
            )
        }

        fun isMainProcess(context: Context): Boolean {
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // If the process list is unavailable, name is null and this returns false.
            val name = am?.runningAppProcesses?.find { it.pid == pid }?.processName
            return name == context.packageName
        }
    }
}
