/*
 * Static helpers that load images from a file or from the app's assets, wrap them as drawables,
 * build a drawable that paints a label over a background, resize or downsample bitmaps, and write
 * them as JPEG files. The methods share no state. The load and save paths log IO failures and
 * report them as null or false instead of throwing.
 */
package com.tormelin.bookread.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tormelin.commonlib.CommonLib;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps of the reading settings: decoding, scaling, saving, and drawables of images and labels.
 */
public class ImageUtils {

    /** The image at path: a file, else an asset; null when neither can be read. */
    public static Drawable loadDrawable(String path) {
        // A file path is tried first; when it is not a file, or fails to decode, the same path is
        // opened as an asset.
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            try (InputStream in = CommonLib.getContext().getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing asset is only logged; bitmap stays null, and so does the result.
                LogUtils.logException(e);
            }
        }
        return bitmap == null ? null : new BitmapDrawable(CommonLib.getContext().getResources(), bitmap);
    }

    /** The background drawable on bgColor with the text centred on it in textColor. */
    public static Drawable createTextDrawable(String text, int textColor, int bgColor, Drawable background) {
        // The drawable keeps the passed background and redraws it into its own bounds on every
        // draw.
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                canvas.drawColor(bgColor);
                background.setBounds(bounds);
                background.draw(canvas);
                paint.setColor(textColor);
                // The text height is a quarter of the bounds, so 200 px high gives 50 px text.
                paint.setTextSize(bounds.height() / 4f);
                paint.setTextAlign(Paint.Align.CENTER);
                // The baseline sits on the vertical centre, so the glyphs stand above it.
                canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY(), paint);
            }

            @Override
            public void setAlpha(int alpha) {
                // Alpha and the colour filter reach only the text paint, not bgColor or the
                // background drawable.
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    /**
     * The bitmap scaled to width x height after the matrix (none when null); the bitmap itself when
     * a side is 0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, Matrix matrix, boolean filter) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (matrix != null) {
            // The matrix is applied to the whole bitmap first; the result is then stretched to
            // exactly width x height without keeping the aspect ratio.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /** The image file, sampled down to about height x width. */
    public static Bitmap decodeBitmap(String path, int height, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, with no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // The smaller ratio is used so the decoded image stays at least about the requested size:
        // 4000 x 3000 asked at 1000 x 1000 gives min(4, 3) = 3.
        options.inSampleSize = width <= 0 || height <= 0 ? 1
                : Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as a JPEG; false when it could not, or when the file exists and overwrite is off. */
    public static boolean saveBitmap(Bitmap bitmap, int quality, String path, boolean overwrite) {
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return false;
        }
        // Missing parent folders are created before the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports its own failure as false, and the stream closes either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        }
    }
}
