/*
 * Backs an about screen: it holds observable title, url, app name and build info values, and opens
 * three web pages. Each open method turns the current locale into a lowercase tag with
 * underscores. It picks the "zh" path when the tag starts with "zh" and "en" otherwise, then logs
 * the resulting url. The privacy policy and user agreement go through WebNavigator with a
 * localized title and a WebType. The open-source page instead fills a "web_view" route bundle and
 * navigates to it.
 */
package unnamed;


import com.lornenex.ucam.ui.R;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lornenex.core.bean.WebTitleMode;
import com.lornenex.core.bean.WebType;
import java.util.LinkedList;
import java.util.Locale;

public final class AboutUsViewModel extends ViewModelBase {

  public final String tag = "AboutUsViewModel";
  /**
   * title is the same object as mutableTitle, and url the same object as mutableUrl, so each pair
   * of names refers to one value.
   */
  public final MainThreadMutableValue mutableTitle = new MainThreadMutableValue("");
  public final MainThreadMutableValue title;
  public final MainThreadMutableValue mutableUrl = new MainThreadMutableValue("");
  public final MainThreadMutableValue url;
  public final Context context;
  public final String logger = tag;
  public final MainThreadMutableValue<String> appName = new MainThreadMutableValue<>("");
  public final MainThreadMutableValue<String> buildInfo = new MainThreadMutableValue<>("");

  public AboutUsViewModel(Application application) {
    super(application);
    this.title = mutableTitle;
    this.url = mutableUrl;
    this.context = application;
  }

  public final void openPrivacyPolicy() {
    // For a zh-Hant-TW locale the tag becomes "zh_hant_tw" and selects "zh". For en-US ("en_us")
    // or any non-Chinese locale such as fr, it falls back to "en".
    String tag = BitrateMath.currentLocale().toLanguageTag().toLowerCase(Locale.ROOT).replace('-', '_');
    String url = "https://www.vendor.example/app/android/" + (kotlin.text.StringsKt.startsWith(tag, "zh", false) ? "zh" : "en") + "/privacy";
    Logger2.logMessage("\u6253\u5f00\u9690\u79c1\u653f\u7b56 url=" + url, this.tag);
    WebNavigator navigator = WebNavigator.INSTANCE;
    Context context = this.application;
    String title = context.getString(R.string.about_app_user_privacy_policy);
    navigator.openWeb(title, WebType.privacyAgreement);
  }

  public final void openUserAgreement() {
    String tag = BitrateMath.currentLocale().toLanguageTag().toLowerCase(Locale.ROOT).replace('-', '_');
    String url = "https://www.vendor.example/app/android/" + (kotlin.text.StringsKt.startsWith(tag, "zh", false) ? "zh" : "en") + "/agreement";
    Logger2.logMessage("\u6253\u5f00\u7528\u6237\u534f\u8bae url=" + url, this.tag);
    WebNavigator navigator = WebNavigator.INSTANCE;
    Context context = this.application;
    String title = context.getString(R.string.about_app_user_agreement);
    navigator.openWeb(title, WebType.userAgreement);
  }

  /**
   * Returns the fixed "AboutUsViewModel" tag, the same string held in logger.
   */
  @Override
  public final String logTag() {
      return this.tag;
  }

  public final void openOpenSource() {
    String tag = BitrateMath.currentLocale().toLanguageTag().toLowerCase(Locale.ROOT).replace('-', '_');
    String url = "https://www.vendor.example/app/android/" + (kotlin.text.StringsKt.startsWith(tag, "zh", false) ? "zh" : "en") + "/opensource";
    Context context = this.application;
    String title = context.getString(R.string.about_open_source);
    Logger2.logMessage("\u6253\u5f00\u5f00\u6e90\u58f0\u660e url=" + url, this.tag);
    // A blank localized title makes the web page supply its own title (DYNAMIC). Otherwise the
    // string resource is shown as is (FIXED).
    WebTitleMode mode = StringUtils.isBlank(title) ? WebTitleMode.DYNAMIC : WebTitleMode.FIXED;
    WebType webType = WebType.openLink;
    LinkedList entries = TaskQueueHolder.queue;
    FileManagerRoute route = new FileManagerRoute("web_view");
    // The web screen receives the url, title, title mode and web type under these keys; the two
    // enum values travel as parcelables.
    Bundle extras = route.extras;
    extras.putString("url", url);
    extras.putString("title", title);
    extras.putParcelable("titleMode", mode);
    if (webType != null) {
      extras.putParcelable("webType", webType);
    }
    FileManagerRoute.navigate(route, null, 3);
  }
}
