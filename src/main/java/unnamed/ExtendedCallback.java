/*
 * Marker interface extending BaseCallback without adding any members.
 */
package unnamed;

public interface ExtendedCallback extends BaseCallback {
}
