/*
 * Static helpers for an Android app. They resize a view's width, share files through the system
 * chooser, show long or short toasts, and send start, stop, pause-heartbeat and resume-heartbeat
 * actions to DeviceConnectionService. shareFiles first picks a policy from the file count and the
 * summed byte length, and builds a send intent only under the unlimited policy, using getMimeType
 * for the intent's type. The toast helpers use Toaster once it is initialised and otherwise
 * ToastUtils. The stop and pause helpers check DeviceConnectionService.running first, while
 * resumeHeartbeat falls back to a full start when the service is not running.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.TransactionTooLargeException;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.toast.Toaster;
import com.lornenex.core.R;
import com.lornenex.device.api.service.DeviceConnectionService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AppUtils2 {

    /**
     * Reads the view's current measured height and writes it back as the layout height along with
     * the new width, so a wrap_content or match_parent height becomes a fixed pixel value. If the
     * view has no layout params, nothing is changed. Example: a view measured 120 high, set to
     * width 300, ends with params 300 x 120.
     */
    public static final void setWidthKeepHeight(View view, int width) {
        int height = view.getHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        view.getLayoutParams();
    }
    /**
     * Returns true only when the chooser was launched. An empty list, more than 200 files, a
     * summed length over the byte threshold, or an exception while building or starting the intent
     * gives false. Elements are cast to File in the size loop, outside the try, so a non-File
     * element throws there instead of returning false.
     */
    public static boolean shareFiles(Context context, List files) {
        UnlimitedPolicy unlimited = UnlimitedPolicy.INSTANCE;
        if (files.isEmpty()) {
            return false;
        }
        int size = files.size();
        SharePolicy policy;
        // Example: 201 files select BatchLimitPolicy(201, 200), so no file lengths are read and
        // the method logs and returns false.
        if (size > 200) {
            policy = new BatchLimitPolicy(size, 200);
        } else if (size == 0) {
            policy = unlimited;
        } else {
            policy = unlimited;
            // Sum the file sizes and stop once the total exceeds the size limit
            long totalLength = 0L;
            // A negative length is treated as zero. The loop stops at the first file that pushes
            // the running total past the threshold, so later files are never read.
            for (final Object next : files) {
                long length = ((File) next).length();
                if (length < 0L) {
                    length = 0L;
                }
                totalLength += length;
                if (totalLength > 53687091200L) {
                    policy = new SizeLimitPolicy();
                    break;
                }
            }
        }
        // Only the unlimited policy reaches the sharing code; either limiting policy skips to the
        // batch-limit log and returns false.
        if (!(policy instanceof BatchLimitPolicy) && !(policy instanceof SizeLimitPolicy)) {
            if (policy.equals(unlimited)) {
                Object invoke;
                // Any throwable is turned into a failure result here, so a problem building or
                // launching the chooser is logged instead of propagating.
                try {
                    String subject = MatrixTransforms.getString(R.string.app_name);
                    String mimeType = getMimeType(files);
                    Intent intent;
                    // A single file uses ACTION_SEND, with its Uri as both the stream extra and
                    // the intent data and its file name as the text. More files use
                    // ACTION_SEND_MULTIPLE, with one Uri and one app-name text entry per file, in
                    // matching order.
                    if (files.size() == 1) {
                        File file = (File) CollectionUtils.first(files);
                        final Uri file2Uri = UriUtils.file2Uri(file);
                        intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", file2Uri);
                        intent.putExtra("android.intent.extra.TEXT", file.getName());
                        intent.setDataAndType(file2Uri, mimeType);
                    }
                    else {
                        final ArrayList<Uri> list2 = new ArrayList<>(files.size());
                        final ArrayList<CharSequence> list3 = new ArrayList<>(files.size());
                        for (File file : (List<File>) files) {
                            list2.add(UriUtils.file2Uri(file));
                            list3.add(subject);
                        }
                        intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.setType(mimeType);
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list2);
                        intent.putCharSequenceArrayListExtra("android.intent.extra.TEXT", list3);
                    }
                    intent.addFlags(1);
                    intent.addFlags(268435456);
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The chooser title is the app name, the same string used as the text entries
                    // in a multi-file share.
                    context.startActivity(Intent.createChooser(intent, subject));
                    invoke = Boolean.TRUE;
                } catch (Throwable e) {
                    invoke = kotlin.ResultKt.createFailure(e);
                }
                // When an error was captured, the result becomes false. If the error, or its
                // direct cause, is a TransactionTooLargeException, the file count is also logged
                // at level 5, because a long Uri list is the likely trigger.
                Throwable error = ResultUtils.exceptionOrNull(invoke);
                if (error != null) {
                    Logger2.logError(error);
                    if (error instanceof TransactionTooLargeException
                            || error.getCause() instanceof TransactionTooLargeException) {
                        LogFormatter2.logCount(files.size(), 5, "shareMediaFiles TransactionTooLarge count=", "ShareMedia");
                    }
                    invoke = Boolean.FALSE;
                }
                return (Boolean) invoke;
            }
            ExhaustiveCheck.fail();
            return false;
        }
        Logger2.log(5, "ShareMedia", "shareMediaFiles blocked by batch limit: " + policy);
        return false;
    }
    public static final String getMimeType(List files) {
        int imageCount = 0;
        int videoCount = 0;
        for (File file : (List<File>) files) {
            String name = file.getName();
            int dotIndex = name.lastIndexOf('.');
            if (dotIndex >= 0 && dotIndex < name.length() - 1) {
                String extension = name.substring(dotIndex + 1).toLowerCase(Locale.ROOT);
                switch (extension) {
                    case "jpg":
                    case "png":
                    case "heic":
                    case "jpeg":
                    case "webp":
                        imageCount++;
                        break;
                    case "avi":
                    case "mkv":
                    case "mp4":
                    case "mov":
                        videoCount++;
                        break;
                    default:
                        break;
                }
            }
        }
        int size = files.size();
        if (imageCount == size) {
            return "image/*";
        }
        if (videoCount == size) {
            return "video/*";
        }
        return "*/*";
    }
    /**
     * The inner try catches a failure from either toast library and logs it. The outer try logs
     * separately anything thrown while inspecting or logging that inner result.
     */
    public static final void showLongToastRes(int resId) {
        Object ok = Unit.INSTANCE;
        try {
            Object shown;
            try {
                if (Toaster.isInit()) {
                    Toaster.showLong(resId);
                } else ToastUtils.showLong(resId);
                shown = Unit.INSTANCE;
            } catch (Throwable e) {
                shown = kotlin.ResultKt.createFailure(e);
            }
            Throwable error = ResultUtils.exceptionOrNull(shown);
            if (error != null) {
                Logger2.logError(error);
            }
        } catch (Throwable e) {
            ok = kotlin.ResultKt.createFailure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(ok);
        if (error != null) {
            Logger2.logError(error);
        }
    }
    /**
     * Null or empty text shows nothing. Unlike showLongToastRes, exceptions from the toast
     * libraries are not caught here.
     */
    public static final void showLongToast(String str) {
        if (str != null && str.length() != 0) {
            if (str.length() == 0)
                return;
            if (Toaster.isInit()) Toaster.showLong(str);
            else ToastUtils.showLong(str);
        }
    }
    /**
     * Uses the same two-level catch-and-log as showLongToastRes, but with short toasts.
     */
    public static final void showShortToastRes(int resId) {
        Object ok = Unit.INSTANCE;
        try {
            Object shown;
            try {
                if (Toaster.isInit()) {
                    Toaster.showShort(resId);
                } else ToastUtils.showShort(resId);
                shown = Unit.INSTANCE;
            } catch (Throwable e) {
                shown = kotlin.ResultKt.createFailure(e);
            }
            Throwable error = ResultUtils.exceptionOrNull(shown);
            if (error != null) {
                Logger2.logError(error);
            }
        } catch (Throwable e) {
            ok = kotlin.ResultKt.createFailure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(ok);
        if (error != null) {
            Logger2.logError(error);
        }
    }
    /**
     * Null or empty text shows nothing, and exceptions from the toast libraries propagate to the
     * caller.
     */
    public static final void showShortToast(String str) {
        if (str != null && str.length() != 0) {
            if (str.length() == 0)
                return;
            if (Toaster.isInit()) Toaster.showShort(str);
            else ToastUtils.showShort(str);
        }
    }
    /**
     * On API 26 and above, startForegroundService is used only when notifications are enabled for
     * the app, and plain startService otherwise. Older versions always use startService. The START
     * action is logged before either call.
     */
    public static void startDeviceService(Context context) {
        Logger2.log(3, "DeviceConnectionService", "startService ACTION_START");
        Intent intent = new Intent(context, DeviceConnectionService.class);
        intent.setAction("com.lornenex.device.connect.START");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                androidx.core.content.ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } else {
            context.startService(intent);
        }
    }
    /**
     * Sends PAUSE_HEARTBEAT only while the service reports running. Otherwise it logs at level 3
     * and returns, so the service is never started just to be paused.
     */
    public static void pauseHeartbeat(Context context) {
        if (!DeviceConnectionService.running) {
            Logger2.log(3, "DeviceConnectionService", "pauseHeartbeat：服务未运行，忽略");
            return;
        }
        Intent intent = new Intent(context, DeviceConnectionService.class);
        intent.setAction("com.lornenex.device.connect.PAUSE_HEARTBEAT");
        context.startService(intent);
    }
    /**
     * Skips sending STOP when the service is not running, so stopping never starts it first.
     */
    public static void stopDeviceService(Context context) {
        if (!DeviceConnectionService.running) {
            Logger2.log(3, "DeviceConnectionService", "连接服务未运行，跳过 STOP");
            return;
        }
        Intent intent = new Intent(context, DeviceConnectionService.class);
        intent.setAction("com.lornenex.device.connect.STOP");
        context.startService(intent);
    }
    public static void setClickAction(View view, final View.OnClickListener clickCallback) {
        // Calling getClass makes a null view fail here, before the listener is wrapped.
        view.getClass();
        view.setOnClickListener(new ClickDispatcher(clickCallback, (byte) 27));
    }
    /**
     * If the service is not running, a resume becomes a full startDeviceService, with its
     * foreground and notification checks. Otherwise only the RESUME_HEARTBEAT action is sent to
     * the running service.
     */
    public static void resumeHeartbeat(Context context) {
        if (!DeviceConnectionService.running) {
            Logger2.log(3, "DeviceConnectionService", "resumeHeartbeat：服务未运行，改为全量 start");
            startDeviceService(context);
            return;
        }
        Intent intent = new Intent(context, DeviceConnectionService.class);
        intent.setAction("com.lornenex.device.connect.RESUME_HEARTBEAT");
        context.startService(intent);
    }

}
