/*
 * A Gson TypeAdapterFactory whose create always throws AssertionError, so any type lookup that
 * reaches it fails. The int constructor ignores its argument.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class UnsupportedFactory implements TypeAdapterFactory {
    private UnsupportedFactory() {}

    @Override
    public final <T> TypeAdapter<T> create(Gson owner, TypeToken<T> type) {
        throw new AssertionError("Factory should not be used");
    }

    public UnsupportedFactory(int marker) {
        this();
    }
}
