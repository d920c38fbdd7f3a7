package com.lornenex.ucam.device.model

/**
 * 行车记录仪连接信息数据类
 * 存储已连接或可用设备的连接需要信息
 */
data class DashcamConnectInfo(
    var ssid: String = "", // WiFi名称
    var mac: String? = null, // WiFi mac
    var password: String = "", // WiFi密码
    var isSelected: Boolean = false, // 是否已选中
    var createTime: Long = 0, // 创建时间
    var latestConnectTime: Long = 0, // 最新连接时间

    var model: String? = null, // 连接到的设备
    var bleMac: String = "00:00:00:00:00:00", // 蓝牙地址
    
    // 设备连接状态
    var connectStatus: Int = 0,
    var version: String? = null, // 固件版本
    var isHistory: Boolean = false // 是否历史连接
)
