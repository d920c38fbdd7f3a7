/*
 * One-shot layout listener that, after the view's next layout, loads a photo into the fragment's
 * image view. It normalizes the photo's local path and URL and picks a source through
 * DeviceImageLoader, using a different rule for remote photos. It also derives a thumbnail name
 * for http URLs and looks up cached files for both the thumbnail and the full source. The phase
 * then decides the request: the preview phase loads the best cached candidate, and the full phase
 * marks the id as bound and passes every candidate to the fragment's full-image load.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class PhotoLayoutLoader implements View.OnLayoutChangeListener {
   public final PlayerPhotoPageFragment fragment;
   public final PlayerParams photoInfo;
   public final LoadPhase phase;
   public final String id;
   public final boolean hasPlaceholder;

   public PhotoLayoutLoader(PlayerPhotoPageFragment fragment, PlayerParams photoInfo, LoadPhase phase, String id, boolean hasPlaceholder) {
      this.fragment = fragment;
      this.photoInfo = photoInfo;
      this.phase = phase;
      this.id = id;
      this.hasPlaceholder = hasPlaceholder;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Removed first, so this listener fires only once, even when the fragment turns out to be no
      // longer added.
      view.removeOnLayoutChangeListener(this);
      // If the fragment has been detached in the meantime, nothing is loaded.
      if (this.fragment.isAdded()) {
         String localPath = this.photoInfo.localPath;
         if (StringUtils.isBlank(localPath)) {
            localPath = null;
         }

         File localFile;
         // A path that does not name an existing regular file is treated as if there were no local
         // file.
         if (localPath == null || !(localFile = new File(localPath)).isFile()) {
            localFile = null;
         }

         String url = this.photoInfo.url;
         if (StringUtils.isBlank(url)) {
            url = null;
         }

         Object source;
         // Remote and local photos use different DeviceImageLoader rules for choosing between the
         // URL and the local file; the code below handles a File, a String or any other result.
         if (this.photoInfo.remote) {
            Handler mainHandler = DeviceImageLoader.mainHandler;
            source = DeviceImageLoader.resolveSource(url, localFile);
         } else {
            Handler mainHandler = DeviceImageLoader.mainHandler;
            source = DeviceImageLoader.pickSource(url, localFile);
         }

         // Thumbnail names are only derived for http(s) sources
         String thumbName;
         if (url != null) {
            String httpUrl = url;
            // The prefix check ignores case, so HTTP and https URLs both pass; any other scheme
            // gets no thumbnail name.
            if (!kotlin.text.StringsKt.startsWith(httpUrl, "http", true)) {
               httpUrl = null;
            }

            if (httpUrl != null) {
               String trimmed = StringUtils.trim(httpUrl).toString();
               if (trimmed.length() == 0) {
                  thumbName = "";
               } else {
                  Object lock = DevicePlatformRegistry.lock;
                  // The thumbnail naming rule depends on the platform reported by
                  // DevicePlatformRegistry: one rule for "hisi" and a default for everything else.
                  thumbName = (java.util.Objects.equals(DevicePlatformRegistry.getPlatform(), "hisi") ? HisiThumbnailUrls.INSTANCE : DefaultThumbnailUrls.INSTANCE).thumbnailName(trimmed);
               }

               // A blank derived name is treated as no thumbnail.
               if (StringUtils.isBlank(thumbName)) {
                  thumbName = null;
               }
            } else {
               thumbName = null;
            }
         } else {
            thumbName = null;
         }

         // The activity is used as the load host when there is one; otherwise the fragment itself
         // is used.
         Object host = this.fragment;
         FragmentActivity activity = this.fragment.getActivity();
         if (activity != null) {
            host = activity;
         }

         File thumbFile;
         if (thumbName != null) {
            thumbFile = DeviceImageLoader.getCachedFile(thumbName);
         } else {
            thumbFile = null;
         }

         File fullFile;
         if (source != null) {
            // A File source counts as a full-size cache hit only if it is an existing file; a
            // String source is looked up in the loader's cache.
            if (source instanceof File) {
               fullFile = ((File) source).isFile() ? (File) source : null;
            } else if (source instanceof String) {
               fullFile = DeviceImageLoader.getCachedFile((String) source);
            } else {
               fullFile = null;
            }
         } else {
            fullFile = null;
         }

         Logger2.log(3, "PlayerPhotoPageFragment", "loadReady phase=" + this.phase + " id=" + this.id + " remote=" + this.photoInfo.remote + " iv=" + ((PlayerPhotoPageBinding) this.fragment.getBinding()).ivPhoto.getWidth() + "x" + ((PlayerPhotoPageBinding) this.fragment.getBinding()).ivPhoto.getHeight() + " source=" + PlayerPhotoPageFragment.describeSource(source) + " thumb=" + PlayerPhotoPageFragment.describeSource(thumbName) + " thumbCache=" + (thumbFile != null) + " fullCache=" + (fullFile != null) + " hasDrawable=" + this.hasPlaceholder);
         int ordinal = this.phase.ordinal();
         // Ordinal 0 is the preview load handled after this block, ordinal 1 is the full load, and
         // any other ordinal throws.
         if (ordinal != 0) {
            if (ordinal == 1) {
               // Unlike the preview, the full load gives up when there is no source at all, even
               // if a cached thumbnail exists.
               if (source == null) {
                  Logger2.log(5, "PlayerPhotoPageFragment", "loadFull fail: no source id=" + this.id);
                  return;
               }

               PhotoPageState state = this.fragment.getViewModel();
               String boundId = this.id;
               // The full load sets both boundId and requestedId, while the preview load below
               // sets only boundId.
               state.boundId = boundId;
               state.requestedId = boundId;
               Logger2.trace("markFullBound id=" + boundId, state.tracer);
               this.fragment.loadFullImage(host, thumbFile, thumbName, fullFile, source, ((PlayerPhotoPageBinding) this.fragment.getBinding()).ivPhoto);
               this.fragment.logDrawableState("afterFullRequest");
               return;
            }

            throw new kotlin.NoWhenBranchMatchedException();
         }

         // Preview prefers the cached full image, then the cached thumbnail, then the raw source
         Object previewSource;
         if (fullFile != null) {
            previewSource = fullFile;
         } else if (thumbFile != null) {
            previewSource = thumbFile;
         } else {
            previewSource = source;
         }

         // Null here means there is no cached full image, no cached thumbnail and no source.
         if (previewSource == null) {
            Logger2.log(5, "PlayerPhotoPageFragment", "loadPreview fail: no source id=" + this.id);
            return;
         }

         PhotoPageState state = this.fragment.getViewModel();
         state.boundId = this.id;
         Logger2.trace("markPreviewBound id=" + this.id, state.tracer);
         Logger2.log(4, "PlayerPhotoPageFragment", "loadPreview cacheOnly id=" + this.id + " src=" + PlayerPhotoPageFragment.describeSource(previewSource));
         DeviceImageLoader.loadImage(host, previewSource, ((PlayerPhotoPageBinding) this.fragment.getBinding()).ivPhoto, new LoadOptions(0, 0, null, 27));
         this.fragment.logDrawableState("afterPreview");
      }

   }
}
