package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornenex.diaglog.config.LogChannel;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

public final class DispatchTask3 implements Function1 {
    public final byte kind;

    public DispatchTask3(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            switch (this.kind) {
                case 1:
                    int intValue = ((Integer) p0).intValue();
                    // Maps 1 to 1000, 2 to 2000, and any other value to 3000.
                    return Long.valueOf(intValue != 1 ? intValue != 2 ? 3000L : 2000L : 1000L);
                case 2:
                    // Masking with 255 keeps negative bytes at two digits. (byte) -1 gives "ff",
                    // not a sign-extended value.
                    return String.format(Locale.US, "%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) p0).byteValue() & 255)}, 1));
                case 3:
                    return Boolean.FALSE;
                case 5:
                    File file = (File) p0;
                    file.getClass();
                    String name = file.getName();
                    name.getClass();
                    return name;
                case 6:
                    LogChannel logChannel = (LogChannel) p0;
                    logChannel.getClass();
                    return logChannel.getSuffix();
                case 15:
                    return null;
                case 16:
                    throw new NullPointerException();
                case 17:
                    ((Integer) p0).intValue();
                    return new EmptyFragment();
                case 21:
                    return null;
                case 22:
                    ((Throwable) p0).getClass();
                    Log.w("DiagLogCollector", "hilog 采集异常", (Throwable) p0);
                    return Unit.INSTANCE;
                case 25:
                    Overlay overlay = (Overlay) p0;
                    // True only for Marker and Polyline overlays; every other overlay type gives
                    // false.
                    return Boolean.valueOf((overlay instanceof Marker) || (overlay instanceof Polyline));
                case 26:
                    ((Boolean) p0).getClass();
                    return Unit.INSTANCE;
                case 27:
                    ((Boolean) p0).getClass();
                    return Unit.INSTANCE;
                case 28:
                    ((ConstraintLayout) p0).getClass();
                    return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The first argument is ignored; only the kind byte is kept.
     */
    public DispatchTask3(Object obj, byte b) {
        this.kind = b;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
