/*
 * Immutable record of a result together with a cancel handler, an onCancellation transform, an
 * idempotentResume value and a cancel cause. equals, hashCode and toString all cover the same five
 * fields, so equal instances hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedContinuation {
   public final Object result;
   public final ErrorListener cancelHandler;
   public final CombineTransform onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   public CompletedContinuation(Object result, ErrorListener cancelHandler, CombineTransform onCancellation, Object idempotentResume, Throwable cancelCause) {
      this.result = result;
      this.cancelHandler = cancelHandler;
      this.onCancellation = onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   // Parameters whose bit is set in mask are replaced by null.
   public CompletedContinuation(Object result, ErrorListener cancelHandler, CombineTransform onCancellation, Throwable cancelCause, int mask) {
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (Object) null, (mask & 16) != 0 ? null : cancelCause);
   }

   // Fields whose bit is set in mask are taken from the original.
   public static CompletedContinuation copy(CompletedContinuation original, ErrorListener cancelHandler, Throwable cancelCause, int mask) {
      Object result = original.result;
      ErrorListener handler = (mask & 2) != 0 ? original.cancelHandler : cancelHandler;
      CombineTransform onCancellation = original.onCancellation;
      Object idempotentResume = original.idempotentResume;
      Throwable cause = (mask & 16) != 0 ? original.cancelCause : cancelCause;
      return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      // The same reference is equal. Otherwise every field must match under Intrinsics.areEqual.
      if (this != other) {
         matches: {
            if (other instanceof CompletedContinuation) {
               CompletedContinuation that = (CompletedContinuation)other;
               if (Intrinsics.areEqual(this.result, that.result) && Intrinsics.areEqual(this.cancelHandler, that.cancelHandler) && Intrinsics.areEqual(this.onCancellation, that.onCancellation) && Intrinsics.areEqual(this.idempotentResume, that.idempotentResume) && Intrinsics.areEqual(this.cancelCause, that.cancelCause)) {
                  break matches;
               }
            }

            // Reached when other is not a CompletedContinuation or any of the five fields differs.
            return false;
         }
      }

      equal = true;
      return equal;
   }

   @Override
   public final int hashCode() {
      Object result = this.result;
      int zero = 0;
      int fieldHash;
      if (result == null) {
         fieldHash = 0;
      } else {
         fieldHash = result.hashCode();
      }

      // Fields fold in declaration order as hash = hash * 31 + fieldHash, with null counted as 0;
      // a result hashing to 1 with every other field null yields 31^4 = 923521.
      int hash = fieldHash * 31;
      ErrorListener cancelHandler = this.cancelHandler;
      if (cancelHandler == null) {
         fieldHash = 0;
      } else {
         fieldHash = cancelHandler.hashCode();
      }

      hash = (hash + fieldHash) * 31;
      CombineTransform onCancellation = this.onCancellation;
      if (onCancellation == null) {
         fieldHash = 0;
      } else {
         fieldHash = onCancellation.hashCode();
      }

      hash = (hash + fieldHash) * 31;
      Object idempotentResume = this.idempotentResume;
      if (idempotentResume == null) {
         fieldHash = 0;
      } else {
         fieldHash = idempotentResume.hashCode();
      }

      hash = (hash + fieldHash) * 31;
      Throwable cancelCause = this.cancelCause;
      fieldHash = zero;
      if (cancelCause != null) {
         fieldHash = cancelCause.hashCode();
      }

      return hash + fieldHash;
   }

   @Override
   public final String toString() {
      // Each field is rendered by string concatenation, so null fields appear as null.
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
   }
}
