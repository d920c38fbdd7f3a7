/*
 * BasePendingResult subclass whose b override builds a StatusResult from this pending result and
 * the given Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailurePendingResult extends BasePendingResult {
   @Override
   public final ApiResult b(Status status) {
      return new StatusResult(this, status);
   }
}
