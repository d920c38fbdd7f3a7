// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// FileListViewModel.toggleGroupSelectAll of another version, moved here unchanged: it selects a
// day's files through the file manager facade's selection (FileManagerFacadeDelegate.isSelected,
// select, deselect) and a group repository (findMatchingFiles, updateSelectionKey,
// getVisibleSelectItems, refreshUi) that the program lacks. The page's group select-all is
// FileListPane.toggleGroup over its SelectionController.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

final class FileListViewModelLibraryParts {
    final ObjectHolder groupRepository$delegate = null;

    /**
     * If every file in the group is already selected, the whole group is deselected. Otherwise all
     * of it is selected, including files already selected.
     */
    public final void toggleGroupSelectAll(String groupDate) {
        // A null groupDate throws NullPointerException here.
        groupDate.getClass();
        final ObjectHolder groupRepository = this.groupRepository$delegate;
        groupRepository.getClass();
        final ArrayList arrayListFindMatchingFiles = groupRepository.findMatchingFiles(groupDate);
        // Empty group: log and return without touching selection, grouping or UI.
        if (arrayListFindMatchingFiles.isEmpty()) {
            Logger2.log(5, "FileListPane", "toggleGroupSelectAll empty group date=".concat(groupDate));
            return;
        }
        // The selection key and the facade's file list are updated before any selection is read or
        // changed.
        groupRepository.updateSelectionKey();
        FileManagerFacadeDelegate facadeDelegate = FileManagerFactory.facade;
        ArrayList visibleSelectItems = groupRepository.getVisibleSelectItems();
        facadeDelegate.getClass();
        ((FolderDataSource) facadeDelegate.delegate).setFileList(visibleSelectItems);
        // Always true at this point, because an empty group returned earlier.
        boolean hasFiles = !arrayListFindMatchingFiles.isEmpty();
        boolean allSelected = true;
        if (hasFiles) {
            Iterator it = arrayListFindMatchingFiles.iterator();
            while (it.hasNext()) {
                if (!FileManagerFactory.facade.isSelected((String) it.next())) {
                    allSelected = false;
                    break;
                }
            }
        }
        if (allSelected) {
            Iterator it2 = arrayListFindMatchingFiles.iterator();
            while (it2.hasNext()) {
                FileManagerFactory.facade.deselect((String) it2.next());
            }
        } else {
            Iterator it3 = arrayListFindMatchingFiles.iterator();
            while (it3.hasNext()) {
                FileManagerFactory.facade.select((String) it3.next());
            }
        }
        // Grouping is switched on after the toggle, and only set when it is not already TRUE.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(((FileListUiState) groupRepository.secondary).groupingState.getValue(), Boolean.TRUE)) {
            ((FileListUiState) groupRepository.secondary).groupingState.setValue(Boolean.TRUE);
        }
        // True when the group ends up selected.
        boolean allOn = !allSelected;
        int count = ((FolderDataSource) FileManagerFactory.facade.delegate).getCount();
        Logger2.log(3, "FileListPane", "toggleGroupSelectAll date=" + groupDate + " allOn=" + allOn + " count=" + count);
        // Runs last so the UI sees the new selection and grouping.
        groupRepository.refreshUi();
    }

}
