/*
 * Two-argument callback whose behavior is fixed by kind at construction. Kind 0 forwards to
 * CombinedContext.a with the stored context array and IntWrapper; any other kind turns a q30 state
 * and a progress value into UI-thread updates of an ExportProgressDialog through the stored
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;

public final class CombineLambda implements SuspendBlock {
   public final byte kind;
   public final Object receiver;
   public final Object wrapper;


   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.kind) {
      case 0:
         return CombinedContext.a((CoroutineContext[]) this.receiver, (IntWrapper) this.wrapper, (tl5) p1, (CoroutineContext.Element) p2);
      default: {
         Activity activity = (PlayerOnlineClipActivity) this.receiver;
         ExportProgressDialog dialog = (ExportProgressDialog) this.wrapper;
         q30 state = (q30) p1;
         Integer progressValue = (Integer) p2;
         // Ordinal 1 posts a uw3 task, ordinals 2 and 3 post a DispatchTask2 carrying the progress
         // with null treated as 0, and any other ordinal does nothing.
         int ordinal = state.ordinal();
         if (ordinal != 1) {
            if (ordinal == 2 || ordinal == 3) {
               int progress = progressValue != null ? progressValue.intValue() : 0;
               activity.runOnUiThread(new DispatchTask2((byte) 5, progress, dialog));
            }
         } else {
            activity.runOnUiThread(new uw3(dialog, (byte) 1));
         }

         return tl5.a;
      }
      }
   }

   public CombineLambda(Object receiver, Object wrapper, byte kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.wrapper = wrapper;
   }

}
