/*
 * Backs an about screen by holding observable values for the app version, cache size, language
 * summary, a status and a flag, and by turning user actions into navigation. Each public pair of
 * fields shares one MainThreadMutableValue, so a write through the *Mutable field is seen through
 * its twin. refreshInfo fills version, cache size and language in that order. The open* methods
 * log and then navigate through FileManagerRoute, and the filing-record action tries an external
 * browser before it falls back to an in-app web route built the same way as the FAQ route.
 */
package unnamed;


import com.lornenex.ucam.ui.R;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.lornenex.core.bean.WebTitleMode;
import com.lornenex.core.bean.WebType;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class AboutViewModel extends ViewModelBase {
    public final String tag;
    /**
     * versionMutable and version refer to the same object, as do the other pairs below, so
     * observers of either field see the same updates.
     */
    public final MainThreadMutableValue<String> versionMutable;
    public final MainThreadMutableValue<String> version;
    public final MainThreadMutableValue<String> cacheSizeMutable;
    public final MainThreadMutableValue<String> cacheSize;
    public final MainThreadMutableValue<String> languageMutable;
    public final MainThreadMutableValue<String> language;
    /**
     * This pair is raw-typed and created without an initial value, unlike the others.
     */
    public final MainThreadMutableValue mutableStatus;
    public final MainThreadMutableValue status;
    public final MainThreadMutableValue<Boolean> mutableFlag;
    public final MainThreadMutableValue<Boolean> flag;

    public AboutViewModel(Application application) {
        super(application);
        application.getClass();

        this.tag = "AboutViewModel";
        // "-" is also the placeholder that refreshInfo writes back when the version name is blank
        // or cannot be read.
        MainThreadMutableValue<String> mutableStringLiveData = new MainThreadMutableValue<>("-");
        this.versionMutable = mutableStringLiveData;
        this.version = mutableStringLiveData;
        MainThreadMutableValue<String> mutableStringLiveData2 = new MainThreadMutableValue<>("");
        this.cacheSizeMutable = mutableStringLiveData2;
        this.cacheSize = mutableStringLiveData2;
        // The language summary is computed eagerly here, so it has a value before refreshInfo
        // first runs.
        MainThreadMutableValue<String> mutableValue = new MainThreadMutableValue<>(resolveLanguageSummary());
        this.languageMutable = mutableValue;
        this.language = mutableValue;
        MainThreadMutableValue mutableValue2 = new MainThreadMutableValue();
        this.mutableStatus = mutableValue2;
        this.status = mutableValue2;
        MainThreadMutableValue<Boolean> mutableValue3 = new MainThreadMutableValue<>(Boolean.FALSE);
        this.mutableFlag = mutableValue3;
        this.flag = mutableValue3;
    }

    public final void openLanguageSettings() {
        String currentLanguageTag = LocaleUtils.currentLanguageTag();
        // An empty tag means the app follows the system language, and "system" is substituted only
        // for the log message; the navigation itself carries no language argument.
        if (currentLanguageTag.length() == 0) {
            currentLanguageTag = "system";
        }
        Logger2.info("navigate APP_LANGUAGE current=" + currentLanguageTag, this.tag);
        LinkedList routes = TaskQueueHolder.queue;
        FileManagerRoute.navigate(new FileManagerRoute("about_app_language"), null, 3);
    }

    public final void openIcpRecord() {
        Context context = this.application;
        context.getClass();

        // The title is read before any launch attempt but is only used by the in-app fallback
        // route further down.
        String string = context.getString(R.string.about_app_icp);
        string.getClass();

        String tag = this.tag;
        String strUrl = "https://beian.miit.gov.cn/";
        Logger2.info("打开应用备案 url=".concat(strUrl), tag);
        Intent flags = new Intent("android.intent.action.VIEW", Uri.parse(strUrl)).addFlags(268435456);
        flags.getClass();
        Intent intent = flags;
        // When no activity can handle the VIEW intent, the browser launch is skipped entirely and
        // control goes straight to the in-app web fallback.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Object objM45constructorimpl;
            // startActivity is wrapped into a Result-style value, Unit on success and a Failure
            // holding the throwable otherwise. Success returns early, while failure is logged and
            // falls through to the in-app route.
            try {
                context.startActivity(intent);
                objM45constructorimpl = kotlin.Unit.INSTANCE;
            } catch (Throwable th) {
                objM45constructorimpl = kotlin.ResultKt.createFailure(th);
            }
            if (!(objM45constructorimpl instanceof kotlin.Result.Failure)) {
                Logger2.log(4, tag, "打开应用备案：已拉起系统浏览器");
                return;
            }
            Throwable thExceptionOrNull = ResultUtils.exceptionOf(objM45constructorimpl);
            if (thExceptionOrNull != null) {
                Logger2.error("拉起系统浏览器失败，回退应用内 Web", tag, thExceptionOrNull);
            }
        } else {
            Logger2.log(3, tag, "无可用浏览器，回退应用内 Web");
        }
        WebType webType = WebType.openLink;
        // A blank title string lets the web page supply its own title (DYNAMIC); otherwise the
        // resource title is kept FIXED.
        WebTitleMode webTitleMode = StringUtils.isBlank(string) ? WebTitleMode.DYNAMIC : WebTitleMode.FIXED;
        LinkedList routes = TaskQueueHolder.queue;
        FileManagerRoute webRoute = new FileManagerRoute("web_view");
        Bundle bundle = webRoute.extras;
        bundle.putString("url", strUrl);
        bundle.putString("title", string);
        bundle.putParcelable("titleMode", webTitleMode);
        if (webType != null) {
            bundle.putParcelable("webType", webType);
        }
        FileManagerRoute.navigate(webRoute, null, 3);
    }

    public final void openFaq() {
        Locale locale = BitrateMath.currentLocale();
        String languageTag = locale.toLanguageTag();
        languageTag.getClass();
        Locale locale2 = Locale.ROOT;
        locale2.getClass();
        // The tag is lowercased with Locale.ROOT so the result does not depend on the device
        // locale's casing rules, and hyphens become underscores. For example, "zh-Hans-CN" becomes
        // "zh_hans_cn" and matches "zh", while "fr-FR" becomes "fr_fr" and falls through to
        // English with a warning log.
        String lowerCase = languageTag.toLowerCase(locale2);
        lowerCase.getClass();
        String strReplace$default = lowerCase.replace('-', '_');

        String strUrl;
        // The initial "zh" is reassigned in every branch, so only the prefix checks decide the
        // folder.
        String str = "zh";
        if (kotlin.text.StringsKt.startsWith(strReplace$default, "zh", false)) {
            str = "zh";
        } else if (kotlin.text.StringsKt.startsWith(strReplace$default, "en", false)) {
            str = "en";
        } else {
            // No separate FAQ for this locale: fall back to English
            str = "en";
            Logger2.log(5, "FaqLocaleHelper", "localeTag=" + languageTag + " 无独立文稿，使用英文");
        }
        // This yields paths such as "web/en/question.htm", which get the android_asset file prefix
        // below so the page loads from the bundled assets.
        String strJoin = LogFormatter2.join("web/", str, "/question.htm");
        BuilderAppender.append(4, ErrorLog.concat("localeTag=", languageTag, " resolved=", str, " path=").toString(), strJoin, "FaqLocaleHelper");

        strUrl = "file:///android_asset/".concat(strJoin);
        Context context = this.application;
        context.getClass();
        String string = context.getString(R.string.about_faq);
        string.getClass();

        Logger2.info("打开 FAQ title=" + string + " url=" + strUrl, this.tag);
        WebType webType = WebType.useGuide;
        WebTitleMode webTitleMode = StringUtils.isBlank(string) ? WebTitleMode.DYNAMIC : WebTitleMode.FIXED;
        LinkedList routes = TaskQueueHolder.queue;
        FileManagerRoute webRoute = new FileManagerRoute("web_view");
        Bundle bundle = webRoute.extras;
        bundle.putString("url", strUrl);
        bundle.putString("title", string);
        bundle.putParcelable("titleMode", webTitleMode);
        if (webType != null) {
            bundle.putParcelable("webType", webType);
        }
        FileManagerRoute.navigate(webRoute, null, 3);
    }

    public final String resolveLanguageSummary() {
        // A localized context is used so that the fallback label follows the app's chosen language
        // rather than the system one.
        Context contextLocalizedContext = BitrateMath.localizedContext(this.application);
        String strCurrentLanguageTag = LocaleUtils.currentLanguageTag();
        if (strCurrentLanguageTag.length() == 0) {
            String string = contextLocalizedContext.getString(R.string.about_set_language_sync_system);
            string.getClass();

            return string;
        }

        // This is a linear search that stops at the first supported LanguageOption whose code
        // matches the current tag according to LocaleUtils.matchesLanguage.
        Iterator it = LocaleUtils.supportedLanguages.iterator();
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next2 = it.next();
            List languages = LocaleUtils.supportedLanguages;
            if (LocaleUtils.matchesLanguage(((LanguageOption) next2).code, strCurrentLanguageTag)) {
                next = next2;
                break;
            }
        }
        LanguageOption languageOption = (LanguageOption) next;
        // If no option matches, or the matched label is null or empty, the result is the same
        // "sync with system" text as for an unset tag, so unrecognized tags cannot be told apart
        // from the system setting.
        String str = languageOption != null ? languageOption.label : null;
        if (str == null) {
            str = "";
        }
        if (str.length() == 0) {
            String string2 = contextLocalizedContext.getString(R.string.about_set_language_sync_system);
            string2.getClass();
            return string2;
        }
        return str;
    }

    public final void refreshCacheSize() {
        Context context = this.application;
        context.getClass();
        // The cache directory's size is computed synchronously on the calling thread and then
        // formatted into a display string.
        long jCacheDirectory = MathUtil.cacheDirectory(context);
        String strFormatSize = MathUtil.formatSize(jCacheDirectory);
        this.cacheSizeMutable.setValue(strFormatSize);
        Logger2.debug("cacheSize=" + this.cacheSizeMutable.getValue(), this.tag);
    }

    public final void refreshInfo() {
        String tag = this.tag;
        Context context = this.application;
        MainThreadMutableValue mutableStringLiveData = this.versionMutable;
        try {
            context.getClass();
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // API 33 and above require the PackageInfoFlags overload, while older releases take an
            // int. Both calls request no extra flags.
            PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)) : packageManager.getPackageInfo(packageName, 0);
            String str = packageInfo.versionName;
            if (str == null) {
                str = "";
            }
            // A versionName of "2.1.0" is shown as "V2.1.0", and a null or blank name is shown as
            // "-".
            mutableStringLiveData.setValue(StringUtils.isBlank(str) ? "-" : "V".concat(str));
            Logger2.debug("appVersion=" + mutableStringLiveData.getValue(), tag);
        } catch (Exception e) {
            ErrorLog.report("读取应用版本失败: ", e.getMessage(), e, tag);
            mutableStringLiveData.setValue("-");
        }
        refreshCacheSize();
        String strResolveLanguageSummary = resolveLanguageSummary();
        MainThreadMutableValue mutableStringLiveData2 = this.languageMutable;
        mutableStringLiveData2.setValue(strResolveLanguageSummary);
        Logger2.debug("languageSummary=" + mutableStringLiveData2.getValue(), tag);
    }

    @Override
    public final String logTag() {
        return this.tag;
    }
}
