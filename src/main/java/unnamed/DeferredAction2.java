/*
 * Bundles one of two deferred UI actions into a Runnable, with kind recording which constructor
 * built it. Kind 0 refreshes a menu's item registry and then opens a submenu. Kind 1 installs an
 * insets animation on a view and starts a value animator. The four Object fields hold different
 * types for each kind, so run casts them back according to kind.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class DeferredAction2 implements Runnable {

    public final Object item;

    public final Object source;
    public final Object target;

    public final Object menuPresenter;
    public final byte kind;

    public DeferredAction2(HostCallback hostCallback, AttributionInfo attributionInfo, MenuEntry menuItem, CurrentMediaItem currentMediaItem) {
        this.kind = 0;
        this.source = hostCallback;
        this.target = attributionInfo;
        this.item = menuItem;
        this.menuPresenter = currentMediaItem;
    }

    public DeferredAction2(View target, InsetsAnimationCompat animation, PlayerVideoOwner presenter, ValueAnimator animator) {
        this.kind = 1;
        this.target = target;
        this.item = animation;
        this.menuPresenter = presenter;
        this.source = animator;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object menuPresenter = this.menuPresenter;
        switch (kind) {
            case 0: {
                OverflowMenu menu = (OverflowMenu) ((HostCallback) source).host;
                MenuEntry menuItem = (MenuEntry) item;
                AttributionInfo attributionInfo = (AttributionInfo) target;
                if (attributionInfo != null) {
                    // updating is true only while refresh(false) runs. A null attribution skips
                    // the refresh, but the submenu check below still runs.
                    menu.updating = true;
                    ItemRegistry registry = attributionInfo.source;
                    registry.refresh(false);
                    menu.updating = false;
                }
                if (!menuItem.isEnabled() || !menuItem.hasSubMenu()) {
                    return;
                }
                ((CurrentMediaItem) menuPresenter).showSubMenu(menuItem, null, 4);
                return;
            }
            default:
                // Any kind other than 0 lands here.
                InsetsHelper.install((View) target, (InsetsAnimationCompat) item, (PlayerVideoOwner) menuPresenter);
                ((ValueAnimator) source).start();
        }
    }
}
