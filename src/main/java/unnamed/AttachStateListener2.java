/*
 * Attach-state listener whose behavior is chosen by the kind byte set at construction, with target
 * and extra holding kind-specific objects. Kind 0 is built from a FeatureProvider and an Activity:
 * when the view attaches, it reads the token from the activity window's layout attributes and
 * passes the token and the activity to the provider. Kind 1 adds an OverlayView to a ViewGroup at
 * index 0 on attach or on detach, and then unregisters itself. Any other kind does nothing on
 * attach; on detach it unregisters from the target view and releases a FrameState.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class AttachStateListener2 implements View.OnAttachStateChangeListener {
   /**
    * Picks the branch in both callbacks (0, 1, or any other value) and is fixed once the listener
    * is built.
    */
   public final byte kind;
   public final Object target;
   public final Object extra;

   public AttachStateListener2(FeatureProvider featureProvider, Activity parent) {
      this.kind = 0;
      this.target = featureProvider;
      // Held weakly so the listener does not keep the activity reachable; get() may return null
      // once the activity is collected.
      this.extra = new WeakReference<>(parent);
   }

   private final void ignoreView(View view) {
   }

   @Override
   public final void onViewAttachedToWindow(View view) {
      byte kind = this.kind;
      Object extra = this.extra;
      Object target = this.target;
      switch(kind) {
      case 0:
         // Unregistering comes first, so kind 0 runs once per registration even when no token is
         // found.
         view.removeOnAttachStateChangeListener(this);
         Activity activity = (Activity) ((WeakReference) extra).get();
         IBinder token;
         if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
               WindowManager.LayoutParams attributes = window.getAttributes();
               if (attributes != null) {
                  token = attributes.token;
               } else {
                  token = null;
               }
            } else {
               token = null;
            }
         } else {
            token = null;
         }

         // The provider is called only when the activity is still reachable and its window has a
         // token; otherwise this attach is dropped.
         if (activity != null && token != null) {
            ((FeatureProvider) target).onWindowToken(token, activity);
         }

         return;
      case 1:
         ((ViewGroup) target).addView((OverlayView) extra, 0);
         view.removeOnAttachStateChangeListener(this);
         return;
      default:
      }
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
      byte kind = this.kind;
      Object extra = this.extra;
      Object target = this.target;
      switch(kind) {
      case 0:
         return;
      case 1:
         ((ViewGroup) target).addView((OverlayView) extra, 0);
         view.removeOnAttachStateChangeListener(this);
         return;
      default:
         ((View) target).removeOnAttachStateChangeListener(this);
         ((FrameState) extra).release();
      }
   }

   /**
    * General constructor: extra must be an OverlayView for kind 1 and a FrameState for any kind
    * other than 0 or 1.
    */
   public AttachStateListener2(View view, Object extra, byte kind) {
      this.kind = kind;
      this.target = view;
      this.extra = extra;
   }
}
