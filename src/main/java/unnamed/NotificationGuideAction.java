/*
 * Handles the confirm and cancel buttons of a message dialog in one of three modes chosen by a
 * byte. Modes 0 and 1 just run a Task or ConfirmAction on confirm. Any other mode treats the
 * target as a Context and opens the system notification settings, falling back to a screen for the
 * detected ROM when that fails. On cancel, every mode runs the stored callback, and the settings
 * mode also sets a skip flag first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class NotificationGuideAction extends AppState {
    /**
     * Selects how target is read: 0 as a Task, 1 as a ConfirmAction, and any other value as a
     * Context for opening settings.
     */
    public final byte mode;
    /**
     * Runs on cancel in every mode, but on confirm only in the settings mode.
     */
    public final Task callback;
    public final Object target;

    /**
     * The parameter named onCancel becomes callback and the one named onConfirm becomes target, so
     * the argument order follows the fields, not the names.
     */
    public NotificationGuideAction(Task onCancel, Object onConfirm, byte initialState) {
        super();
        this.mode = initialState;
        this.callback = onCancel;
        this.target = onConfirm;
    }

    @Override
    public final void onConfirm(CommonMessageDialog dialog) {
        byte mode = this.mode;
        Object target = this.target;
        // Modes 0 and 1 return straight after the target action, so callback is never run on
        // confirm for them.
        switch (mode) {
            case 0:
                ((Task) target).run();
                return;
            case 1:
                ((ConfirmAction) target).execute();
                return;
            default:
                Logger2.log(3, "NotificationPermissionGuide", "refuse → open notification settings");
                Context ctx = (Context) target;
                // The labeled block lets a successful API 26+ launch jump past the result and
                // fallback code straight to the callback.
                openSettings:
                {
                    Object result;

                    try {
                        Intent intent;
                        // API 26 and above open the per-app notification screen keyed by the
                        // package extra; older releases open the app details screen through a
                        // package: URI.
                        if (Build.VERSION.SDK_INT >= 26) {
                            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("android.provider.extra.APP_PACKAGE", ctx.getPackageName());
                            intent.addFlags(268435456);
                            ctx.startActivity(intent);
                            // Only reached if startActivity returned; a throw above still lands in
                            // the catch and goes through the fallback check.
                            break openSettings;
                        } else {
                            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.parse("package:" + ctx.getPackageName());
                            uri.getClass();
                            intent.setData(uri);
                            intent.addFlags(268435456);
                            ctx.startActivity(intent);
                        }

                        result = tl5.a;
                    } catch (Throwable t) {
                        result = new FailureWrapper(t);
                    }

                    // The generic settings screen could not be opened: try the ROM-specific one.
                    if (ResultUtils.getFailure(result) != null) {
                        try {
                            // The ROM name is compared with the first entry of each name list in
                            // turn, the first match wins, and getRomInfo is called again for every
                            // comparison.
                            if (MediaUtils.huaweiNames[0].equals(MediaUtils.getRomInfo().name) ||
                                    MediaUtils.honorNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openDefaultSettings(ctx);
                            } else if (MediaUtils.meizuNames[0].equals(MediaUtils.getRomInfo().name)) {
                                // This inner try lets a failed Meizu intent log and fall back to
                                // the default settings screen without reaching the outer handler.
                                try {
                                    Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                    intent.addFlags(268435456);
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.putExtra("packageName", ctx.getPackageName());
                                    ctx.startActivity(intent);
                                } catch (Throwable t) {
                                    Logger2.logThrowable(t);
                                    DeviceRuntime.openDefaultSettings(ctx);
                                }
                            } else if (MediaUtils.xiaomiNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openXiaomiSettings(ctx);
                            } else if (MediaUtils.sonyNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openSonySettings(ctx);
                            } else if (MediaUtils.oppoNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openOppoSettings(ctx);
                            } else if (MediaUtils.lgNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openLgSettings(ctx);
                            } else if (MediaUtils.leecoNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openLeecoSettings(ctx);
                            } else if (MediaUtils.qihooNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openQihooSettings(ctx);
                            } else if (MediaUtils.vivoNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openVivoSettings(ctx);
                            } else if (MediaUtils.coolpadNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openCoolpadSettings(ctx);
                            } else if (MediaUtils.samsungNames[0].equals(MediaUtils.getRomInfo().name)) {
                                DeviceRuntime.openDefaultSettings(ctx);
                            } else {
                                DeviceRuntime.openDefaultSettings(ctx);
                            }
                        } catch (Throwable t) {
                            Logger2.logThrowable(t);
                            DeviceRuntime.openDefaultSettings(ctx);
                        }
                    }
                }

                // Runs once the settings attempt finishes on either path, so the caller continues
                // whether or not a screen opened.
                this.callback.run();
        }
    }

    @Override
    public final void onCancel(CommonMessageDialog dialog) {
        switch (this.mode) {
            case 0:
            case 1:
                callback.run();
                break;
            default:
                // The flag is set before callback runs, so code started by the callback already
                // sees it.
                DeviceRuntime.notificationSkipped = true;
                Logger2.log(3, "NotificationPermissionGuide", "notification skip this process");
                Logger2.log(3, "NotificationPermissionGuide", "refuse later → continue degraded");
                callback.run();
                break;
        }
    }

}
