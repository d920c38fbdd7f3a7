/*
 * Holds an ID3 GEOB frame (mime type, file name, description and raw bytes) with value-based
 * equality and hashing that compare the byte array's contents.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;
import java.util.Objects;

public final class GeobFrame extends Id3Frame {

	public final String description;

	public final byte[] data;

	@Override
	public final boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null || GeobFrame.class != obj.getClass()) {
			return false;
		}
		GeobFrame other = (GeobFrame) obj;
		// mimeType is compared null-safely, but filename and description call equals directly, so
		// both must be non-null here.
		return Objects.equals(mimeType, other.mimeType)

				&& filename.equals(other.filename)

				&& description.equals(other.description)

				&& Arrays.equals(data, other.data);
	}

	public final String filename;

	public final String mimeType;

	@Override
	public final int hashCode() {
		int hash = 17;

		hash = 31 * hash + (mimeType != null ? mimeType.hashCode() : 0);

		hash = CommonUtils.hashCombine(hash * 31, 31, filename);

		hash = CommonUtils.hashCombine(hash, 31, description);

		return Arrays.hashCode(data) + hash;
	}

	public GeobFrame(String mimeType, String filename, String description, byte[] data) {
		super("GEOB");
		this.mimeType = mimeType;
		this.filename = filename;
		this.description = description;
		this.data = data;
	}

	@Override
	public final String toString() {
		// data is left out of the text, and id comes from the superclass, which the constructor
		// sets to GEOB.
		return id + ": mimeType=" + mimeType + ", filename=" + filename + ", description=" + description;
	}
}
