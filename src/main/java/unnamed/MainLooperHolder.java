/*
 * Pairs a DatabaseProvider with a Looper. DEFAULT is built once in the static block from a fixed
 * provider and the main thread's looper.
 */
package unnamed;

import android.os.Looper;

public final class MainLooperHolder {
  public static final MainLooperHolder DEFAULT;
  public final DatabaseProvider config;
  public final Looper looper;

  public MainLooperHolder(DatabaseProvider provider, Looper looper) {
    super();
    this.config = provider;
    this.looper = looper;
  }

  static {
    DatabaseProvider provider
        = new DatabaseProvider((byte) 5, false);
    Looper looper = Looper.getMainLooper();
    MainLooperHolder holder = new MainLooperHolder(provider, looper);
    DEFAULT = holder;
  }
}
