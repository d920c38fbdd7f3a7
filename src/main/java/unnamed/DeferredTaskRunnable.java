/*
 * A Runnable that carries a target object and a long value and does one of two jobs, chosen by the
 * kind byte. Kind 0 treats the target as a ListenerHolder and sends a player event, built from the
 * value, through the event dispatcher. Any other kind treats the value as a date and puts
 * formatted error text on a TextInputLayout held by the target.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class DeferredTaskRunnable implements Runnable {

    public final byte kind;
    public final Object target;
    public final long value;

    public DeferredTaskRunnable(Object target, long value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long value = this.value;
        Object target = this.target;
        // Only kind 0 has its own case; every other kind falls to the date-error branch, so an
        // unexpected kind still casts the target and can throw ClassCastException.
        switch (kind) {
            case 0: {
                PlayerListener listener = (PlayerListener) ((ListenerHolder) target).listener;
                String tag = AudioUtil.TAG;
                EventDispatcher dispatcher = listener.player.eventDispatcher;
                // One event time is taken and used both as the send time and inside the
                // PositionEvent, so both stamps match.
                EventTimestamp eventTime = dispatcher.currentEventTime();
                // The event is sent with id 1010, and the stored value goes into the PositionEvent
                // payload.
                dispatcher.sendEvent(eventTime, 1010, new PositionEvent(eventTime, value));
                break;
            }
            default: {
                com.google.android.material.datepicker.g watcher = (com.google.android.material.datepicker.g) target;
                Object[] args = new Object[1];
                String date = CoroutineScopes.formatDate(value);
                TextInputLayout layout = watcher.a;
                String format = watcher.e;
                // Swaps each space in the formatted date for character 160, the no-break space, so
                // the date stays on one line inside the error text.
                args[0] = date.replace(' ', (char) 160);
                // The target's format string gets the date as its only argument, and the result
                // becomes the layout's error message.
                layout.setError(String.format(format, args));
                watcher.a();
                break;
            }
        }
    }
}
