/*
 * Drives a RecyclerView list of device download tasks: it maps each list item kind (a
 * downloading-section header, task rows in the downloading, waiting, paused or failed state, a
 * completed-section header and completed rows) to one of four layouts and binds task data into
 * them. Full binds go through onBindViewHolder by item kind, while payload binds refresh only the
 * thumbnail, the section counts or the task progress. Every task row gets its image through
 * loadThumbnail, and the four non-completed binders share bindCommonFields for the name, progress,
 * size text, status line and cancel button. Button clicks become DownloadActionListener instances
 * that carry this adapter, the task and a byte code. The downloading header's tip visibility comes
 * from tipExpanded together with a stored preference flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter4.BaseDifferAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;
import com.lornenex.ucam.feature.filemanager.R;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * List items are compared through the static DIFF_CALLBACK, so list updates can arrive as payload
 * rebinds, which the four-argument onBindViewHolder handles.
 */
public final class DownloadTaskAdapter
        extends BaseDifferAdapter<DownloadListItem, QuickViewHolder> {

    /**
     * Passed as the first argument of DeviceImageLoader.load for every thumbnail this adapter
     * loads.
     */
    public final DownloadFragment thumbnailContext;
    /**
     * Six callbacks, fixed in the constructor; they are public and final, so code holding this
     * adapter, such as the DownloadActionListener instances built here, can read them.
     */
    public final DownloadTaskAction firstTaskAction;
    public final DownloadTaskAction secondTaskAction;
    public final DownloadTaskAction thirdTaskAction;
    public final DownloadTaskAction fourthTaskAction;
    public final DownloadTaskAction fifthTaskAction;
    public final DownloadTaskAction sixthTaskAction;

    /**
     * Set only by toggleTipVisibility; true forces the header tip to show even after the stored
     * dismissal flag is set, and it is kept in memory, not stored.
     */
    public boolean tipExpanded;

    /**
     * One static instance, shared by every adapter of this class and handed to the base class as
     * its DiffUtil item callback.
     */
    public static final AdapterConfig DIFF_CALLBACK = new AdapterConfig((byte) 3);

    public DownloadTaskAdapter(DownloadFragment thumbnailContext,
                               DownloadTaskAction firstTaskAction, DownloadTaskAction secondTaskAction,
                               DownloadTaskAction thirdTaskAction, DownloadTaskAction fourthTaskAction,
                               DownloadTaskAction fifthTaskAction, DownloadTaskAction sixthTaskAction) {
        // The cast is needed because the base constructor takes a DiffUtil.ItemCallback, and
        // AdapterConfig is passed in that role.
        super((androidx.recyclerview.widget.DiffUtil.ItemCallback) DIFF_CALLBACK);
        this.thumbnailContext = thumbnailContext;
        this.firstTaskAction = firstTaskAction;
        this.secondTaskAction = secondTaskAction;
        this.thirdTaskAction = thirdTaskAction;
        this.fourthTaskAction = fourthTaskAction;
        this.fifthTaskAction = fifthTaskAction;
        this.sixthTaskAction = sixthTaskAction;
    }

    /**
     * Returns the task behind any of the five task row kinds, and null for a null item or either
     * section header; the payload path uses this to reload a thumbnail without caring which state
     * the row is in.
     */
    public static DeviceDownloadTaskEntity getTaskEntity(DownloadListItem item) {
        if (item != null) {
            if (item instanceof DownloadingItem) {
                return ((DownloadingItem) item).task;
            }
            if (item instanceof WaitingDownloadTask) {
                return ((WaitingDownloadTask) item).task;
            }
            if (item instanceof PausedItem) {
                return ((PausedItem) item).task;
            }
            if (item instanceof FailedDownloadTask) {
                return ((FailedDownloadTask) item).task;
            }
            if (item instanceof CompletedItem) {
                return ((CompletedItem) item).task;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position, List list) {
        DownloadListItem item = (DownloadListItem) list.get(position);
        if (item != null) {
            if (item instanceof DownloadingHeaderItem) {
                return 0;
            }
            // The downloading, waiting, paused and failed rows share type 1 and so share one
            // layout; their binders must each reset the buttons and the speed text that the other
            // states change.
            if (item instanceof DownloadingItem || item instanceof WaitingDownloadTask
                    || item instanceof PausedItem || item instanceof FailedDownloadTask) {
                return 1;
            }
            if (item instanceof CompletedSectionHeader) {
                return 4;
            }
            if (item instanceof CompletedItem) {
                return 5;
            }
        }
        Assertions.unreachable();
        // Reached only after Assertions.unreachable returns, so the method still yields a value.
        return 0;
    }

    @Override
    public QuickViewHolder onCreateViewHolder(Context ctx, ViewGroup parent, int viewType) {
        int layoutRes;
        // Any type other than 0, 4 or 5, including 1, gets the downloading task layout.
        if (viewType == 0) {
            layoutRes = R.layout.item_download_downloading_header;
        } else if (viewType == 4) {
            layoutRes = R.layout.item_download_completed_header;
        } else if (viewType == 5) {
            layoutRes = R.layout.item_download_task_completed;
        } else {
            layoutRes = R.layout.item_download_task_downloading;
        }
        return new QuickViewHolder(layoutRes, parent);
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position, DownloadListItem item) {
        if (item == null) {
            return;
        }
        if (item instanceof DownloadingHeaderItem) {
            bindDownloadingHeader(holder, ((DownloadingHeaderItem) item).downloadingCount);
            return;
        }
        if (item instanceof CompletedSectionHeader) {
            int count = ((CompletedSectionHeader) item).completedCount;
            // The count is passed as a format argument, so a header with 0 completed tasks shows
            // the string with 0 filled in.
            holder.setText(R.id.tv_completed_header, holder.itemView.getContext()
                    .getString(R.string.file_download_completed_count_line, new Object[]{count}));
            return;
        }
        if (item instanceof CompletedItem) {
            DeviceDownloadTaskEntity entity = ((CompletedItem) item).task;
            loadThumbnail((ImageView) holder.getView(R.id.iv_thumb), entity);
            bindCompletedTask(holder, entity);
            return;
        }
        if (item instanceof DownloadingItem) {
            DeviceDownloadTaskEntity entity = ((DownloadingItem) item).task;
            loadThumbnail((ImageView) holder.getView(R.id.iv_thumb), entity);
            bindDownloadingTask(holder, entity);
            return;
        }
        if (item instanceof WaitingDownloadTask) {
            DeviceDownloadTaskEntity entity = ((WaitingDownloadTask) item).task;
            loadThumbnail((ImageView) holder.getView(R.id.iv_thumb), entity);
            bindWaitingTask(holder, entity);
            return;
        }
        if (item instanceof PausedItem) {
            DeviceDownloadTaskEntity entity = ((PausedItem) item).task;
            loadThumbnail((ImageView) holder.getView(R.id.iv_thumb), entity);
            bindPausedTask(holder, entity);
            return;
        }
        if (item instanceof FailedDownloadTask) {
            DeviceDownloadTaskEntity entity = ((FailedDownloadTask) item).task;
            loadThumbnail((ImageView) holder.getView(R.id.iv_thumb), entity);
            bindFailedTask(holder, entity);
            return;
        }
        Assertions.unreachable();
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position, DownloadListItem item, List list) {
        if (list.isEmpty()) {
            super.onBindViewHolder(holder, position, item, list);
            return;
        }
        if (item == null) {
            return;
        }

        // Thumbnail reload is handled first and works for every task row kind through
        // getTaskEntity; headers yield null and are skipped.
        if (list.contains("device_image_payload_reload")) {
            DeviceDownloadTaskEntity entity = getTaskEntity(item);
            if (entity != null) {
                loadThumbnail((ImageView) holder.getView(R.id.iv_thumb), entity);
            }
            // Only the thumbnail needs refreshing unless other payloads came along
            if (!list.contains("dl_payload_task_progress") && !list.contains("dl_payload_section_count")) {
                return;
            }
        }

        // Checked before the progress payload and returns for every item kind, so when both
        // payloads arrive together only the section count is refreshed, plus the thumbnail if that
        // payload was also present.
        if (list.contains("dl_payload_section_count")) {
            if (item instanceof DownloadingHeaderItem) {
                bindDownloadingHeader(holder, ((DownloadingHeaderItem) item).downloadingCount);
                return;
            }
            if (item instanceof CompletedSectionHeader) {
                int count = ((CompletedSectionHeader) item).completedCount;
                holder.setText(R.id.tv_completed_header, holder.itemView.getContext()
                        .getString(R.string.file_download_completed_count_line, new Object[]{count}));
            }
            return;
        }

        // Reruns the state binder without reloading the thumbnail; for example, a tick that
        // changes only bytes received updates the progress bar and size text while the image stays
        // as it is.
        if (list.contains("dl_payload_task_progress")) {
            if (item instanceof DownloadingItem) {
                bindDownloadingTask(holder, ((DownloadingItem) item).task);
                return;
            }
            if (item instanceof WaitingDownloadTask) {
                bindWaitingTask(holder, ((WaitingDownloadTask) item).task);
                return;
            }
            if (item instanceof PausedItem) {
                bindPausedTask(holder, ((PausedItem) item).task);
                return;
            }
            if (item instanceof FailedDownloadTask) {
                bindFailedTask(holder, ((FailedDownloadTask) item).task);
                return;
            }
            if (item instanceof CompletedItem) {
                bindCompletedTask(holder, ((CompletedItem) item).task);
            }
            return;
        }

        super.onBindViewHolder(holder, position, item, list);
    }

    /**
     * Rebinds the count and the tip state on each call; the tip shows unless the dismissal flag is
     * set and tipExpanded is false, so with the flag false it shows whatever tipExpanded holds.
     */
    public void bindDownloadingHeader(QuickViewHolder holder, int count) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_downloading_count,
                context.getString(R.string.file_download_downloading_count,
                        new Object[]{count}));

        TextView desc = (TextView) holder.getView(R.id.tv_description);
        ImageView iconTip = (ImageView) holder.getView(R.id.iv_downloading_tip);

        // Reads the same key that toggleTipVisibility writes as true, with false as the default
        // when nothing has been stored yet.
        boolean collapsed = CoreHelper.getPreferenceBool(4, "file_dl_manager_tip_dismissed",
                false);
        boolean visible = !collapsed || this.tipExpanded;
        desc.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The icon and the description text both toggle the tip.
        AppUtils2.setClickAction(iconTip, v -> toggleTipVisibility(holder, desc, this));
        // New listeners are set on every bind, so each captures the holder and text view of the
        // current bind rather than those of an earlier one.
        AppUtils2.setClickAction(desc, v -> toggleTipVisibility(holder, desc, this));
    }

    /**
     * Completed rows show the name, a single size value and, when a saved file path exists, a row
     * click action.
     */
    public void bindCompletedTask(QuickViewHolder holder, DeviceDownloadTaskEntity task) {
        holder.setText(R.id.tv_name, task.getDisplayName());

        // Size prefers the expected size when it is positive and falls back to the bytes received;
        // for example, expected 0 with 5000 received shows 5000 bytes, and expected 8192 shows
        // 8192 whatever was received.
        long size = task.getBytesReceivedTotal();
        Long expected = task.getExpectedSizeBytes();
        if (expected != null) {
            if (expected.longValue() <= 0) {
                expected = null;
            }
            if (expected != null) {
                size = expected.longValue();
            }
        }
        holder.setText(R.id.tv_file_size, AndroidUtils.formatFileSizeClean(size));

        String path = task.getFinalPrivateFilePath();
        // A null or blank final path makes the row neither clickable nor focusable.
        boolean isUnsaved = (path == null || StringUtils.isBlank(path)) ? true : false;
        View itemView = holder.itemView;
        itemView.setClickable(!isUnsaved);
        itemView.setFocusable(!isUnsaved);
        if (!isUnsaved) {
            itemView.setOnClickListener(new DownloadActionListener(this, task, (byte) 1));
        } else {
            // The listener is cleared explicitly because recycled holders may still hold one from
            // an earlier task that had a saved file.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Downloading rows show the progress bar, a speed or verifying line and a pause button, and
     * they hide the move-to-top button that waiting rows show in the same layout.
     */
    public void bindDownloadingTask(QuickViewHolder holder, DeviceDownloadTaskEntity task) {
        String speedText = task.getSpeedText();
        bindCommonFields(holder, task, null, true);

        Context context = holder.itemView.getContext();
        TextView speedView = (TextView) holder.getView(R.id.tv_file_speed);

        // Both flags need status 1; the verifying text wins over the speed, so a task at status 1
        // with verifying set shows the verifying string even when a speed is present.
        boolean isVerifying = task.getStatus() == 1 && task.getShowVerifying();
        // A null or blank speed hides the line unless verifying applies; for example, status 1
        // with speed "1.2 MB/s" and no verifying shows that speed, and any other status hides the
        // line.
        boolean hasSpeed = task.getStatus() == 1 && speedText != null && !StringUtils.isBlank(speedText);
        boolean showSpeed = isVerifying || hasSpeed;

        speedView.setVisibility(showSpeed ? View.VISIBLE : View.GONE);

        CharSequence speedTextValue;
        if (isVerifying) {
            speedTextValue = context.getString(com.lornenex.ucam.ui.R.string.file_download_verifying);
        } else {
            speedTextValue = speedText != null ? (CharSequence) speedText : "";
        }
        speedView.setText(speedTextValue);

        ImageButton btnUp = (ImageButton) holder.getView(R.id.btn_to_top);
        // Hidden and cleared because a holder recycled from a waiting row would otherwise keep its
        // move-to-top click action.
        btnUp.setVisibility(View.GONE);
        btnUp.setOnClickListener(null);

        ImageButton btnPause = (ImageButton) holder.getView(R.id.btn_pause);
        btnPause.setVisibility(View.VISIBLE);
        btnPause.setImageResource(R.mipmap.ic_file_download_pause);
        btnPause.setContentDescription(context.getString(R.string.file_download_action_pause));
        // Byte code 4 is the one this binder gives the pause button; paused rows use 2 and failed
        // rows use 0 for the same button.
        btnPause.setOnClickListener(new DownloadActionListener(this, task, (byte) 4));
    }

    /**
     * Waiting rows always show the waiting text in the speed slot, hide the pause button and offer
     * move-to-top with byte code 3.
     */
    public void bindWaitingTask(QuickViewHolder holder, DeviceDownloadTaskEntity task) {
        bindCommonFields(holder, task, null, true);

        TextView speedView = (TextView) holder.getView(R.id.tv_file_speed);
        speedView.setVisibility(View.VISIBLE);
        speedView.setText(speedView.getContext().getString(com.lornenex.ucam.ui.R.string.file_download_status_waiting));

        ImageButton btnPause = (ImageButton) holder.getView(R.id.btn_pause);
        btnPause.setVisibility(View.GONE);
        btnPause.setOnClickListener(null);

        ImageButton btnUp = (ImageButton) holder.getView(R.id.btn_to_top);
        btnUp.setVisibility(View.VISIBLE);
        btnUp.setOnClickListener(new DownloadActionListener(this, task, (byte) 3));
    }

    /**
     * Paused rows hide the speed line and the move-to-top button and turn the pause button into
     * resume with byte code 2.
     */
    public void bindPausedTask(QuickViewHolder holder, DeviceDownloadTaskEntity task) {
        bindCommonFields(holder, task, null, true);

        TextView speedView = (TextView) holder.getView(R.id.tv_file_speed);
        speedView.setVisibility(View.GONE);

        ImageButton btnUp = (ImageButton) holder.getView(R.id.btn_to_top);
        btnUp.setVisibility(View.GONE);
        btnUp.setOnClickListener(null);

        ImageButton btnPause = (ImageButton) holder.getView(R.id.btn_pause);
        btnPause.setVisibility(View.VISIBLE);
        btnPause.setImageResource(R.mipmap.ic_file_download_resume);
        btnPause.setContentDescription(
                holder.itemView.getContext().getString(R.string.file_download_action_resume));
        btnPause.setOnClickListener(new DownloadActionListener(this, task, (byte) 2));
    }

    /**
     * Failed rows turn the stored error text into a reason line, hide the progress bar and show a
     * resume button with byte code 0.
     */
    public void bindFailedTask(QuickViewHolder holder, DeviceDownloadTaskEntity task) {
        Context context = holder.itemView.getContext();

        String errorMessage = task.getErrorMessage();
        String trimmedError;
        if (errorMessage != null) {
            trimmedError = StringUtils.trim(errorMessage).toString();
        } else {
            trimmedError = null;
        }
        // A null error becomes empty, so an empty or whitespace-only error skips the mapping below
        // and the row falls back to the plain failed status text.
        if (trimmedError == null) {
            trimmedError = "";
        }

        // Map the raw error message to a user-facing reason
        String friendlyLine = "";
        if (trimmedError.length() != 0) {
            String reason;
            // Exact matches are tried first on the trimmed text, so leading or trailing spaces do
            // not stop a known message from matching.
            switch (trimmedError) {
                case "Range \u65e0\u6548 (416)":
                case "\u8bbe\u5907\u5ffd\u7565 Range":
                    reason = context.getString(R.string.file_download_fail_reason_resume);
                    break;
                case "\u7f13\u5b58\u6587\u4ef6\u957f\u5ea6\u4e3a 0":
                case "\u590d\u5236\u5230\u76f8\u518c\u76ee\u5f55\u5931\u8d25":
                    reason = context.getString(R.string.file_download_fail_reason_save);
                    break;
                case "download error":
                    reason = context.getString(R.string.file_download_fail_reason_generic);
                    break;
                case "\u4e34\u65f6\u6587\u4ef6\u6536\u5c3e\u5931\u8d25":
                case "\u672a\u77e5\u72b6\u6001":
                    reason = context.getString(R.string.file_download_fail_reason_file);
                    break;
                case "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25":
                    reason = context.getString(R.string.file_download_fail_reason_network);
                    break;
                default: {
                    // matches() needs the whole text to fit, so "HTTP 503" is read as a code while
                    // "HTTP 404 Not Found" fails here and goes to the keyword search below.
                    Matcher matcher = java.util.regex.Pattern.compile("HTTP\\s+(\\d+)").matcher(trimmedError);
                    if (matcher.matches()) {
                        String codeText = matcher.group(1);
                        // toIntOrNull yields null when the digits overflow an int, for example
                        // "HTTP 99999999999", and that case gets the generic reason.
                        Integer code = codeText != null ? kotlin.text.StringsKt.toIntOrNull(codeText) : null;
                        if (code == null) {
                            reason = context.getString(R.string.file_download_fail_reason_generic);
                        } else {
                            int httpCode = code;
                            // The order of these checks matters: 504 is caught as a timeout before
                            // the 5xx range test, 429 before the 4xx range test, and a code such
                            // as 302 or 200 ends up under the other HTTP reason.
                            if (httpCode == 408 || httpCode == 504) {
                                reason = context.getString(R.string.file_download_fail_reason_timeout);
                            } else if (500 <= httpCode && httpCode < 600) {
                                reason = context.getString(R.string.file_download_fail_reason_http_server);
                            } else if (httpCode == 404 || httpCode == 410) {
                                reason = context.getString(R.string.file_download_fail_reason_http_not_found);
                            } else if (httpCode == 401 || httpCode == 403) {
                                reason = context.getString(R.string.file_download_fail_reason_http_forbidden);
                            } else if (httpCode == 429) {
                                reason = context.getString(R.string.file_download_fail_reason_http_throttle);
                            } else if (400 <= httpCode && httpCode < 500) {
                                reason = context.getString(R.string.file_download_fail_reason_http_client);
                            } else {
                                reason = context.getString(R.string.file_download_fail_reason_http_other);
                            }
                        }
                    } else {
                        // Lowercasing with Locale.US keeps the keyword tests independent of the
                        // device language; the contains calls then pass false for case folding
                        // because the text is already lowercase.
                        String lower = trimmedError.toLowerCase(Locale.US);
                        // The first matching group wins, so "ssl handshake timed out" maps to
                        // timeout, not to the secure connection reason.
                        if (StringUtils.contains(lower, "timeout", false)
                                || StringUtils.contains(lower, "timed out", false)) {
                            reason = context.getString(R.string.file_download_fail_reason_timeout);
                        } else if (StringUtils.contains(lower, "unknownhost", false)
                                || StringUtils.contains(lower, "unable to resolve host", false)) {
                            reason = context.getString(R.string.file_download_fail_reason_network);
                        } else if (StringUtils.contains(lower, "connection refused", false)
                                || StringUtils.contains(lower, "econnrefused", false)
                                || StringUtils.contains(lower, "failed to connect", false)
                                || StringUtils.contains(lower, "network is unreachable", false)
                                || StringUtils.contains(lower, "no route to host", false)
                                || StringUtils.contains(lower, "connection reset", false)
                                || StringUtils.contains(lower, "broken pipe", false)
                                || StringUtils.contains(lower, "software caused connection abort", false)) {
                            reason = context.getString(R.string.file_download_fail_reason_network);
                        } else if (StringUtils.contains(lower, "ssl", false)
                                || StringUtils.contains(lower, "certificate", false)
                                || StringUtils.contains(lower, "cert path", false)) {
                            reason = context.getString(R.string.file_download_fail_reason_ssl);
                        } else if (StringUtils.contains(lower, "enospc", false)
                                || StringUtils.contains(lower, "no space left", false)) {
                            reason = context.getString(R.string.file_download_fail_reason_storage);
                        } else if (StringUtils.contains(lower, "permission denied", false)
                                || StringUtils.contains(lower, "eacces", false)) {
                            reason = context.getString(R.string.file_download_fail_reason_save);
                        } else {
                            reason = context.getString(R.string.file_download_fail_reason_generic);
                        }
                    }
                    break;
                }
            }
            // The chosen reason is placed into the user line template, so every nonempty error
            // gives a nonempty line here.
            friendlyLine = context.getString(R.string.file_download_failed_user_line, reason);
        }

        String extra;
        // The failed status string is used only when friendlyLine is blank, which happens when the
        // error text was empty.
        if (!StringUtils.isBlank(friendlyLine)) {
            extra = friendlyLine;
        } else {
            extra = context.getString(R.string.file_download_status_failed);
        }

        // Passing false hides the progress bar for failed rows, while the reason line goes into
        // the status text view.
        bindCommonFields(holder, task, extra, false);

        TextView speedView = (TextView) holder.getView(R.id.tv_file_speed);
        speedView.setVisibility(View.GONE);

        ImageButton btnUp = (ImageButton) holder.getView(R.id.btn_to_top);
        btnUp.setVisibility(View.GONE);
        btnUp.setOnClickListener(null);

        ImageButton btnPause = (ImageButton) holder.getView(R.id.btn_pause);
        btnPause.setVisibility(View.VISIBLE);
        btnPause.setImageResource(R.mipmap.ic_file_download_resume);
        btnPause.setContentDescription(
                context.getString(R.string.file_download_action_resume));
        // Byte code 0 marks this resume action for a failed task, as opposed to code 2 for a
        // paused one.
        btnPause.setOnClickListener(new DownloadActionListener(this, task, (byte) 0));
    }

    /**
     * Shared by the downloading, waiting, paused and failed binders; it sets the fields they all
     * show and always wires the cancel button with byte code 5.
     */
    public void bindCommonFields(QuickViewHolder holder, DeviceDownloadTaskEntity task,
                                  String extraDescription, boolean showProgress) {
        holder.setText(R.id.tv_name, task.getDisplayName());

        ProgressBar progress = (ProgressBar) holder.getView(R.id.progress_download);
        progress.setMax(100);
        // The percentage is clamped to the bar's 0 to 100 range, so 130 shows as 100 and -5 as 0.
        progress.setProgress(MathUtil.clamp(task.getProgressPercent(), 0, 100));
        progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);

        String nowStr = AndroidUtils.formatFileSizeClean(task.getBytesReceivedTotal());
        // The expected size may be null, which is why this uses the OrZero formatter while the
        // received count uses the plain one.
        String totalStr = AndroidUtils.formatFileSizeOrZero(task.getExpectedSizeBytes());
        holder.setText(R.id.tv_file_desc, nowStr + " / " + totalStr);

        TextView desc = (TextView) holder.getView(R.id.tv_status);
        // A null extra text becomes an empty string, and null or blank text also hides the view,
        // so no empty status line takes space.
        desc.setText(extraDescription != null ? (CharSequence) extraDescription : "");
        desc.setVisibility((extraDescription == null || StringUtils.isBlank(extraDescription))
                ? View.GONE : View.VISIBLE);

        ImageButton btnCancel = (ImageButton) holder.getView(R.id.btn_cancel);
        btnCancel.setOnClickListener(new DownloadActionListener(this, task, (byte) 5));
    }

    /**
     * Picks a remote thumbnail reference and an optional local file, lets DeviceImageLoader choose
     * the source based on task status, and loads it into the view.
     */
    public void loadThumbnail(ImageView iv, DeviceDownloadTaskEntity task) {
        // The record id tag is set before any early return, so the view carries the current task's
        // id even when no image source is found.
        iv.setTag(com.lornenex.ucam.device.R.id.tag_device_image_reload_key, task.getRecordId());

        // Remote reference
        String remotePath = task.getRemoteFPath();
        String normalizedRemote;
        if (remotePath != null) {
            normalizedRemote = StringUtils.trim(remotePath).toString();
        } else {
            normalizedRemote = null;
        }
        if (normalizedRemote == null) {
            normalizedRemote = "";
        }

        String thumbnailUrl = "";
        // A nonblank remote path takes priority; it is resolved through CoroutineRunner2 and only
        // its path field is kept.
        if (normalizedRemote.length() > 0) {
            thumbnailUrl = CoroutineRunner2.resolve(normalizedRemote, null, null).path;
        } else {
            String normUrl = StringUtils.trim(task.getRemoteHttpUrl()).toString();
            if (StringUtils.isBlank(normUrl)) {
                normUrl = null;
            }
            if (normUrl != null) {
                String trimmedUrl = StringUtils.trim(normUrl).toString();
                if (trimmedUrl.length() != 0) {
                    // hisi devices use a different thumbnail naming scheme
                    thumbnailUrl = (kotlin.jvm.internal.Intrinsics.areEqual(DevicePlatformRegistry.getPlatformName(), "hisi")
                            ? HisiThumbnailUrls.INSTANCE : DefaultThumbnailUrls.INSTANCE).thumbnailName(trimmedUrl);
                }
                // A blank result becomes null so the image loader gets null instead of an empty
                // reference.
                if (StringUtils.isBlank(thumbnailUrl)) {
                    thumbnailUrl = null;
                }
            } else {
                thumbnailUrl = null;
            }
        }

        // Prefer the saved file, fall back to the temporary cache file
        String localPath = null;
        String finalPath = task.getFinalPrivateFilePath();
        if (finalPath != null) {
            localPath = StringUtils.trim(finalPath).toString();
            if (localPath.length() <= 0) {
                localPath = null;
            }
        }
        if (localPath == null) {
            String tempPath = task.getTempCacheFilePath();
            if (tempPath != null) {
                localPath = StringUtils.trim(tempPath).toString();
                if (localPath.length() <= 0) {
                    localPath = null;
                }
            }
        }

        File alternative = null;
        if (localPath != null) {
            File f = new File(localPath);
            // A file is used only if it exists as a regular file with at least one byte, so an
            // empty cache file left by an interrupted download is ignored.
            if (f.isFile() && f.length() > 0L) {
                alternative = f;
            }
        }

        Object source;
        // Status 3 selects pickSource and every other status selects resolveSource, with the same
        // remote reference and local file passed to either one.
        if (task.getStatus() == 3) {
            source = DeviceImageLoader.pickSource(thumbnailUrl, alternative);
        } else {
            source = DeviceImageLoader.resolveSource(thumbnailUrl, alternative);
        }
        // With no source the loader is not called and the view is left as it is.
        if (source == null) {
            return;
        }
        DeviceImageLoader.load(thumbnailContext, source, iv);
    }

    /**
     * Static and called from the header's click listeners; it flips the tip and then rebinds the
     * header, which recomputes visibility from the stored flag and tipExpanded.
     */
    public static void toggleTipVisibility(QuickViewHolder holder, TextView tipText, DownloadTaskAdapter adapter) {
        int idx = holder.getBindingAdapterPosition();
        // -1 is RecyclerView's no-position value, returned when the holder is not currently bound
        // to an adapter position, so the click is ignored then.
        if (idx == -1) {
            return;
        }
        boolean currentlyVisible = tipText.getVisibility() == View.VISIBLE;
        // Hiding stores the dismissal flag and clears tipExpanded, so the next bind finds the flag
        // set with no override and hides the tip; showing sets only the in-memory override and
        // writes nothing to the preference.
        if (currentlyVisible) {
            adapter.tipExpanded = false;
            ConfigConstants.getPrefs("app_preferences").putBoolean("file_dl_manager_tip_dismissed", true);
        } else {
            adapter.tipExpanded = true;
        }
        // A full item change with no payload, so the header goes through the full bind path and
        // bindDownloadingHeader sets its listeners again.
        adapter.notifyItemChanged(idx);
    }

}
