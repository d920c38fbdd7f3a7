/*
 * Adds no state or behaviour of its own, so it behaves exactly like PlayerBase.
 */
package unnamed;

public final class PlayerState extends PlayerBase
{

    public PlayerState()
    {
    }
}
