package unnamed;

import android.view.View;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;

/**
 * Click on a download row or one of its buttons; kind picks the adapter's action: 0 retries a
 * failed task, 1 opens a finished file, 2 resumes a paused task, 3 moves a task to the top, 4
 * pauses it and 5 asks to cancel it.
 */
public final class DownloadActionListener implements View.OnClickListener {
    public final DownloadTaskAdapter adapter;
    public final DeviceDownloadTaskEntity task;
    public final byte kind;

    public DownloadActionListener(DownloadTaskAdapter adapter, DeviceDownloadTaskEntity task, byte kind) {
        this.adapter = adapter;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                adapter.thirdTaskAction.map(task.getRecordId());
                break;
            case 1:
                adapter.fourthTaskAction.map(task);
                break;
            case 2:
                adapter.sixthTaskAction.map(task.getRecordId());
                break;
            case 3:
                adapter.secondTaskAction.map(task.getRecordId());
                break;
            case 4:
                adapter.fifthTaskAction.map(task.getRecordId());
                break;
            default:
                adapter.firstTaskAction.map(task);
                break;
        }
    }
}
