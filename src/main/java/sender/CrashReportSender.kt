package sender

import android.content.Context
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Written from its one caller (MySenderFactory): posts each report, in the configured format, to the
 * destination named by the system property [URL_PROPERTY]; the first build named no destination.
 */
class CrashReportSender(private val config: CoreConfiguration) : ReportSender {
    override fun send(context: Context, errorContent: CrashReportData) {
        val url = System.getProperty(URL_PROPERTY) ?: throw ReportSenderException("$URL_PROPERTY is not set")
        try {
            val body = config.reportFormat.toFormattedString(errorContent, config.reportContent, "&", "=", true)
            val connection = URL(url).openConnection() as HttpURLConnection
            val code = try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", config.reportFormat.matchingHttpContentType)
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode
            } finally {
                connection.disconnect()
            }
            if (code !in 200..299) throw ReportSenderException("$url answered $code")
        } catch (e: ReportSenderException) {
            throw e
        } catch (e: Exception) {
            throw ReportSenderException("sending to $url failed", e)
        }
    }

    companion object {
        const val URL_PROPERTY = "crash.report.url"
    }
}
