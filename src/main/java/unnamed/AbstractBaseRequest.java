/*
 * Abstract request base whose DEFAULT_VALUE constant is fixed at zero by its static initializer.
 */
package unnamed;

public abstract class AbstractBaseRequest extends BaseRequest implements RequestSpec {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }
}
