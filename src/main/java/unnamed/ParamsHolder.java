/*
 * A GeneratedMessageBuilder subclass that only passes its message template to the superclass
 * constructor.
 */
package unnamed;

public final class ParamsHolder extends GeneratedMessageBuilder
{
	public ParamsHolder(GeneratedMessage messageTemplate)
	{
		super(messageTemplate);
	}
}
