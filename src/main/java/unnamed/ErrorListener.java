/*
 * Callback interface that adds to BaseCallback a single onError method receiving the failure.
 */
package unnamed;

public interface ErrorListener extends BaseCallback {
   void onError(Throwable error);
}
