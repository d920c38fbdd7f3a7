package com.lordenor.lib.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * <h3 >BaseMvp</h3>
 * <font  color="#979aa0">
 * 提供基本的注册与销毁接口
 * </font>
 *
 * @param <V> v层
 */

public interface MvpPresenter<V extends MvpView> {

    /**
     * <p>接收数据，注册一个新的观察对象</p>
     * <p>
     * 恢复时，关联V，P层
     *
     * @param view 当前V层
     */
    @UiThread
    void attachView(@NonNull V view);

    /**
     * <p>注册事件</p>
     * <p>
     * 注册事件，比如RXBus或者EventBus的订阅
     */
    void registerOnResume();

    /**
     * <p>注销所有观察对象</p>
     * <p>
     * 销毁时，取消关联V，P层
     */
    @UiThread
    void detachView();

    /** Drops the running work of this presenter. */
    void cancel();

    /**
     * 用于在对象销毁前释放资源，防止内存泄露
     */
    @UiThread
    void destroy();
}
