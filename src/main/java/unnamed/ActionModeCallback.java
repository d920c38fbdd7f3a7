package unnamed;

public interface ActionModeCallback {
    void onSupportActionModeFinished(final SupportActionMode p0);

    void onSupportActionModeStarted(final SupportActionMode p0);

    SupportActionMode onWindowStartingSupportActionMode(final ActionCallbackSink p0);
}
