package unnamed;

/** Runs one of several posted actions, selected by {@link #kind}, on {@link #payload}. */
public final class TaskDispatcher implements Runnable {
  /**
   * Selects the branch in run(); a kind without a case here does nothing (the library kinds are in
   * TaskDispatcherLibraryParts, out of the build).
   */
  public final byte kind;
  public final Object payload;

  public TaskDispatcher(Object payload, byte kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 5:
        {
          FileListSwipeSelect fileListSwipeSelect = (FileListSwipeSelect) this.payload;
          int position;
          // A pressed position of -1 means nothing is pressed; an active swipe is not restarted.
          if (!fileListSwipeSelect.swipeActive
              && (position = fileListSwipeSelect.pressedPosition) != -1) {
            FileItemHolder fileItemHolder = fileListSwipeSelect.getItemAt(position);
            if (fileItemHolder != null) {
              fileListSwipeSelect.selectionStoreAlt.isSelected(fileItemHolder.getKey());
              fileListSwipeSelect.startSwipeSelect(fileListSwipeSelect.pressedPosition, true);
            }
          }
          return;
        }
      case 13:
        {
          LoadingDialogController loadingDialogController = (LoadingDialogController) this.payload;
          // Cleared before dismissing so the controller no longer sees a hide as pending.
          loadingDialogController.pendingHide = null;
          loadingDialogController.dismissNow();
          return;
        }
      case 19:
        ((Task) this.payload).invoke();
        return;
      case 20:
        ((TaskRunner2) this.payload).invoke();
        return;
      case 21:
        ((TaskRunner2) this.payload).invoke();
        return;
    }
  }
}
