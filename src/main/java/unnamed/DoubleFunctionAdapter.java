/*
 * FoldingState that forwards evaluate to delegate.u and evaluateDerivative to delegate.A; delegate
 * must be assigned before either call.
 */
package unnamed;

public final class DoubleFunctionAdapter extends FoldingState {
   public md3 delegate;

   @Override
   public final double evaluate(double t) {
      return this.delegate.u(t);
   }

   @Override
   public final double evaluateDerivative(double t) {
      return this.delegate.A(t);
   }
}
