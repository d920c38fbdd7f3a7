/*
 * Callback with a single method that receives an Exception from its caller.
 */
package unnamed;

public interface ErrorCallback {
    void onError(Exception exception);
}
