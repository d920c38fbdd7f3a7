package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler
{
    // Every value of b sets the handler up the same way.
    public LooperHandler(Looper looper, final byte b)
    {
        super(looper);
        Looper.getMainLooper();
    }

    public LooperHandler( )
    {
    }



    public LooperHandler( Looper looper) {
        super(looper);
    }

    public LooperHandler( Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
