/*
 * Abstract base type that adds no members to CloseableUtil.
 */
package unnamed;

public abstract class BaseViewComponent extends CloseableUtil {
}
