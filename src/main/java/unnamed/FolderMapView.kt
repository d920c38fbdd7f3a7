package unnamed

import com.lornenex.ucam.device.database.entity.FolderInfoEntity

/** Looks a folder up by its id in a loaded folder table. */
class FolderMapView(private val folders: Map<Int, FolderInfoEntity>) : Mapper {
    override fun map(value: Any?): Any? = folders[value as? Int]
}
