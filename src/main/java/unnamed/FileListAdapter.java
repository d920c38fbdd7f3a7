/*
 * Binds a grid whose items are either group headers with a date and a select-all toggle, or file
 * tiles showing a thumbnail, time, size, label, lock, export badge, selection marks and download
 * state. Full binds go through the three-argument onBindViewHolder. Payload binds refresh only the
 * selection, download, preview or thumbnail parts. Selection mode is read from selectionState on
 * every bind, so tiles show a change of that state only after a rebind. Thumbnails load through
 * DeviceImageLoader with requestManager.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseDifferAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lornenex.ucam.feature.filemanager.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FileListAdapter extends BaseDifferAdapter {

    /**
     * Passed to DeviceImageLoader.load for every thumbnail request.
     */
    public final FileListPane requestManager;
    /**
     * Its get() result is cast to Boolean and read as the selection mode in bindMediaStatus, so a
     * null or non-Boolean value would throw there.
     */
    public final AdapterProvider selectionState;
    public final ItemActionListener groupActionListener;
    public final ItemActionListener itemActionListener;

    public FileListAdapter(
        FileListPane requestManager, AdapterProvider selectionState, ItemActionListener groupActionListener, ItemActionListener fileActionListener, ItemActionListener itemActionListener) {
        super(diffCallback);
        this.requestManager = requestManager;
        this.selectionState = selectionState;
        this.groupActionListener = groupActionListener;
        this.itemActionListener = itemActionListener;
    }

    /**
     * When the header offers no select-all, hides the button and drops its listener, so a recycled
     * view cannot fire an old click. Otherwise the description and tint switch between the
     * select-all and cancel looks according to allSelected.
     */
    public final void bindGroupHeader(QuickViewHolder holder, GroupHeaderItem item) {
        ImageView imageView = (ImageView) holder.getView(R.id.btn_group_select_all);
        boolean visible = item.selectAllVisible;
        imageView.setVisibility(visible ? 0 : 8);
        if (!visible) {
            imageView.setOnClickListener(null);
            return;
        }
        boolean allSelected = item.allSelected;
        Context context = holder.itemView.getContext();
        imageView.setContentDescription(context.getString(allSelected ? com.lornenex.ucam.ui.R.string.file_group_cancel_select_all : com.lornenex.ucam.ui.R.string.file_group_select_all));
        imageView.setImageTintList(ColorStateList.valueOf(holder.itemView.getContext().getColor(allSelected ? com.lornenex.ucam.ui.R.color.theme_blue : com.lornenex.ucam.ui.R.color.text_gray_color)));
        imageView.setOnClickListener(new ActionClickListener(item, this, (byte) 6));
    }

    /**
     * Sets every selection and download indicator explicitly, because holders are recycled. The
     * play icon shows only for fileType 1, outside selection mode, with status NONE. The check
     * icon shows only in selection mode for selectable items, and the overlay and ring are added
     * when the item is selected.
     */
    public final void bindMediaStatus(QuickViewHolder holder, FileItemParams params) {

        int selectIcon;
        boolean onDevice = params.onDevice;
        boolean selected = params.selected;
        DownloadStatus status = params.downloadStatus;
        boolean selectionMode = (Boolean) selectionState.get();
        boolean showSelected = true;
        int playVisibility = (!selectionMode && params.fileType == 1 && status == DownloadStatus.NONE) ? 0 : 8;
        holder.getView(R.id.iv_play).setVisibility(playVisibility);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_select);
        if (selectionMode && params.selectable) {
            selectIcon = 1;
        } else {
            selectIcon = 0;
        }
        int selectVisibility = selectIcon != 0 ? 0 : 8;
        imageView.setVisibility(selectVisibility);
        if (selectIcon == 0 || !selected) {
            showSelected = false;
        }
        if (selectIcon != 0) {
            imageView.setImageResource(selected ? R.drawable.ic_media_check_selected : R.drawable.ic_media_check_unselected);
        }
        int overlayVisibility = showSelected ? 0 : 8;
        holder.getView(R.id.view_select_overlay).setVisibility(overlayVisibility);
        holder.getView(R.id.view_select_ring).setVisibility(overlayVisibility);
        // A downloaded device file shows its tag in the corner outside selection mode and centred
        // inside it, so the two tags never show together.
        boolean downloadedTag = onDevice && params.downloaded && status == DownloadStatus.NONE;
        holder.getView(R.id.iv_downloaded_tag).setVisibility((!downloadedTag || selectionMode) ? 8 : 0);
        holder.getView(R.id.iv_downloaded_tag_center).setVisibility((!downloadedTag || !selectionMode) ? 8 : 0);
        CircularProgressIndicator progressView = (CircularProgressIndicator) holder.getView(R.id.progress_download);
        ImageView waitingImage = (ImageView) holder.getView(R.id.iv_download_waiting);
        // Download indicators apply to device files, and in selection mode only when the status is
        // not NONE; for example, a device file in selection mode with status NONE gives false.
        boolean showProgress = onDevice && (!selectionMode || status != DownloadStatus.NONE);
        // Reset first because a recycled view may still be indeterminate from ordinal 2.
        progressView.setIndeterminate(false);
        int ordinal = status.ordinal();
        // Ordinal 0 hides both indicators; 1, 4 and 5 show the waiting icon when allowed; 2 shows
        // a spinning indicator; 3 shows a determinate one.
        switch (ordinal) {
            case 0:
                progressView.setVisibility(8);
                waitingImage.setVisibility(8);
                break;
            case 1:
                int waitingVisibility = 8;
                progressView.setVisibility(8);
                if (showProgress) {
                    waitingVisibility = 0;
                }
                waitingImage.setVisibility(waitingVisibility);
                break;
            case 2:
                waitingImage.setVisibility(8);
                if (!showProgress) {
                    progressView.setVisibility(8);
                } else {
                    progressView.setVisibility(0);
                    progressView.setIndeterminate(true);
                }
                break;
            case 3:
                waitingImage.setVisibility(8);
                progressView.setVisibility(!showProgress ? 8 : 0);
                progressView.setIndeterminate(false);
                if (showProgress) {
                    Integer progress = params.progress;
                    // A missing progress shows as 0; any other value goes through coerceAtMost
                    // with 100, so 130 shows as 100.
                    progressView.setProgress(progress != null ? MathUtils3.coerceAtMost(progress.intValue(), 100) : 0);
                    break;
                }
                break;
            case 4:
            case 5:
                progressView.setVisibility(8);
                progressView.setIndeterminate(false);
                waitingImage.setVisibility(showProgress ? 0 : 8);
                break;
            default:
                Assertions.fail();
                break;
        }
    }

    @Override
    public final int getItemViewType(int position, List list) {
        int viewType;
        FileListItem item = (FileListItem) list.get(position);
        int ordinal = item.getType().ordinal();
        if (ordinal == 0) {
            viewType = 1;
        } else if (ordinal == 1) {
            viewType = 2;
        } else {
            Assertions.fail();
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Stores params.key under the reload-key tag before loading. A blank path, or one that is not
     * an existing regular file, counts as no local file. Device items then choose through
     * resolveSource and others through pickSource, and nothing loads when the chosen source is
     * null.
     */
    public final void loadThumbnail(QuickViewHolder holder, FileItemParams params) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_thumb);
        imageView.setTag(com.lornenex.ucam.device.R.id.tag_device_image_reload_key, params.key);

        String localPath = params.localPath;
        String source = params.source;
        File localFile;
        if (localPath != null) {
            if (StringUtils.isBlank(localPath))
                localPath = null;
            if (localPath != null) {
                localFile = new File(localPath);
                if (!localFile.isFile())
                    localFile = null;

                Object obj;
                if (params.onDevice) {
                    obj = DeviceImageLoader.resolveSource(source, localFile);
                } else {
                    obj = DeviceImageLoader.pickSource(source, localFile);
                }
                if (obj != null)
                    DeviceImageLoader.load(requestManager, obj, imageView);

                return;
            }
            // Reached only for a blank path; the same source choice runs with no local file.
            localFile = null;
            Object obj;
            if (params.onDevice) {
                obj = DeviceImageLoader.resolveSource(source, localFile);
            } else {
                obj = DeviceImageLoader.pickSource(source, localFile);
            }
            if (obj != null)
                DeviceImageLoader.load(requestManager, obj, imageView);

            return;
        }
        localFile = null;
        Object obj;
        if (params.onDevice) {
            obj = DeviceImageLoader.resolveSource(source, localFile);
        } else {
            obj = DeviceImageLoader.pickSource(source, localFile);
        }
        if (obj != null)
            DeviceImageLoader.load(requestManager, obj, imageView);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item, List list) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;

        if (list.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, item, list);
            return;
        }
        Iterator<Object> iterator = list.iterator();
        boolean payload1 = false;
        while (iterator.hasNext()) {
            payload1 = kotlin.jvm.internal.Intrinsics.areEqual(iterator.next(), "file_list_payload_selection");
            if (payload1)
                break;
        }
        boolean payload2 = false;
        for (Iterator<Object> iterator1 = list.iterator(); iterator1.hasNext(); ) {
            payload2 = kotlin.jvm.internal.Intrinsics.areEqual(iterator1.next(), "file_list_payload_download_chrome");
            if (payload2)
                break;
        }
        boolean payload3 = false;
        for (Iterator<Object> iterator2 = list.iterator(); iterator2.hasNext(); ) {
            payload3 = kotlin.jvm.internal.Intrinsics.areEqual(iterator2.next(), "file_list_payload_preview_state");
            if (payload3)
                break;
        }
        boolean payload4 = false;
        for (Iterator<Object> iterator3 = list.iterator(); iterator3.hasNext(); ) {
            payload4 = kotlin.jvm.internal.Intrinsics.areEqual(iterator3.next(), "device_image_payload_reload");
            if (payload4)
                break;
        }
        // A reload payload on a file tile reloads the thumbnail first, and returns early only when
        // no selection, download or preview payload also needs work.
        if (payload4 && item instanceof FileItemHolder) {
            loadThumbnail(viewHolder, ((FileItemHolder) item).params);
            if (!payload1 && !payload2 && !payload3) {
                return;
            }
        }
        // Reached with none of the three handled payloads, for example a reload payload on a
        // header, so the base class binds it.
        if (!payload1 && !payload2 && !payload3) {
            super.onBindViewHolder(viewHolder, position, item, list);
            return;
        }

        // Selection and download payloads both go through bindMediaStatus; the preview payload
        // only toggles the foreground view, which shows when previewState is non-zero.
        if (item instanceof FileItemHolder) {
            if (payload1 || payload2)
                bindMediaStatus(viewHolder, ((FileItemHolder)item).params);

            if (payload3) {
                FileItemParams params = ((FileItemHolder)item).params;
                int foregroundFlag = params.previewState == 0 ? 0 : 1;
                View foreground = viewHolder.getView(R.id.view_thumb_foreground);
                foreground.setVisibility(foregroundFlag == 0 ? 8 : 0);
            }
        } else if (item instanceof GroupHeaderItem) {
            // Headers react only to the selection payload.
            if (payload1) {
                bindGroupHeader(viewHolder, (GroupHeaderItem)item);
            }
        }
        else if (item != null) {
            Assertions.fail();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        int layoutId = viewType == 1 ? R.layout.item_file_group_header : R.layout.item_file_media_tile;
        return new QuickViewHolder(layoutId, viewGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;

        if (item == null)
            return;
        if (item instanceof GroupHeaderItem) {
            GroupHeaderItem header = (GroupHeaderItem)item;
            viewHolder.setText(R.id.tv_group_date, header.date);
            bindGroupHeader(viewHolder, header);
            return;
        }
        if (item instanceof FileItemHolder) {
            FileItemParams params = ((FileItemHolder)item).params;
            viewHolder.setText(R.id.tv_time, params.time);
            viewHolder.setText(R.id.tv_size, params.size);
            TextView textView = (TextView) viewHolder.getView(R.id.tv_label);
            String label = params.label;
            textView.setText(label);
            boolean blankLabel = StringUtils.isBlank(label);
            textView.setVisibility(blankLabel ? 8 : 0);
            viewHolder.getView(R.id.iv_lock).setVisibility(params.locked ? 0 : 8);
            ViewGroup.MarginLayoutParams layoutParams2 = null;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_export_badge);

            int badgeRes;
            String exportType = params.exportType;
            // An exportType of clip or snapshot picks a badge; any other value, including null,
            // hides the badge.
            if (kotlin.jvm.internal.Intrinsics.areEqual(exportType, "clip")) {
                badgeRes = R.mipmap.ic_file_tag_clip;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(exportType, "snapshot")) {
                badgeRes = R.mipmap.ic_file_tag_snapshot;
            } else {
                badgeRes = 0;
            }

            if (badgeRes != 0) {
                imageView.setImageResource(badgeRes);
                imageView.setVisibility(0);
                // The badge moves down by the dp_6 dimension when a label shows. Its layout params
                // are reassigned only when the margin changes, and are left alone if they are not
                // margin params.
                int topMargin = 0;
                boolean noLabel = StringUtils.isBlank(label);
                if (!noLabel)
                    topMargin = imageView.getResources().getDimensionPixelSize(com.lornenex.core.R.dimen.dp_6);

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    layoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams2;
                if (marginLayoutParams != null && marginLayoutParams.topMargin != topMargin) {
                    marginLayoutParams.topMargin = topMargin;
                    imageView.setLayoutParams(marginLayoutParams);
                }
            } else {
                imageView.setVisibility(8);
            }
            bindMediaStatus(viewHolder, params);

            int foregroundFlag = 0;
            if (params.previewState != 0) {
                foregroundFlag = 1;
            }
            viewHolder.getView(R.id.view_thumb_foreground).setVisibility(foregroundFlag != 0 ? 0 : 8);
            loadThumbnail(viewHolder, params);
            // The click goes through ActionClickListener with code 5, and long clicks are disabled
            // so a recycled tile keeps no long-press handler.
            viewHolder.itemView.setOnClickListener(new ActionClickListener(this, params, (byte) 5));
            viewHolder.itemView.setOnLongClickListener(null);
            viewHolder.itemView.setLongClickable(false);
            return;
        }

        Assertions.fail();
    }

    /**
     * One instance shared by all adapters and passed to the base constructor.
     */
    public static final AdapterConfig diffCallback = new AdapterConfig((byte) 5);
}
