package unnamed;


import com.lornenex.ucam.ui.R;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import java.util.List;

public final class StoragePermissionGuide {

    public static final TipResources EXPORT_GALLERY_RATIONALE = new TipResources(
            R.string.permission_storage_rationale_export_gallery_title,
            R.string.permission_storage_rationale_export_gallery_message
    );

    public static final TipResources DOWNLOAD_RATIONALE = new TipResources(
            R.string.permission_storage_rationale_download_title,
            R.string.permission_storage_rationale_download_message
    );

    /**
     * From API 29 up, onGranted runs at once. Below 29, it also runs at once if
     * MathUtil.q(context) is true. Otherwise the read and write storage permissions, the rationale
     * strings and both callbacks (as Runnables) go to MathUtil.w0.
     */
    public static void requestStorageAccess(
            Context context,
            TipResources tip,
            Task onCancel,
            Task onGranted
    ) {
        // tip.titleRes is the title string resource and tip.messageRes is the message. The same
        // title is also logged.
        int rationaleResourceRes = tip.titleRes;

        // ── 分支 1：API< Q → 需要 legacy 可写权限 ────────────
        if (Build.VERSION.SDK_INT < 29) {
            if (MathUtil.q(context)) {
                Logger2.b(3, "AlbumStoragePermissionGuide", "legacy 存储已授，继续");
                onGranted.invoke();
                return;
            }

            Logger2.b(4, "AlbumStoragePermissionGuide", "request legacy storage tip=" + context.getString(rationaleResourceRes));

            List permissions = CollectionUtils.listOfArray(new IPermission[]{
                    PermissionLists.getReadExternalStoragePermission(),
                    PermissionLists.getWriteExternalStoragePermission()
            });

            String title = context.getString(rationaleResourceRes);

            String message = context.getString(tip.messageRes);

            String later = context.getString(R.string.permission_storage_rationale_action_later);

            String grant = context.getString(R.string.permission_storage_rationale_action_grant);

            MathUtil.w0(
                    context,
                    permissions,
                    title,
                    message,
                    later,
                    grant,
                    (Runnable) onCancel::invoke,
                    (Runnable) onGranted::invoke,
                    64
            );
            return;
        }

        // ── 分支 2：API≥ Q → 不需要 legacy 存储权限，直接通知成功 ──
        else {
            Logger2.b(3, "AlbumStoragePermissionGuide", "API≥Q：无需 legacy 存储权限 tip=" + context.getString(rationaleResourceRes));
            // This branch shows no dialog, so onCancel is never called here.
            onGranted.invoke();
        }
    }

    public static void requestExportPermission(Context context, Task onGranted) {
        // The two cancel callbacks differ only by kind byte: 1 for export, 2 for download.
        DefaultValueProvider onCancel = new DefaultValueProvider((byte)1);
        requestStorageAccess(context, EXPORT_GALLERY_RATIONALE, onCancel, onGranted);
    }

    public static void requestDownloadPermission(Context context, Task onGranted) {
        DefaultValueProvider onCancel = new DefaultValueProvider((byte)2);
        requestStorageAccess(context, DOWNLOAD_RATIONALE, onCancel, onGranted);
    }

}
