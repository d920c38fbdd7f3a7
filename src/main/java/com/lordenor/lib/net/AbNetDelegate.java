/*
 * Wraps network calls for a view layer: it builds RxJava Observables that do their work on an io
 * thread and deliver results on the Android main thread, and it turns XML response bodies into
 * objects. A Builder collects the context, view, disposable container, tag and logging switch, and
 * its build methods pass the builder to the constructor, which copies those values. The builder
 * stays reachable through mBuilder, so reportLog can read useLog and the tag later. XML goes from
 * rxJavaParserData to parserData, which tries a Simple XML Persister first and, if that throws,
 * fills a fresh instance field by field through parserNode.
 */
package com.lordenor.lib.net;

import android.content.Context;
import android.util.Log;

import com.lordenor.lib.mvp.MvpView;
import com.lordenor.lib.utils.BaseUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.LogManager;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import res.R;

/**
 *
 * 网络请求代理
 *
 */
public class AbNetDelegate {

    public final String mAppName;

    public Context mContext;

    public MvpView mvpView;

    public final CompositeDisposable mCompositeDisposable;

    public final Builder mBuilder;

    public AbNetDelegate(Builder builder) {
        mBuilder = builder;
        mvpView = builder.mMvpView;
        mCompositeDisposable = builder.mCompositeDisposable;
        mContext = builder.mContext;
        // Without a context the app name stays null and nothing is read from resources.
        mAppName = mContext != null ? mContext.getResources().getString(R.string.app_name) : null;
    }

    /**
     * 不用创建对应的 Presenter 直接调用接口
     *
     * @param cls 接口类对象
     * @param <T> 接口类
     * @return 接口类对象
     */
    public <T> T create(Class<T> cls) {
        // Returns a service proxy from the shared NetManager, so callers need no Presenter to
        // reach an endpoint.
        return NetManager.getInstance().create(cls);
    }

