/*
 * Base RxJava Observer that ties a request to its view: subscribing adds the Disposable to the
 * delegate's container and shows loading, completion hides it, and errors are mapped to a user
 * message before loading is hidden and the error shown. Subclasses must supply onNext. Every view
 * call is skipped when the delegate has no MvpView.
 */
package com.lordenor.lib.net;

import com.lordenor.lib.mvp.MvpView;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 *
 * 通用的异常处理
 *
 */
public abstract class ObserverCallback<T> implements Observer<T> {

    private final AbNetDelegate mNetDelegate;

    public ObserverCallback(AbNetDelegate netDelegate) {
        mNetDelegate = netDelegate;
    }

    @Override
    public void onComplete() {
        if (mNetDelegate.mvpView == null) return;
        // true marks a successful finish; showNetError passes false for the same loadType.
        mNetDelegate.mvpView.hideLoading(mNetDelegate.mBuilder.loadType, true);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // The disposable is added before the view check, so the request can be disposed through
        // the container even without a view.
        mNetDelegate.mCompositeDisposable.add(d);
        if(mNetDelegate.mvpView == null) return;
        mNetDelegate.mvpView.showLoading(mNetDelegate.mBuilder.loadType);
    }
    @Override
    public void onError(@NonNull Throwable e) {
        error(e);
    }

    // 服务器请求异常返回
    private void error(Throwable e) {
        String msg;
        // Checked in order and the first match wins; anything unlisted uses e.getMessage(), which
        // may be null.
        if (e instanceof UnknownHostException) {
            msg = "网络不可用";

        } else if (e instanceof SocketTimeoutException) {
            msg = "请求网络超时";

        } else if (e instanceof ParseException || e instanceof JSONException) {
            msg = "数据解析错误";

        } else if (e instanceof IllegalStateException) {
            msg = "数据格式错误";

        } else if (e instanceof ConnectException) {
            msg = "连接失败";
        } else {
            msg = e.getMessage();
        }
        showNetError(msg, e);
    }


    private void showNetError(String errorStr, Throwable e) {
        if (mNetDelegate.mvpView == null) return;
        mNetDelegate.mvpView.hideLoading(mNetDelegate.mBuilder.loadType, false);
        mNetDelegate.mvpView.showError(mNetDelegate.mBuilder.loadErrType, errorStr, e);
    }
}
