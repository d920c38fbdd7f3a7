/*
 * Ties a presenter's life to a fragment's lifecycle through MvpDelegateCallback, which holds the
 * presenter. onCreate creates it once, onViewCreated attaches the view, onResume calls
 * registerOnResume, onDestroyView detaches the view and onDestroy destroys the presenter. Every
 * other callback does nothing.
 */
package delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordenor.lib.mvp.MvpPresenter;
import com.lordenor.lib.mvp.MvpView;

/**
 * Creates the presenter with the fragment, attaches the view while the fragment's view exists
 * and destroys the presenter with the fragment.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {
    private final Fragment fragment;
    private final MvpDelegateCallback<V, P> callback;

    public FragmentMvpDelegateImpl(Fragment fragment, MvpDelegateCallback<V, P> callback,
                                   boolean keepPresenterDuringScreenOrientationChange, boolean keepPresenterOnBackstack) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An existing presenter is kept, so a repeated onCreate does not create a second one.
        if (callback.getPresenter() == null) {
            P presenter = callback.createPresenter();
            // A null presenter fails here, naming the fragment, rather than later in
            // onViewCreated.
            if (presenter == null) throw new NullPointerException("Presenter returned from createPresenter() is null in " + fragment);
            callback.setPresenter(presenter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on onCreate having set the presenter.
        callback.getPresenter().attachView(callback.getMvpView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        callback.getPresenter().registerOnResume();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
        // Detaching with the view, not at destroy, keeps the presenter from holding a dead view
        // while the fragment itself lives on.
        callback.getPresenter().detachView();
    }

    @Override
    public void onDestroy() {
        // Ends the presenter after its view was already detached in onDestroyView.
        callback.getPresenter().destroy();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onSupportVisible() {
    }
}
