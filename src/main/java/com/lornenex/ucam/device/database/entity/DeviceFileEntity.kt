package com.lornenex.ucam.device.database.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 设备侧文件实体类。
 *
 * 对应数据库中的 "remote_camera_file" 数据表，包含了设备端录制或拍摄文件的详细元数据，
 * 涵盖了远程设备路径、本地私有缓存路径及外部共享目录（相册）的关联信息。
 */
@Parcelize
@Entity(tableName = "remote_camera_file")
data class DeviceFileEntity(
    /**
     * 文件的唯一记录标识符。
     */
    @PrimaryKey val recordId: String,
    /**
     * 文件在远程设备上的绝对或相对路径。
     */
    val remoteFPath: String?,
    /**
     * 文件名称。
     */
    val name: String,
    /**
     * 文件大小（字节单位）。
     */
    val sizeBytes: Long?,
    /**
     * 文件采集或录制的时间戳。
     */
    val capturedAtMillis: Long?,
    /**
     * 文件内部时间码（若有）。
     */
    val timeCode: Long?,
    /**
     * 文件属性。
     */
    val attr: Int?,
    /**
     * 远程设备上文件的 HTTP 下载链接。
     */
    val remoteHttpUrl: String?,
    /**
     * 可通过 HTTP 协议访问远程设备的文件缩略图链接。
     */
    val remoteThumbUrl: String?,
    /**
     * 应用私有存储路径。
     */
    val localPrivatePath: String?,
    /**
     * 保存至外部相册后的 URI。
     */
    val externalAlbumUri: String? = null,
    /**
     * 标记该文件是否为视频格式。
     */
    val isVideo: Boolean,
    /**
     * 文件元数据或内容上次与设备同步的时间戳。
     */
    val syncedAtMillis: Long,
    /**
     * 当前文件所属文件夹的标识符。
     */
    val folderId: Int = 0,
    /**
     * 所属文件夹的父文件夹标识符。
     */
    val parentFolderId: Int = 0,
    /**
     * 所属文件夹的路径。
     */
    val folderPath: String? = null,
    /**
     * 文件的预览状态。
     */
    val previewState: Int = 0,
) : Parcelable
