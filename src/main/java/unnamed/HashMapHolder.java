/*
 * Holds one empty HashMap, which is built the same way whatever variant byte is passed.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapHolder {
   /**
    * The field is final and is always assigned once in the constructor.
    */
   public final HashMap map;

   public HashMapHolder(byte variant) {
      switch(variant) {
      case 1:
      case 2:
         this.map = new HashMap<Object, Object>();
         break;
      default:
         this.map = new HashMap<Object, Object>();
      }

      switch (variant) {
         case 2:
            new HashMap<Object, Object>();
            return;
         default:
      }
   }
}
