/*
 * Drives the reader's settings screens and checks what they write to reader_settings and return as
 * results. It covers the background chooser with a preset and with a picked image, and the colour
 * picker across recreation. It also covers the image picker over a two-image MediaStore provider,
 * including reused grid cells and a choice restored after recreation. decoded() waits on
 * ThreadPools' executor so image decoding is done before the main looper is drained.
 */
package com.tormelin.bookread.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tormelin.bookread.ColorPickerView;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.color.ColorPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import q0.ThreadPools;

/** The reading-settings screens, opened as the reader's settings menu would open them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingSettingsTest {

    /**
     * settings() opens the same reader_settings file the screens write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences settings() {
        return app.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    /**
     * Built with width and height extras; setup runs the chooser through create, start and resume.
     */
    private ActivityController<BackgroundChooseActivity> chooser() {
        return Robolectric.buildActivity(BackgroundChooseActivity.class, new Intent(app, BackgroundChooseActivity.class)
                .putExtra("width", 720).putExtra("height", 1280)).setup();
    }

    /** The grid cell labelled text. */
    private static View cell(BackgroundChooseActivity screen, String text) {
        // Scans every row of the table and every cell in the row, comparing each cell's text view
        // with the label.
        TableLayout table = screen.findViewById(R.id.tablelayout);
        for (int row = 0; row < table.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) table.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (text.equals(((TextView) cells.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                    return cells.getChildAt(i);
                }
            }
        }
        // Fails the test, naming the label, instead of returning null.
        throw new AssertionError("no cell " + text);
    }

    @Test
    public void theChooserSavesAChosenPresetAndShowsItAgainWhenReopened() {
        ActivityController<BackgroundChooseActivity> first = chooser();
        // The cell is not selected before the click, so the later check proves it was saved and
        // reloaded, not selected by default.
        assertFalse(cell(first.get(), "Dark khaki").isSelected());
        cell(first.get(), "Dark khaki").performClick();
        // The screen is taken down before the settings are read, and idling the main looper runs
        // any work the screen posted.
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Each key is read with 0 as its fallback, so these assertions fail if nothing was
        // written.
        assertEquals(0xff7c7364, settings().getInt("background_color", 0));
        assertEquals(0xff26211a, settings().getInt("custom_text_color", 0));
        assertEquals(2, settings().getInt("background_type", 0));

        // A new chooser reads the saved preset and marks its cell.
        assertTrue(cell(chooser().get(), "Dark khaki").isSelected());
    }

    @Test
    public void aPickedImageComesBackAndBecomesTheBackground() throws Exception {
        // The file the picker's result will point at, written as a real 40 by 60 PNG.
        File image = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<BackgroundChooseActivity> controller = chooser();
        controller.get().findViewById(R.id.picker_pic).performClick();
        // The image button starts a picker for a result, and the started intent must target
        // ImagePickerActivity.
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Result code 100 with a path extra is what ImagePickerActivity sends back, as the image
        // picker test below checks.
        shadowOf(controller.get()).receiveResult(pick.intent, 100, new Intent().putExtra("path", image.getPath()));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = settings().getString("background_image_path", "");
        // The image is stored under smiley_image/Custom rather than at the picked path, and that
        // file must exist.
        assertTrue(saved, saved.contains("/smiley_image/Custom/"));
        assertTrue(new File(saved).isFile());
        // background_type is 1 after an image, where the preset test above gets 2.
        assertEquals(1, settings().getInt("background_type", 0));
    }

    @Test
    public void theColourPickerReturnsItsModeWithTheChangedColours() {
        // Mode 0, with the starting font and background colours passed as extras.
        ActivityController<ColorPickerActivity> controller = Robolectric.buildActivity(ColorPickerActivity.class, new Intent(app, ColorPickerActivity.class)
                .putExtra(ColorPickerActivity.MODE_SETTING_KEY, 0).putExtra("font", 0xff000000).putExtra("bg", 0xffffffff)).setup();
        ColorPickerView picker = controller.get().findViewById(R.id.color_picker);
        long now = SystemClock.uptimeMillis();
        // A down event at (10, 50) inside the picker. Only the font colour should change.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        // Turned, the screen keeps the change.
        ColorPickerActivity screen = controller.recreate().get();
        screen.finish();

        // The result code is 0, yet the intent reports a change. font differs from its start and
        // bg does not.
        assertEquals(0, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("change", false));
        assertNotEquals(0xff000000, result.getIntExtra("font", 0xff000000));
        assertEquals(0xffffffff, result.getIntExtra("bg", 0));
        // The touch point is saved as primary_points, starting with the down event's coordinates
        // 10.0,50.0.
        assertTrue(settings().getString("primary_points", "").startsWith("10.0,50.0;"));
    }

    @Test
    public void theImagePickerListsTheImagesAndSendsTheLastOneChosen() {
        // Registers Media under the MediaStore authority, so the picker's query returns its two
        // rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImagePickerActivity screen = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv);
        // Three cells for two images. Position 0 is the camera tile, as the next test relies on,
        // and a and b follow.
        assertEquals(3, grid.getAdapter().getCount());

        ((CheckBox) grid.getChildAt(1).findViewById(R.id.cb1)).setChecked(true);
        ((CheckBox) grid.getChildAt(2).findViewById(R.id.cb1)).setChecked(true);
        // Choosing b unchecks a, so only one image is chosen at a time.
        assertFalse(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb1)).isChecked());
        // b's cell, scrolled away and reused for a, chooses a.
        ((CheckBox) grid.getAdapter().getView(1, grid.getChildAt(2), grid).findViewById(R.id.cb1)).setChecked(true);
        // Confirming returns code 100 with the path of a, the last choice made.
        screen.findViewById(R.id.bt1).performClick();
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(screen).getResultIntent().getStringExtra("path"));
        // Redrawn cells show the marks the items keep.
        assertTrue(((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb1)).isChecked());
        assertFalse(((CheckBox) grid.getAdapter().getView(2, null, grid).findViewById(R.id.cb1)).isChecked());
    }

    @Test
    public void aCellReusedForTheCameraTileKeepsTheCameraIcon() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImagePickerActivity screen = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv);
        // a's cell, scrolled away before a is decoded, comes back as the camera tile.
        View cell = grid.getAdapter().getView(1, null, grid);
        // Position 0 takes over the cell that was loading a, so the camera icon must replace a's
        // pending image.
        ImageView image = grid.getAdapter().getView(0, cell, grid).findViewById(R.id.img1);
        Drawable camera = image.getDrawable();
        // Lets a's decode finish and be delivered. The late result must not overwrite the camera
        // drawable.
        decoded();
        // assertSame checks it is the same drawable object, not just an equal image.
        assertSame(camera, image.getDrawable());
    }

    @Test
    public void aChoiceRestoredAfterTurningStaysMarkedWhenChosenAgain() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.gv);
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.cb1)).setChecked(true);
        grid = controller.recreate().get().findViewById(R.id.gv);
        ((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb1)).setChecked(true);
        assertTrue(((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb1)).isChecked());
    }

    /** Waits until each of the four decoding threads is free, then shows what they decoded. */
    private static void decoded() throws Exception {
        // Each task counts down and then waits for the rest, so all four pool threads are held at
        // once and none can still be decoding. With fewer than four threads in the pool, this
        // would wait forever.
        CountDownLatch free = new CountDownLatch(4);
        List<Callable<Void>> waits = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            waits.add(() -> {
                free.countDown();
                free.await();
                return null;
            });
        }
        // invokeAll blocks the test thread until all four tasks return.
        ThreadPools.getExecutor().invokeAll(waits);
        // Delivers the decode results that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MediaStore: the images of the test's device, newest first. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only the DATA column, whatever projection is asked for, with a before b.
            MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            images.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            images.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
