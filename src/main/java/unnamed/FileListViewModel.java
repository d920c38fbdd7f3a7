/*
 * Screen-level ViewModel for a file list. It builds one FileListState and one FileListUiState and
 * passes both to every helper, so the selection, grouping, data-loading, filter and reload helpers
 * all read and write the same state. Several helpers also get the viewModelScope, so their
 * coroutines end when the ViewModel is cleared. The many state fields are the view store's own
 * observable values, re-exposed for binding.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class FileListViewModel extends ViewModelBase {
    public final EntrySource dataSource;
    public final Environment2 filterPresenter;
    public final MainThreadMutableValue menuState;
    public final ObjectHolder groupRepository$delegate;
    public final FileListReloader pageCoordinator$delegate;
    public final MainThreadMutableValue scrollState;
    public final FileListStore selectionController$delegate;
    public final FileListState stateStore;
    public final FileListUiState viewStore;
    /**
     * Fixed tag returned by getLogTag for this screen's log output.
     */
    public final String logTag = "FileListPane";
    /**
     * Not assigned in this class; it stays null until set from outside.
     */
    public kotlinx.coroutines.Job coroutine;
    public FileListPane listHost;
    public final MainThreadMutableValue sortModeState;
    public final MainThreadMutableValue sortOrderState;
    public final MainThreadMutableValue groupingState;
    public final MainThreadMutableValue filterState;
    public final MainThreadMutableValue searchQueryState;
    public final MainThreadMutableValue viewModeState;
    public final MainThreadMutableValue selectionModeState;
    public final MainThreadMutableValue loadingState;
    public final MainThreadMutableValue errorState;
    public final MainThreadMutableValue emptyState;
    public final MainThreadMutableValue refreshState;
    public final MainThreadMutableValue pagingState;
    public final MainThreadMutableValue progressState;
    public final MainThreadMutableValue dialogState;
    public final MainThreadMutableValue navigationState;

    /**
     * The helpers are built in dependency order. The selection store comes first because every
     * later helper takes it, and the group holder must exist before the entry source and the
     * reloader that receive it.
     */
    public FileListViewModel(Application application) {
        // A null application throws here, before any helper is built.
        super(Objects.requireNonNull(application));
        this.stateStore = new FileListState();
        this.viewStore = new FileListUiState();
        this.selectionController$delegate = new FileListStore(this.stateStore, this.viewStore, androidx.lifecycle.ViewModelKt.getViewModelScope(this));
        this.groupRepository$delegate = new ObjectHolder(this.stateStore, this.viewStore, this.selectionController$delegate, Objects.requireNonNull(this.application), null, (byte) 0);
        // The entry source also gets two callbacks bound to this ViewModel, with kind bytes 8 and
        // 9, plus the scope and the application.
        this.dataSource = new EntrySource(this.stateStore, this.viewStore, this.groupRepository$delegate, this.selectionController$delegate, androidx.lifecycle.ViewModelKt.getViewModelScope(this), Objects.requireNonNull(this.application), new DispatchAction(this, (byte) 8), new TaskRunner2(this, (byte) 9));
        this.filterPresenter = new Environment2(this.stateStore, this.viewStore, this.selectionController$delegate, androidx.lifecycle.ViewModelKt.getViewModelScope(this), Objects.requireNonNull(this.application));
        this.pageCoordinator$delegate = new FileListReloader(this.stateStore, this.viewStore, this.groupRepository$delegate, this.selectionController$delegate, androidx.lifecycle.ViewModelKt.getViewModelScope(this), Objects.requireNonNull(this.application));
        // These assignments share the view store's own objects rather than copies, so a change
        // made through either reference is seen by observers of both.
        this.sortModeState = this.viewStore.sortModeState;
        this.sortOrderState = this.viewStore.sortOrderState;
        this.groupingState = this.viewStore.groupingState;
        this.filterState = this.viewStore.filterState;
        this.searchQueryState = this.viewStore.searchQueryState;
        this.viewModeState = this.viewStore.viewModeState;
        this.selectionModeState = this.viewStore.selectionModeState;
        this.loadingState = this.viewStore.loadingState;
        this.errorState = this.viewStore.errorState;
        this.emptyState = this.viewStore.emptyState;
        this.refreshState = this.viewStore.refreshState;
        this.pagingState = this.viewStore.pagingState;
        this.progressState = this.viewStore.progressState;
        this.dialogState = this.viewStore.dialogState;
        this.menuState = this.viewStore.menuState;
        this.scrollState = this.viewStore.scrollState;
        this.navigationState = this.viewStore.navigationState;
    }

    @Override
    public final String getLogTag() {
        return logTag;
    }
}
