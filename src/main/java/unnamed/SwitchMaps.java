/*
 * Builds int tables once, when the class loads. Each table turns the ordinal of an enum constant,
 * or an index into an f05.B(n) array, into a small case number that starts at 1, and slots left
 * unset stay 0. The y44 table and the c64 table are kept in public fields, so a switch can read
 * table[x.ordinal()] and branch on the result.
 */
package unnamed;

public abstract class SwitchMaps {
   public static final int[] $SwitchMap$unnamed$y44;
   public static final int[] $SwitchMap$unnamed$c64;

   static {
      // Ordinals 0 to 3 map to cases 1 to 4 in order; the length comes from y44.values(), so there
      // is one slot per constant.
      int[] fourValueTable = new int[y44.values().length];
      try {
         fourValueTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         fourValueTable[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         fourValueTable[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         fourValueTable[3] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$y44 = fourValueTable;
      // This order is not straight: indices 0, 2, 3 and 1 become 1, 2, 3 and 4, so index 1 reads 4
      // and index 2 reads 2.
      int[] fourConstantTable = new int[f05.B(4).length];
      try {
         fourConstantTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         fourConstantTable[2] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         fourConstantTable[3] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         fourConstantTable[1] = 4;
      } catch (NoSuchFieldError e) {}
      // For c64, ordinal 4 gets case 3 and ordinals 2 and 3 shift to 4 and 5; for example ordinal
      // 2 reads 4, while 0, 1 and 5 keep 1, 2 and 6.
      int[] sixValueTable = new int[c64.values().length];
      try {
         sixValueTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         sixValueTable[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         sixValueTable[4] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         sixValueTable[2] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         sixValueTable[3] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         sixValueTable[5] = 6;
      } catch (NoSuchFieldError e) {}
      int[] sevenValueTable = new int[g44.values().length];
      try {
         sevenValueTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         sevenValueTable[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         sevenValueTable[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         sevenValueTable[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         sevenValueTable[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         sevenValueTable[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         sevenValueTable[6] = 7;
      } catch (NoSuchFieldError e) {}
      // The c64 field gets the six-slot table built above, not the seven-slot g44 table filled
      // just before this line.
      $SwitchMap$unnamed$c64 = sixValueTable;
      int[] sixConstantTable = new int[f05.B(6).length];
      try {
         sixConstantTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         sixConstantTable[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         sixConstantTable[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         sixConstantTable[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         sixConstantTable[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         sixConstantTable[5] = 6;
      } catch (NoSuchFieldError e) {}
      int[] threeValueTable = new int[s54.values().length];
      try {
         threeValueTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         threeValueTable[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         threeValueTable[2] = 3;
      } catch (NoSuchFieldError e) {}
      int[] otherFourValueTable = new int[l54.values().length];
      try {
         otherFourValueTable[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         otherFourValueTable[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         otherFourValueTable[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         otherFourValueTable[3] = 4;
      } catch (NoSuchFieldError e) {}
      // Indices 1, 2 and 0 map to 1, 2 and 3, so index 0 reads 3.
      int[] threeConstantTable = new int[f05.B(3).length];
      try {
         threeConstantTable[1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         threeConstantTable[2] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         threeConstantTable[0] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
