/*
 * Declares the Room database that stores file, folder and device records, and hands out one shared
 * instance per process. Callers reach the three DAOs through the instance that getDatabase builds
 * on first use and reuses afterwards.
 */
package com.lornenex.app.lib.device.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lornenex.app.lib.device.bean.DeviceInfo
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.dao.DeviceInfoDao
import com.lornenex.app.lib.device.dao.FileInfoDao
import com.lornenex.app.lib.device.dao.FolderInfoDao
import java.util.concurrent.Executors

@Database(entities = [FileInfo::class, FolderInfo::class, DeviceInfo::class], version = 1)
abstract class DashcamManagerDatabase : RoomDatabase() {

    abstract fun getFileInfoDao(): FileInfoDao
    abstract fun getFolderInfoDao(): FolderInfoDao
    abstract fun getDeviceInfoDao(): DeviceInfoDao

    companion object {

        const val databaseName = "device-manager.db"

        @Volatile
        private var INSTANCE: DashcamManagerDatabase? = null

        fun getDatabase(context: Context): DashcamManagerDatabase {
            // This is double-checked locking. The unsynchronized read handles the common case, and
            // the second read inside the lock stops two threads that both saw null from building
            // two databases. Because INSTANCE is volatile, the stored value is visible to other
            // threads.
            return INSTANCE ?: synchronized(this) {
                // Building from the application context keeps the singleton from holding an
                // Activity. A version change without a migration drops and recreates the tables,
                // and queries are allowed on the main thread.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    DashcamManagerDatabase::class.java,
                    databaseName
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .setQueryCallback(
                        { _, _ ->
                            // Executed SQL is not logged
                        },
                        Executors.newSingleThreadExecutor()
                    )
                    .build()
                    .also {
                        INSTANCE = it
                    }
            }
        }

        const val sqlLogTag = "SQL_LOG_TAG"
    }
}
