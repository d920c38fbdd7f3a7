/*
 * One listener class serves several buttons of PlayerPhotoActivity, and handlerType picks the
 * action. Type 0 closes the page, 1 runs a TaskRunner2 task, 2 starts a remote download behind a
 * storage-permission request, 3 exports the local image behind a permission request, and any other
 * value shares the local file. Each branch reads the activity's current params or local file at
 * click time, so the action always follows the item on screen.
 */
package unnamed;

import android.view.View;

import com.lornenex.ucam.feature.player.R;
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;

import java.io.File;

public final class PhotoClickListener implements View.OnClickListener {

    // 点击事件的处理类型
    public final byte handlerType;
    // 拥有PlayerPhotoActivity引用
    public final PlayerPhotoActivity activity;

    // 构造方法，初始化处理类型和PlayerPhotoActivity引用
    public PhotoClickListener(PlayerPhotoActivity playerActivity, byte b) {
        this.handlerType = b;
        this.activity = playerActivity;
    }

    // 根据不同的handlerType执行不同的点击事件处理逻辑
    @Override
    public final void onClick(View view) {
        byte b = this.handlerType;
        PlayerPhotoActivity playerActivity = this.activity;
        final int i;
        switch (b) {
            case 0:
                i = PlayerPhotoActivity.DEFAULT_INDEX;
                Logger2.log(4, "PlayerPhotoActivity", "close click \u2192 finish id=" + playerActivity.currentParams().id);
                playerActivity.finish();
                break;
            case 1:
                i = PlayerPhotoActivity.DEFAULT_INDEX;
                new TaskRunner2(playerActivity, (byte) 25).invoke();
                break;
            case 2:
                i = PlayerPhotoActivity.DEFAULT_INDEX;
                PlayerPhotoActivity playerActivity2 = this.activity;
                Logger2.log(3, "PlayerPhotoActivity", "download click id=" + playerActivity2.currentParams().id);
                PlayerParams py = playerActivity2.currentParams();
                TaggedLambda taggedLambda = new TaggedLambda(playerActivity2, (byte) 6);
                DefaultValueProvider defaultValueProvider = new DefaultValueProvider((byte) 28);
                // The download proceeds only for remote items with a non-blank id; otherwise it
                // only logs at level 5, and no dialog or permission prompt appears.
                if (py.remote && !StringUtils.isBlank(py.id)) {
                    // The DownloadDialog, carrying the lambda and default-value provider built
                    // above, goes to the permission guide, so it is used only once the guide has
                    // handled storage permission.
                    StoragePermissionGuide.requestDownloadPermission(playerActivity2, new DownloadDialog(playerActivity2, py, defaultValueProvider, taggedLambda, (byte) 0));
                } else {
                    Logger2.log(5, "PlayerRemoteDownload", "startRemoteDownload skip: not remote or blank id");
                }
                break;
            case 3:
                i = PlayerPhotoActivity.DEFAULT_INDEX;
                File file = playerActivity.getLocalFile();
                // A null local file makes the click do nothing, with no log or feedback.
                if (file != null) {
                    Logger2.log(4, "PlayerPhotoActivity", "sync click id=" + playerActivity.currentParams().id);
                    String absolutePath = file.getAbsolutePath();
                    final DispatchTask3 dispatchTask = new DispatchTask3((byte) 26);
                    File imageFile = new File(absolutePath);
                    // The path is rechecked as a regular file; a directory or vanished file logs
                    // and reports Boolean.FALSE to the dispatch task instead of requesting
                    // permission.
                    if (!imageFile.isFile()) {
                        imageFile = null;
                    }
                    if (imageFile != null) {
                        StoragePermissionGuide.requestExportPermission(playerActivity, new SwitchTask(dispatchTask, imageFile, (byte) 17));
                    } else {
                        Logger2.log(5, "PlayerFileActions", "syncImage missing file");
                        dispatchTask.invoke(Boolean.FALSE);
                    }
                }
                break;
            default:
                i = PlayerPhotoActivity.DEFAULT_INDEX;
                File file2 = playerActivity.getLocalFile();
                // A missing file and a false result from sharePlayerFile show the same failure
                // toast.
                if (file2 == null) {
                    Logger2.log(5, "PlayerPhotoActivity", "share skipped: no local file");
                    AppUtils2.showShortToast(playerActivity.getString(R.string.player_toast_share_fail));
                } else {
                    String absolutePath2 = file2.getAbsolutePath();
                    if (!CoreHelper.sharePlayerFile(playerActivity, absolutePath2)) {
                        AppUtils2.showShortToast(playerActivity.getString(R.string.player_toast_share_fail));
                    }
                }
                break;
        }
    }
}
