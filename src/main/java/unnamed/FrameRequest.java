// Kept out of the build (pom.xml build.excluded): a library image-request value class (headers,
// loader options, cache key) that nothing in the program builds; frame extraction uses FrameExtractRequest.
package unnamed;

import android.net.Uri;

import java.util.Objects;

/**
 * Built once from a FrameRequestBuilder with no setters. equals and hashCode both cover all twelve
 * fields, so requests with matching values compare equal.
 */
public final class FrameRequest {
    public final RequestHeaders requestHeaders;
    public final CodecRegistry loaderOptions;
    public final String cacheKey;
    public final String title;
    public final String subtitle;
    public final Uri thumbnailUri;
    public final String mimeType;
    public final int quality;
    public final String label;
    public final String referer;
    public final String origin;
    public final String extension;

    public FrameRequest(FrameRequestBuilder frameRequestBuilder) {
        // Headers go through RequestHeaders.copyOf and the loader-option builder is built here.
        // Every other field takes the builder's value directly.
        this.requestHeaders = RequestHeaders.copyOf(frameRequestBuilder.headers);
        this.loaderOptions = frameRequestBuilder.loaderOptions.build();
        this.cacheKey = frameRequestBuilder.cacheKey;
        this.title = frameRequestBuilder.title;
        this.subtitle = frameRequestBuilder.subtitle;
        this.thumbnailUri = frameRequestBuilder.thumbnailUri;
        this.mimeType = frameRequestBuilder.mimeType;
        this.quality = frameRequestBuilder.quality;
        this.label = frameRequestBuilder.label;
        this.referer = frameRequestBuilder.referer;
        this.origin = frameRequestBuilder.origin;
        this.extension = frameRequestBuilder.extension;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final FrameRequest frameRequest = (FrameRequest) obj;
        // Headers are compared with DeviceRuntime.matches and loader options with equals. The
        // nullable strings and the Uri use Objects.equals, so two nulls count as equal.
        return this.quality == frameRequest.quality && DeviceRuntime.matches(frameRequest.requestHeaders, this.requestHeaders) && this.loaderOptions.equals(frameRequest.loaderOptions) && Objects.equals(this.title, frameRequest.title) && Objects.equals(this.cacheKey, frameRequest.cacheKey) && Objects.equals(this.subtitle, frameRequest.subtitle) && Objects.equals(this.extension, frameRequest.extension) && Objects.equals(this.thumbnailUri, frameRequest.thumbnailUri) && Objects.equals(this.referer, frameRequest.referer) && Objects.equals(this.origin, frameRequest.origin) && Objects.equals(this.mimeType, frameRequest.mimeType) && Objects.equals(this.label, frameRequest.label);
    }

    @Override
    public final int hashCode() {
        // Uses a seed of 7, since 217 is 7 × 31, and multiplies by 31 at each step in this order:
        // headers, loader options, title, cache key, subtitle, quality, extension, thumbnailUri,
        // referer, origin, mime type, label. Each null field adds 0, and int overflow wraps. For
        // example, all-zero hashes with quality 1 give 7 × 31^12 + 31^6, wrapped to int.
        final int hashCode = this.requestHeaders.hashCode();
        return (((((((((((((((this.quality + (((((((((this.loaderOptions.hashCode() + ((hashCode + 217) * 31)) * 31) + ((this.title == null) ? 0 : this.title.hashCode())) * 31) + ((this.cacheKey == null) ? 0 : this.cacheKey.hashCode())) * 31) + ((this.subtitle == null) ? 0 : this.subtitle.hashCode())) * 31)) * 31) + ((this.extension == null) ? 0 : this.extension.hashCode())) * 31) + ((this.thumbnailUri == null) ? 0 : this.thumbnailUri.hashCode())) * 31) + ((this.referer == null) ? 0 : this.referer.hashCode())) * 31) + ((this.origin == null) ? 0 : this.origin.hashCode())) * 31) + ((this.mimeType == null) ? 0 : this.mimeType.hashCode())) * 31) + ((this.label == null) ? 0 : this.label.hashCode())))));
    }
}
