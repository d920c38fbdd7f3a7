/*
 * Kind 0 returns the download task found for the record id; any other kind passes the menu's
 * enabled flag to the preview controller and returns Unit.
 */
package unnamed

internal class SuspendDispatch(
    private val kind: Byte,
    private val receiver: Any,
    private val argument: Any,
) {
    suspend operator fun invoke(): Any? = when (kind.toInt()) {
        0 -> { (receiver as DeviceDownloadTaskDao).findByRecordId(argument as String) }
        else -> {
            (receiver as LivePreviewController).handleSdCardAndRecording((argument as MenuState).enabled)
            kotlin.Unit
        }
    }
}
