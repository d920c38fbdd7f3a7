// Stand-in for GsonFactory (not served by any registry): only the members this project calls.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/** Told of a JSON value whose type does not match the field; every method may be left out. */
public interface ParseExceptionCallback {
    default void onParseObjectException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {}

    default void onParseListItemException(TypeToken<?> typeToken, String fieldName, JsonToken listItemJsonToken) {}

    default void onParseMapItemException(TypeToken<?> typeToken, String fieldName, String mapItemKey, JsonToken mapItemJsonToken) {}
}
