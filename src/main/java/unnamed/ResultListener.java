package unnamed;

/**
 * Extends tr4 with one onEvent callback that receives an i63.
 */
public interface ResultListener extends tr4 {
   void onEvent(i63 event);
}
