package unnamed;

/** The folder a file belongs to: its folder id (the folder type), its parent category and its name. */
public final class FolderResult {
    public final int folderId;
    public final int parentFolderId;
    public final String name;

    public FolderResult(int folderId, int parentFolderId, String name) {
        this.folderId = folderId;
        this.parentFolderId = parentFolderId;
        this.name = name;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getParentFolderId() {
        return parentFolderId;
    }

    public int getFolderType() {
        return folderId;
    }
}
