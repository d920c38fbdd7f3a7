/*
 * Gives device screens a popToPreview that logs the current page and navigates to the preview page
 * route. Any failure in that navigation is logged rather than thrown.
 */
package unnamed;

import android.util.Log;
import android.app.Application;

import java.util.LinkedList;

public abstract class DeviceViewModel extends BaseViewModel {
   public DeviceViewModel(Application application) {
      super(application);
   }

   @Override
   public final void popToPreview() {
      Logger2.print("onDashcamCameraChange → popToPreview page=" + this.currentPage(), this.logTag());

      Object result;
      // Exceptions from building or navigating the route are captured as a failure result instead
      // of propagating.
      try {
         LinkedList pendingRoutes = TaskQueueHolder.queue;
         FileManagerRoute route = new FileManagerRoute("preview_page");
         // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
         route.extras.putInt("therouter_intent_flags", 603979776);
         FileManagerRoute.navigate(route, null, 3);
         Logger2.log(Log.DEBUG, "DeviceNav", "popToPreview ok route=preview_page");
         result = kotlin.Unit.INSTANCE;
      } catch (Throwable e) {
         result = kotlin.ResultKt.createFailure(e);
      }

      Throwable failure = ResultUtils.exceptionOf(result);
      // Only a captured failure is logged, with its message and the throwable.
      if (failure != null) {
         Logger2.error("popToPreview failed: " + failure.getMessage(), "DeviceNav", failure);
      }

   }
}