    /**
     * The subscribeOn(Schedulers.io()) nearest the source decides where subscription runs, and
     * observeOn moves every emission to the main thread.
     */
    public <T> Observable<T> createObservable(Observable<T> rxRemote) {
        return rxRemote.subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> createObservableOnSubscribe(ObservableOnSubscribe<T> subscribe) {
        return Observable.create(subscribe).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each item is emitted interval seconds later than the source produced it; for example,
     * interval 3 delivers a value about 3 s after onNext, still on the main thread.
     */
    public <T> Observable<T> createObservableOnSubscribe(ObservableOnSubscribe<T> subscribe, long interval) {
        return Observable.create(subscribe).subscribeOn(Schedulers.io())
                .delay(interval, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> start(Observable<T> rxRemote) {
        return rxRemote.subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 解析xml节点内容成指定类型
    private <T> T parserNode(String xmlData, Class<? extends T> cls, String node) {

        // The node name goes into the tags as is and is then compiled as a regex, so the tags
        // match literally only when the name has no regex metacharacters.
        String[] tagArray = new String[2];
        tagArray[0] = "<" + node + ">";// 开始标签
        tagArray[1] = "</" + node + ">"; // 结束标签
        // 标签替换成正则模式 ， 在匹配到对应的节点内容
        Pattern startTagType = Pattern.compile(tagArray[0]);
        Pattern endTagType = Pattern.compile(tagArray[1]);
        Matcher startTagMatcher = startTagType.matcher(xmlData);
        Matcher endTagMatcher = endTagType.matcher(xmlData);
        // 获取首尾的位置
        // 只要有一个没找到，就直接返回null, 不做解析
        if (!startTagMatcher.find() || !endTagMatcher.find()) {
            return null;
        }

        // The text between the tags becomes the value; for xmlData "<code>200</code>" and node
        // "code", the substring is "200".
        String value = xmlData.substring(startTagMatcher.end(), endTagMatcher.start());

        // Only boxed and primitive String, Integer, Long, Float and Boolean types are converted; a
        // field of any other type gets null here and is skipped by the caller.
        if (cls.equals(String.class)) {
            return (T) value;
        } else if (cls.equals(Integer.class)) {
            return (T) Integer.valueOf(value);
        } else if (cls.equals(Long.class)) {
            return (T) Long.valueOf(value);
        } else if (cls.equals(Float.class)) {
            return (T) Float.valueOf(value);
        } else if (cls.equals(Boolean.class)) {
            return (T) Boolean.valueOf(value);
        } else if (cls.equals(int.class)) {
            return (T) Integer.valueOf(Integer.parseInt(value));
        } else if (cls.equals(float.class)) {
            return (T) Float.valueOf(Float.parseFloat(value));
        } else if (cls.equals(boolean.class)) {
            return (T) Boolean.valueOf(Boolean.parseBoolean(value));
        } else if (cls.equals(long.class)) {
            return (T) Long.valueOf(Long.parseLong(value));
        }
        return null;
    }

    // 解析Xml数据访问后台数据返回成指定对象
    public <T> T parserData(Class<? extends T> cls, String xmlData) {

        Serializer serializer;
        T clazzSt;

        // A Persister parse that matches cls fully is the main path, and any exception from it
        // falls through to the manual fill below.
        try {
            // 解析访问后台数据返回成解析类
            serializer = new Persister();
            // Every bare '&' is escaped before parsing, so it no longer breaks the XML. XML's own
            // entities are left as they are.
            clazzSt = serializer.read(cls, xmlData.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);)", "&amp;"));
        } catch (Exception e1) {

            try {
                // Needs a no-argument constructor that is reachable by reflection, or the
                // InstantiationException or IllegalAccessException branch logs the error and
                // returns null.
                clazzSt = cls.newInstance();
                Field fields[] = cls.getDeclaredFields();
                // Only fields declared on cls itself are visited, not inherited ones, and
                // setAccessible lets private fields be written.
                for (Field f : fields) { // 遍历字段
                    f.setAccessible(true);
                    // A field is set only when its tag is present and its type is convertible, so
                    // any other field keeps the value the constructor gave it.
                    if (parserNode(xmlData, f.getType(), f.getName()) != null)
                        f.set(clazzSt, parserNode(xmlData, f.getType(), f.getName()));
                }

            } catch (IllegalAccessException e) {
                reportLog(null, e);
                // No instance of cls could be built, so the result here is null.
                clazzSt = null;
            } catch (InstantiationException e) {
                reportLog(null, e);
                clazzSt = null;
            }
        }
        return clazzSt;
    }

    // ========================子类需要从写的方法==========================

    public String getExtras() {
        // Extra context for error reports; this default makes reportLog append the text "null".
        return null;
    }

    // 上报日志错误信息
    public void reportLog(StringBuilder err, Throwable t) {
        // With useLog false, nothing is written and a passed err is left untouched.
        if (!mBuilder.useLog) {
            return;
        }
        StringBuilder errorInfo = new StringBuilder();
        if (err != null && err.length() > 0) {
            errorInfo.append(err);
            errorInfo.append("\n");
            // The caller's err is emptied once copied, so the same builder can be reused for the
            // next report.
            err.setLength(0);
        }

        errorInfo.append("扩展信息：");
        errorInfo.append(getExtras());
        errorInfo.append("\n");
        // The log goes under the builder's mCtxTag, which stays null unless setCtxTag was called.
        LogManager.Companion.getInstance(BaseUtils.getContext()).writeLog("E", this.mBuilder.mCtxTag, errorInfo.toString(), t);

        errorInfo.setLength(0);
    }

    public <T> Observable<T> rxJavaParserData(Class<? extends T> clazzSt, ResponseBody body, boolean reportLogData) {
        return Observable.<T>create(e -> {
            // 读取响应内容，按 XML 解析
            String xmlData = body.string();
            if (reportLogData) {
                Log.d("TAG", xmlData);
            }

            // 解析访问后台数据返回成解析类,
            e.onNext(parserData(clazzSt, xmlData));
            // Exactly one parsed object is emitted before completion, delivered on the main
            // thread.
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Setters that return this can be chained before build; setCtxTag returns nothing and must be
     * a separate call.
     */
    public static final class Builder {

        public Context mContext;

        private MvpView mMvpView;

        private CompositeDisposable mCompositeDisposable;

        private String mCtxTag;

        public int loadType = 0;

        public int loadErrType = 0;

        /** False keeps reportLog from writing this builder's errors to the log. */
        public boolean useLog = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder(String ctxTag, Context context) {
            mContext = context;
            // This constructor registers ctxTag with NetManager but does not store it as mCtxTag.
            NetManager.Companion.init(ctxTag);
        }

        public Builder setCompositeDisposable(CompositeDisposable compositeDisposable) {
            this.mCompositeDisposable = compositeDisposable;
            return this;
        }

        public Builder setLoadType(int type) {
            this.loadType = type;
            return this;
        }

        public Builder setUseLog(boolean useLog) {
            this.useLog = useLog;
            return this;
        }

        public Builder setLoadErrType(int loadErrType) {
            this.loadErrType = loadErrType;
            return this;
        }
        public void setCtxTag(String ctxTag) {
            this.mCtxTag = ctxTag;
        }

        public AbNetDelegate build() {
            return new AbNetDelegate(this);
        }

        /**
         * Stores the view on the builder first, so the constructor copies it into mvpView.
         */
        public AbNetDelegate build(MvpView mvpView) {
            this.mMvpView = mvpView;
            return new AbNetDelegate(this);
        }
    }
}
