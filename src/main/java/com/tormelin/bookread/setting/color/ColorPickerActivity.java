/*
 * Lets the user pick a text color and a background color against a live sample, then returns the
 * result to the caller. onCreate first loads points and percents from the current scheme or from
 * AppSettings. It then takes the colors and an optional background image from the intent or from
 * saved state, and initViews hands all three arrays to the picker. Each pick flows through
 * colorListener into applyColor, which updates the colors and the sample and marks which side
 * changed. finish, reached by tapping the sample or pressing back, writes the picks to AppSettings
 * only when something changed, and always sets a result whose code is mode.
 */
package com.tormelin.bookread.setting.color;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import com.tormelin.bookread.ColorPickerView;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.ImageUtils;
import com.tormelin.bookread.setting.AppSettings;
import com.tormelin.bookread.setting.BackgroundChooseActivity;
import com.tormelin.bookread.setting.ColorSetting;
import com.tormelin.bookread.setting.SchemeFactory;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.bookread.util.CommonUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ColorPickerActivity extends Activity {

    public static final String MODE_SETTING_KEY = "mode_setting";
    /**
     * On receipt of this message the handler gives the picker the current colors, percents and
     * points again.
     */
    private static final int MSG_REFRESH_COLOR = 2100;
    private TextDemoPanel demoPanel;
    private ColorPickerView colorPicker;
    /**
     * Index 0 is the text color and index 1 the background color, matching the index the picker
     * passes to applyColor.
     */
    private int colors[] = { 0, 0 };
    private ColorSetting colorSetting;
    /**
     * Placeholder positions; loadSettings replaces both points and percents on every path before
     * the views read them.
     */
    private PointF points[] = { new PointF(-99999, -99999), new PointF(-99999, -99999) };
    private float[] percents = { 0.0f, 0.0f };
    private int mode; // 设置类型 文字/背景
    /**
     * Set by applyColor and carried through saved state; finish uses them to decide whether
     * anything is written to AppSettings.
     */
    private boolean fontChanged, bgChanged;
    private Bitmap backgroundBitmap;
    /**
     * Kept from the intent extras so that a recreated activity can decode the same background at
     * the same target size.
     */
    String bitmapPath;
    int bitmapWidth, bitmapHeight;

    /**
     * Resets the changed flags and reads mode, which defaults to 4 when the extra is missing.
     * Points and percents come from the current scheme when its name resolves. Otherwise they come
     * from the primary or secondary set in AppSettings, depending on which scheme is active.
     */
    private void loadSettings() {
        fontChanged = false;
        bgChanged = false;
        mode = getIntent().getIntExtra(MODE_SETTING_KEY, 4);
        colorSetting = SchemeFactory.fromName(CommonUtils.getCurrentSchemeName());
        if (colorSetting != null) {
            points = colorSetting.getPoints();
            percents = colorSetting.getPercents();
        } else {
            if (!AppSettings.getInstance().isSecondaryScheme()) {
                points = AppSettings.getPrimaryPoints();
                percents = AppSettings.getPrimaryPercents();
            } else {
                points = AppSettings.getSecondaryPoints();
                percents = AppSettings.getSecondaryPercents();
            }
        }
    }

    private void initViews() {
        demoPanel = findViewById(R.id.text_draw);
        demoPanel.reset();
        demoPanel.setDrawMode(1);
        demoPanel.setDemoText(getResources().getString(R.string.demo_paragraph_1),
                getResources().getString(R.string.demo_paragraph_2));
        demoPanel.setOnClickListener(closeListener);

        // The colors are applied first, and a decoded image is set on top only when one was read;
        // a path that decodes to null leaves the plain background color.
        demoPanel.setColor(colors[0]);
        demoPanel.setBackgroundColor(colors[1]);
        if (bitmapPath != null) {
            backgroundBitmap = decodeBackground(bitmapPath);
        }
        if (backgroundBitmap != null) {
            demoPanel.setBitmap(backgroundBitmap);
        }

        demoPanel.invalidate();

        // Only modes 5, 0 and 1 pick a title; any other value, including the default 4, gets an
        // empty title.
        int titleId = -1;
        if (mode == 5) {
            titleId = R.string.title_color_picker;
        } else if (mode == 0) {
            titleId = R.string.title_text_color_picker;
        } else if (mode == 1) {
            titleId = R.string.title_bg_color_picker;
        }

        colorPicker = findViewById(R.id.color_picker);
        colorPicker.setMode(mode);
        if (titleId != -1) {
            colorPicker.setTitle(titleId);
        } else {
            colorPicker.setTitle("");
        }
        colorPicker.setTextPickerDrawables(R.drawable.text_color_picker,
                R.drawable.text_color_selected, R.drawable.text_color_rector);

        colorPicker.setBackgroundPickerDrawables(R.drawable.ground_color_picker,
                R.drawable.ground_color_selected, R.drawable.ground_color_rector);
        // Gives the picker the same arrays this activity holds, so the markers start where the
        // scheme or the restored state left them.
        colorPicker.setColors(colors, percents, points);
        colorPicker.setOnColorChangedListener(colorListener);
    }

    /**
     * Index 1 is the background: it clears any background image so the picked color shows, and
     * sets bgChanged. Every other index is treated as text and sets fontChanged. Before initViews
     * the demo panel is null, so only the color is stored.
     */
    private void applyColor(int index, int color) {
        colors[index] = color;
        if (demoPanel == null)
            return;
        if (index == 1) {// 修改背景色
            bgChanged = true;
            demoPanel.clearBackgroundImage();
            demoPanel.setBackgroundColor(color);
        } else {
            fontChanged = true;
            demoPanel.setColor(color);
        }
        demoPanel.invalidate();
    }

    private ColorPickerView.ColorChangedListener colorListener = new ColorPickerView.ColorChangedListener() {

        @Override
        public void onColorChanged(int index, int color, float percent, PointF point) {
            applyColor(index, color);
            // Stored after applyColor so that finish and onSaveInstanceState see the marker
            // position and percent that match the latest color.
            points[index] = point;
            percents[index] = percent;
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_COLOR:
                    if (colorPicker == null)
                        return;
                    // Sends the current arrays again so the picker redraws its markers from this
                    // activity's state.
                    colorPicker.setColors(colors, percents, points);
                    colorPicker.invalidate();
                    break;
            }
        }
    };

    /**
     * With no change, the result carries only change=false. Otherwise points and percents go to
     * AppSettings, and the scheme's background image is copied when a scheme was found. Custom
     * color is then turned on with background mode 2, and the result carries change=true plus both
     * colors. In both cases the result code is mode, and it is set before super.finish so the
     * caller receives it.
     */
    @Override
    public void finish() {
        if (!fontChanged && !bgChanged) {
            Intent intent = new Intent(this, BackgroundChooseActivity.class);
            intent.putExtra("change", false);
            setResult(mode, intent);
        } else {
            AppSettings settings = AppSettings.getInstance();
            settings.setColorPoints(points);
            settings.setColorPercents(percents);
            if (colorSetting != null) {
                String bgImg = colorSetting.getBackgroundImage();
                AppSettings.getInstance().setBackgroundImage(bgImg);
            }
            AppSettings.getInstance().setCustomColor(true);
            AppSettings.getInstance().setBackgroundMode(2);
            Intent intent = new Intent(this, BackgroundChooseActivity.class);
            intent.putExtra("change", true);
            intent.putExtra("font", colors[0]);
            intent.putExtra("bg", colors[1]);
            setResult(mode, intent);
        }
        super.finish();
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_color_picker);
        // Before the state is read, so that the restored picks and changed flags stay.
        loadSettings();
        if (savedInstanceState == null) {
            // A missing color extra yields -1; missing size extras yield 0, which is then the
            // target size used when scaling an asset background.
            colors[0] = getIntent().getIntExtra("font", -1);
            colors[1] = getIntent().getIntExtra("bg", -1);
            bitmapPath = getIntent().getStringExtra("bitmap");
            bitmapWidth = getIntent().getIntExtra("width", 0);
            bitmapHeight = getIntent().getIntExtra("height", 0);
        } else {
            restoreState(savedInstanceState);
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads back every key written by onSaveInstanceState; the points come back from the bundle as
     * Parcelable[] and are copied into a PointF array.
     */
    private void restoreState(Bundle savedInstanceState) {
        colors[0] = savedInstanceState.getInt("color_picker_font");
        colors[1] = savedInstanceState.getInt("color_picker_bg");
        bitmapPath = savedInstanceState.getString("color_picker_bitmap");
        bitmapHeight = savedInstanceState.getInt("color_picker_height");
        bitmapWidth = savedInstanceState.getInt("color_picker_width");
        fontChanged = savedInstanceState.getBoolean("color_picker_font_changed");
        bgChanged = savedInstanceState.getBoolean("color_picker_bg_changed");
        Parcelable[] savedPoints = savedInstanceState.getParcelableArray("color_picker_points");
        points = Arrays.copyOf(savedPoints, savedPoints.length, PointF[].class);
        percents = savedInstanceState.getFloatArray("color_picker_percents");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("color_picker_font", colors[0]);
        outState.putInt("color_picker_bg", colors[1]);
        outState.putString("color_picker_bitmap", bitmapPath);
        outState.putInt("color_picker_height", bitmapHeight);
        outState.putInt("color_picker_width", bitmapWidth);
        outState.putBoolean("color_picker_font_changed", fontChanged);
        outState.putBoolean("color_picker_bg_changed", bgChanged);
        outState.putParcelableArray("color_picker_points", points);
        outState.putFloatArray("color_picker_percents", percents);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Paths containing "TextBackImage/" are opened from the app's assets and scaled to bitmapWidth
     * by bitmapHeight; any other path is decoded from the file system at its own size. A failure
     * to open the asset is only logged.
     */
    private Bitmap decodeBackground(String bitmapPath) {
        Bitmap bitmap;
        if (bitmapPath.contains("TextBackImage/")) { // assets
            InputStream is = null;
            try {
                is = getAssets().open(bitmapPath);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed after decoding, and a failure while closing is only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
            bitmap = ImageUtils.scaleBitmap(bitmap, bitmapWidth, bitmapHeight, null, false);
        } else {
            bitmap = BitmapFactory.decodeFile(bitmapPath);
        }
        return bitmap;
    }

}
