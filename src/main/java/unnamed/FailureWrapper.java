/*
 * Serializable value wrapping one Throwable, printed as Failure(...) and compared by that
 * exception.
 */
package unnamed;

import java.io.Serializable;

public final class FailureWrapper implements Serializable 
{
    public final Throwable exception;

    public FailureWrapper(Throwable exception) 
	{
        this.exception = exception;
    }

    @Override
    public final int hashCode() 
	{
        // Hash and equality both follow the wrapped exception, using Intrinsics.areEqual for
        // comparison.
        return exception.hashCode();
    }

    @Override
    public final boolean equals(Object o) 
	{
        if (o instanceof FailureWrapper) 
		{
            Throwable exceptionThis = ((FailureWrapper) o).exception;
        	// Intrinsics.areEqual counts two null exceptions as equal, and Throwable does not
        	// override equals, so wrappers match only on the same exception object unless a
        	// subclass overrides it.
        	return kotlin.jvm.internal.Intrinsics.areEqual(this.exception, exceptionThis);
        }
        return false;
    }

    @Override
    public final String toString() 
	{
        return "Failure(" + this.exception + ')';
    }
}
