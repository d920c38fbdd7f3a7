/*
 * Abstract fragment base that plays the MVP view role: a subclass supplies its presenter through
 * createPresenter and implements its own V interface. Every lifecycle callback shown first runs
 * the SupportFragment implementation and then passes the same arguments to a FragmentMvpDelegate,
 * which is created on first use and kept for the fragment's lifetime. The presenter and root view
 * are held in public fields that callers reach through getPresenter and findViewById.
 */
package com.lordenor.lib.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import delegate.FragmentMvpDelegate;
import delegate.FragmentMvpDelegateImpl;
import delegate.MvpDelegateCallback;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * MVP是从经典的模式MVC演变而来，它们的基本思想有相通的地方：Controller/Presenter负责业务逻辑，Model管理数据，View负责显示。
 * 1，View:负责绘制UI元素、与用户进行交互(在Android中体现为Activity)
 * 2，Model: 负责存储、检索、操纵数据(有时也实现一个 Model 接口用来降低耦合)
 * 3，Presenter：作为View与Model间的“协调者”，把Model的变化告知View,把View的变化告知Model
 *
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends SupportFragment implements MvpDelegateCallback<V, P>, MvpView {

    /**
     * MVP 回调委托
     */
    public FragmentMvpDelegate<V, P> mvpDelegate;
    /**
     * 数据交互桥梁
     */
    public P presenter;
    /**
     * 根布局，供 findViewById 查找子控件
     */
    public View mView;

    /**
     * 创建 <P>, 注意：不要返回null
     *
     * @return a {@link MvpPresenter}.
     */
    @Override
    public abstract P createPresenter();

    /**
     * <p>Return the presenter instance that is associated with this View.</p>
     * <p>
     * 获取该View相关的Presenter对象
     */
    @NonNull
    @Override
    public P getPresenter() {
        // Returns whatever setPresenter last stored; the field is null until setPresenter has been
        // called.
        return presenter;
    }

    /**
     * <p>Return the {@code MvpView} instance that is associated with this Presenter.</p>
     * <p>
     * 获取该Presenter相关的View对象，即获取V对象
     */
    @NonNull
    @Override
    public V getMvpView() {
        // Unchecked cast: it only holds when the concrete subclass implements V, otherwise a
        // ClassCastException appears where the caller uses the result.
        return (V) this;
    }

    /**
     * <p>Set the presenter instance.</p>
     * <p>
     * 设置Presenter对象
     *
     * @param presenter The presenter instance associated with this View. Can't be null.
     */
    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @NonNull
    public FragmentMvpDelegate<V, P> getMvpDelegate() {
        // Lazily builds one delegate, passing this fragment for its first two arguments; any
        // lifecycle method may be the first caller, so all of them go through this getter instead
        // of reading mvpDelegate directly.
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegateImpl<>(this, this, true, true);
        }
        return mvpDelegate;
    }

    /**
     * findViewById
     *
     * @param id 资源id
     * @param <T> 类型
     * @return 找到的控件，根布局为空或 id 无效时为 null
     */
    @NonNull
    public final <T extends View> T findViewById(@IdRes int id) {
        // mView is not assigned in this class, so lookups return null until it is set; View.NO_ID
        // is rejected up front. The element type T is chosen by the caller and is not checked.
        if (mView != null && id != View.NO_ID) {
            return mView.findViewById(id);
        }
        return null;
    }

    //onAttach中调用
    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Forwards the Activity form of attach to the delegate as well as the Context form below.
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getMvpDelegate().onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs before the delegate in every callback here, so the framework's own work for
        // each stage is done before the delegate's.
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Android calls onDestroyView before onDestroy and onDetach, and the delegate receives
        // them in that same order.
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    // onSupportVisible
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // onSupportVisible is the Fragmentation callback for the fragment becoming visible to the
        // user; forwarding it lets the delegate react to visibility as well as to lifecycle.
        getMvpDelegate().onSupportVisible();
    }
}
