/*
 * Room row for folder_manager_info. The one-argument constructor fills in the column defaults.
 */
package com.lornenex.ucam.device.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "folder_manager_info")
data class FolderInfoEntity(
    val path: String?,
    @PrimaryKey val id: Int,
    val parentId: Int,
    val listSequence: Int,
    val tabSequence: Int
) {
    /**
     * These match the table defaults: path null, parentId 0, listSequence 0 and tabSequence -1.
     */
    constructor(id: Int) : this(
        path = null,
        id = id,
        parentId = 0,
        listSequence = 0,
        tabSequence = -1
    )
}
