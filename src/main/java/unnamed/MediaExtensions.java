/*
 * Sorts file names into video or image by extension, using fixed sets of lowercase extensions; a
 * third set lists suffixes for temporary download files.
 */
package unnamed;

import java.util.Locale;
import java.util.Set;

public abstract class MediaExtensions {
   public static final Set videoExtensions;
   public static final Set imageExtensions;
   public static final Set tempSuffixes;

   static {
      videoExtensions = ArrayUtils.setOf(new String[]{"mp4", "mov", "avi", "ts", "mkv", "m4v", "3gp", "webm"});
      imageExtensions = ArrayUtils.setOf(new String[]{"jpg", "jpeg", "png", "webp", "bmp", "heic", "heif", "gif"});
      tempSuffixes = ArrayUtils.setOf(new String[]{"download", "part", "temp"});
   }

   /** Returns true for a video extension, false for an image extension, null otherwise. */
   public static Boolean classifyExtension(String fileName) {
      String extension = StringUtils.substringAfterLast((CharSequence) fileName, '.', (CharSequence) "");
      Locale locale = Locale.US;
      // Locale.US keeps lowercasing independent of the device locale, so "CLIP.MP4" matches "mp4"
      // even under a Turkish locale.
      String lowerExtension = extension.toLowerCase(locale);
      // An empty extension gives null, the same result as an unknown extension.
      if (lowerExtension.length() == 0) {
         return null;
      } else if (videoExtensions.contains(lowerExtension)) {
         return true;
      } else {
         return imageExtensions.contains(lowerExtension) ? false : null;
      }
   }
}
