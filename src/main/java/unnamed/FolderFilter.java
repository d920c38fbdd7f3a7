package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;

/** Which files a folder tab shows: no folder shows all; else files of that folder or of its sub-folders. */
public final class FolderFilter {
    private FolderFilter() {
    }

    public static boolean isInFolder(DeviceFileEntity file, FolderInfoEntity folder) {
        if (folder == null) {
            return true;
        }
        int id = folder.getId();
        return file.getFolderId() == id || file.getParentFolderId() == id;
    }
}
