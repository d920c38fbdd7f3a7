/*
 * Opens the track database through DaoMaster's open helper and replaces the default upgrade with a
 * MigrationHelper migration. During that migration DaoMaster drops and recreates all tables
 * through the callbacks, restricted to the listed DAO classes.
 */
package com.lornenex.app.lib.parse.control.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kb.Database
import s0.MigrationHelper

class TrackSQLiteHelper constructor(
    context: Context, name: String, factory: SQLiteDatabase.CursorFactory?
) : DaoMaster.OpenHelper(context, name, factory) {

    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // Neither oldVersion nor newVersion is read, so the same migration runs for any version
        // jump, and it covers only the seven DAO classes passed after the listener.
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener {
            override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                DaoMaster.createAllTables(db, ifNotExists)
            }

            override fun onDropAllTables(db: Database, ifExists: Boolean) {
                DaoMaster.dropAllTables(db, ifExists)
            }
        },
            AccSpeedInfoDao::class.java,
            GPSInfoDao::class.java,
            M7VideoFileDao::class.java,
            OBDInfoDao::class.java,
            PoseInfoDao::class.java,
            VideoParseStateInfoDao::class.java,
            VideoTrackInfoDao::class.java
        )
    }

}
