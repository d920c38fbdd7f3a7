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
        DownloadOutcome downloadOutcome = (DownloadOutcome) obj;
        downloadOutcome.getClass();
        RemoteDownloadLauncherKt.launchRemoteDownload(CoroutineScopes.getLifecycleScope(this.activity), downloadOutcome, this.repository, this.context, this.key);
        return Unit.INSTANCE;
    }
}
