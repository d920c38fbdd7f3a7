// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The members of GeneralUtils that nothing in the program uses, moved here unchanged: copies of
// library internals (GMS features and camera update factory, media3 RTP/AAC config parsing and
// bit reading, RTSP expires parsing, compose node bounds and packed floats, matrix helpers,
// androidx trace sections, view model factory lookup, Guava set helpers, StrictMode and StatFs
// helpers, OkHttp header delimiter search, coroutine launch helper). GeneralUtils keeps the
// program's loader attachment, guide URL, map provider selection and init flag.
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.StrictMode;
import android.os.Trace;
import android.util.Log;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.Feature;
import com.google.android.gms.maps.model.LatLngBounds;
import com.tencent.mmkv.MMKV;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.coroutines.CoroutineContext;

final class GeneralUtilsLibraryParts {
   public static final Feature[] gmsFeatures;

   public static Method isTagEnabledMethod;

   public static final Object lock;

   public static boolean traceInitialized;

   public static final ConnectionHelper defaultFlags;

   public static RemoteCall cameraUpdateFactory;

   public static final int[] channelConfigIndexMap;

   public static final int[] sampleRates;

   public static Method traceMethodCache;

   public static long traceTag;

   static {
      ConnectionHelper helper = new ConnectionHelper((byte)0);
      defaultFlags = helper;
      lock = new Object();
      sampleRates = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
      channelConfigIndexMap = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
      Feature[] features = new Feature[]{new Feature(1L, "usage_and_diagnostics_listener", true, -1), new Feature(1L, "usage_and_diagnostics_consents", true, -1), new Feature(1L, "usage_and_diagnostics_check_consents", true, -1), new Feature(1L, "usage_and_diagnostics_settings_access", true, -1), new Feature(1L, "el_capitan", false, -1), new Feature(1L, "stats", true, -1)};
      gmsFeatures = features;
   }

   public static MediaDataSpec createRtpSource(int port) {
      String platform = PlatformInfo.NAME;
      Locale locale = Locale.US;
      Uri uri = Uri.parse("rtp://0.0.0.0:" + port);
      return new MediaDataSpec(uri);
   }

   /**
    * a holds two packed float halves; b holds two packed int halves that are added as floats. a =
    * (1.5f, 2.0f) and b = (3, -1) give (4.5f, 1.0f).
    */
   public static final long addPackedFloats(long a, long b) {
      float v1 = Float.intBitsToFloat((int)(a >> 32)) + (float)((int)(b >> 32));
      float v2 = Float.intBitsToFloat((int)(a & 0xFFFFFFFFL)) + (float)((int)(b & 0xFFFFFFFFL));
      return (long)Float.floatToRawIntBits(v1) << 32 | (long)Float.floatToRawIntBits(v2) & 0xFFFFFFFFL;
   }

   /**
    * Every product element is computed before any write, because result is both an input and the
    * output; writing early would corrupt later sums. The result is lhs × result in row-major
    * order.
    */
   public static final void multiplyMatrices4x4(float[] result, float[] lhs) {
      float v1 = multiplyRowColumn(0, 0, lhs, result);
      float v2 = multiplyRowColumn(0, 1, lhs, result);
      float v3 = multiplyRowColumn(0, 2, lhs, result);
      float v4 = multiplyRowColumn(0, 3, lhs, result);
      float v5 = multiplyRowColumn(1, 0, lhs, result);
      float v6 = multiplyRowColumn(1, 1, lhs, result);
      float v7 = multiplyRowColumn(1, 2, lhs, result);
      float v8 = multiplyRowColumn(1, 3, lhs, result);
      float v9 = multiplyRowColumn(2, 0, lhs, result);
      float v10 = multiplyRowColumn(2, 1, lhs, result);
      float v11 = multiplyRowColumn(2, 2, lhs, result);
      float v12 = multiplyRowColumn(2, 3, lhs, result);
      float v13 = multiplyRowColumn(3, 0, lhs, result);
      float v14 = multiplyRowColumn(3, 1, lhs, result);
      float v15 = multiplyRowColumn(3, 2, lhs, result);
      float v16 = multiplyRowColumn(3, 3, lhs, result);
      result[0] = v1;
      result[1] = v2;
      result[2] = v3;
      result[3] = v4;
      result[4] = v5;
      result[5] = v6;
      result[6] = v7;
      result[7] = v8;
      result[8] = v9;
      result[9] = v10;
      result[10] = v11;
      result[11] = v12;
      result[12] = v13;
      result[13] = v14;
      result[14] = v15;
      result[15] = v16;
   }

