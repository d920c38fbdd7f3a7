/*
 * A response body whose media type is parsed from the url field, whose length is the stored
 * contentLength, and whose source is the stored BufferedByteSource.
 */
package unnamed;

public final class HttpResponseBody extends ResponseBody {
    public final String url;
    public final long contentLength;
    public final BufferedByteSource contentType;

    public HttpResponseBody(String url, long contentLength, BufferedByteSource contentType) {
        this.url = url;
        this.contentLength = contentLength;
        this.contentType = contentType;
    }

    @Override
    public MediaType c() {
        String s = url;
        // A null field, or one that DbChanges.parse rejects with IllegalArgumentException, yields
        // no media type rather than an error.
        if (s == null) return null;
        MediaTypeFactory factory = MediaType.e;
        try {
            return DbChanges.parse(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public long b() {
        return contentLength;
    }

    @Override
    public ByteSource e() {
        return contentType;
    }
}
