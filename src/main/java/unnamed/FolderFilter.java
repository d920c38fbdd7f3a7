package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;

import java.util.Map;

/**
 * Which files a folder tab shows: no folder shows all; else files of that folder or of its
 * sub-folders, and files whose folder's path (the row's own, else its folder id's) the tab's path
 * pattern matches (FolderPathResolver's wildcard rule): "VIDEO" holds every video folder, a file
 * downloaded from the card's VIDEO/NORMAL/front shows under the phone's VIDEO/NORMAL too, and an
 * exported clip (folder 101, path VIDEO/Generate) under the phone's VIDEO/Generate.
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
        String path = file.getFolderPath() != null ? file.getFolderPath() : (String) ((Map) FolderPathResolver.folderNames$delegate.getValue()).get(file.getFolderId());
        return FolderPathResolver.matchesWildcardPath(path != null ? path : "", folder.getPath());
    }
}
