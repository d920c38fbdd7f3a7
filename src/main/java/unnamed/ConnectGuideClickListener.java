/*
 * Handles the clicks on the connect-guide screen, choosing its behaviour from a byte action code
 * fixed at construction. Action 0 closes the host activity, action 1 runs the Wi-Fi connect flow,
 * and any other value opens the user guide in a web view route. The Wi-Fi flow keeps its state on
 * the fragment's ConnectGuideViewModel. There, retryCount and pendingRequest decide whether to
 * signal the navigation value, signal locationStatus, or skip the request as a duplicate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.lornenex.core.bean.WebTitleMode;
import com.lornenex.core.bean.WebType;
import com.lornenex.ucam.ui.R;

import java.util.LinkedList;
import java.util.List;

public final class ConnectGuideClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches, so every other code opens the user guide.
     */
    public final byte action;
    public final ConnectGuideFragment fragment;

    public ConnectGuideClickListener(ConnectGuideFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        ConnectGuideFragment fragment = this.fragment;
        switch (action) {
            case 0:
                Logger2.log(3, "ConnectGuideFragment", "click back finish CONNECT_GUIDE");
                // Finishing the host activity leaves the whole screen, not just this fragment.
                fragment.requireActivity().finish();
                return;
            case 1:
                {
                    Logger2.log(3, "ConnectGuideFragment", "click connect wifi");
                    ConnectGuideViewModel vm = (ConnectGuideViewModel) fragment.getViewModel();
                    FragmentActivity activity = fragment.requireActivity();
                    Logger2.info("\u5f15\u5bfc\u9875\uff1a\u7533\u8bf7\u5b9a\u4f4d\u6743\u9650\u540e\u8df3\u7cfb\u7edf Wi\u2011Fi denyCount=" + vm.retryCount,
                            vm.tag);
                    // Fine and coarse location are checked as one list, so the granted path runs
                    // only when both are held.
                    List permissions = CollectionUtils.listOf(new IPermission[]{PermissionLists.getAccessFineLocationPermission(),
                            PermissionLists.getAccessCoarseLocationPermission()});
                    if (XXPermissions.isGrantedPermissions(activity, permissions)) {
                        // Resetting the count when permission is held means the next time it is
                        // missing, both dialog attempts are available again.
                        vm.retryCount = 0;
                        vm.checkLocationAndOpenWifi(activity);
                    } else {
                        // A permanent denial is checked before the count, because the system will
                        // no longer show its own prompt in that case.
                        boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(activity, permissions);
                        // Example: with no permanent denial and retryCount at 0 or 1, the dialog
                        // path runs; at 2, or once do-not-ask-again is reported, the else branch
                        // sets locationStatus.
                        if (!doNotAskAgain && vm.retryCount < 2) {
                            // Blocks a second tap from signalling navigation again while an
                            // earlier request is still flagged as pending.
                            if (vm.pendingRequest) {
                                Logger2.info("\u5b9a\u4f4d\u6743\u9650\u8bf4\u660e\u5f39\u7a97\u5df2\u6302\u8d77\uff0c\u5ffd\u7565\u91cd\u590d\u89e6\u53d1",
                                        vm.tag);
                            } else {
                                vm.pendingRequest = true;
                                Logger2.info("\u5b9a\u4f4d\u672a\u6388\u6743 \u2192 \u6743\u9650\u8bf4\u660e\u5f39\u7a97",
                                        vm.tag);
                                vm.navigation.setValue(Boolean.TRUE);
                            }
                        } else {
                            Logger2.info("\u5b9a\u4f4d\u4e0d\u518d\u5f39\u7cfb\u7edf\u6846 permanent="
                                    + doNotAskAgain + " denyCount=" + vm.retryCount
                                    + " \u2192 \u53bb\u6388\u6743\u5f39\u6846", vm.tag);
                            vm.locationStatus.setValue(Boolean.TRUE);
                        }
                    }
                    return;
                }
            default:
                {
                    Logger2.log(3, "ConnectGuideFragment", "click user guide");
                    ConnectGuideViewModel vm = (ConnectGuideViewModel) fragment.getViewModel();
                    String url = GeneralUtils.getGuideUrl();
                    Logger2.info("\u5f15\u5bfc\u9875\u6253\u5f00\u4f7f\u7528\u6307\u5357 url=".concat(url), vm.tag);
                    Context context = vm.application;
                    String title = context.getString(R.string.connect_user_guide);
                    WebType webType = WebType.useGuide;
                    // A non-blank title is shown as a fixed title; a null or blank one lets the
                    // page supply its own.
                    WebTitleMode mode = title != null && !StringUtils.isBlank(title) ? WebTitleMode.FIXED : WebTitleMode.DYNAMIC;
                    LinkedList queue = TaskQueueHolder.queue;
                    FileManagerRoute route = new FileManagerRoute("web_view");
                    // The route's extras bundle carries url, title, titleMode and webType to the
                    // "web_view" destination.
                    Bundle extras = route.extras;
                    extras.putString("url", url);
                    extras.putString("title", title);
                    extras.putParcelable("titleMode", mode);
                    if (webType != null) {
                        extras.putParcelable("webType", webType);
                    }
                    FileManagerRoute.navigate(route, null, 3);
                    return;
                }
        }
    }
}
