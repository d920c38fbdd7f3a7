/*
 * Keeps URIs by key, with currentKey choosing which one getUri returns, plus a list of indices.
 * The constructor seeds one key and URI pair, makes that key current, and records the index unless
 * it is -1.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class UriEntry {
    public final OwnerRef owner;
    public final HashMap<String, Uri> uriMap;
    public final ArrayList<Integer> indices;

    public String currentKey;

    public UriEntry(OwnerRef owner, String key, Uri uri, int index) {
        this.owner = owner;
        uriMap = new HashMap<>();
        uriMap.put(key, uri);
        currentKey = key;
        indices = new ArrayList<>();
        if (index != -1)
            indices.add(Integer.valueOf(index));
    }

    public final Uri getUri() {
        // Throws NullPointerException if currentKey has no URI in the map.
        return Objects.requireNonNull(uriMap.get(currentKey));
    }

    public final bb2 getKeys() {
        return bb2.k(uriMap.keySet());
    }
}
