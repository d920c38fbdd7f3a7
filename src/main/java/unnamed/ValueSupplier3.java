/*
 * Extends SupplierBase with getValue, which returns an Object.
 */
package unnamed;

public interface ValueSupplier3 extends SupplierBase
{
	Object getValue();

}
