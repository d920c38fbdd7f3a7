package unnamed

import com.lornenex.ucam.device.model.xml.FunctionResultXml
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Base of the command-id family's HTTP APIs (GET http://host?custom=1&cmd=..., see deviceCommand).
 * Requests pass one at a time through sendGate; disconnect closes the controller and cancels the
 * requests still waiting.
 */
open class RequestGateController {
    /** Requests wait in a gate; cancelAll cancels every waiting or running request. */
    class RequestGate {
        val pending = PendingRequests()
        val permits = Semaphore(1)
    }

    class PendingRequests {
        private val jobs = HashSet<Job>()

        fun add(job: Job) = synchronized(jobs) { jobs.add(job) }

        fun remove(job: Job) = synchronized(jobs) { jobs.remove(job) }

        fun cancelAll() {
            val all = synchronized(jobs) { jobs.toList().also { jobs.clear() } }
            all.forEach { it.cancel() }
        }
    }

    @Volatile
    var closed: Boolean = false

    // 10 s connect/read/write, 60 s per call.
    val defaultClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Same timeouts, without retrying on a failed connection. */
    val altClient: OkHttpClient = defaultClient.newBuilder().retryOnConnectionFailure(false).build()

    val sendGate = RequestGate()
    val receiveGate = RequestGate()

    /** Opens the controller again for a new session. */
    fun prepare() {
        closed = false
    }

    /** Raw reply body of a command; par1 is sent as the str parameter (e.g. a file path). */
    suspend fun runSuspend(
        cmd: String,
        par: String? = null,
        par1: String? = null,
        timeoutMs: Long = 10000L,
        readTimeoutMs: Long = 10000L,
    ): String {
        val job = currentCoroutineContext()[Job]
        job?.let { sendGate.pending.add(it) }
        try {
            return sendGate.permits.withPermit {
                withContext(Dispatchers.IO) {
                    deviceCommand(this@RequestGateController, false, timeoutMs, readTimeoutMs, cmd, par, par1)
                }
            }
        } finally {
            job?.let { sendGate.pending.remove(it) }
        }
    }

    suspend fun runSuspendDefault(cmd: String): String = runSuspend(cmd)

    /** A command's Function reply: cmd, status (0 ok, negative error) and value. */
    suspend fun requestString(cmd: String, par: String? = null, par1: String? = null): CommandResponse {
        val xml = parseFunction(runSuspend(cmd, par, par1))
        return CommandResponse(value = xml?.value, status = xml?.status, command = xml?.cmd ?: cmd, text = xml?.str, model = xml?.model)
    }

    suspend fun requestStringDefault(cmd: String, timeoutMs: Long = 10000L, readTimeoutMs: Long = 10000L): HardwareInfo {
        val xml = parseFunction(runSuspend(cmd, timeoutMs = timeoutMs, readTimeoutMs = readTimeoutMs))
        return HardwareInfo(xml?.status, xml?.model, xml?.value, xml?.version)
    }

    private fun parseFunction(body: String): FunctionResultXml? =
        if (body.isBlank()) null else XmlParser.fromXml(FunctionResultXml::class.java, body) as FunctionResultXml?
}
