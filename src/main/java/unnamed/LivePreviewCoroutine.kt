/*
 * Runs the live-preview page's background work as one coroutine body picked by a stage number, and
 * each body reads or drives the shared PreviewViewModel and its sessionState. The companion launch
 * starts one body in the view model's scope, truncating the Int stage to a Byte before run
 * dispatches on it. Bodies that touch the live session publish it through mutableLiveSession, and
 * they re-check pageVisible after suspending because the page may be hidden by then.
 */
package unnamed

import android.content.Intent
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.ui.R
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * 实况页的各个协程主体，由 [stage] 分派到对应的挂起函数。
 *
 * - stage 0：准备实况
 * - stage 1：读取相机配置
 * - stage 2：onPageShow，读取配置后准备实况，页已隐藏时恢复下载
 * - stage 3：切换录像
 * - stage 4：切换麦克风
 * - stage 5：拍照
 * - stage 6：5 秒后自动隐藏横屏控件
 * - stage 26：切换前后摄像头，地址变化时换新会话
 * - 其他：播放失败 300ms 后重新准备实况
 */
internal class LivePreviewCoroutine(
  private val stage: Byte,
  private val preview: PreviewViewModel,
) {

  /**
   * Unknown stages fall to recoverPlayback, and the Byte truncation in launch matters here:
   * 256.toByte() is 0, so stage 256 runs prepareLive.
   */
  suspend fun run(): Any? = when (stage.toInt()) {
    0 -> prepareLive()
    1 -> loadCameraConfig()
    2 -> onPageShow()
    3 -> toggleRecord()
    4 -> toggleSound()
    5 -> takePicture()
    6 -> hideLandscapeControls()
    26 -> switchCamera()
    else -> recoverPlayback()
  }

  /** 准备实况；完成时页已隐藏则丢弃 session。 */
  private suspend fun prepareLive() {
    preview.markPreviewLoading("prepareLive")
    try {
      Logger2.info("实况准备开始", preview.logTag)
      // Suspends while the session is prepared, so visibility is checked only after it returns.
      val data = preview.sessionState.prepareLive()
      if (!preview.pageVisible) {
        Logger2.info("实况准备完成但页已隐藏，丢弃 session", preview.logTag)
        preview.setPreviewLoading("prepareDoneHidden", false)
        return
      }
      preview.mutableLiveSession.value = data
      preview.publishState()
      Logger2.info(
        "实况准备完成 url=" + data.url.take(80) + " recording=" + preview.sessionState.state.recording +
          " resolution=" + preview.sessionState.state.resolution,
        preview.logTag
      )
    } catch (error: Exception) {
      // Rethrown so coroutine cancellation still propagates instead of being reported as a failed
      // stream.
      if (error is CancellationException) throw error
      Logger2.error("实况准备失败: ${error.message}", preview.logTag, error)
      preview.failLiveStream("prepareFail")
    }
  }

  /** 读取相机配置。 The camera count of the session's device control (null before it has one). */
  private suspend fun loadCameraConfig(): Any? =
    (preview.sessionState.primary as? RemoteCallService)?.getCameraCount()

  /** 页面显示：先在 IO 线程读取配置，再决定恢复下载或准备实况。 */
  private suspend fun onPageShow() {
    // Runs the config read on the IO dispatcher and discards its result, so the page waits for it
    // before deciding.
    withContext(Dispatchers.IO) { loadCameraConfig() }
    // Hidden page: resume the download service rather than start live preview.
    if (!preview.pageVisible) {
      val context = preview.application
      if (!DeviceFileDownloadService.running) {
        Logger2.println(3, "DeviceDlPreviewGate", "离开预览：下载服务未运行，不 startService")
      } else {
        Logger2.println(3, "DeviceDlPreviewGate", "离开预览：下载服务在跑，发送恢复")
        val appContext = context.applicationContext
        // 下载服务自身的恢复入口会再次确认服务仍在运行
        if (!DeviceFileDownloadService.running) {
          Logger2.println(3, "DeviceFileDlSvc", "resumeAfterPreview：服务未运行，不 startService")
        } else {
          Logger2.println(3, "DeviceFileDlSvc", "resumeAfterPreview：服务在跑，发送恢复")
          val serviceContext = appContext.applicationContext
          val intent = Intent(serviceContext, DeviceFileDownloadService::class.java)
          intent.action = "com.lornenex.ucam.device.download.RESUME_AFTER_PREVIEW"
          serviceContext.startService(intent)
        }
      }
      Logger2.info("onPageShow：暂停下载后页已隐藏，已恢复下载并跳过实况准备", preview.logTag)
    } else {
      preview.ensureLivePrepared()
    }
  }

  /** 切换录像；无论成功与否都会刷新状态。 */
  private suspend fun toggleRecord() {
    // Loading is set and published before the command, so the UI can show progress while it
    // suspends.
    preview.sessionState.state.loading = true
    preview.publishState()
    try {
      preview.sessionState.changeRecordState()
      Logger2.info(
        "record cmd sent loading=" + preview.sessionState.state.loading +
          " recording=" + preview.sessionState.state.recording,
        preview.logTag
      )
    } finally {
      // Runs on success and failure alike, so the published state follows whatever
      // changeRecordState left behind; exceptions still propagate to the caller's scope.
      preview.publishState()
    }
  }

  /** 切换麦克风。 */
  private suspend fun toggleSound() {
    try {
      preview.sessionState.switchSound()
      preview.publishState()
      Logger2.info(
        "sound done enable=${preview.sessionState.state.soundEnabled}",
        preview.logTag
      )
    } catch (error: Exception) {
      // On failure the state is only logged and not republished.
      Logger2.error("切换麦克风失败: ${error.message}", preview.logTag, error)
    }
  }

  /** 拍照，结束后清除拍照中标记。 */
  private suspend fun takePicture() {
    val tag = preview.logTag
    val result = preview.takePictureResult
    try {
      preview.sessionState.takePhoto()
      preview.toastMessage.value = R.string.take_picture_success
      // Outcome is reported through takePictureResult: true here, false in the catch.
      result.value = true
      preview.publishState()
      Logger2.info("takePicture success", tag)
    } catch (error: Exception) {
      Logger2.error("拍照失败: " + error.message, tag, error)
      result.value = false
    } finally {
      // Cleared on every path, including failure.
      preview.takingPicture = false
    }
  }

  /** 切换摄像头；新地址与当前不同时发布新会话，播放随之重启。 */
  private suspend fun switchCamera() {
    val current = (preview.mutableLiveSession.value as? LivePreviewSession)?.url.orEmpty()
    try {
      // A null result means there is no new session, so the published one stays as it is.
      val next = preview.sessionState.switchCamera(current) ?: return
      preview.mutableLiveSession.value = next
    } catch (error: Exception) {
      Logger2.error("切换摄像头失败: " + error.message, preview.logTag, error)
    }
  }

  /** 横屏时 5 秒后自动隐藏控件。 */
  private suspend fun hideLandscapeControls() {
    delay(5000L.milliseconds)
    // Checked after the delay, since the orientation may have changed while waiting.
    if (preview.isLandscape.value == true) {
      preview.landscapeControlsVisible.value = false
      Logger2.info("landscape control auto-hide after 5000ms", preview.logTag)
    }
  }

  /** 播放失败后延迟 300ms 重新准备实况；页已隐藏时放弃。 */
  private suspend fun recoverPlayback() {
    val tag = preview.logTag
    delay(300L.milliseconds)
    if (!preview.pageVisible) {
      Logger2.info("playbackFail recover abort：页已隐藏", tag)
    } else {
      // The prefix increment counts this attempt before logging it, so the first recovery logs
      // attempt=1; the /3 appears only in the log text.
      Logger2.info("playbackFail → 300ms 后重 prepareLive attempt=" + ++preview.recoverAttempts + "/3", tag)
      preview.clearLiveSession()
      // The old session is cleared and its job cancelled before a fresh prepare, so the two do not
      // run side by side.
      preview.liveJob?.cancel()
      preview.ensureLivePrepared()
    }
  }

  /**
   * Each launch builds a new instance, and the job is cancelled together with viewModelScope.
   */
  companion object {
    /** Starts stage [stage] in the view model's scope (callable from Java). */
    @JvmStatic
    fun launch(preview: PreviewViewModel, stage: Int): kotlinx.coroutines.Job =
      preview.viewModelScope.launch { LivePreviewCoroutine(stage.toByte(), preview).run() }
  }
}
