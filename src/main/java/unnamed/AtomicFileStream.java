/*
 * Passes every write straight through to one FileOutputStream. The first close flushes it, forces
 * its descriptor to storage with sync, then closes it, and logs a sync failure as a warning
 * instead of throwing it. The mClosed flag makes every later close return at once.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileStream extends OutputStream 
{
	public final FileOutputStream mStream;
	public boolean mClosed = false;

	public AtomicFileStream(File file) throws FileNotFoundException 
	{
		mStream = new FileOutputStream(file);
	}

	@Override
	public final void close() throws IOException 
	{
		final FileOutputStream fileOutputStream = mStream;
		if (mClosed) 
		{
			return;
		}
		mClosed = true;
		flush();
		try 
		{
			// FileDescriptor.sync blocks until the written data reaches the device, so the bytes
			// are on disk before the stream closes.
			fileOutputStream.getFD().sync();
		}
		catch (IOException e) 
		{
			ErrorLog.warnWithCause("AtomicFile", "Failed to sync file descriptor:", e);
		}
		fileOutputStream.close();
	}

	@Override
	public final void flush() throws IOException 
	{
		mStream.flush();
	}

	@Override
	public final void write(int b) throws IOException 
	{
		mStream.write(b);
	}

	@Override
	public final void write(byte[] buffer) throws IOException 
	{
		mStream.write(buffer);
	}

	@Override
	public final void write(byte[] buffer, int off, int len) throws IOException 
	{
		mStream.write(buffer, off, len);
	}
}
