/*
 * Holds one EnumMap, keeping the given instance rather than copying it.
 */
package unnamed;

import java.util.EnumMap;

public final class EnumStateMap 
{
	 public final EnumMap map;
 
	 public EnumStateMap(EnumMap enumMap) 
	 {
	    this.map = enumMap;
	 }
}
