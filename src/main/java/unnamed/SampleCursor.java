/*
 * Steps through samples with next and reads each one's duration and offset; it also holds a shared
 * Sentinel constant.
 */
package unnamed;

public interface SampleCursor
{
	Sentinel DEFAULT_CODE = new Sentinel((byte) 13);

	boolean next();

	long getDuration();

	long getCurrentOffset();
}
