/*
 * Groups four values taken from an ObjectHolder into a value key. equals and hashCode cover all
 * four fields; format and timing must be non-null, while drmInitData and metadata may be null.
 */
package unnamed;

import java.util.Objects;

public final class TrackKey {
  public final androidx.media3.common.b format;
  public final dd5 timing;
  public final m93 metadata;
  public final fa2 drmInitData;

  public TrackKey(ObjectHolder objectHolder) {
    this.format = (androidx.media3.common.b) objectHolder.primary;
    this.drmInitData = (fa2) objectHolder.secondary;
    this.timing = (dd5) objectHolder.tertiary;
    this.metadata = (m93) objectHolder.quaternary;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof TrackKey)) return false;
    TrackKey other = (TrackKey) obj;
    return this.format.equals(other.format)
           && Objects.equals(this.drmInitData, other.drmInitData)
           && this.timing.equals(other.timing)
           && Objects.equals(this.metadata, other.metadata);
  }

  @Override
  public final int hashCode() {
    // Multiplying by 961 and then by 31 after each added term gives format·31⁴ + drmInitData·31² +
    // timing·31 + metadata, with null fields adding 0 and int overflow wrapping.
    int result = this.format.hashCode() * 961;
    result = (result + (drmInitData == null ? 0 : drmInitData.hashCode())) * 31;
    result = (result + timing.hashCode()) * 31;
    result = result + (metadata != null ? metadata.hashCode() : 0);
    return result;
  }
}
