/*
 * Uses a content provider only as a startup hook. When the system attaches it, which happens
 * before the application's onCreate, a network delegate builder is set up with the device's base
 * address and zero load and error types. The builder is then handed to NetInitializer, which is
 * started. The provider serves no data: every query, type, insert, delete and update call returns
 * null or zero.
 */
package com.lornenex.pro.dvr.app.config

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import com.lordenor.lib.net.AbNetDelegate
import s2.NetInitializer

class FolderConfigProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return true
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        // super.attachInfo runs first so the provider's own context and info are in place before
        // the network setup begins.
        super.attachInfo(context, info)
        val b = AbNetDelegate.Builder("http://192.168.0.1", context)
        b.setLoadErrType(0)
            .setLoadType(0)
        b.build()
        NetInitializer(b).start()
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

}
