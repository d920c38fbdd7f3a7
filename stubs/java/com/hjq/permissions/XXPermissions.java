// Stand-in for XXPermissions (not served by any registry): only the members this project calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks permissions through the Context and asks for the missing runtime ones through the
 * activity's result registry, then reports granted and denied lists.
 */
public final class XXPermissions {
    private static Class<? extends OnPermissionDescription> sDescriptionClass;
    private static Class<? extends OnPermissionInterceptor> sInterceptorClass;
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();
    private OnPermissionDescription description;
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static void setPermissionDescriptionClass(Class<? extends OnPermissionDescription> clazz) {
        sDescriptionClass = clazz;
    }

    public static void setPermissionInterceptorClass(Class<? extends OnPermissionInterceptor> clazz) {
        sInterceptorClass = clazz;
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (!p.isGrantedPermission(context)) {
                return false;
            }
        }
        return true;
    }

    /** True when a denied permission can no longer be asked for through the system dialog. */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (!p.isGrantedPermission(activity) && (!p.isRuntimePermission()
                    || !ActivityCompat.shouldShowRequestPermissionRationale(activity, p.getPermissionName()))) {
                return true;
            }
        }
        return false;
    }

    public XXPermissions permissions(List<IPermission> list) {
        for (IPermission p : list) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        OnPermissionDescription desc = description != null ? description : newInstance(sDescriptionClass);
        OnPermissionInterceptor icp = interceptor != null ? interceptor : newInstance(sInterceptorClass);
        // Only runtime permissions are requested in this stub. XXPermissions also sends the user
        // to the matching system settings page to grant special permissions.
        List<String> missing = new ArrayList<>();
        for (IPermission p : permissions) {
            if (p.isRuntimePermission() && !p.isGrantedPermission(context)) {
                missing.add(p.getPermissionName());
            }
        }
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            finish(activity, true, icp, callback);
            return;
        }
        Runnable go = () -> {
            if (desc != null) {
                desc.onRequestPermissionStart(activity, permissions);
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                    "xxpermissions#" + sNextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher.get().unregister();
                        if (desc != null) {
                            desc.onRequestPermissionEnd(activity, permissions);
                        }
                        finish(activity, false, icp, callback);
                    }));
            launcher.get().launch(missing.toArray(new String[0]));
        };
        if (desc != null) {
            desc.askWhetherRequestPermission(activity, permissions, go, () -> finish(activity, true, icp, callback));
        } else {
            go.run();
        }
    }

    private void finish(Activity activity, boolean skipRequest, OnPermissionInterceptor icp, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission p : permissions) {
            (p.isGrantedPermission(context) ? granted : denied).add(p);
        }
        if (icp != null) {
            icp.onRequestPermissionEnd(activity, skipRequest, permissions, granted, denied, callback);
        } else if (callback != null) {
            callback.onPermissionResult(granted, denied);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static <T> T newInstance(Class<? extends T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
