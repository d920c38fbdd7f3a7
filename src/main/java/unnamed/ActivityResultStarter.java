/*
 * Launches an Intent for a result, tagged with an integer request code.
 */
package unnamed;

import android.content.Intent;

/**
 * Activity 结果启动器接口。
 */
public interface ActivityResultStarter {
    void startActivityForResult(Intent intent, int requestCode);
}
