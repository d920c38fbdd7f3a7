package resources;

/** The same styleables as res.StyleableIds, under the other package some watermark views import. */
public final class StyleableIds extends res.StyleableIds {
    private StyleableIds() {
    }
}
