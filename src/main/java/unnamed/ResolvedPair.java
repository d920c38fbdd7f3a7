package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * A pair of values (first, second) whose roles depend on kind. Kind 4 is DeviceImageLoader's disk
 * cache of downloaded images: one file per URL (its MD5 plus .jpg) in cacheDir.
 */
public final class ResolvedPair {
    public final byte kind;
    public final boolean flag;
    public Object first;
    public Object second;
    /** Kind 4: the cache folder of the bound page, null while none is bound. */
    public File cacheDir;

    public ResolvedPair(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** The cache file of url (the folder is created), or null without a folder. */
    public File cacheFileFor(String url) {
        File dir = cacheDir;
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, EncryptUtils.encryptMD5ToString(url).toLowerCase(Locale.US) + ".jpg");
    }

    /** The cached, non-empty file of url, or null. */
    public File findCached(String url) {
        File dir = cacheDir;
        if (dir == null || url == null) {
            return null;
        }
        File file = new File(dir, EncryptUtils.encryptMD5ToString(url).toLowerCase(Locale.US) + ".jpg");
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /** Deletes a download that did not become a cache entry. */
    public void discard(File downloaded, String url) {
        if (downloaded != null && downloaded.exists() && !downloaded.delete()) {
            Logger2.log(5, "DeviceImageLoader", "临时文件删除失败 url=" + url);
        }
    }

    /** True for a file that starts like a JPEG (FF D8 FF) or a PNG (89 50 4E 47). */
    public static boolean isImageFile(File file) {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(head) < 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        boolean jpeg = (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff;
        boolean png = (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        return jpeg || png;
    }
}
