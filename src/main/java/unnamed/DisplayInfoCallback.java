/*
 * Receives telephony display-info changes. It reports 10 to listener.d when the override network
 * type is 3, 4 or 5, the platform's 5G NR override values, and 5 for any other type.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyCallback.DisplayInfoListener;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements DisplayInfoListener {

   public final ik3 listener;

   public DisplayInfoCallback(ik3 listener) {
       super();
       this.listener = listener;
   }

   public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
       int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
       boolean isNr = overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5;
       this.listener.d(isNr ? 10 : 5);
   }
}
