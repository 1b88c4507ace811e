/*
 * One process-wide LruCache of bitmaps keyed by string; put and get go straight to it, and
 * clearMemoryCache empties it.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The in-memory image cache (an eighth of the heap).
 */
public class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    /**
     * The limit is in bytes because sizeOf counts each bitmap's bytes. For example, a 256 MB heap
     * limit allows 32 MB, and past that the least recently used bitmaps are dropped.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Bitmap bitmap) {
        // A second put with the same key replaces the earlier bitmap.
        memory.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return memory.get(key);
    }

    public void clearMemoryCache(Context context) {
        memory.evictAll();
    }
}
