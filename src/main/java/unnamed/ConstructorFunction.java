/*
 * Function object that turns a reflective Constructor into a ReflectedConstructor. It reports a
 * name, owner and JVM signature that describe a ReflectedConstructor constructor taking one
 * Constructor argument.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorFunction extends LambdaReference implements Mapper {
  public static final ConstructorFunction INSTANCE = new ConstructorFunction(1);

  public ConstructorFunction(int n) {
    super(n);
  }

  @Override
  public final String getName() {
    return "<init>";
  }

  @Override
  public final DeclarationContainer getOwner() {
    return ReflectionHelper.factory.classFor(ReflectedConstructor.class);
  }

  @Override
  public final String getSignature() {
    return "<init>(Ljava/lang/reflect/Constructor;)V";
  }

  @Override
  public final Object invoke(Object o) {
    // Any argument that is not a Constructor fails here with ClassCastException.
    Constructor constructor = (Constructor) o;
    return new ReflectedConstructor(constructor);
  }
}
