/*
 * Declares the Room database with four DAO accessors and keeps one shared instance per process.
 * getInstance and getDatabase return the same object, which is built on the first call under a
 * lock.
 */
package com.lornenex.ucam.device.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.ConfigOptions
import unnamed.ConnectInfoRequest
import unnamed.DeviceDownloadTaskDao
import unnamed.RemoteCameraFileDao
import unnamed.StateAwaiter

/**
 * 设备侧 Room 数据库。
 *
 * 该类持有应用内唯一的数据库实例。
 */
abstract class DeviceDatabase : RoomDatabase() {
    /**
     * 设备文件表访问对象。
     */
    abstract fun deviceFileDao(): RemoteCameraFileDao
    /**
     * 设备下载队列任务表访问对象。
     */
    abstract fun deviceDownloadTaskDao(): DeviceDownloadTaskDao
    /**
     * 文件夹信息表访问对象。
     */
    abstract fun folderInfoDao(): StateAwaiter
    /**
     * 行车记录仪连接信息表访问对象。
     */
    abstract fun dashcamConnectDao(): ConnectInfoRequest

    companion object {
        /**
         * This is volatile so that a thread which skips the lock still sees an instance that
         * another thread has fully published.
         */
        @Volatile
        @JvmField
        var instance: DeviceDatabase? = null

        @JvmField
        val lock = ConfigOptions()

        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(context: Context): DeviceDatabase =
            instance ?: synchronized(lock) {
                // The second null check inside the lock means that two threads which both saw null
                // first still create only one database. The application context keeps the database
                // from holding on to an Activity.
                instance ?: Room.databaseBuilder(context.applicationContext, DeviceDatabase::class.java, "ucam_device.db")
                    .build().also { instance = it }
            }

        @JvmStatic
        fun getDatabase(context: Context): DeviceDatabase = getInstance(context)
    }
}
