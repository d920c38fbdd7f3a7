/*
 * Decides, as a zc1 check of priority 2, whether subType relates to a wf2 superType that has no
 * type parameters, and answers 1 on a match and 4 otherwise. It first asks dr3.i about the pair.
 * It then scans the parameter, return and receiver types of superType, substitutes subType through
 * an o74, and lets dr3.c.n give the final relation.
 */
package unnamed;

import java.util.List;

public final class SubtypingChecker implements zc1 {
   @Override
   public final int getPriority() {
      return 2;
   }

   @Override
   public final int isSubtype(cv subType, cv superType, gd3 context) {
      // 4 is the answer for every rejected or undecided case; only the switch at the end can
      // change it to 1.
      byte result = 4;
      if (!(superType instanceof wf2)) {
         return result;
      } else {
         ju1 superDescriptor = (wf2) superType;
         if (!superDescriptor.getTypeParameters().isEmpty()) {
            return result;
         }
         cr3 basicResult = dr3.i(subType, superType);
         // A null result from dr3.i counts as 0 and lets the check go on; any non-zero c() ends it
         // with 4.
         if ((basicResult != null ? basicResult.c() : 0) != 0) {
            return result;
         } else {
            List parameters = superDescriptor.K();
            StableBitStorage parameterSequence = new StableBitStorage(parameters, (byte) 1);
            u8 mapper = u8.v;
            Chain mapped = new Chain(parameterSequence, mapper);
            uo2 returnType = superDescriptor.g;
            pk1 current = vr4.R(og.B0(new rr4[]{mapped, new StableBitStorage(returnType, (byte) 3)}));
            eq2 receiverParameter = superDescriptor.i;
            List receiverTypes = CollectionUtils.Q(receiverParameter != null ? receiverParameter.getType() : null);
            pk1 allTypes = vr4.R(og.B0(new rr4[]{current, new StableBitStorage(receiverTypes, (byte) 1)}));
            ok1 iterator = new ok1(allTypes);

            // One collected type with a non-empty m0() whose r0() is not a p74 is enough to give
            // up with 4.
            while (iterator.hasNext()) {
               uo2 type = (uo2) iterator.next();
               if (!type.m0().isEmpty() && !(type.r0() instanceof p74)) {
                  return result;
               }
            }

            o74 substitution = new o74();
            cv substitutedSubtype = (cv) subType.d(new lk5(substitution));
            if (substitutedSubtype == null) {
               return result;
            } else {
               if (substitutedSubtype instanceof ww4) {
                  ww4 withTypeParameters = (ww4) substitutedSubtype;
                  if (!withTypeParameters.getTypeParameters().isEmpty()) {
                     // A ww4 that still has type parameters after substitution is rebuilt through
                     // f0().u().build() before the comparison.
                     substitutedSubtype = withTypeParameters.f0().u().build();
                  }
               }

               int relation = dr3.c.n(substitutedSubtype, superType, false).c();

               if (relation != 0) {
                  switch (EnumOrdinalMap.ordinalMap[f05.z(relation)]) {
                     case 1:
                        result = 1;
                        return result;
                     default:
                        return result;
                  }
               } else {
                  throw null;
               }
            }
         }
      }
   }
}
