/*
 * Adapts one shared StreamBitmapDecoder to two source kinds chosen by the kind byte: kind 0 takes
 * a ByteBuffer and any other kind takes a ParcelFileDescriptor. handles() decides whether a source
 * is accepted. decode() wraps the source in a new ImageReader built from the decoder's parsers and
 * dispatcher, then calls the decoder's own decode with DEFAULT_OPTION.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BufferOrFdDecoder implements ResourceDecoder {
    public final byte kind;
    public final StreamBitmapDecoder decoder;

    public BufferOrFdDecoder(StreamBitmapDecoder decoder, byte kind) {
        this.kind = kind;
        this.decoder = decoder;
    }

    @Override
    public final boolean handles(Object source, KeyedOptions options) {
        // The cast throws ClassCastException when the source type doesn't match the kind; kind 0
        // accepts every buffer.
        switch (kind) {
            case 0: {
                ByteBuffer buf = (ByteBuffer) source;
                return true;
            }
            default: {
                ParcelFileDescriptor pfd = (ParcelFileDescriptor) source;
                String manuf = Build.MANUFACTURER;
                // On HUAWEI or HONOR devices, matched case-insensitively, a descriptor whose stat
                // size is larger than 0x20000000 bytes is refused.
                if (("HUAWEI".equalsIgnoreCase(manuf) || "HONOR".equalsIgnoreCase(manuf)) && pfd.getStatSize() > 0x20000000)
                    return false;
                // Any other descriptor is accepted unless the build fingerprint is exactly
                // robolectric.
                return !"robolectric".equals(Build.FINGERPRINT);
            }
        }
    }

    @Override
    public final DecodeResult decode(Object source, int width, int height, KeyedOptions options) throws IOException {
        switch (kind) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer) source;
                StreamBitmapDecoder dec = decoder;
                ArrayList parsers = dec.parsers;
                Dispatcher dispatcher = dec.dispatcher;
                // Each decode builds a fresh reader, so no reader state carries over between
                // calls.
                ImageReader rewinder = new ImageReader(buffer, parsers, dispatcher, (byte) 4);
                return dec.decode(rewinder, width, height, options, StreamBitmapDecoder.DEFAULT_OPTION);
            }
            default: {
                ParcelFileDescriptor pfd = (ParcelFileDescriptor) source;
                StreamBitmapDecoder dec2 = decoder;
                ArrayList parsers2 = dec2.parsers;
                Dispatcher dispatcher2 = dec2.dispatcher;
                ImageReader rewinder2 = new ImageReader(pfd, parsers2, dispatcher2);
                return dec2.decode(rewinder2, width, height, options, StreamBitmapDecoder.DEFAULT_OPTION);
            }
        }
    }
}
