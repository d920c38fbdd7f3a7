/*
 * Ties DeviceImageLoader's static image session to the page lifecycle currently registered as its
 * owner. Every callback first checks the reporting owner against DeviceImageLoader.getOwner();
 * when they differ it only logs and returns. Pause clears the session. Resume runs only while the
 * page is still reachable: it marks the session active, re-attaches the scroll listener and
 * adapter data observer to the current RecyclerView and its adapter, then refreshes the visible
 * covers. Destroy removes DeviceImageLoader.lifecycleObserver from the owner's lifecycle, then
 * clears, resets and deactivates the session.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class DeviceImageLoaderLifecycle implements DefaultLifecycleObserver {
    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        Handler handler = DeviceImageLoader.mainHandler;
        var currentOwner = DeviceImageLoader.getOwner();
        // Owners are compared by identity, so events from any lifecycle other than the current
        // owner are only logged.
        if(owner != currentOwner) {
            LogFormatter2.logTagged(DeviceImageLoader.pageTag, 3, "onPause 忽略：不是当前页生命周期 tag=", "DeviceImageLoader");
            return;
        }

        Logger2.log(3, "DeviceImageLoader", "onPause 暂停图片会话 tag=" + DeviceImageLoader.pageTag);
        DeviceImageLoader.clearSession();
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        Handler handler = DeviceImageLoader.mainHandler;
        var currentOwner = DeviceImageLoader.getOwner();
        if(owner != currentOwner) {
            LogFormatter2.logTagged(DeviceImageLoader.pageTag, 3, "onResume 忽略：不是当前页生命周期 tag=", "DeviceImageLoader");
            return;
        }

        LogFormatter2.logTagged(DeviceImageLoader.pageTag, 3, "onResume 恢复图片会话 tag=", "DeviceImageLoader");
        Reference pageRef = DeviceImageLoader.pageRef;
        // If the page reference was never set or has been cleared, resume stops before changing
        // any session flag.
        if((pageRef != null ? pageRef.get() : null) == null) {
            Logger2.log(5, "DeviceImageLoader", "onResume 恢复失败：当前页已回收");
            return;
        }

        DeviceImageLoader.sessionActive = true;
        DeviceImageLoader.listScrolling = false;
        if(DeviceImageLoader.scrollFlag) {
            DeviceImageLoader.scrollFlag = false;
        }

        RecyclerView view = DeviceImageLoader.getRecyclerView();
        AdapterChangeObserver adapter_observer = DeviceImageLoader.adapterObserver;
        ListScrollListener scroll_listener = DeviceImageLoader.scrollListener;
        // The scroll listener is removed before it is added again below, so repeated resumes don't
        // register it twice on the same RecyclerView.
        RecyclerView currentView = DeviceImageLoader.getRecyclerView();
        if(currentView != null) {
            currentView.removeOnScrollListener(scroll_listener);
        }

        RecyclerView.Adapter oldAdapter = DeviceImageLoader.adapter;
        if(oldAdapter != null) {
            // A RecyclerView adapter throws IllegalStateException when asked to unregister an
            // observer it doesn't hold. Ignoring that exception makes a second resume harmless.
            try {
                oldAdapter.unregisterAdapterDataObserver(adapter_observer);
            }
            catch(IllegalStateException ignored) {
            }
        }

        // The adapter field is cleared first, so it only ever names an adapter that really got the
        // observer below. With no view or no adapter, it stays null.
        DeviceImageLoader.adapter = null;
        DeviceImageLoader.refreshPending = false;
        if(view != null) {
            view.addOnScrollListener(scroll_listener);
            RecyclerView.Adapter newAdapter = view.getAdapter();
            if(newAdapter != null) {
                newAdapter.registerAdapterDataObserver(adapter_observer);
                DeviceImageLoader.adapter = newAdapter;
            }
        }

        // Visible covers are refreshed only after the listener and observer are back in place.
        DeviceImageLoader.refreshVisibleCovers(DeviceImageLoader.getRecyclerView());
        LogFormatter2.logTagged(DeviceImageLoader.pageTag, 3, "页面回到前台，恢复图片加载 tag=", "DeviceImageLoader");
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        Lifecycle lifecycle;
        Handler handler = DeviceImageLoader.mainHandler;
        var currentOwner = DeviceImageLoader.getOwner();
        if(owner != currentOwner) {
            LogFormatter2.logTagged(DeviceImageLoader.pageTag, 3, "onDestroy 忽略：不是当前页生命周期 tag=", "DeviceImageLoader");
            return;
        }

        Logger2.log(3, "DeviceImageLoader", "onDestroy 释放图片会话 tag=" + DeviceImageLoader.pageTag);
        LifecycleOwner pageOwner = DeviceImageLoader.getOwner();
        // With no owner there is no lifecycle to detach from, and only the session cleanup below
        // runs.
        if(pageOwner != null) {
            lifecycle = pageOwner.getLifecycle();
        }
        else {
            lifecycle = null;
        }

        if(lifecycle != null) {
            lifecycle.removeObserver(DeviceImageLoader.lifecycleObserver);
        }

        // The session is cleared, then reset, and only after that marked inactive.
        DeviceImageLoader.clearSession();
        DeviceImageLoader.resetSession();
        DeviceImageLoader.sessionActive = false;
        Logger2.log(3, "DeviceImageLoader", "已释放当前页图片加载会话");
    }
}
