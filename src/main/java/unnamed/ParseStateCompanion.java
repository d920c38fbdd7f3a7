/*
 * Receives the Gson type adapter factory's callbacks for JSON tokens that do not fit the declared
 * type of a field, list item or map item. It writes one line for each at level 5 under the tag
 * GsonFactory, naming the type token, the field and the token actually found.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.hjq.gson.factory.ParseExceptionCallback;

/**
 * Logs JSON values whose type does not fit the field they are parsed into.
 */
public final class ParseStateCompanion implements ParseExceptionCallback, OptionUpdater {
    public final int kind;

    public ParseStateCompanion(int kind) {
        this.kind = kind;
    }

    @Override
    public void onParseObjectException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
        Logger2.log(5, "GsonFactory", "parse object " + typeToken + "#" + fieldName + " got " + jsonToken);
    }

    @Override
    public void onParseListItemException(TypeToken<?> typeToken, String fieldName, JsonToken listItemJsonToken) {
        Logger2.log(5, "GsonFactory", "parse list item " + typeToken + "#" + fieldName + " got " + listItemJsonToken);
    }

    @Override
    public void onParseMapItemException(TypeToken<?> typeToken, String fieldName, String mapItemKey, JsonToken mapItemJsonToken) {
        // Map items add their key in brackets: a key "a" found as a NUMBER under field tags logs
        // "…#tags[a] got NUMBER".
        Logger2.log(5, "GsonFactory", "parse map item " + typeToken + "#" + fieldName + "[" + mapItemKey + "] got " + mapItemJsonToken);
    }
}
