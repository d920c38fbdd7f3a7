/*
 * Pairs a source class and a target class with the Converter given for them; all three fields are
 * final.
 */
package unnamed;

public final class TypePair {
   public final Class sourceType;
   public final Class targetType;
   public final Converter mapper;

   public TypePair(Class sourceType, Class targetType, Converter mapper) {
      this.sourceType = sourceType;
      this.targetType = targetType;
      this.mapper = mapper;
   }
}
