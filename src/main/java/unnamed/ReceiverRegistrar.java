/*
 * Registers a broadcast receiver with RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps are
 * not delivered to it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

// 定义一个抽象类用于注册广播接收器
public abstract class ReceiverRegistrar {

    // 以不导出的方式注册广播接收器
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}
