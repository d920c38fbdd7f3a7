/*
 * Routes a click to one of several handlers chosen by the action byte. The first and second fields
 * hold the objects that handler needs, and each case casts them to its own pair of types, so a
 * listener built with objects that don't match its action fails with ClassCastException on click.
 * Handlers either call a callback stored on an adapter, fragment or view model, or do the work
 * inline, such as applying a date filter or starting an export. Action 3 and any value without a
 * case fall to the default branch, which syncs a file to the album.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.lornenex.ucam.feature.about.R;
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class ActionClickListener implements View.OnClickListener {
  // Selects which click action runs in onClick
  public final byte action;
  /**
   * Context object for the chosen action, with a type that varies per case: an adapter for actions
   * 0, 1 and 5, a fragment for 2 and 10, and the row item for 6 and 11.
   */
  public final Object first;
  /**
   * Second object for the action, usually the clicked row or the payload passed on, such as the
   * FileItemParams for action 5 or the File to sync in the default case.
   */
  public final Object second;

  public ActionClickListener(Object first, Object second, byte action) {
    this.action = action;
    this.first = first;
    this.second = second;
  }

  @Override
  public void onClick(View view) {
    // The fields are read into locals once, but several cases still read this.first and
    // this.second; both hold the same values because the fields are final.
    byte action = this.action;
    Object second = this.second;
    Object first = this.first;
    switch (action) {
      case 0: {
        SettingsAdapter adapter = (SettingsAdapter) this.first;
        AboutRow row = ((AboutRow) second);
        Mapper callback = (Mapper) adapter.listener;
        // A callback set on the adapter takes precedence, and the row's own task runs only when
        // there is no such callback; if both are null, nothing happens.
        if (callback != null) {
          callback.map(row);
        } else {
          Task task = row.task;
          if (task != null) {
            task.invoke();
          }
        }
        break;
      }
      case 1: {
        SettingsAdapter adapter = (SettingsAdapter) this.first;
        // The adapter's listener must be a LanguageSelectHandler and is called with this row; a
        // null listener fails with NullPointerException.
        LanguageRow languageRow = (LanguageRow) second;
        ((LanguageSelectHandler) adapter.listener).onLanguageSelected(languageRow);
        break;
      }
      case 2: {
        AppPermissionFragment fragment = (AppPermissionFragment) this.first;
        KeyValueFlag row = (KeyValueFlag) second;
        AppPermissionViewModel appPermissionViewModel = (AppPermissionViewModel) fragment.getViewModel();
        FragmentActivity fragmentActivity = fragment.requireActivity();
        String stableId = row.stableId;
        boolean granted = row.granted;
        Logger2.write("点击权限行 stableId=" + stableId + " granted=" + granted, appPermissionViewModel.tag);
        // A row that is already granted only shows a toast. Otherwise the row's permissions are
        // requested with a PermissionRowCallback bound to the view model, and the last flag is
        // true only for the "file_manage" row.
        if (granted) {
          AppUtils2.showShortToastRes(R.string.about_permission_already_granted_toast);
        } else {
          CgiConfig.requestPermission(fragmentActivity, row.permissions, new PermissionRowCallback(row, appPermissionViewModel), stableId.equals("file_manage"));
        }
        break;
      }
      case 4: {
        FileDateFilterBinding filterDialog = (FileDateFilterBinding) this.first;
        FileDateFilterDialog dialog = (FileDateFilterDialog) this.second;
        FileMultiDatePickerView multiDatePickerView = (FileMultiDatePickerView) filterDialog.pickerView;
        // With no days selected the click does nothing and the dialog stays open.
        if (!multiDatePickerView.selectedDays.isEmpty()) {
          long[] sortedValues = CollectionUtils.toLongArray(multiDatePickerView.selectedDays);
          // Sorting is done on a copy, so sortedValues itself is not reordered.
          long[] copy = Arrays.copyOf(sortedValues, sortedValues.length);
          if (copy.length > 1) {
            Arrays.sort(copy);
          }

          Collection reversedList;
          // Convert the sorted values to a list
          if (copy.length == 0) {
            reversedList = kotlin.collections.CollectionsKt.emptyList();
          } else {
            ArrayList list = new ArrayList(copy.length);
            for (long value : copy) {
              list.add(value);
            }
            // descending
            Collections.reverse(list);
            reversedList = list;
          }

          // The values are sorted ascending and then reversed, so selected days {3, 1, 2} reach
          // applyDates as [3, 2, 1].
          long[] descendingMillis = CollectionUtils.toLongArray(reversedList);

          LogFormatter2.logCount(descendingMillis.length, 3, "apply count=", "FileDateFilterDialog");

          dialog.applyDates(descendingMillis);


          Dialog dialogView = dialog.getDialog();
          if (dialogView instanceof SheetDialog) {
            SheetDialog sheetDialog = (SheetDialog) dialogView;
            // ensureBehavior is called while behavior is still null, before isHideable is read
            // from it.
            if (sheetDialog.behavior == null) {
              sheetDialog.ensureBehavior();
            }
            boolean hideable = sheetDialog.behavior.isHideable();
          }
          // The dialog closes only after applyDates has received the dates.
          dialog.dismiss();
        }
        break;
      }
      case 5: {
        FileListAdapter fileListAdapter = (FileListAdapter) this.first;
        FileItemParams params = (FileItemParams) this.second;
        // The clicked item's params go to the adapter's group action callback unchanged.
        fileListAdapter.groupActionListener.invoke(params);
        break;
      }
      case 6: {
        GroupHeaderItem groupHeaderItem = (GroupHeaderItem) this.first;
        FileListAdapter fileListAdapter = (FileListAdapter) this.second;
        String groupKey = groupHeaderItem.dateKey;
        // A blank date key is ignored, so the item callback only receives a non-blank key.
        boolean notBlank = !StringUtils.isBlank(groupKey);
        if (notBlank) {
          fileListAdapter.itemActionListener.invoke(groupKey);
        }
        break;
      }
      case 7: {
        MapSwitcher mapSwitcher = (MapSwitcher) this.first;
        MapProviderInfo mapProviderInfo = (MapProviderInfo) this.second;
        // The picked provider is forwarded to the switcher's onPicked callback.
        mapSwitcher.onPicked.invoke(mapProviderInfo.getProvider());
        break;
      }
      case 8: {
        Context context = (Context) first;
        MediaViewerGsyVideoPlayer gsyVideoPlayer = (MediaViewerGsyVideoPlayer) this.second;
        Object mode = MediaViewerGsyVideoPlayer.Companion;

        // Fullscreen needs an Activity, so the context is resolved to one; if none is found, the
        // click is ignored.
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity != null) {
          gsyVideoPlayer.startWindowFullscreen(activity, false, false);
        }
        break;
      }
      case 9: {
        View view2 = (View) this.first;
        Task task = (Task) this.second;
        // Clicks on a disabled view are dropped, so the task runs only while view2 is enabled.
        if (view2.isEnabled()) {
          task.invoke();
        }
        break;
      }
      case 10: {
        SetManagerFragment fragment = (SetManagerFragment) this.first;
        // The item is handed to the fragment's view model, which must be a
        // SettingManagerViewModel.
        SettingItem item = (SettingItem) this.second;
        ((SettingManagerViewModel) fragment.getViewModel()).onItemClick(item);
        break;
      }
      case 11: {
        SettingItem item = (SettingItem) this.first;
        SettingDetailFragment fragment = (SettingDetailFragment) this.second;
        String key = item.key;
        String command = item.command;
        boolean selected = item.selected;
        Logger2.log(3, "SettingDetailFragment", "selectOption key=" + key + " cmd=" + command + " selected=" + selected);
        OptionController optionController = (OptionController) fragment.getViewModel();
        // Only items of type 5 start work, by launching a SwitchChannelAction in the view model's
        // coroutine scope; items of other types are only logged.
        if (item.type == 5) {
          CoroutineLaunchers.startCoroutineWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(optionController), null, null, (kotlin.jvm.functions.Function2) new SwitchChannelAction(optionController, item, null, (byte) 3), 3);
        }
        break;
      }
      default: {
        PanelInsetsHolder holder = (PanelInsetsHolder) this.first;
        File file = (File) this.second;
        TaggedWrapper wrapper = (TaggedWrapper) holder.target;
        // The menu popup is hidden first, whether or not the export goes ahead.
        wrapper.getMenuPopup().hide();
        Logger2.log(4, "PlayerVideoActivity", "sync album click");
        PlayerVideoActivity playerVideoActivity = (PlayerVideoActivity) wrapper.wrapped;
        String absolutePath = file.getAbsolutePath();
        DispatchTask3 callback = new DispatchTask3((byte) 27);
        File file2 = new File(absolutePath);
        // Only an existing regular file goes on to export; a missing path or a directory reports
        // false to the callback at once.
        Object nullIfNotFile = file2.isFile() ? file2 : null;
        if (nullIfNotFile == null) {
          Logger2.log(5, "PlayerFileActions", "syncVideo missing file");
          callback.invoke(Boolean.FALSE);
        } else {
          TipResources tipResources = StoragePermissionGuide.EXPORT_GALLERY_RATIONALE;
          // The export runs through requestExportPermission, with an ExportTask carrying the
          // activity, callback, path and file.
          StoragePermissionGuide.requestExportPermission(playerVideoActivity, new ExportTask(playerVideoActivity, callback, absolutePath, file2, (byte) 1));
        }
        break;
      }
    }
  }
}
