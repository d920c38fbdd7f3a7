/*
 * Wraps the Date adapter from gson.b in a TimestampAdapter, but only when type.a is exactly
 * Timestamp.class; otherwise returns null.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements wh5 {
    @Override
    public final vh5 create(b02 gson, nk5 type) {
        if (type.a != Timestamp.class) return null;
        vh5 dateAdapter = gson.b(new nk5<>(Date.class));
        return new TimestampAdapter(dateAdapter);
    }
}