   /**
    * Reads an audio specific config from the bit stream. An object type of 31 escapes to six more
    * bits plus 32. For types 5 and 29 an inner config follows, with its own sample rate and object
    * type.
    */
   public static AudioConfig parseAudioSpecificConfig(BitReader bitReader, boolean allowUnknownChannelConfig) {
      try {
         int objectType = bitReader.readBits(5);
         if (objectType == 31) {
            objectType = bitReader.readBits(6) + 32;
         }

         int sampleRate = readSamplingFrequency(bitReader);
         int channelConfig = bitReader.readBits(4);
         // The codec string uses the first object type, before any extension replaces it. For an
         // outer type 5 it stays "mp4a.40.5" while the checks below use the inner type.
         String codecs = ResourceUtils.appendInt(objectType, "mp4a.40.");
         if (objectType == 5 || objectType == 29) {
            sampleRate = readSamplingFrequency(bitReader);
            int extensionType = bitReader.readBits(5);
            objectType = extensionType == 31 ? bitReader.readBits(6) + 32 : extensionType;
            if (objectType == 22) {
               channelConfig = bitReader.readBits(4);
            }
         }

         // The detailed checks below run only when this flag is true; otherwise only the channel
         // table lookup guards the result.
         if (allowUnknownChannelConfig) {
            if (objectType != 1 && objectType != 2 && objectType != 3 && objectType != 4 && objectType != 6 && objectType != 7 && objectType != 17) {
               switch (objectType) {
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                     break;
                  default:
                     throw DataException.ofUnreadable("Unsupported audio object type: " + objectType);
               }
            }

            if (bitReader.readBit()) {
               ErrorLog.warn("AacUtil", "Unexpected frameLengthFlag = 1");
            }

            if (bitReader.readBit()) {
               bitReader.skipBits(14);
            }

            boolean extensionFlag = bitReader.readBit();
            // A channel config of 0 ends parsing with null after Cancellation.cancel(), before any
            // later fields are read.
            if (channelConfig == 0) {
               Cancellation.cancel();
               return null;
            }

            if (objectType == 6 || objectType == 20) {
               bitReader.skipBits(3);
            }

            if (extensionFlag) {
               if (objectType == 22) {
                  bitReader.skipBits(16);
               }

               if (objectType == 17 || objectType == 19 || objectType == 20 || objectType == 23) {
                  bitReader.skipBits(3);
               }

               bitReader.skipBits(1);
            }

            switch (objectType) {
               case 17:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23: {
                  int epConfig = bitReader.readBits(2);
                  if (epConfig == 2 || epConfig == 3) {
                     throw DataException.ofUnreadable("Unsupported epConfig: " + epConfig);
                  }
                  break;
               }
               default:
                  break;
            }
         }

         // The 4-bit channel config indexes this table; a -1 entry is rejected as malformed data.
         int channelCount = channelConfigIndexMap[channelConfig];
         if (channelCount == -1) {
            throw DataException.ofMalformedData(null, null);
         }

         return new AudioConfig(sampleRate, channelCount, codecs);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Splits the input into tokens and takes each field from the first token that fully matches its
    * pattern. The checks run in the order time, day of month, month, year.
    */
   public static long parseExpires(int limit, String input) {
      int pos = indexOfDelimiter(input, 0, limit, false);
      Matcher matcher = CookieDatePatterns.TIME.matcher(input);
      int year = -1;
      int hour = -1;
      int dayOfMonth = -1;
      int month = -1;
      int minute = -1;
      int second = -1;
      int end;
      for (; pos < limit; pos = indexOfDelimiter(input, end, limit, false)) {
         end = indexOfDelimiter(input, pos + 1, limit, true);
         matcher.region(pos, end);
         matched: {
            if (hour == -1 && matcher.usePattern(CookieDatePatterns.TIME).matches()) {
               String hourText = matcher.group(1);
               hourText.getClass();
               hour = Integer.parseInt(hourText);
               String minuteText = matcher.group(2);
               minuteText.getClass();
               minute = Integer.parseInt(minuteText);
               String secondText = matcher.group(3);
               secondText.getClass();
               second = Integer.parseInt(secondText);
            } else if (dayOfMonth == -1 && matcher.usePattern(CookieDatePatterns.DAY_OF_MONTH).matches()) {
               String dayText = matcher.group(1);
               dayText.getClass();
               dayOfMonth = Integer.parseInt(dayText);
            } else {
               if (month == -1) {
                  Pattern monthPattern = CookieDatePatterns.MONTH;
                  if (matcher.usePattern(monthPattern).matches()) {
                     String monthText = matcher.group(1);
                     monthText.getClass();
                     Locale locale = Locale.US;
                     locale.getClass();
                     String monthLower = monthText.toLowerCase(locale);
                     monthLower.getClass();
                     String monthNames = monthPattern.pattern();
                     monthNames.getClass();
                     // Month names are four characters apart in the pattern.
                     month = TextSearch.indexOf(monthNames, monthLower, 0, false, 6) / 4;
                     break matched;
                  }
               }

               if (year == -1 && matcher.usePattern(CookieDatePatterns.YEAR).matches()) {
                  String yearText = matcher.group(1);
                  yearText.getClass();
                  year = Integer.parseInt(yearText);
               }
            }
         }

         // The next token search starts past the delimiter that ended this one.
         end++;
      }

      // Two-digit years map to 1970–2069: "94" becomes 1994 and "05" becomes 2005.
      if (70 <= year && year < 100) {
         year += 1900;
      }

      if (year >= 0 && year < 70) {
         year += 2000;
      }

      // Range checks only; a day such as 31 in a 30-day month passes here.
      if (year < 1601 || month == -1 || !(1 <= dayOfMonth && dayOfMonth < 32) || !(hour >= 0 && hour < 24)
            || !(minute >= 0 && minute < 60) || !(second >= 0 && second < 60)) {
         ErrorDispatcher.throwIllegalArgumentMessage("Failed requirement.");
         return 0L;
      }

      Calendar calendar = new GregorianCalendar(TimeZones.UTC);
      // A non-lenient calendar makes getTimeInMillis reject impossible dates instead of rolling
      // them into the next month.
      calendar.setLenient(false);
      calendar.set(Calendar.YEAR, year);
      // Calendar months are zero-based, so the month derived above must be 1 for the first name.
      calendar.set(Calendar.MONTH, month - 1);
      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, second);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTimeInMillis();
   }

   /**
    * Both loops keep the last matching index. For 44100 Hz stereo the rate index is 4 and the
    * channel config is 2.
    */
   public static byte[] createAacConfigBytes(int sampleRate, int channelCount) {
      int sampleRateIndex = -1;
      for (int index = 0; index < 13; index++) {
         if (sampleRate == sampleRates[index]) {
            sampleRateIndex = index;
         }
      }

      int channelConfig = -1;
      for (int index = 0; index < 16; index++) {
         if (channelCount == channelConfigIndexMap[index]) {
            channelConfig = index;
         }
      }

      if (sampleRateIndex != -1 && channelConfig != -1) {
         return packAacConfigBytes(2, sampleRateIndex, channelConfig);
      }

      ErrorDispatcher.throwIllegalArgumentMessage(LogFormatter2.formatMessage(sampleRate, channelCount, "Invalid sample rate or number of channels: ", ", "));
      return null;
   }

   /**
    * Packs 5 bits of object type, 4 bits of rate index and 4 bits of channel config, leaving the
    * low 3 bits zero. For (2, 4, 2) this gives 0x12 0x10.
    */
   public static byte[] packAacConfigBytes(int objectType, int sampleRateIndex, int channelConfig) {
      return new byte[]{
         (byte)(objectType << 3 & 248 | sampleRateIndex >> 1 & 7),
         (byte)(sampleRateIndex << 7 & 128 | channelConfig << 3 & 120)
      };
   }

   // Orders the two positions, clamps them into the duration and widens the range to at least one second.
   public static kotlin.Pair clampRange(long startMs, long endMs, long totalDurationMs) {
      if (totalDurationMs < 0L) {
         totalDurationMs = 0L;
      }

      if (totalDurationMs <= 0L) {
         long fallbackDuration;
         if (endMs < startMs) {
            fallbackDuration = startMs;
         } else {
            fallbackDuration = endMs;
         }

         return clampRange(startMs, endMs, fallbackDuration < 1000L ? 1000L : fallbackDuration);
      }

      long minSpan;
      // The minimum span is one second, or the whole duration when that is shorter.
      if (1000L > totalDurationMs) {
         minSpan = totalDurationMs;
      } else {
         minSpan = 1000L;
      }

      long upper = MathUtils3.clamp(startMs, 0L, totalDurationMs);
      long lower = MathUtils3.clamp(endMs, 0L, totalDurationMs);
      // After the swap lower <= upper, whichever argument was larger.
      if (lower >= upper) {
         long swap = upper;
         upper = lower;
         lower = swap;
      }

      if (upper - lower >= minSpan) {
         Long rangeStart = lower;
         Long rangeEnd = upper;
         return new kotlin.Pair(rangeStart, rangeEnd);
      }

      // Short ranges grow forward from lower when they fit. With a duration of 10000, (5000, 5200)
      // becomes (5000, 6000). Otherwise they end at the duration: (9800, 9900) becomes (9000,
      // 10000). With a duration of 600 every range is (0, 600).
      long extendedEnd = lower + minSpan;
      if (extendedEnd <= totalDurationMs) {
         totalDurationMs = extendedEnd;
      }

      long adjustedStart = totalDurationMs - minSpan;
      Long rangeStart = adjustedStart >= 0L ? adjustedStart : 0L;
      Long rangeEnd = totalDurationMs;
      return new kotlin.Pair(rangeStart, rangeEnd);
   }

   /**
    * The previous thread policy is restored in finally, even when the callable throws.
    */
   public static Object callWithLaxStrictMode(Callable callable) throws Exception {
      StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
      try {
         StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
         return callable.call();
      } finally {
         StrictMode.setThreadPolicy(threadPolicy);
      }
   }

   /**
    * The returned halves are ints, not float bits. Math.round rounds halves up, so (1.5f, -2.5f)
    * becomes (2, -2).
    */
   public static final long roundPackedPoint(long value) {
      long x = (long)Math.round(Float.intBitsToFloat((int)(value >> 32)));
      long y = (long)Math.round(Float.intBitsToFloat((int)(value & 0xFFFFFFFFL)));
      return x << 32 | y & 0xFFFFFFFFL;
   }

   /**
    * Copies the response with its body replaced by an UnreadableBody that keeps the original
    * content type and length.
    */
   public static final HttpResponse copyWithFreshStyle(HttpResponse response) {
      response.getClass();
      StyleBuilderCopy builder = response.newBuilder();
      HttpBody body = response.body;
      builder.body = new UnreadableBody(body.contentType(), body.contentLength());
      return builder.build();
   }

   public static FileListStore createWithPriority(int schedulerType, PriorityPolicy policy) {
      CallbackHandler handler = new CallbackHandler(schedulerType);
      return new FileListStore(false, handler, policy, defaultFlags);
   }

   public static final int interleaveBits(int value) {
      int lowBits = 0x12492492 & value;
      int highBits = 0x24924924 & value;
      return value & 0xc9249249 | (highBits >> 1 | lowBits) | lowBits << 1 & highBits;
   }

   /**
    * Dot product of row `row` of lhs with column `column` of rhs, both row-major 4x4; for row 1,
    * column 2 it uses lhs[4..7] and rhs[2], rhs[6], rhs[10], rhs[14].
    */
   public static final float multiplyRowColumn(int row, int column, float[] lhs, float[] rhs) {
      int rowStart = row * 4;
      float sum = lhs[rowStart] * rhs[column];
      sum = lhs[rowStart + 1] * rhs[4 + column] + sum;
      sum = lhs[rowStart + 2] * rhs[8 + column] + sum;
      return lhs[rowStart + 3] * rhs[12 + column] + sum;
   }

   /**
    * Returns 0 for a null or blank path, for a StatFs failure and for a negative result.
    */
   public static long getAvailableBytes(String path) {
      if (path != null && !TextSearch.isBlank(path)) {
         try {
            long availableBytes = new StatFs(path).getAvailableBytes();
            if (availableBytes >= 0L) {
               return availableBytes;
            }
         } catch (Exception e) {
            Logger2.log(Log.WARN, "StorageSpaceHelper", LogFormatter2.concat("StatFs fail path=", path, ": ", e.getMessage()));
         }
      }

      return 0L;
   }

   // Trace section names are limited to 127 characters.
   public static final void beginTraceSection(String name) {
      Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
   }

   /**
    * Elements of the given context override the default dispatcher because they are added after
    * it. Only ValueSource tasks are started here, immediately or deferred depending on
    * RuntimeConfig.
    */
   public static ScopedJobController launchWithContext(AsyncFetcher task, CoroutineContext context) {
      context.getClass();
      MultiTaskSuspendLambda block = new MultiTaskSuspendLambda(task, null, (byte)12);
      ScopedJobController controller = new ScopedJobController();
      controller.state = new SuspendState();
      kotlinx.coroutines.Job parentJob = (kotlinx.coroutines.Job)context.get(kotlinx.coroutines.Job.Key);
      ParentJobElement parentElement = new ParentJobElement(parentJob);
      DispatcherHolder holder = DispatcherHolder.INSTANCE;
      ScopeHandle scope = ScopeFactory.create(DispatcherProvider.dispatcher.getDefault().plus(context).plus(parentElement));
      controller.controller = new FileListReloader(controller, block, scope, new TaskRunner2(controller, (byte)5));
      if (task instanceof ValueSource) {
         if (RuntimeConfig.getInstance().isEnabled()) {
            controller.runImmediate(((ValueSource)task).getValue());
            return controller;
         }

         controller.runDeferred(((ValueSource)task).getValue());
      }

      return controller;
   }

   /**
    * Walks up to the root. If the root is a CoordinatorNode it then follows previous links to the
    * first one in that chain.
    */
   public static final NodeCoordinates findTopmostNode(NodeCoordinates start) {
      NodeCoordinates root = start;
      NodeCoordinates parent = start.getParent();
      while (parent != null) {
         root = parent;
         parent = parent.getParent();
      }

      CoordinatorNode coordinator;
      if (root instanceof CoordinatorNode) {
         coordinator = (CoordinatorNode)root;
      } else {
         coordinator = null;
      }

      if (coordinator == null) {
         return root;
      }

      CoordinatorNode previous = coordinator.previous;
      while (previous != null) {
         coordinator = previous;
         previous = previous.previous;
      }

      return coordinator;
   }

   /**
    * Edges are clamped to the root's size only when clipBounds is true. A zero-width or
    * zero-height box returns EMPTY. Otherwise the four corners are transformed, and their bounding
    * box is returned, since the transform may rotate or skew.
    */
   public static final FloatRect getClippedBounds(NodeCoordinates node, boolean clipBounds) {
      NodeCoordinates root = findTopmostNode(node);
      // The size packs width in the high 32 bits and height in the low 32 bits, both as ints.
      float rootWidth = (float)((int)(root.getSize() >> 32));
      float rootHeight = (float)((int)(root.getSize() & 0xFFFFFFFFL));
      FloatRect bounds = root.getBounds(node, clipBounds);
      float left = bounds.left;
      if (clipBounds) {
         if (left < 0.0F) {
            left = 0.0F;
         }

         if (left > rootWidth) {
            left = rootWidth;
         }
      }

      float top = bounds.top;
      if (clipBounds) {
         if (top < 0.0F) {
            top = 0.0F;
         }

         if (top > rootHeight) {
            top = rootHeight;
         }
      }

      float right = bounds.right;
      if (clipBounds) {
         if (right < 0.0F) {
            right = 0.0F;
         }

         if (right > rootWidth) {
            right = rootWidth;
         }
      }

      float bottom = bounds.bottom;
      if (clipBounds) {
         if (bottom < 0.0F) {
            bottom = 0.0F;
         }

         if (bottom > rootHeight) {
            bottom = rootHeight;
         }
      }

      if (left == right || top == bottom) {
         return FloatRect.EMPTY;
      }

      long topLeft = root.transformPoint((long)Float.floatToRawIntBits(left) << 32 | (long)Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
      long topRight = root.transformPoint((long)Float.floatToRawIntBits(right) << 32 | (long)Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
      long bottomRight = root.transformPoint((long)Float.floatToRawIntBits(right) << 32 | (long)Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL);
      long bottomLeft = root.transformPoint((long)Float.floatToRawIntBits(left) << 32 | (long)Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL);
      float topLeftX = Float.intBitsToFloat((int)(topLeft >> 32));
      float topRightX = Float.intBitsToFloat((int)(topRight >> 32));
      float bottomLeftX = Float.intBitsToFloat((int)(bottomLeft >> 32));
      float bottomRightX = Float.intBitsToFloat((int)(bottomRight >> 32));
      float minX = Math.min(topLeftX, Math.min(topRightX, Math.min(bottomLeftX, bottomRightX)));
      float maxX = Math.max(topLeftX, Math.max(topRightX, Math.max(bottomLeftX, bottomRightX)));
      float topLeftY = Float.intBitsToFloat((int)(topLeft & 0xFFFFFFFFL));
      float topRightY = Float.intBitsToFloat((int)(topRight & 0xFFFFFFFFL));
      float bottomLeftY = Float.intBitsToFloat((int)(bottomLeft & 0xFFFFFFFFL));
      float bottomRightY = Float.intBitsToFloat((int)(bottomRight & 0xFFFFFFFFL));
      float minY = Math.min(topLeftY, Math.min(topRightY, Math.min(bottomLeftY, bottomRightY)));
      float maxY = Math.max(topLeftY, Math.max(topRightY, Math.max(bottomLeftY, bottomRightY)));
      return new FloatRect(minX, minY, maxX, maxY);
   }

   /**
    * A node without a parent reports its own size at the origin.
    */
   public static final FloatRect getNodeBounds(NodeCoordinates node) {
      NodeCoordinates parent = node.getParent();
      if (parent != null) {
         return parent.getBounds(node, true);
      }

      return new FloatRect(0.0F, 0.0F, (float)((int)(node.getSize() >> 32)), (float)((int)(node.getSize() & 0xFFFFFFFFL)));
   }

   // Returns the next date character, or the next delimiter when delimiter is true.
   public static int indexOfDelimiter(String text, int pos, int limit, boolean delimiter) {
      for (; pos < limit; pos++) {
         char c = text.charAt(pos);
         if ((c < ' ' && c != '\t' || c >= '\u007f' || '0' <= c && c < ':'
               || 'a' <= c && c < '{' || 'A' <= c && c < '[' || c == ':') == !delimiter) {
            return pos;
         }
      }

      return limit;
   }

   /**
    * Owners without defaults get the empty extras.
    */
   public static final ViewModelExtras getCreationExtras(ViewModelOwner owner) {
      if (owner instanceof DefaultViewModelOwner) {
         return ((DefaultViewModelOwner)owner).getDefaultViewModelCreationExtras();
      }

      return EmptyExtras.INSTANCE;
   }

   public static final ViewModelFactory getViewModelFactory(ViewModelOwner owner) {
      if (owner instanceof DefaultViewModelOwner) {
         return ((DefaultViewModelOwner)owner).getDefaultViewModelProviderFactory();
      }

      return ViewModelFactoryDefaults.INSTANCE;
   }

   public static Drawable getDrawable(Context context, int drawableId) {
      return DrawableProvider.getInstance().load(context, drawableId);
   }

   public static final EnumSetWrapper createEnumSet(Enum[] initialValues) {
      initialValues.getClass();
      return new EnumSetWrapper(initialValues);
   }

   /**
    * Equal when the other object is a Set of the same size that this set contains completely. A
    * NullPointerException or ClassCastException from containsAll counts as not equal.
    */
   public static boolean setsEqual(Set s, Object object) {
      if (s != object) {
         if (object instanceof Set) {
            Set other = (Set)object;
            try {
               if (s.size() == other.size() && s.containsAll(other)) {
                  return true;
               }
            } catch (NullPointerException | ClassCastException e) {
            }
         }

         return false;
      }

      return true;
   }

   /**
    * Sum of element hashes, with null counting as 0; the sum wraps on int overflow and does not
    * depend on iteration order.
    */
   public static int setHashCode(Set set) {
      int hash = 0;
      for (Object element : set) {
         hash = ~~(hash + (element != null ? element.hashCode() : 0));
      }

      return hash;
   }

   /**
    * A filter over a filtered set is collapsed into one filter over the same base, with both
    * predicates ANDed, so chained filters never nest. Sorted input is checked first so the result
    * stays sorted.
    */
   public static FilteredSet createFilteredSet(Set unfiltered, ElementPredicate predicate) {
      if (unfiltered instanceof SortedSet) {
         SortedSet sortedSet = (SortedSet)unfiltered;
         if (sortedSet instanceof FilteredSet) {
            FilteredSet filtered = (FilteredSet)sortedSet;
            List predicates = Arrays.asList(new ElementPredicate[]{filtered.filter, predicate});
            AndPredicate combined = new AndPredicate(predicates);
            SortedSet base = (SortedSet)filtered.base;
            return new FilteredSortedSet(base, combined);
         }

         return new FilteredSortedSet(sortedSet, predicate);
      }

      if (unfiltered instanceof FilteredSet) {
         FilteredSet filtered = (FilteredSet)unfiltered;
         List predicates = Arrays.asList(new ElementPredicate[]{filtered.filter, predicate});
         AndPredicate combined = new AndPredicate(predicates);
         Set base = (Set)filtered.base;
         return new FilteredSet(base, combined);
      }

      unfiltered.getClass();
      return new FilteredSet(unfiltered, predicate);
   }

   public static UnionSet unionSets(Set set1, FrozenSet set2) {
      MathUtils3.checkNotNull(set1, "set1");
      MathUtils3.checkNotNull(set2, "set2");
      return new UnionSet(set1, set2);
   }

   // Below API 29 the hidden Trace.isTagEnabled is called via reflection.
   public static final boolean isTraceEnabled() {
      try {
         if (Build.VERSION.SDK_INT >= 29) {
            return PackageHelper.isTagEnabled();
         }

         try {
            Method method = isTagEnabledMethod;
            if (method == null) {
               traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
               method = Trace.class.getMethod("isTagEnabled", long.class);
               isTagEnabledMethod = method;
            }

            if (method == null) {
               throw new IllegalArgumentException("Required value was null.");
            }

            Object result = method.invoke(null, traceTag);
            result.getClass();
            return (Boolean)result;
         } catch (Exception e) {
            // A RuntimeException thrown inside isTagEnabled propagates; any other cause goes to
            // Cancellation.handle and yields false.
            if (e instanceof InvocationTargetException) {
               Throwable cause = ((InvocationTargetException)e).getCause();
               if (cause instanceof RuntimeException) {
                  throw cause;
               }

               Cancellation.handle(cause);
               return false;
            }

            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * RemoteException is reported and turns into null. The reply parcel is recycled once the binder
    * has been read.
    */
   public static ObjectPool newLatLngBoundsCamera(LatLngBounds bounds, int padding) {
      try {
         Object companion = ObjectPool.Companion;
         MapsBinderProxy factory = cameraUpdateFactory;
         CloseableUtil.checkInitialized(factory, "CameraUpdateFactory is not initialized");
         Parcel data = factory.obtainParcel();
         ParcelWriter.writeLatLngBounds(data, bounds);
         data.writeInt(padding);
         Parcel reply = factory.transact(data, 10);
         CameraUpdateDelegate delegate = CameraUpdateStub.asInterface(reply.readStrongBinder());
         reply.recycle();
         return new ObjectPool(delegate);
      } catch (RemoteException e) {
         ErrorReporter2.report(e);
         return null;
      }
   }

   /**
    * The first node's mask is checked before scanning, so a miss there skips the walk. During the
    * walk a node with bit 2 set ends the search with null.
    */
   public static final EntryHolder findNodeWithFlag(NodeHolder nodeHolder, int mask) {
      EntryHolder node = ((EntryHolder)nodeHolder).head.next;
      if (node != null && (node.mask & mask) != 0) {
         for (; node != null; node = node.next) {
            int flags = node.flags;
            if ((flags & 2) != 0) {
               return null;
            }

            if ((flags & mask) != 0) {
               return node;
            }
         }

         return null;
      }

      return null;
   }

   /**
    * Index 15 means an explicit 24-bit rate follows and needs at least 24 bits left. Indexes 13
    * and 14 are rejected; any other index selects from sampleRates.
    */
   public static int readSamplingFrequency(BitReader bitReader) throws DataException {
      int frequencyIndex = bitReader.readBits(4);
      if (frequencyIndex == 15) {
         if (bitReader.bitsLeft() < 24) {
            throw DataException.ofMalformedData("AAC header insufficient data", null);
         }

         return bitReader.readBits(24);
      }

      if (frequencyIndex >= 13) {
         throw DataException.ofMalformedData("AAC header wrong Sampling Frequency Index", null);
      }

      return sampleRates[frequencyIndex];
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

}
