// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing in the build
// calls it. The members of DiagLogWriter other than the diagnostic log's queue (enqueue,
// startWriter, the four-field and config constructors), moved here unchanged: copies of library internals
// (media3 PGS subtitle parser and cue replacement, appcompat action-mode wrapper, material
// snackbar notice manager, viewpager2 accessibility page actions, dex class-data index, lifecycle
// view-model store lookup).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.config.LogChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;

/**
 * Each constructor gives the four fields a different role, and each method casts them to the types
 * one constructor stores. A method must only be called on an instance built by its matching
 * constructor, or the casts throw ClassCastException.
 */
public final class DiagLogWriter implements MenuCallbackBridge, ActionModeHost, ActionCallbackSink, ValueSupplier2 {
   public static DiagLogWriter instance;
   public final Object first;
   public final Object second;
   public Object third;
   public Object fourth;

   /**
    * Kind 5 holds a lock object and a main-looper Handler for the notice methods. Kind 7 holds
    * sparse stores and a pool. Any other kind holds two parse buffers and a cue builder, and parse
    * creates the Inflater in fourth on first use.
    */
   public DiagLogWriter(byte kind) {
      switch (kind) {
         case 5:
            this.first = new Object();
            this.second = new Handler(Looper.getMainLooper(), new MessageHub3(this, (byte)1));
            return;
         case 7:
            this.first = new SparseStore(0);
            this.second = new SparseArray();
            this.third = new EntryPool(null);
            this.fourth = new SparseStore(0);
            return;
         default:
            this.first = new ColorInterpolator6();
            this.second = new ColorInterpolator6();
            this.third = new PgsCueBuilder();
            return;
      }
   }

   /**
    * Builds the kind-5 instance on the first call and returns that same instance afterwards.
    */
   public static DiagLogWriter getInstance() {
      DiagLogWriter current = instance;
      if (current == null) {
         current = new DiagLogWriter((byte)5);
         instance = current;
      }

      return current;
   }

   @Override
   public int getCueReplacementBehavior() {
      return 2;
   }

   @Override
   public ClassRecord findClassData(ClassKey key) {
      // getClass() is only a null check: a null key throws NullPointerException here.
      key.getClass();
      // A key missing from the map built in the four-argument class constructor yields null.
      VideoPlayerV7 classProto = (VideoPlayerV7)((LinkedHashMap)this.fourth).get(key);
      return classProto == null ? null : new ClassRecord((NameTable)this.first, classProto, (FormatVersion)this.second, (SourceInfo)((ClassSourceLookup)this.third).find(key));
   }

