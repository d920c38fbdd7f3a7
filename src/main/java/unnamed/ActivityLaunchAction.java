/*
 * Adapts a one-argument callback into a coroutine launch. Each invoke takes the download outcome
 * it is handed and starts a ShellTaskLambda on the activity's lifecycle scope, carrying the
 * outcome along with the stored block, context and key.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityLaunchAction implements Function1 {
    public final AppCompatActivity activity;
    public final SuspendBlock repository;
    public final Context context;
    public final String key;

    public ActivityLaunchAction(AppCompatActivity appCompatActivity, SuspendBlock suspendBlock, Context context, String key) {
        this.activity = appCompatActivity;
        this.repository = suspendBlock;
        this.context = context;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a DownloadOutcome: the cast rejects any other type and the getClass
        // call rejects null, both before anything is launched.
        DownloadOutcome downloadOutcome = (DownloadOutcome) obj;
        downloadOutcome.getClass();
        CoroutineLaunchers.launch(CoroutineScopes.getLifecycleScope(this.activity), null, null, (kotlin.jvm.functions.Function2) new ShellTaskLambda(downloadOutcome, this.repository, this.context, this.key, null, (byte) 4), 3);
        return Unit.INSTANCE;
    }
}
