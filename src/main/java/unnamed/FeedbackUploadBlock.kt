/*
 * Builds a new OkHttp client and multipart body, posts the file synchronously and turns the
 * outcome into a SubmitResult. A non-2xx status becomes a network error, a 2xx body goes to
 * FeedbackManager.parseResponse, and any thrown exception becomes a network error carrying its
 * message.
 */
package unnamed

import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Posts a feedback file to manager's server as multipart (appLogFile, version) at
 * /appLog/saveAppLog, the same request as FrameCaptureOrUploadCoroutine's mode 0; gives the
 * server's answer as a SubmitResult.
 */
class FeedbackUploadBlock(
    private val manager: FeedbackManager,
    private val file: File,
    private val version: String,
    completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // 30 s to connect, 60 s to read and write.
        val client = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build()
        // A random UUID serves as the multipart boundary.
        val body = MultipartBody.Builder(UUID.randomUUID().toString())
            .setType(MultipartBody.FORM)
            .addFormDataPart("appLogFile", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .addFormDataPart("version", version)
            .build()
        val request = Request.Builder()
            .url(manager.baseUrl.trimEnd('/') + "/appLog/saveAppLog")
            .post(body)
            .build()
        // runCatching also catches a JSON parse failure from parseResponse, so an unreadable body
        // ends as a network error too.
        val outcome = runCatching {
            client.newCall(request).execute().use { response ->
                val respBody = response.body?.string() ?: ""
                Logger.log(3, "AppLogUpload", "反馈上传响应 code=${response.code} body=$respBody")
                if (!response.isSuccessful) {
                    // use and runCatching are inline, so this return leaves invoke directly, after
                    // use has closed the response.
                    return SubmitNetworkError("HTTP ${response.code}")
                }
                FeedbackManager.parseResponse(respBody)
            }
        }
        val failure = outcome.exceptionOrNull()
        if (failure != null) {
            Logger.error("反馈上传失败", "AppLogUpload", failure)
            val message = failure.message ?: ""
            // A null or blank message is replaced so the result always carries text.
            return SubmitNetworkError(if (message.isBlank()) "upload failed" else message)
        }
        return outcome.getOrNull()
    }
}
