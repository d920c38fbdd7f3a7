package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;

import java.util.Map;

/**
 * Which files a folder tab shows: no folder shows all; else files of that folder or of its
 * sub-folders, and files whose folder's path the tab's path pattern matches (FolderPathResolver's
 * wildcard rule): "VIDEO" holds every video folder, and a file downloaded from the card's
 * VIDEO/NORMAL/front shows under the phone's VIDEO/NORMAL too.
 */
public final class FolderFilter {
    private FolderFilter() {
    }

    public static boolean isInFolder(DeviceFileEntity file, FolderInfoEntity folder) {
        if (folder == null) {
            return true;
        }
        int id = folder.getId();
        if (file.getFolderId() == id || file.getParentFolderId() == id) {
            return true;
        }
        String path = (String) ((Map) FolderPathResolver.folderNames$delegate.getValue()).get(file.getFolderId());
        return FolderPathResolver.matchesWildcardPath(path != null ? path : "", folder.getPath());
    }
}
