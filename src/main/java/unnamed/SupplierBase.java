package unnamed;

/**
 * Base of the value suppliers (see ValueSupplier3).
 */
public interface SupplierBase {
}
