/*
 * A stateless value shown as 0.0..0.0; any two instances are equal, and they share one fixed hash.
 */
package unnamed;

/**
 * A closed range of floats.
 */
public final class ZeroFloatRange
{
	@Override
	public boolean equals(Object other)
	{
		if(other instanceof ZeroFloatRange)
		{
			return true;
		}
		return false;
	}

	@Override
	public String toString()
	{
		return "0.0..0.0";
	}

	@Override
	public int hashCode()
	{
		// Float.hashCode(0f) is 0, so the result is always 0.
		int result = Float.hashCode(0f);
		result = 31 * result + Float.hashCode(0f);
		return result;
	}
}
