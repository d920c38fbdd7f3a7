/*
 * Downloads a URL to a local file with OkHttp in doInBackground, then in onSuccess checks that the
 * file is an image, moves it to the cache location for its URL and posts the outcome to the
 * owner's Handler. The in-flight Call is kept in the shared call field so cancelCall can abort it;
 * cancelCall runs before each request and again in onSuccess, and it always clears the field. A
 * null result from doInBackground stands for any failure and is reported through callback.onError.
 */
package unnamed;

import android.util.Log;
import android.os.Handler;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ImageDownloadTask extends ThreadUtils.SimpleTask {
   public Call call;
   public final EventDispatcher callback;
   public final String path;
   public final String url;

   public ImageDownloadTask(String url, String path, EventDispatcher callback) {
      this.url = url;
      this.path = path;
      this.callback = callback;
   }

   /**
    * Cancels the stored call only when one exists and is not already cancelled. Any throwable is
    * wrapped as a failed result and logged, so callers never see an exception.
    */
   public final void cancelCall() {
      Object result;
      try {
         Call current = this.call;
         if (current == null || !current.isCanceled()) {
            Call pendingCall = this.call;
            if (pendingCall != null) {
               pendingCall.cancel();
            }
         }

         result = kotlin.Unit.INSTANCE;
      } catch (Throwable e) {
         result = kotlin.ResultKt.createFailure(e);
      }

      Throwable failure = ResultUtils.exceptionOf(result);
      if (failure != null) {
         Logger2.error(failure);
      }

      // Cleared whatever happened, so a later run never sees a stale request.
      this.call = null;
   }

   @Override
   public final Object doInBackground() {
      // Drops any request left over from an earlier run before a new one is built.
      this.cancelCall();
      String url = this.url;
      String path = this.path;

      ResponseBody body;
      try {
         // A new client is built on every run, with 10-second connect, read and write timeouts and
         // basic request logging.
         OkHttpClient.Builder builder = new OkHttpClient.Builder();
         TimeUnit unit = TimeUnit.SECONDS;
         builder.connectTimeout(10L, unit);
         builder.readTimeout(10L, unit);
         builder.writeTimeout(10L, unit);
         HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
         interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
         builder.addInterceptor(interceptor);
         OkHttpClient client = builder.build();
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(url);
         // Stored before the blocking execute so cancelCall can abort this request from another
         // thread.
         this.call = client.newCall(requestBuilder.build());
         Response response = this.call.execute();
         body = response.body();
         // A non-2xx status or a missing body becomes an IOException, after any body is closed.
         // The catch logs it and returns null.
         if (!response.isSuccessful() || body == null) {
            if (body != null) {
               body.close();
            }
            throw new IOException("Unexpected HTTP code: " + response);
         }
      } catch (Exception e) {
         Logger2.error(e);
         return null;
      }

      InputStream input = null;
      FileOutputStream output = null;
      try {
         input = body.byteStream();
         long total = body.contentLength();
         File file = new File(path);
         // Any existing file at path is overwritten.
         output = new FileOutputStream(file);
         byte[] buffer = new byte[4096];
         long written = 0L;
         while (true) {
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
            written += (long) read;
            long progress = total > 0 ? 100L * written / total : 0L;
         }

         // A File is returned only after the stream is copied to the end. Any read or write error
         // is logged and gives null instead, and the finally closes both streams on every path.
         return file;
      } catch (Exception e) {
         Logger2.error(e);
         return null;
      } finally {
         MediaUtils.closeQuietly(input);
         MediaUtils.closeQuietly(output);
      }
   }

   @Override
   public final void onSuccess(Object result) {
      File downloaded = (File) result;
      // The request has already finished here, so this only clears the field.
      cancelCall();
      EventDispatcher callback = this.callback;
      if (downloaded == null) {
         callback.onError(new Exception("File download failed"));
      } else {
         int slot = callback.slot;
         TaskSlot owner = (TaskSlot) callback.owner;
         ResolvedPair cache = (ResolvedPair) owner.cache;
         Handler handler = (Handler) owner.handler;
         String imageUrl = (String) callback.url;
         File cached = null;
         // A file whose header is not an image is handed to discard and never reaches the cache.
         if (!ResolvedPair.isImageFile(downloaded)) {
            Logger2.log(Log.WARN, "DeviceImageLoader", "临时文件头不是 JPEG/PNG，已删除");
            cache.discard(downloaded, imageUrl);
         } else {
            File target = cache.cacheFileFor(imageUrl);
            if (target == null) {
               cache.discard(downloaded, imageUrl);
            } else {
               File existing;
               if (target.exists()) {
                  existing = target;
               } else {
                  existing = null;
               }

               // Any earlier cache file for this URL is deleted before the rename.
               if (existing != null) {
                  existing.delete();
               }

               if (downloaded.renameTo(target)) {
                  cached = target;
               } else {
                  Logger2.log(Log.WARN, "DeviceImageLoader", "临时文件改名为缓存失败");
                  cache.discard(downloaded, imageUrl);
                  // If the rename fails, whatever now sits at the target is deleted too, so no
                  // partial cache entry is left.
                  existing = target;
                  if (!target.exists()) {
                     existing = null;
                  }

                  if (existing != null) {
                     existing.delete();
                  }
               }
            }
         }

         // cached is still null after a bad header, a missing cache location or a failed rename,
         // and each of these is reported to the slot as a failure.
         if (cached == null) {
            Logger2.log(Log.WARN, "DeviceImageLoader", "落盘不是 JPEG/PNG 或改名失败，按下载失败处理 url=".concat(imageUrl));
            handler.post(new SlotCallback((byte) 2, slot, owner, imageUrl));
            return;
         }

         Logger2.log(Log.DEBUG, "DeviceImageLoader", "单槽下载图片成功 url=".concat(imageUrl));
         // The slot is given the cached file, not the temporary one.
         handler.post(new SlotFileCallback(owner, slot, imageUrl, cached, (byte) 1));
      }
   }
}
