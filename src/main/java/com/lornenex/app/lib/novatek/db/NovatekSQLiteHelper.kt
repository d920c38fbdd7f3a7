/*
 * Upgrades the database schema by handing the database to MigrationHelper.migrate for the
 * WiFiCommandDao table. MigrationHelper gets a listener whose two callbacks pass straight to
 * DaoMaster's drop-all and create-all table routines.
 */
package com.lornenex.app.lib.novatek.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kb.Database
import s0.MigrationHelper

class NovatekSQLiteHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?
) : DaoMaster.DevOpenHelper(context, name, factory) {
    /**
     * Runs on every version change and ignores both version numbers, so each upgrade takes the
     * same migration path.
     */
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener {
            override fun onDropAllTables(db: Database, ifExists: Boolean) {
                DaoMaster.dropAllTables(db, ifExists)
            }

            override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                DaoMaster.createAllTables(db, ifNotExists)
            }
        }, WiFiCommandDao::class.java)
    }
}
