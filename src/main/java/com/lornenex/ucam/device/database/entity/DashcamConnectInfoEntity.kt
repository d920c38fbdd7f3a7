package com.lornenex.ucam.device.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

//这里面包含的是当前wifi的连接信息
@Entity(tableName = "dashcam_connect_info")
data class DashcamConnectInfoEntity(
    @PrimaryKey val ssid: String,
    val mac: String?,
    val password: String,
    val isSelected: Boolean,
    val createTime: Long,
    val latestConnectTime: Long,
    val model: String?,
    val bleMac: String,
    val firstNoticeAcked: Boolean,
)
