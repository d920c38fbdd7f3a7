package unnamed;

import com.lornenex.core.web.BaseWebActivity;

/**
 * A callback bound to a target; kind selects what it does. Kind 11: the web page finished loading,
 * so its loading indicator is hidden (once per load).
 */
public final class ObjectPool implements Runnable {
    public final Object target;
    public final byte kind;

    public ObjectPool(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                BaseWebActivity activity = (BaseWebActivity) target;
                if (activity.isUrlLoading) {
                    activity.isUrlLoading = false;
                    activity.hideLoading();
                }
                break;
            }
            default:
                Logger2.log(5, "ObjectPool", "no callback for kind " + kind);
                break;
        }
    }
}
