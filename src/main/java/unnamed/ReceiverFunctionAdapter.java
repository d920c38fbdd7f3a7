/*
 * Adapts a bound function reference into a Mapper whose invoke applies its argument to the stored
 * receiver, with the behaviour chosen by the type byte. Type 0 switches a map view to a provider,
 * and type 1 reads a tracker's observers under its lock and walks them. Any other value hands a
 * Throwable to an error handler. The argument and receiver are cast to the types each case
 * expects, so a mismatch throws ClassCastException.
 */
package unnamed;

import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ReceiverFunctionAdapter extends FunctionReferenceImpl implements Mapper {
    public final byte type;

    public ReceiverFunctionAdapter(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        Iterable snapshot;
        switch (this.type) {
            case 0:
                MapProvider mapProvider = (MapProvider) obj;
                // getClass serves as a null check, throwing NullPointerException for a null
                // provider.
                mapProvider.getClass();
                GpsTraceMapEmbedView gpsTraceMapEmbedView = (GpsTraceMapEmbedView) this.receiver;
                int i = GpsTraceMapEmbedView.DEFAULT_INDEX;
                gpsTraceMapEmbedView.switchProvider(mapProvider);
                return Unit.INSTANCE;
            case 1:
                ((Set) obj).getClass();
                DeviceInvalidationTracker deviceInvalidationTracker = (DeviceInvalidationTracker) this.receiver;
                ReentrantLock reentrantLock = deviceInvalidationTracker.lock;
                // The lock guards only the read of the observer values; finally releases it even
                // if that read throws, and the walk below runs without the lock.
                reentrantLock.lock();
                try {
                    snapshot = CollectionUtils.toList((Iterable) deviceInvalidationTracker.observers.values());
                } finally {
                    reentrantLock.unlock();
                }
                Iterator it = snapshot.iterator();
                if (it.hasNext()) {
                    ((Observer) it.next()).getClass();
                    throw null;
                }
                return Unit.INSTANCE;
            default:
                ((ErrorHandler) this.receiver).handleError((Throwable) obj);
                return Unit.INSTANCE;
        }
    }
}
