/*
 * A MutableScope that can produce a copy of itself from item and task inputs.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemFactory extends MutableScope {
    ItemFactory createCopy(SortableItem source, ArrayList tasks, SortableItem tasksAfterCompleted, DownloadTask singleTask);
}
