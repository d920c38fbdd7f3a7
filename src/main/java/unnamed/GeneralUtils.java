/*
 * Picks how an image loader binds to a lifecycle, builds the asset URL of a localized guide page,
 * and chooses the map provider for trace playback. Attachment resolution turns a Fragment,
 * FragmentActivity or Context into a LoaderAttachment, or null when the target cannot be bound.
 * Provider selection tries three sources in turn: a stored preference in the "map_trace" store,
 * then a default chosen from the app locale, then the first available provider in the registry.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

public abstract class GeneralUtils {
   public static volatile boolean initialized;

   /**
    * Returns null and logs a warning for a fragment that is not added or has no activity, for a
    * finishing or destroyed activity, and for any other target type.
    */
   public static LoaderAttachment createLoaderAttachment(Object attachTarget) {
      FragmentActivity activity = null;
      if (attachTarget instanceof Fragment) {
         Fragment fragment = (Fragment)attachTarget;
         if (!fragment.isAdded()) {
            Logger2.log(5, "DeviceImageLoader", "Fragment 未附着，忽略 attach");
            return null;
         }

         Object viewLifecycleOwner;
         try {
            // This call throws when the fragment has no view, so the failure is captured as a
            // result object instead of propagating.
            viewLifecycleOwner = fragment.getViewLifecycleOwner();
         } catch (Throwable e) {
            viewLifecycleOwner = ResultUtils.createFailure(e);
         }

         // Falls back to the fragment itself when its view lifecycle is not available.
         if (ResultUtils.exceptionOrNull(viewLifecycleOwner) != null) {
            viewLifecycleOwner = (LifecycleOwner)attachTarget;
         }

         viewLifecycleOwner.getClass();
         LifecycleOwner owner = (LifecycleOwner)viewLifecycleOwner;
         if (fragment.getActivity() == null) {
            Logger2.log(5, "DeviceImageLoader", "Fragment 没有 Activity，忽略 attach");
            return null;
         }

         // The identity hash keys the attachment by object identity, whatever hashCode the target
         // overrides.
         return new LoaderAttachment(attachTarget, System.identityHashCode(attachTarget), owner, Objects.requireNonNull(fragment.requireContext().getApplicationContext()));
      }

      if (attachTarget instanceof FragmentActivity) {
         FragmentActivity targetActivity = (FragmentActivity)attachTarget;
         if (!targetActivity.isFinishing() && !targetActivity.isDestroyed()) {
            return new LoaderAttachment(attachTarget, System.identityHashCode(attachTarget), (LifecycleOwner)attachTarget, Objects.requireNonNull(targetActivity.getApplicationContext()));
         }

         Logger2.log(5, "DeviceImageLoader", "Activity 已结束，忽略 attach");
         return null;
      }

      if (attachTarget instanceof Context) {
         Context context = (Context)attachTarget;
         // Unwraps nested ContextWrappers through getBaseContext until a FragmentActivity appears
         // or a non-wrapper is reached; a theme wrapper around an activity resolves to that
         // activity.
         for (Context current = context; current instanceof ContextWrapper; current = ((ContextWrapper)current).getBaseContext()) {
            if (current instanceof FragmentActivity) {
               activity = (FragmentActivity)current;
               break;
            }
         }

         if (activity != null) {
            // Recursing sends the unwrapped activity through the FragmentActivity branch, so its
            // finishing and destroyed checks still apply.
            return createLoaderAttachment(activity);
         }

         Logger2.log(3, "DeviceImageLoader", "普通 Context，降级绑定进程生命周期");
         // A context with no activity behind it is tied to the whole process lifecycle, so it is
         // never released by a screen closing.
         return new LoaderAttachment(attachTarget, System.identityHashCode(attachTarget), ProcessLifecycleOwner.get(), Objects.requireNonNull(context.getApplicationContext()));
      }

      Logger2.log(5, "DeviceImageLoader", "attach 只接受 Fragment、FragmentActivity 或 Context");
      return null;
   }

   public static String getGuideUrl() {
      String localeTag = BitrateMath.getLocale().toLanguageTag();
      localeTag.getClass();
      Locale locale = Locale.ROOT;
      locale.getClass();
      // A root-locale lowercase avoids language-specific case rules. "zh-Hant-TW" becomes
      // "zh_hant_tw" and resolves to "zh"; "fr-FR" falls through to "en" with a warning.
      String normalized = localeTag.toLowerCase(locale);
      normalized.getClass();
      normalized = normalized.replace('-', '_');
      normalized.getClass();
      String resolved = "zh";
      if (!StringUtils.startsWith(normalized, "zh", false)) {
         resolved = "en";
         if (!StringUtils.startsWith(normalized, "en", false)) {
            Logger2.log(5, "GuideLocaleHelper", "localeTag=" + localeTag + " 无独立文稿，使用英文");
         }
      }

      String path = LogFormatter2.buildPath("web/", resolved, "/guide.htm");
      LogBuilder.appendAndLog(ErrorLog.format("localeTag=", localeTag, " resolved=", resolved, " path="), path, "GuideLocaleHelper", 4);
      // The prefix addresses files packaged in the app's assets folder.
      return "file:///android_asset/".concat(path);
   }

   public static MapProvider selectMapTraceProvider(Context context) {
      boolean hasPreference = ConfigConstants.store("map_trace").containsKey("playback_map_provider");
      MapProvider preferred = null;
      if (hasPreference) {
         MMKV mmkv = ConfigConstants.store("map_trace");
         String raw = "";
         // A missing or null stored value becomes the empty string.
         String stored = mmkv.decodeString("playback_map_provider", "");
         if (stored != null) {
            raw = stored;
         }

         Object parsed;
         try {
            // valueOf throws for an empty or unknown name. The failure is logged and preferred
            // stays null, so the locale default is used.
            parsed = MapProvider.valueOf(raw);
         } catch (Throwable e) {
            parsed = ResultUtils.createFailure(e);
         }

         Object valid = null;
         if (ResultUtils.exceptionOrNull(parsed) == null) {
            valid = parsed;
         } else {
            Logger2.log(3, "MapTracePrefs", "忽略非法图商偏好 raw=".concat(raw));
         }

         preferred = (MapProvider)valid;
      }

      boolean hans = false;
      // A stored preference is returned even when its provider is not available; availability is
      // only logged.
      if (preferred != null) {
         MapProviderInfo info = MapProviderRegistry.find(preferred);
         boolean runnable = info != null && info.isAvailable(context);
         Logger2.log(4, "MapTraceRendererFactory", "工厂步骤：命中用户偏好 provider=" + preferred + " runnable=" + runnable);
         return preferred;
      }

      Locale locale = BitrateMath.getAppLocale(context);
      // The Hans default applies when the language is zh, the script is not Hant, and either the
      // script is Hans or the country is not TW, HK or MO. For example, zh-CN gives true, zh-TW
      // gives false, and zh-Hans-HK gives true because the script outranks the country.
      if (StringsKt.equals(locale.getLanguage(), "zh", true) && !StringsKt.equals(locale.getScript(), "Hant", true)) {
         if (!StringsKt.equals(locale.getScript(), "Hans", true)) {
            String country = locale.getCountry();
            if (!StringsKt.equals(country, "TW", true) && !StringsKt.equals(country, "HK", true) && !StringsKt.equals(country, "MO", true)) {
               hans = true;
            }
         } else {
            hans = true;
         }
      }

      MapProvider languageDefault;
      if (hans) {
         languageDefault = MapProvider.BAIDU;
      } else {
         languageDefault = MapProvider.GOOGLE;
      }

      Logger2.log(3, "MapTraceRendererFactory", "语言默认图商 hans=" + hans + " → " + languageDefault);
      MapProviderInfo defaultInfo = MapProviderRegistry.find(languageDefault);
      if (defaultInfo != null && defaultInfo.isAvailable(context)) {
         Logger2.log(4, "MapTraceRendererFactory", "工厂步骤：首装用语言默认 provider=" + languageDefault);
         return languageDefault;
      }

      // Providers are filtered to the available ones, keeping registry order.
      ArrayList providers = MapProviderRegistry.all();
      ArrayList available = new ArrayList<>();
      for (Object item : providers) {
         if (((MapProviderInfo)item).isAvailable(context)) {
            available.add(item);
         }
      }

      ArrayList runnableChain = new ArrayList<>(available.size());
      for (Object item : available) {
         runnableChain.add(((MapProviderInfo)item).getProvider());
      }

      MapProvider fallback = (MapProvider)CollectionUtils.firstOrNull(runnableChain);
      if (fallback == null) {
         // If no provider is available at all, the language default is returned anyway.
         fallback = languageDefault;
      }

      Logger2.log(5, "MapTraceRendererFactory", "工厂步骤：首装适配 languageDefault=" + languageDefault + " 不可用，runnableChain=" + runnableChain + " → " + fallback);
      return fallback;
   }

}
