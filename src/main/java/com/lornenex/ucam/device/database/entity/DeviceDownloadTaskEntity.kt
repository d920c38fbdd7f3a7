package com.lornenex.ucam.device.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 设备下载队列任务实体类。
 *
 * 对应数据库中的 `device_download_task` 数据表，
 * 用于持久化存储文件下载任务的状态、进度及相关信息。
 */
@Entity(tableName = "device_download_task")
data class DeviceDownloadTaskEntity(
    /**
     * 目标文件的唯一标识符。
     */
    @PrimaryKey val recordId: String,
    /**
     * 远程文件的 HTTP 访问链接。
     */
    val remoteHttpUrl: String,
    /**
     * 远程文件的相对或绝对路径。
     */
    val remoteFPath: String?,
    /**
     * 任务在下载列表中向用户展示的文件名称。
     */
    val displayName: String,
    /**
     * 标记目标文件是否为视频格式。
     */
    val isVideo: Boolean,
    /**
     * 预期的文件总大小（字节数）。
     */
    val expectedSizeBytes: Long?,
    /**
     * 任务在下载队列中的排序序号。
     */
    val queueOrder: Long,
    /**
     * 当前下载状态的状态码。
     */
    val status: Int,
    /**
     * 当前下载进度的百分比。
     */
    val progressPercent: Int,
    /**
     * 累计已成功下载的字节数。
     */
    val bytesReceivedTotal: Long,
    /**
     * 界面展示用的实时下载速度文本（如 1.5 MB/s）。
     */
    val speedText: String?,
    /**
     * 标记是否显示校验中状态。
     */
    val showVerifying: Boolean,
    /**
     * 任务发生异常时的错误描述，无异常时为空。
     */
    val errorMessage: String?,
    /**
     * 文件下载过程中的临时缓存路径。
     */
    val tempCacheFilePath: String?,
    /**
     * 下载完毕的最终私有存储路径。
     */
    val finalPrivateFilePath: String?,
    /**
     * 任务创建的绝对时间戳（毫秒）。
     */
    val createdAtMillis: Long,
    /**
     * 任务完成的绝对时间戳（毫秒），未完成时为空。
     */
    val completedAtMillis: Long?,
    /**
     * 是否在管理器界面中隐藏该任务。
     */
    val hiddenFromManager: Boolean,
)
