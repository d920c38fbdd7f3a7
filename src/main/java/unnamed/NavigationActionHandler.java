/*
 * When invoked, runs the About-screen action chosen by the action byte. Cases 0 and 2 log and
 * navigate to a named route. Cases 1 and 3 and the default call the view model's open methods.
 * Case 4 raises the view model's flag, and case 5 launches a background task in the view model's
 * scope. Every case returns Unit.
 */
package unnamed;

import java.util.LinkedList;

import kotlin.Unit;

public final class NavigationActionHandler implements Task {
    public final byte action;
    public final AboutFragment fragment;

    public NavigationActionHandler(AboutFragment aboutFragment, byte b) {
        this.action = b;
        this.fragment = aboutFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AboutFragment aboutFragment = this.fragment;
        switch (this.action) {
            case 0:
                AppLog.logTagged("navigate ABOUT_US_PAGE", ((AboutViewModel) aboutFragment.getViewModel()).tag);
                LinkedList linkedList = TaskQueueHolder.queue;
                FileManagerRoute.navigate(new FileManagerRoute("about_us_page"), null, 3);
                return unit;
            case 1:
                ((AboutViewModel) aboutFragment.getViewModel()).openFaq();
                return unit;
            case 2:
                AppLog.logTagged("navigate FEEDBACK_PAGE", ((AboutViewModel) aboutFragment.getViewModel()).tag);
                LinkedList linkedList2 = TaskQueueHolder.queue;
                FileManagerRoute.navigate(new FileManagerRoute("feedback_page"), null, 3);
                return unit;
            case 3:
                ((AboutViewModel) aboutFragment.getViewModel()).openLanguageSettings();
                return unit;
            case 4:
                AboutViewModel aboutViewModel = (AboutViewModel) aboutFragment.getViewModel();
                AppLog.logTagged("请求清缓存确认", aboutViewModel.tag);
                // Case 4 only sets the flag to true; the background task itself is launched only
                // by case 5.
                aboutViewModel.mutableFlag.setValue(Boolean.TRUE);
                return unit;
            case 5:
                AboutViewModel aboutViewModel2 = (AboutViewModel) aboutFragment.getViewModel();
                AppLog.logTagged("确认清缓存", aboutViewModel2.tag);
                // The job runs in viewModelScope, so it is cancelled when that view model is
                // cleared.
                CoroutineLaunchers.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(aboutViewModel2), null, null, (kotlin.jvm.functions.Function2) new BackgroundTaskLambda(aboutViewModel2, null, (byte) 0), 3);
                return unit;
            // Any action value outside 0 to 5 ends here.
            default:
                ((AboutViewModel) aboutFragment.getViewModel()).openIcpRecord();
                return unit;
        }
    }
}
