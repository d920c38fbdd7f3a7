/*
 * Declares the fragment lifecycle callbacks the fragment forwards one by one, plus
 * onSupportVisible. Through these, the delegate implementation creates the presenter, attaches the
 * view, detaches it and destroys the presenter at the matching moments.
 */
package delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lordenor.lib.mvp.MvpPresenter;
import com.lordenor.lib.mvp.MvpView;

/** Lifecycle calls a fragment forwards to its MVP delegate. */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onAttach(Activity activity);

    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onSupportVisible();
}
