/*
 * A checked exception that wraps a cause together with the media Format it concerns.
 */
package unnamed;

public final class UnsupportedFormatException extends Exception {

	public final androidx.media3.common.Format   format;

	public UnsupportedFormatException(Exception exc, androidx.media3.common.Format format) {
		super(exc);
		this.format = format;
	}
}