   /**
    * Returns false, and sends nothing, when callbackRef yields null.
    */
   public boolean cancelNotice(NoticeRecord record, int event) {
      // The pending timeout for the record is removed before message 1 is posted, so the timeout
      // cannot fire after the cancel.
      NoticeCallback callback = (NoticeCallback)record.callbackRef.get();
      if (callback != null) {
         ((Handler)this.second).removeCallbacksAndMessages(record);
         Handler handler = MessageHub.handler;
         handler.sendMessage(handler.obtainMessage(1, event, 0, callback.owner));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean onActionItemClicked(CompatActionMode mode, MenuItem item) {
      return ((ActionMode.Callback)this.first).onActionItemClicked(this.getActionModeWrapper(mode), new MenuItemAdapter((Context)this.second, (CompatMenuItem)item));
   }


   @Override
   public void onDestroyActionMode(CompatActionMode mode) {
      ((ActionMode.Callback)this.first).onDestroyActionMode(this.getActionModeWrapper(mode));
   }

   /**
    * Matches by identity, so every event of one mode reaches the callback through the same
    * adapter. An unknown mode gets a new adapter that is kept in the list.
    */
   public ActionModeAdapter getActionModeWrapper(CompatActionMode mode) {
      ArrayList wrappers = (ArrayList)this.third;
      int size = wrappers.size();

      for(int i = 0; i < size; ++i) {
         ActionModeAdapter wrapper = (ActionModeAdapter)wrappers.get(i);
         if (wrapper != null && wrapper.wrappedMode == mode) {
            return wrapper;
         }
      }

      ActionModeAdapter wrapper = new ActionModeAdapter((Context)this.second, mode);
      wrappers.add(wrapper);
      return wrapper;
   }

   /**
    * Delegates to the memoized function from the StorageHub constructor.
    */
   public ClassHandle findMissingClass(ClassKey key, List typeParameterCounts) {
      key.getClass();
      return (ClassHandle)((CachedFunction)this.fourth).apply(new MissingClassRequest(key, typeParameterCounts));
   }

   @Override
   public Object get() {
      // Returns a new instance on each call, built from one value of each supplier.
      Executor executor = (Executor)((ValueSupplier2)this.first).get();
      WorkQueue firstQueue = (WorkQueue)((ValueSupplier2)this.second).get();
      LazyValue lazyValue = (LazyValue)((LazyValue)this.third).get();
      WorkQueue secondQueue = (WorkQueue)((ValueSupplier2)this.fourth).get();
      return new DiagLogWriter(executor, firstQueue, lazyValue, secondQueue);
   }

   /**
    * Returns the stored model when it has the requested type. Otherwise creates a model, stores it
    * under key and clears the one it replaced. A null stored model fails isInstance and is
    * created.
    */
   public ScopedModel getModel(TypeToken modelClass, String key) {
      modelClass.getClass();
      ScopedModel model;
      // The whole lookup-or-create runs under one lock, so two callers with the same key get the
      // same model.
      synchronized((MarkerObject)this.fourth) {
         model = (ScopedModel)((ModelStore)this.first).models.get(key);
         if (modelClass.isInstance(model)) {
            ModelFactory factory = (ModelFactory)this.second;
            if (factory instanceof StatefulModelFactory) {
               StatefulModelFactory statefulFactory = (StatefulModelFactory)factory;
               model.getClass();
               LifecycleHolder lifecycle = statefulFactory.lifecycle;
               if (lifecycle != null) {
                  StateRegistry registry = statefulFactory.registry;
                  registry.getClass();
                  StateAttacher.attachIfNeeded(model, registry, lifecycle);
               }
            }

            model.getClass();
         } else {
            MutableExtras extras = new MutableExtras((Extras)this.third);
            MarkerObject modelKey = ModelKeys.viewModelKey;
            // The key goes into the extras so the factory can read it.
            extras.values.put(modelKey, key);
            ModelFactory factory = (ModelFactory)this.second;
            factory.getClass();

            // Older factories may not implement the newer creation methods
            try {
               model = factory.createFromType(modelClass, extras);
            } catch (AbstractMethodError missingTyped) {
               try {
                  model = factory.createWithExtras(TypeTokens.toJavaClass(modelClass), extras);
               } catch (AbstractMethodError missingExtras) {
                  model = factory.createDefault(TypeTokens.toJavaClass(modelClass));
               }
            }

            ModelStore store = (ModelStore)this.first;
            store.getClass();
            model.getClass();
            // The model being replaced is cleared only after the new one is stored.
            ScopedModel previous = (ScopedModel)store.models.put(key, model);
            if (previous != null) {
               previous.clear();
            }
         }
      }

      return model;
   }

   @Override
   public boolean onCreateActionMode(CompatActionMode mode, CompatMenu menu) {
      ActionMode.Callback callback = (ActionMode.Callback)this.first;
      ActionModeAdapter wrapper = this.getActionModeWrapper(mode);
      // Menu adapters are cached per menu, so create and prepare both pass the callback the same
      // Menu.
      SimpleMap menus = (SimpleMap)this.fourth;
      Menu wrappedMenu = (Menu)menus.get(menu);
      if (wrappedMenu == null) {
         wrappedMenu = new MenuAdapter((Context)this.second, menu);
         menus.put(menu, wrappedMenu);
      }

      return callback.onCreateActionMode(wrapper, wrappedMenu);
   }

   /**
    * Compares by identity; a null callback or no current record never matches.
    */
   public boolean isCurrent(NoticeCallback callback) {
      NoticeRecord current = (NoticeRecord)this.third;
      return current != null && callback != null && current.callbackRef.get() == callback;
   }

   /**
    * True when this key or any key up the parent chain equals key. This recurses once per
    * ancestor.
    */
   public boolean matchesKey(NodeKey key) {
      if (!((NodeKey)this.second).equals(key)) {
         DiagLogWriter parent = (DiagLogWriter)this.first;
         if (parent != null ? !parent.matchesKey(key) : true) {
            return false;
         }
      }

      return true;
   }

   public void pauseTimeout(NoticeCallback callback) {
      synchronized(this.first) {
         if (this.isCurrent(callback)) {
            NoticeRecord current = (NoticeRecord)this.third;
            // The flag keeps a repeated pause from doing the removal again.
            if (!current.paused) {
               current.paused = true;
               ((Handler)this.second).removeCallbacksAndMessages(current);
            }
         }
      }
   }

   public void restoreTimeout(NoticeCallback callback) {
      synchronized(this.first) {
         if (this.isCurrent(callback)) {
            NoticeRecord current = (NoticeRecord)this.third;
            if (current.paused) {
               current.paused = false;
               // Resuming restarts the full duration, not the time that was left.
               this.scheduleTimeout(current);
            }
         }
      }
   }

   /**
    * Example: -1 gives 1500 ms, while 0 or -3 gives 2750 ms. A positive duration is used as
    * milliseconds unchanged.
    */
   public void scheduleTimeout(NoticeRecord record) {
      Handler handler = (Handler)this.second;
      int duration = record.duration;
      // -2 never times out; -1 and other non-positive values map to the short and long defaults
      if (duration == -2) {
         return;
      }

      if (duration <= 0) {
         if (duration == -1) {
            duration = 1500;
         } else {
            duration = 2750;
         }
      }

      // Only one timeout per record is ever pending.
      handler.removeCallbacksAndMessages(record);
      handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
   }

   @Override
   public boolean onPrepareActionMode(CompatActionMode mode, Menu menu) {
      ActionMode.Callback callback = (ActionMode.Callback)this.first;
      ActionModeAdapter wrapper = this.getActionModeWrapper(mode);
      SimpleMap menus = (SimpleMap)this.fourth;
      Menu wrappedMenu = (Menu)menus.get(menu);
      if (wrappedMenu == null) {
         wrappedMenu = new MenuAdapter((Context)this.second, (CompatMenu)menu);
         menus.put(menu, wrappedMenu);
      }

      return callback.onPrepareActionMode(wrapper, wrappedMenu);
   }

   /**
    * Promotes the queued record to current and posts message 0 for its owner. If its callback is
    * gone, current is cleared and nothing further is tried.
    */
   public void showNext() {
      NoticeRecord next = (NoticeRecord)this.fourth;
      if (next != null) {
         this.third = next;
         this.fourth = null;
         NoticeCallback callback = (NoticeCallback)next.callbackRef.get();
         if (callback != null) {
            Handler handler = MessageHub.handler;
            handler.sendMessage(handler.obtainMessage(0, callback.owner));
            return;
         }

         this.third = null;
      }

   }


   /**
    * All four page actions are removed first, so stale ones never stay after the position or
    * orientation changes.
    */
   public void updatePageActions() {
      AccessibilityHandler previousCommand = (AccessibilityHandler)this.second;
      AccessibilityCommand nextCommand = (AccessibilityCommand)this.first;
      ViewPager2 pager = (ViewPager2)this.fourth;
      int previousAction = android.R.id.accessibilityActionPageLeft;
      ViewCompatStore.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageLeft);
      int rightToLeft = 0;
      ViewCompatStore.notifyAccessibilityChange(pager, 0);
      ViewCompatStore.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageRight);
      ViewCompatStore.notifyAccessibilityChange(pager, 0);
      ViewCompatStore.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageUp);
      ViewCompatStore.notifyAccessibilityChange(pager, 0);
      ViewCompatStore.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageDown);
      ViewCompatStore.notifyAccessibilityChange(pager, 0);
      if (pager.getAdapter() != null) {
         int itemCount = pager.getAdapter().getItemCount();
         if (itemCount != 0 && pager.r) {
            if (pager.getOrientation() == 0) {
               // In right-to-left layouts, "next" becomes page-left and "previous" becomes
               // page-right.
               if (pager.g.getLayoutDirection() == 1) {
                  rightToLeft = 1;
               }

               int nextAction = rightToLeft != 0 ? android.R.id.accessibilityActionPageLeft
                       : android.R.id.accessibilityActionPageRight;
               if (rightToLeft != 0) {
                  previousAction = android.R.id.accessibilityActionPageRight;
               }

               if (pager.d < itemCount - 1) {
                  ViewCompatStore.replaceAccessibilityAction(pager, new AccessibilityActionInfo(nextAction, (CharSequence)null), null, nextCommand);
               }

               if (pager.d > 0) {
                  ViewCompatStore.replaceAccessibilityAction(pager, new AccessibilityActionInfo(previousAction, (CharSequence)null), null, previousCommand);
                  return;
               }
            } else {
               if (pager.d < itemCount - 1) {
                  ViewCompatStore.replaceAccessibilityAction(pager, new AccessibilityActionInfo(android.R.id.accessibilityActionPageDown, (CharSequence)null), null, nextCommand);
               }

               if (pager.d > 0) {
                  ViewCompatStore.replaceAccessibilityAction(pager, new AccessibilityActionInfo(android.R.id.accessibilityActionPageUp, (CharSequence)null), null, previousCommand);
               }
            }
         }
      }

   }

   /**
    * Decodes one sample of PGS-style sections into bitmap cues and passes them to output.
    */
   @Override
   public void parse(byte[] data, int offset, int length, ParseOptions options, CueConsumer output) {
      PgsCueBuilder builder = (PgsCueBuilder)this.third;
      int[] colors = builder.colors;
      ColorInterpolator6 bitmapData = builder.bitmapData;
      ColorInterpolator6 inflatedBuffer = (ColorInterpolator6)this.second;
      ColorInterpolator6 buffer = (ColorInterpolator6)this.first;
      // The buffer limit is offset + length, so bytes of data past that range are not read.
      buffer.setData(offset + length, data);
      buffer.setPosition(offset);
      Inflater inflater = (Inflater)this.fourth;
      if (inflater == null) {
         inflater = new Inflater();
         this.fourth = inflater;
      }

      String buildInfo = MediaUtil.buildInfo;
      // 0x78 marks zlib-compressed input
      if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120 && MediaUtil.maybeInflate(buffer, inflatedBuffer, inflater)) {
         byte[] inflatedData = inflatedBuffer.data;
         buffer.setData(inflatedBuffer.limit, inflatedData);
      }

      // Builder state is reset so that partial data from an earlier call cannot form a cue.
      builder.planeWidth = 0;
      builder.planeHeight = 0;
      builder.bitmapX = 0;
      builder.bitmapY = 0;
      builder.bitmapWidth = 0;
      builder.bitmapHeight = 0;
      bitmapData.resetLimit(0);
      builder.colorsSet = false;
      ArrayList cues = new ArrayList();

      // Each section starts with a one-byte type and a two-byte length, so fewer than 3 bytes left
      // ends the loop.
      while(buffer.bytesLeft() >= 3) {
         int limit = buffer.limit;
         int sectionType = buffer.readUnsignedByte();
         int sectionLength = buffer.readUnsignedShort();
         int nextSectionPosition = buffer.position + sectionLength;
         SubtitleCue cue;
         // A section that runs past the limit ends parsing without a cue.
         if (nextSectionPosition > limit) {
            buffer.setPosition(limit);
            cue = null;
         } else {
            // Type 128 ends a display set. Only then is a cue built from the collected state.
            if (sectionType != 128) {
               switch (sectionType) {
                  case 20: {
                     // Palette: entries of index, Y, Cr, Cb and alpha converted to ARGB
                     if (sectionLength % 5 != 2) {
                        break;
                     }

                     buffer.skipBytes(2);
                     // Palette indices that are not listed become 0, which is fully transparent.
                     Arrays.fill(colors, 0);
                     int entryCount = sectionLength / 5;

                     for(int entry = 0; entry < entryCount; ++entry) {
                        int index = buffer.readUnsignedByte();
                        int luma = buffer.readUnsignedByte();
                        int chromaRed = buffer.readUnsignedByte();
                        int chromaBlue = buffer.readUnsignedByte();
                        int alpha = buffer.readUnsignedByte();
                        // Example: Y, Cr and Cb all 128 give the grey RGB 128, 128, 128.
                        double y = luma;
                        double cr = chromaRed - 128;
                        double cb = chromaBlue - 128;
                        int alphaRedGreen = alpha << 24 | MediaUtil.constrain((int)(1.402 * cr + y), 0, 255) << 16
                                | MediaUtil.constrain((int)(y - 0.34414 * cb - cr * 0.71414), 0, 255) << 8;
                        colors[index] = MediaUtil.constrain((int)(cb * 1.772 + y), 0, 255) | alphaRedGreen;
                     }

                     builder.colorsSet = true;
                     break;
                  }
                  case 21: {
                     // Bitmap data, possibly split across several sections
                     if (sectionLength < 4) {
                        break;
                     }

                     buffer.skipBytes(3);
                     // The high bit of this byte marks the first section of a bitmap, which
                     // carries the total length and the size.
                     int isBaseSection = (0x80 & buffer.readUnsignedByte()) != 0 ? 1 : 0;
                     int remaining = sectionLength - 4;
                     if (isBaseSection != 0) {
                        if (remaining < 7) {
                           break;
                        }

                        int totalLength = buffer.readUnsignedInt24();
                        if (totalLength < 4) {
                           break;
                        }

                        builder.bitmapWidth = buffer.readUnsignedShort();
                        builder.bitmapHeight = buffer.readUnsignedShort();
                        // The 24-bit total includes the 4 bytes of width and height. Example: a
                        // total of 1004 leaves 1000 bytes of run-length data.
                        totalLength -= 4;
                        bitmapData.resetLimit(totalLength);
                        // 11 = 4 header bytes + 3 length bytes + 4 size bytes.
                        remaining = sectionLength - 11;
                     }

                     int position = bitmapData.position;
                     int dataLimit = bitmapData.limit;
                     // Later sections append at the current position. Bytes beyond the announced
                     // total are ignored.
                     if (position < dataLimit && remaining > 0) {
                        int count = Math.min(remaining, dataLimit - position);
                        buffer.readBytes(position, count, bitmapData.data);
                        bitmapData.setPosition(position + count);
                     }

                     break;
                  }
                  case 22:
                     // Presentation and window geometry
                     if (sectionLength < 19) {
                        break;
                     }

                     builder.planeWidth = buffer.readUnsignedShort();
                     builder.planeHeight = buffer.readUnsignedShort();
                     buffer.skipBytes(11);
                     builder.bitmapX = buffer.readUnsignedShort();
                     builder.bitmapY = buffer.readUnsignedShort();
                     break;
                  default:
                     break;
               }

               cue = null;
            } else {
               int dataLimit;
               // A cue needs the plane size, the bitmap size, a completely filled bitmap buffer
               // and a palette.
               if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 && builder.bitmapHeight != 0 && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && builder.colorsSet) {
                  bitmapData.setPosition(0);
                  int pixelCount = builder.bitmapWidth * builder.bitmapHeight;
                  int[] pixels = new int[pixelCount];
                  int pixel = 0;

                  // Run-length decoding of palette indices
                  while(pixel < pixelCount) {
                     int colorIndex = bitmapData.readUnsignedByte();
                     int next;
                     if (colorIndex != 0) {
                        next = pixel + 1;
                        pixels[pixel] = colors[colorIndex];
                     } else {
                        // A zero byte followed by zero is skipped without advancing the pixel.
                        int switchBits = bitmapData.readUnsignedByte();
                        if (switchBits == 0) {
                           continue;
                        }

                        // Example: 0x00 0x83 0x07 has 0x80 set and 0x40 clear, which fills 3
                        // pixels with colors[7].
                        int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | bitmapData.readUnsignedByte();
                        // Without bit 0x80 the run uses colors[0].
                        int runColor = (switchBits & 0x80) == 0 ? colors[0] : colors[bitmapData.readUnsignedByte()];
                        next = runLength + pixel;
                        Arrays.fill(pixels, pixel, next, runColor);
                     }

                     pixel = next;
                  }

                  Bitmap bitmap = Bitmap.createBitmap(pixels, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888);
                  float bitmapX = builder.bitmapX;
                  float planeWidth = builder.planeWidth;
                  float bitmapY = builder.bitmapY;
                  float planeHeight = builder.planeHeight;
                  // Position and size are fractions of the plane. Example: x 480 on a 1920-wide
                  // plane gives 0.25.
                  float widthFraction = builder.bitmapWidth / planeWidth;
                  float heightFraction = builder.bitmapHeight / planeHeight;
                  cue = new SubtitleCue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE,
                          -3.4028235E38F, widthFraction, heightFraction, false, -16777216, Integer.MIN_VALUE, 0.0F, 0);
               } else {
                  cue = null;
               }

               // The state is reset even when no cue was built.
               builder.planeWidth = 0;
               builder.planeHeight = 0;
               builder.bitmapX = 0;
               builder.bitmapY = 0;
               builder.bitmapWidth = 0;
               builder.bitmapHeight = 0;
               bitmapData.resetLimit(0);
               builder.colorsSet = false;
            }

            // Jumping to the declared end keeps the next header aligned, however much of the
            // section was read.
            buffer.setPosition(nextSectionPosition);
         }

         if (cue != null) {
            cues.add(cue);
         }
      }

      output.accept(new TimedCues(-9223372036854775807L, -9223372036854775807L, cues));
   }

   public DiagLogWriter(StorageHub storage, ModuleRef module) {
      module.getClass();
      this.first = storage;
      this.second = module;
      this.third = storage.createMemoized(new LookupLambda(this, (byte)1));
      this.fourth = storage.createMemoized(new LookupLambda(this, (byte)0));
   }

   /**
    * Indexes the fragment's classes by their resolved key. A duplicate key keeps the later class
    * at the earlier class's place in the order.
    */
   public DiagLogWriter(ImageSequencer fragment, NameTable nameTable, FormatVersion version, ClassSourceLookup sourceLookup) {
      this.first = nameTable;
      this.second = version;
      this.third = sourceLookup;
      Iterable classes = fragment.classes;
      classes.getClass();
      int expectedSize = MapSizing.capacityFor(CollectionUtil.sizeOrDefault(10, classes));
      // The initial map capacity is at least 16.
      int capacity = expectedSize < 16 ? 16 : expectedSize;
      Map map = new LinkedHashMap(capacity);

      for (Object element : classes) {
         VideoPlayerV7 classProto = (VideoPlayerV7)element;
         map.put(ClassIdResolver.resolve((NameTable)this.first, classProto.nameIndex), element);
      }

      this.fourth = map;
   }

   public DiagLogWriter(ModelStore store, ModelFactory factory, Extras extras) {
      store.getClass();
      factory.getClass();
      extras.getClass();
      this.first = store;
      this.second = factory;
      this.third = extras;
      this.fourth = new MarkerObject((byte)2);
   }


   public DiagLogWriter(InputSource source, InputBinder binder, InputSink sink) {
      this.first = source;
      this.second = binder;
      this.third = sink;
   }

   /**
    * The wrapper list and the menu map start empty and fill as callbacks arrive.
    */
   public DiagLogWriter(Context context, ActionMode.Callback callback) {
      this.second = context;
      this.first = callback;
      this.third = new ArrayList();
      this.fourth = new SimpleMap(0);
   }

   public DiagLogWriter(KeyedSource source, MappingCallback callback) {
      this.fourth = source;
      this.first = new SparseIntArray(1);
      this.second = new SparseIntArray(1);
      this.third = callback;
   }

   public DiagLogWriter(ViewPager2 pager) {
      this.fourth = pager;
      this.first = new AccessibilityCommand(this, (byte)5);
      this.second = new AccessibilityHandler(this, (byte)16);
   }

   /**
    * Both flag arrays have one slot per element of source.
    */
   public DiagLogWriter(ValueSource source, boolean[] flags) {
      this.first = source;
      this.second = flags;
      int count = source.count;
      this.third = new boolean[count];
      this.fourth = new boolean[count];
   }
