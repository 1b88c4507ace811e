/*
 * Lets the reader pick a reading background and text colour, previewing each choice live in a demo
 * text panel. onCreate reads the saved grid indices and screen size, loads colour schemes from a
 * storage directory, builds two item lists and applies the current scheme to the panel. Grid taps
 * and the two picker activities all write into the same maps, actionValues and sparseValues, and
 * into bgIndex/fontIndex. onPause copies those maps into AppSettings unless another screen was
 * just launched for a result. It also saves both indices under a key that depends on night mode.
 */
package com.tormelin.bookread.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.common.ImageUtils;
import com.tormelin.bookread.setting.color.ColorPickerActivity;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.bookread.util.CommonUtils;
import com.tormelin.commonlib.storage.StorageUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHolder;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BackgroundChooseActivity extends Activity {
    /**
     * applyScheme opens image paths containing this substring from the app assets and scales them
     * to width/height; it decodes any other path directly from the file system.
     */
    public static final String TEXT_BACK_DIR = "TextBackImage/";
    /**
     * A picked image is re-saved under this writable directory, named from the source file's
     * length and last-modified time.
     */
    public static final String CUSTOM_IMAGE_DIR = "/smiley_image/Custom/";

    private TextDemoPanel demoPanel;
    private TableLayout itemTable;
    private RadioGroup radioGroup;
    private View pickImageView;
    private View pickColorView;

    /**
     * Background tab items, padded with blank items to a multiple of columnCount; fontItems is the
     * text-colour tab, padded the same way.
     */
    private List<ChooseItem> schemes;
    private List<ChooseItem> fontItems;// 字体项目

    /**
     * Replaced in onCreate before any list is built: 5 when width is at least MIN_WIDE_WIDTH,
     * otherwise 4.
     */
    private int columnCount = 5;
    private final int gridSize = 12;
    /**
     * mode holds one of these two values; it decides which list populateGrid shows and whether the
     * picture picker is visible.
     */
    private final int MODE_BG = 1;
    private final int MODE_FONT = 0;

    public enum TYPE {
        /**
         * ACTION values serve both as actionValues keys and as request codes. BG and PICK_PIC are
         * both 4096, so they name the same map entry. PICK_COLOR is 4096 + 65536 = 69632, so
         * requestCode & BG.ACTION gives 4096 and requestCode & FONT.ACTION gives 65536, sending
         * colour-picker results to the BG or FONT key.
         */
        BG(4096), FONT(65536), PICK_COLOR(4096 + 65536), PICK_PIC(4096), SCHEME(1), BG_FONT(
                4096 + 65536 + 273);
        int ACTION;

        TYPE(int action) {
            this.ACTION = action;
        }
    }

    private int mode = MODE_BG;

    /**
     * One instance shared by every cell: zero width with weight 1, so the cells of a row split its
     * width equally. It is created in setupDemoPanel, which must run before populateGrid.
     */
    TableRow.LayoutParams rowParams;
    // 背景选择项索引
    int bgIndex = 0;
    // 字体选择项索引
    int fontIndex = -1;
    int defaultIndex = 0;
    // sharedPreferences 中的key
    String bgKeyPrefix = "fitst";
    /**
     * The stored key is prefix plus the night flag, e.g. "second" + true gives "secondtrue", so
     * day and night keep separate selections. Grid item indices start at 1, so a stored 0 or -1
     * highlights no cell.
     */
    String fontKeyPrefix = "second";
    /**
     * Written to the "back_page_color" preferences under the current scheme name when a picture is
     * picked.
     */
    private final static int DEFAULT_BG_COLOR = 0xcc7a7a7a;
    /**
     * Pending choices keyed by TYPE.ACTION, iterated in insertion order. onPause reads the BG,
     * FONT and PICK_PIC entries, the first and last being the same key.
     */
    private HashMap<Integer, BackgroundValue> actionValues = null;
    /**
     * Base colours keyed by bgColorKey (1) and fontColorKey (16); onPause hands them to the
     * base-colour setters.
     */
    SparseIntArray sparseValues = null;
    /**
     * Path of the image currently shown in the demo panel, or null while a plain colour is shown;
     * both pickers receive it as the "bitmap" extra.
     */
    private String bitmapPath;
    // 背景字体颜色key
    int bgColorKey = 1;
    int fontColorKey = 16;
    /**
     * Scheme named by CommonUtils.getCurrentSchemeName; its name keys the back_page_color writes
     * and is saved as the scheme name in onPause.
     */
    private ColorSetting currentSetting;
    /**
     * height is always the larger of the two sides and width the smaller, whether they came from
     * intent extras or saved state.
     */
    int width, height;
    private AppSettings settings = AppSettings.getInstance();
    /**
     * Preferences file holding only the two grid indices.
     */
    private String prefsName = "backgroundChoose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_background_choose);
        actionValues = new LinkedHashMap<Integer, BackgroundValue>(TYPE.values().length, 1);
        sparseValues = new SparseIntArray();
        demoPanel = findViewById(R.id.text_draw);
        itemTable = findViewById(R.id.tablelayout);
        radioGroup = findViewById(R.id.rg);
        pickImageView = findViewById(R.id.picker_pic);
        pickColorView = findViewById(R.id.picker_color);

        // One listener serves both pickers and the demo panel; tapping the panel closes the
        // activity, which triggers the commit in onPause.
        pickImageView.setOnClickListener(pickerClickListener);
        pickColorView.setOnClickListener(pickerClickListener);
        demoPanel.setOnClickListener(pickerClickListener);
        // 获取当前App使用的模式
        currentSetting = SchemeFactory.fromName(CommonUtils.getCurrentSchemeName());
        // 加载本地存的文件
        SharedPreferences sharedPreferences = PreferenceHolder.INSTANCE.getPreferences(prefsName, Context.MODE_PRIVATE);
        // Read before the index lookups because the flag is part of both preference keys.
        isNightMode = settings.isNightMode();
        bgIndex = sharedPreferences.getInt(bgKeyPrefix + isNightMode, bgIndex);
        fontIndex = sharedPreferences.getInt(fontKeyPrefix + isNightMode, fontIndex);
        // Extras may come in either orientation: width 1920, height 1080 still yields height 1920,
        // width 1080. Missing extras give 0 for both, which leads to 4 columns.
        if (savedInstanceState == null) {
            int extraWidth = getIntent().getIntExtra("width", 0);
            int extraHeight = getIntent().getIntExtra("height", 0);
            height = Math.max(extraWidth, extraHeight);
            width = Math.min(extraWidth, extraHeight);
        } else {
            // Restores mode and size only; the indices were already read from preferences above.
            restoreState(savedInstanceState);
        }
        // On recreation the saved mode and size are restored above, before the grid is built.
        columnCount = width >= MIN_WIDE_WIDTH ? 5 : 4;
        // 加载图片内容
        loadSchemes();
        // 建立选择项
        buildItemLists();
        // Without a current scheme the first visible one is used. A null or empty visibleSchemes
        // throws here and is logged, leaving currentScheme null, in which case applyScheme returns
        // at once.
        if (currentSetting != null) {
            currentScheme = currentSetting;
        } else {
            defaultIndex = 0;
            try {
                currentScheme = visibleSchemes[0];
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        // 设置文字颜色
        setupDemoPanel();
        // Must follow setupDemoPanel because it draws on the panel. It also seeds the BG and FONT
        // entries, so onPause has values even when the user picks nothing.
        applyScheme(currentScheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in front, so the next onPause may commit again.
        awaitingResult = false;
    }

    @Override
    protected void onPause() {
        // Commits only when something was recorded and no picker is pending. A pause caused by
        // launching a picker is skipped, and the result is merged into the maps later.
        if (actionValues.size() > 0 && !awaitingResult) {
            // BG.ACTION and PICK_PIC.ACTION are both 4096, so bgValue and pickImageValue refer to
            // the same entry.
            BackgroundValue bgValue = actionValues.get(TYPE.BG.ACTION);
            BackgroundValue fontValue = actionValues.get(TYPE.FONT.ACTION);
            BackgroundValue pickImageValue = actionValues.get(TYPE.PICK_PIC.ACTION);
            // Colour branch: an entry without a uri holds a plain background colour.
            if (bgValue != null && pickImageValue.uri == null) {
                settings.setBackgroundColor(bgValue.color);
                settings.setBaseBackgroundColor(sparseValues.get(bgColorKey));
            } else if (pickImageValue != null && pickImageValue.uri != null) {
                String uriString = bgValue != null && bgValue.uri != null ? bgValue.uri.getPath()
                        : "";
                settings.setBackgroundImagePath(uriString);
                settings.setBaseBackgroundColor(sparseValues.get(bgColorKey));
                settings.setBaseTextColor(sparseValues.get(fontColorKey));
            }
            // Text colour is set as both the active and the custom colour. The base text colour is
            // forced to black when the shown image lives under the storage root, where picked
            // pictures are saved; otherwise the recorded base font colour is used.
            if (fontValue != null) {
                settings.setTextColor(fontValue.color, -1);
                settings.setCustomTextColor(fontValue.color);
                if (bitmapPath != null
                        && bitmapPath.contains(StorageUtils.getDefault().getRootPath())) {
                    settings.setBaseTextColor(0xff000000);
                } else {
                    settings.setBaseTextColor(sparseValues.get(fontColorKey));
                }
            }
            // Background type 2 marks a colour background and 1 an image. Both the type and the
            // scheme name are written only when a current scheme exists.
            if (currentSetting != null) {
                String key = currentSetting.getName();
                if (bgValue != null && bgValue.uri == null) {
                    settings.setBackgroundType(2);
                } else if (pickImageValue != null && pickImageValue.uri != null) {
                    settings.setBackgroundType(1);
                }
                // 记录当前模式
                settings.setSchemeName(key);
            }
            settings.setSettingChanged(true);
            settings.setColorKind(2);
        }
        // The indices are saved on every pause, committed or not, under the key for the current
        // day/night mode.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceHolder.INSTANCE.getPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putInt(bgKeyPrefix + isNightMode, bgIndex);
        edt.putInt(fontKeyPrefix + isNightMode, fontIndex);
        edt.apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only mode and size survive recreation; getInt returns 0 when a key is missing, which
        // restores MODE_FONT.
        outState.putInt("background_mode", mode);
        outState.putInt("background_height", height);
        outState.putInt("background_width", width);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        mode = savedInstanceState.getInt("background_mode");
        height = savedInstanceState.getInt("background_height");
        width = savedInstanceState.getInt("background_width");
    }

    /**
     * Looks the panel up again, initialises it with draw mode 1 and the two demo paragraphs, wires
     * the tab switch and builds the first grid for the current mode.
     */
    void setupDemoPanel() {
        demoPanel = findViewById(R.id.text_draw);
        demoPanel.init();
        demoPanel.setDrawMode(1);
        demoPanel.setDemoText(getResources().getString(R.string.demo_paragraph_1),
                getResources().getString(R.string.demo_paragraph_2));
        // 切换字体与背景模式
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // switchMode ignores a tap on the tab that is already shown, so the grid is not
                // rebuilt needlessly.
                if (id == R.id.bg) {
                    switchMode(MODE_BG);
                } else if (id == R.id.font) {
                    switchMode(MODE_FONT);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });
        rowParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        rowParams.weight = 1;
        // Margins are in pixels, 24 left/right and 12 top/bottom.
        rowParams.setMargins(24, 12, 24, 12);
        // Uses the restored mode, so a recreated screen reopens on the same tab.
        showMode(mode);
    }

    /**
     * Scheme items store their visibleSchemes position as resource and a 1-based index. For
     * example, 3 visible schemes take indices 1 to 3 and the three fixed colour pairs take 4 to 6.
     * A failure reading visibleSchemes is logged, and the list then starts with the colour pairs.
     */
    void buildItemLists() {
        schemes = new ArrayList<ChooseItem>();
        fontItems = new ArrayList<ChooseItem>();
        try {
            for (int i = 0; i < visibleSchemes.length; i++) {
                schemes.add(new SchemeItem(i, visibleSchemes[i].getName(), null, TYPE.SCHEME, schemes
                        .size() + 1));
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        schemes.add(new BgFontItem(0xff7c7364, getString(R.string.an_ka_qi_se), 0xff26211a,
                TYPE.BG_FONT, schemes.size() + 1));
        schemes.add(new BgFontItem(0xff3a3226, getString(R.string.bin_lang_zi_ran), 0xff8c7861,
                TYPE.BG_FONT, schemes.size() + 1));
        schemes.add(new BgFontItem(0xff6b7d65, getString(R.string.dou_sha_lv), 0xff151f12,
                TYPE.BG_FONT, schemes.size() + 1));

        // Pads to a full last row. With 6 items and 5 columns it adds blanks at counts 6, 7, 8 and
        // 9, stopping at 10. A list already a multiple of columnCount gets nothing.
        for (int i = 0; i < columnCount; i++) {
            int count = schemes.size();
            if (count % columnCount == 0) {
                break;
            }
            schemes.add(new BlankItem(0, null, count + 1));
        }

        // 文字颜色
        fontItems.add(new FontItem(0xffffffff, TYPE.FONT, fontItems.size() + 1));
        // The 15 text colours fill exactly 3 rows of 5; with 4 columns, 15 % 4 = 3, so one padding
        // item is added, giving 16.
        fontItems.add(new FontItem(0xffc0c0c0, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff8c8c8c, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff666666, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff333333, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff000000, TYPE.FONT, fontItems.size() + 1));

        fontItems.add(new FontItem(0xffe2dbd2, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xffd0dfd1, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xffb8d2cf, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff212936, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff454039, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff3d4e4e, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff271010, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xff44393a, TYPE.FONT, fontItems.size() + 1));
        fontItems.add(new FontItem(0xffb5ba9a, TYPE.FONT, fontItems.size() + 1));

        for (int i = 0; i < columnCount; i++) {
            int count = fontItems.size();
            if (count % columnCount == 0) {
                break;
            }
            // Padding uses a FontItem with a null type, which bindItem hides and the click
            // listener ignores.
            fontItems.add(new FontItem(0, null, count + 1));
        }
    }

    /**
     * Every cell receives this listener and its ChooseItem as tag in bindItem. Each branch moves
     * the selection highlight, updates the 1-based bgIndex or fontIndex, and records the choice in
     * sparseValues and actionValues for onPause.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ChooseItem chooseItem = (ChooseItem) v.getTag();
            // Padding cells have a null type; they are only tracked.
            if (chooseItem.getType() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Plain colour background: any shown image is dropped and bitmapPath cleared, so
            // onPause takes the colour branch.
            if (chooseItem.getType() == TYPE.BG) {
                demoPanel.clearBitmap();
                demoPanel.setBackgroundColor(chooseItem.getValue());
                bitmapPath = null;
                // 取消之前标记过的背景
                if (selectedBgView != null) {
                    selectedBgView.setSelected(false);
                }
                bgIndex = chooseItem.getIndex();
                selectedBgView = v;
                v.setSelected(true);
                sparseValues.put(bgColorKey, chooseItem.getValue());
                actionValues.put(TYPE.BG.ACTION, new BackgroundValue(chooseItem.getValue()));

            } else if (chooseItem.getType() == TYPE.BG_FONT) {
                if (selectedBgView != null) {
                    selectedBgView.setSelected(false);
                }
                bgIndex = chooseItem.getIndex();
                selectedBgView = v;
                v.setSelected(true);
                bitmapPath = null;
                if (selectedFontView != null) {
                    selectedFontView.setSelected(false);
                }
                fontIndex = -1;
                demoPanel.clearBitmap();
                demoPanel.setBackgroundColor(chooseItem.getBackgroundColor());
                demoPanel.setColor(chooseItem.getTextColor());
                demoPanel.invalidate();
                sparseValues.put(bgColorKey, chooseItem.getBackgroundColor());
                sparseValues.put(fontColorKey, chooseItem.getTextColor());
                actionValues.put(TYPE.FONT.ACTION, new BackgroundValue(chooseItem.getTextColor()));
                actionValues.put(TYPE.BG.ACTION, new BackgroundValue(chooseItem
                        .getBackgroundColor()));
            } else if (chooseItem.getType() == TYPE.FONT) {
                demoPanel.setColor(chooseItem.getValue());
                demoPanel.invalidate();

                if (selectedFontView != null) {
                    selectedFontView.setSelected(false);
                }
                fontIndex = chooseItem.getIndex();
                selectedFontView = v;
                v.setSelected(true);
                sparseValues.put(fontColorKey, chooseItem.getValue());
                actionValues.put(TYPE.FONT.ACTION, new BackgroundValue(chooseItem.getValue()));

            } else if (chooseItem.getType() == TYPE.SCHEME) {
                // For scheme items getValue returns the position in visibleSchemes given in
                // buildItemLists. applyScheme then records the scheme's background and text
                // colours.
                int index = chooseItem.getValue();
                currentScheme = visibleSchemes[index];
                fontIndex = -1;
                if (selectedBgView != null) {
                    selectedBgView.setSelected(false);
                }
                bgIndex = chooseItem.getIndex();
                selectedBgView = v;
                v.setSelected(true);

                applyScheme(currentScheme);

            } else if (chooseItem.getAction() != null) {
                awaitingResult = true;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    // 各个选项的listener

    private View.OnClickListener pickerClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Both pickers receive the same extras: mode, the current colours, the image path and
            // the size. Their request codes are 69632 for colour and 4096 for image.
            // awaitingResult is set first, so the pause caused by the launch does not commit.
            int id = v.getId();
            if (id == R.id.picker_color) {
                awaitingResult = true;
                Intent intent = new Intent(BackgroundChooseActivity.this, ColorPickerActivity.class);
                intent.putExtra("mode_setting", mode);
                intent.putExtra("font", demoPanel.getColor());
                intent.putExtra("bg", demoPanel.getBackgroundColor());
                intent.putExtra("bitmap", bitmapPath);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                startActivityForResult(intent, TYPE.PICK_COLOR.ACTION);
            } else if (id == R.id.picker_pic) {
                awaitingResult = true;
                Intent intent = new Intent(BackgroundChooseActivity.this, ImagePickerActivity.class);
                intent.putExtra("mode_setting", mode);
                intent.putExtra("font", demoPanel.getColor());
                intent.putExtra("bg", demoPanel.getBackgroundColor());
                intent.putExtra("bitmap", bitmapPath);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                startActivityForResult(intent, TYPE.PICK_PIC.ACTION);
            } else if (id == R.id.text_draw) {
                // Closing here runs onPause, which commits the current choices.
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    boolean awaitingResult = false;
    /**
     * Field initialisers run at construction, before onCreate, so this value is ready when
     * columnCount is computed.
     */
    private final int MIN_WIDE_WIDTH = 720;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the null check, so even a cancelled picker lets the next pause commit.
        awaitingResult = false;
        if (data == null) {
            return;
        }
        // Colour results count only when the picker reports "change". resultCode 1 is handled as a
        // background colour and 0 as a text colour. Missing colour extras fall back to the panel's
        // current colours.
        if (requestCode == TYPE.PICK_COLOR.ACTION && data.getBooleanExtra("change", false)) {

            int font = data.getIntExtra("font", demoPanel.getColor());
            int bg = data.getIntExtra("bg", demoPanel.getBackgroundColor());

            if (resultCode == 1) {
                demoPanel.clearBitmap();
                demoPanel.setBackgroundColor(bg);
                bitmapPath = null;
                // 69632 & 4096 = 4096, so this replaces the BG entry and onPause sees a colour
                // background.
                actionValues.put(requestCode & TYPE.BG.ACTION, new BackgroundValue(bg));
                sparseValues.put(bgColorKey, bg);
                if (selectedBgView != null) {
                    selectedBgView.setSelected(false);
                }
                // -1 matches no 1-based item index, so no background cell is highlighted when the
                // grid is rebuilt.
                bgIndex = -1;
            } else if (resultCode == 0) {
                demoPanel.setColor(font);
                sparseValues.put(fontColorKey, font);
                // 69632 & 65536 = 65536, the FONT key.
                actionValues.put(requestCode & TYPE.FONT.ACTION, new BackgroundValue(font));
                demoPanel.invalidate();
                if (selectedFontView != null) {
                    selectedFontView.setSelected(false);
                }
                fontIndex = -1;
            }

        } else if (requestCode == TYPE.PICK_PIC.ACTION) {

            // Without a "path" extra nothing changes.
            String filePath = data.getStringExtra("path");
            if (filePath == null) {
                return;
            }
            if (selectedBgView != null) {
                selectedBgView.setSelected(false);
            }
            bgIndex = -1;
            // A picked picture resets the base colours to white background and black text. This
            // happens before decoding, so the reset and the index change remain even if decoding
            // fails below.
            sparseValues.put(bgColorKey, 0xffffffff);
            sparseValues.put(fontColorKey, 0xff000000);
            // 加入当前色彩
            if (currentSetting != null) {
                SharedPreferences colorPreferences = PreferenceHolder.INSTANCE.getPreferences("back_page_color",
                        Context.MODE_PRIVATE);
                colorPreferences.edit().putInt(currentSetting.getName(), DEFAULT_BG_COLOR).apply();
            }
            Bitmap temp = null;
            try {
                // Decoded against height and width; a failure is logged and leaves the panel and
                // bitmapPath unchanged.
                temp = ImageUtils.decodeBitmap(filePath, height, width);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            if (temp == null) {
                return;
            }
            File paths = new File(filePath);
            // Name pattern: a 20480-byte source last modified at 123 gives "20480.jpg123" under
            // CUSTOM_IMAGE_DIR, so a different or changed source file gets a different name.
            bitmapPath = StorageUtils.getWritePath(CUSTOM_IMAGE_DIR) + paths.length() + ".jpg" + paths.lastModified();
            ImageUtils.saveBitmap(temp,
                    100, bitmapPath, true);
            demoPanel.setBitmap(temp);
            demoPanel.invalidate();
            // PICK_PIC shares key 4096 with BG, so this uri entry replaces any colour entry and
            // onPause takes the image branch.
            actionValues.put(TYPE.PICK_PIC.ACTION, new BackgroundValue(Uri.parse(bitmapPath)));
        }
    }

    /**
     * Rebuilds the grid from scratch. Old highlights are forgotten first because their views are
     * removed, and bindItem re-marks the cell matching the saved index. Rows are ceil(size /
     * columnCount): 10 items in 5 columns give 2 rows. Because the lists are padded, every column
     * has an item; an exception is logged and leaves the grid partly built.
     */
    private void populateGrid(List<? extends ChooseItem> list) {
        selectedFontView = null;
        selectedBgView = null;

        itemTable.removeAllViews();

        try {
            int count = 0;
            int rows = (int) Math.ceil(list.size() / (double) columnCount);
            for (int row = 0; row < rows; row++) {
                TableRow tableRow = new TableRow(this);
                tableRow.setOrientation(LinearLayout.HORIZONTAL);
                for (int col = 0; col < columnCount; col++) {
                    View v = View.inflate(this, R.layout.layout_background_choose_item, null);
                    bindItem(v, list, count);
                    tableRow.addView(v, rowParams);
                    count++;
                }
                itemTable.addView(tableRow);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Holds either an image uri or a colour. A value built from a uri keeps the default colour
     * 0xffffff, and one built from a colour has a null uri, which is how onPause tells them apart.
     */
    public class BackgroundValue {
        Uri uri;
        int color = 0xffffff;

        BackgroundValue(Uri bitmap) {
            this.uri = bitmap;
        }

        BackgroundValue(int color) {
            this.color = color;
        }
    }

    /**
     * The cells currently highlighted in each tab; set by bindItem and the click handlers, and
     * unhighlighted before another cell is chosen.
     */
    View selectedBgView = null;
    View selectedFontView = null;
    View schemeView = null;

    /**
     * Binds one cell to list[index]. A null-type item is made INVISIBLE rather than GONE, so it
     * still takes its weighted space and the columns stay aligned.
     */
    private void bindItem(View v, List<? extends ChooseItem> list, int index) {
        ChooseItem chooseItem = list.get(index);
        if (chooseItem.getType() == null) {
            v.setVisibility(View.INVISIBLE);
            return;
        }

        View colorView = v.findViewById(R.id.color);
        TextView textView = v.findViewById(R.id.text);

        if (chooseItem.getType() == TYPE.BG) {
            colorView.setBackgroundColor(chooseItem.getValue());
        } else if (chooseItem.getType() == TYPE.SCHEME) {
            textView.setText(chooseItem.getText());
            // The label is drawn in the scheme's own text colour, looked up through the item's
            // visibleSchemes position.
            textView.setTextColor(visibleSchemes[chooseItem.getValue()].getTextColor());
            colorView.setBackgroundDrawable(chooseItem.getBackground());
        } else if (chooseItem.getType() == TYPE.BG_FONT) {
            textView.setText(chooseItem.getText());
            textView.setTextColor(chooseItem.getTextColor());
            colorView.setBackgroundColor(chooseItem.getBackgroundColor());
        } else if (chooseItem.getType() == TYPE.FONT) {
            // For a FontItem, getTextColor returns its resource, which is the text colour itself.
            colorView.setBackgroundColor(chooseItem.getTextColor());
        } else {
            colorView.setBackgroundDrawable(chooseItem.getBackground());
        }
        v.setTag(chooseItem);
        v.setOnClickListener(itemClickListener);
        // Highlights the cell whose 1-based index equals the saved index for the tab being shown.
        int selectedIndex = chooseItem.getIndex();
        if (mode == MODE_BG) {
            if (selectedIndex == bgIndex) {
                selectedBgView = v;
                v.setSelected(true);
            }
        } else {
            if (selectedIndex == fontIndex) {
                selectedFontView = v;
                v.setSelected(true);
            }
        }
    }

    /**
     * The scheme arrays below are filled once per activity instance by loadSchemes: schemesCache
     * holds the parsed scheme files, allSchemes a copy of them, and
     * visibleSchemes/visibleDrawables the filtered view shown in the grid.
     */
    private int schemeCount = 0;
    private File[] schemeFiles = null;
    private ColorSetting[] schemesCache = null;
    private Drawable[] schemeDrawables = null; // 图片方案的背景缩略图，其他方案对应项为 null
    private ColorSetting[] allSchemes = null;// 模式色彩库
    private ColorSetting[] visibleSchemes = null; // 需要显示的模式色彩库
    private Drawable[] visibleDrawables = null; // 显示的模式色彩库背景图片
    private ColorSetting currentScheme = null;
    private boolean isNightMode = true;

    /**
     * Loads the scheme files once, makes thumbnails for image schemes, then builds visibleSchemes.
     * When the day and night scheme names differ, one entry is left out of visibleSchemes; when
     * they are equal, the array is filled only if exactly one scheme exists.
     */
    private void loadSchemes() {

        if (schemesCache == null) {
            schemesCache = listSchemeFiles();
        }

        schemeCount = 0;

        // A missing directory gives a null cache and so a count of 0.
        schemeCount += schemesCache == null ? 0 : schemesCache.length;

        boolean loaded = schemeDrawables != null;

        // Thumbnails are made only on the first call, detected by schemeDrawables still being
        // null.
        if (!loaded && schemeCount > 0) {
            schemeDrawables = new Drawable[schemeCount];

            visibleDrawables = new Drawable[schemeCount - 1];
        }

        if (schemesCache != null) {
            for (int i = 0; i < schemeCount; i++) {
                if (!loaded) {
                    try {
                        // 类型 1 为图片背景方案
                        if (schemesCache[i].getType() == 1) {
                            // Only image-type schemes get a thumbnail; the others keep null, and
                            // SchemeItem then draws a ColorDrawable for them. A failing load is
                            // logged and the slot stays null.
                            schemeDrawables[i] = loadSchemeDrawable(i);
                        }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }
        }

        // Copied once; later calls keep the first copy.
        if (allSchemes == null) {
            // 提取色彩模式库
            allSchemes = new ColorSetting[schemeCount];
            if (schemesCache != null) {
                for (int i = 0; i < schemeCount; i++) {
                    allSchemes[i] = schemesCache[i];
                }
            }
        }
        // 过滤当前模式
        if (!AppSettings.getInstance().getDaySchemeName().equals(AppSettings.getInstance().getNightSchemeName())) {
            // Raising 0 to 1 keeps the schemeCount - 1 array sizes below from going negative; with
            // no schemes the arrays are simply empty.
            if (schemeCount < 1) {
                schemeCount = 1;
            }

            int j = 0;

            if (isNightMode) {
                // 当前是夜间模式
                // Exactly one scheme is left out, so there is one slot fewer. When the night
                // scheme name is itself a night scheme, position 5 is skipped instead of a name
                // match. If nothing is skipped, the loop stops once j fills the array, which drops
                // the last scheme.
                visibleSchemes = new ColorSetting[schemeCount - 1];
                visibleDrawables = new Drawable[schemeCount - 1];
                int pos = 5;
                boolean isNight = (CommonUtils.isNightScheme(AppSettings
                        .getInstance().getNightSchemeName()));
                for (int i = 0; i < schemeCount && j < (schemeCount - 1); i++) {
                    try {
                        // Each entry is checked on its own, so an exception from one scheme is
                        // logged and the loop moves on to the next.
                        if (i < allSchemes.length)
                            if ((!isNight && !allSchemes[i].getName()
                                    .equals(AppSettings.getInstance().getNightSchemeName()))
                                    || (isNight && i != pos)) {
                                visibleSchemes[j] = allSchemes[i];
                                visibleDrawables[j] = schemeDrawables[i];
                                j++;
                            }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            } else {
                // 当前是日间模式
                visibleSchemes = new ColorSetting[schemeCount - 1];
                visibleDrawables = new Drawable[schemeCount - 1];
                // Mirrors the night branch, using the day scheme name both for the name comparison
                // and for the isNightScheme test.
                int pos = 5;
                boolean isNight = (CommonUtils.isNightScheme(AppSettings
                        .getInstance().getDaySchemeName()));
                for (int i = 0; i < schemeCount && j < (schemeCount - 1); i++) {
                    try {
                        if (i < allSchemes.length)
                            if ((!isNight && !allSchemes[i].getName()
                                    .equals(AppSettings.getInstance().getDaySchemeName()))
                                    || (isNight && i != pos)) {// 非夜间方案时跳过与当前方案同名的项
                                visibleSchemes[j] = allSchemes[i];
                                visibleDrawables[j] = schemeDrawables[i];
                                j++;
                            }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }
        } else {
            // With equal names and a single scheme, that scheme is the only visible one; other
            // counts leave visibleSchemes as it was.
            if (schemeCount == 1) {
                visibleSchemes = new ColorSetting[schemeCount];
                visibleSchemes[0] = allSchemes[0];
            }

        }
    }

    /**
     * Thumbnail path from the scheme image path: ".jpg" is removed and "s1.jpg" appended, so
     * "a.jpg" becomes "as1.jpg". An empty or null path yields null.
     */
    private Drawable loadSchemeDrawable(int index) {
        String name = schemesCache[index].getImagePath();
        Drawable drawable = null;
        if (!TextUtils.isEmpty(name)) {
            drawable = ImageUtils.loadDrawable(name.replaceAll(".jpg",
                    "")
                    + "s1.jpg");
        }
        return drawable;
    }

    /**
     * Saves the mode, shows the picture picker only on the background tab, and rebuilds the grid
     * from the matching list.
     */
    private void showMode(int mode) {
        this.mode = mode;
        if (mode == MODE_BG) {
            pickImageView.setVisibility(View.VISIBLE);
        } else {
            pickImageView.setVisibility(View.GONE);
        }

        populateGrid(mode == MODE_BG ? schemes : fontItems);
    }

    /**
     * Parses every file in the scheme directory whose name isCommonUtils.isNightScheme rejects.
     * File.listFiles gives no guaranteed order, so the positions used in loadSchemes follow the
     * listing. A null listing yields an empty array, and a null directory path yields null.
     */
    private ColorSetting[] listSchemeFiles() {
        String schemeDir = StorageUtils.getDirectory("/SettingScheme/", 0L).getPath();
        if (schemeDir == null) {
            return null;
        }
        schemeFiles = new File(schemeDir).listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return !CommonUtils.isNightScheme(filename);
            }
        });
        ColorSetting[] result = new ColorSetting[schemeFiles == null ? 0 : schemeFiles.length];
        for (int i = 0, size = result.length; i < size; i++) {
            result[i] = SchemeFactory.fromFile(schemeFiles[i]);
        }
        return result;
    }

    /**
     * Rebuilds only when the tab actually changes.
     */
    private void switchMode(int mode) {
        if (this.mode != mode) {
            showMode(mode);
        }
    }

    /**
     * resource is one raw int read back as value, text colour and background colour; subclasses
     * give it its meaning. index is the 1-based grid position compared with bgIndex and fontIndex.
     */
    public abstract class BaseItem implements ChooseItem {

        View view;
        int resource;
        int index;
        TYPE type;

        public BaseItem(int resource, TYPE type, int index) {
            this.resource = resource;
            this.type = type;
            this.index = index;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getTextColor() {
            return resource;
        }

        @Override
        public int getBackgroundColor() {
            return resource;
        }

        @Override
        public Drawable getBackground() {
            return null;
        }

        @Override
        public int getValue() {
            return resource;
        }

        @Override
        public TYPE getType() {
            return type;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setView(View v) {
            view = v;
        }
    }

    /**
     * Adds a label and an action class; the click listener only checks the action for null.
     */
    public abstract class NamedItem extends BaseItem {

        String text;
        Class<?> action;

        public NamedItem(int res, String text, Class<?> action, TYPE type, int index) {
            super(res, type, index);
            this.text = text;
            this.action = action;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public Class<?> getAction() {
            return action;
        }
    }

    /**
     * Draws the label in textColor over bgColor onto the drawable resource whose id is the item's
     * value.
     */
    public class DrawableItem extends NamedItem {
        int textColor, bgColor;

        public DrawableItem(int res, String text, int textColor, int bgColor, Class<?> activity,
                            TYPE type, int index) {
            super(res, text, activity, type, index);
            this.textColor = textColor;
            this.bgColor = bgColor;
        }

        @Override
        public Drawable getBackground() {
            return ImageUtils.createTextDrawable(this.text,
                    textColor, bgColor, BackgroundChooseActivity.this.getResources()
                            .getDrawable(this.getValue()));
        }
    }

    /**
     * resource is a position in visibleSchemes, so the item is only valid while that array is
     * unchanged. Image schemes return their thumbnail, which may be null; the others return their
     * background colour.
     */
    public class SchemeItem extends NamedItem {
        public SchemeItem(int resource, String text, Class<?> action, TYPE type, int index) {
            super(resource, text, action, type, index);
        }

        @Override
        public Drawable getBackground() {
            ColorSetting colorSetting = visibleSchemes[resource];
            if (colorSetting.getType() == 1) {
                return visibleDrawables[resource];
            } else {
                return new ColorDrawable(colorSetting.getBackgroundColor());
            }
        }
    }

    /**
     * resource holds the background colour and fontColor the text colour, so bindItem and the
     * click listener can read both from one cell.
     */
    public class BgFontItem extends TypedItem {
        String label;
        int fontColor;

        public BgFontItem(int bgColor, String label, int fontColor, TYPE type, int index) {
            super(bgColor, type, index);
            this.label = label;
            this.fontColor = fontColor;
        }

        @Override
        public String getText() {
            return label;
        }

        @Override
        public int getTextColor() {
            return fontColor;
        }

        @Override
        public int getBackgroundColor() {
            return resource;
        }
    }

    /**
     * resource is the text colour itself; bindItem and the listener read it through getTextColor
     * and getValue.
     */
    public class FontItem extends TypedItem {

        public FontItem(int resource, TYPE type, int index) {
            super(resource, type, index);
        }
    }

    /**
     * Padding cell; it is built with a null type, which hides it and makes its clicks no-ops.
     */
    public class BlankItem extends TypedItem {
        public BlankItem(int resource, TYPE type, int index) {
            super(resource, type, index);
        }

        @Override
        public int getBackgroundColor() {
            return resource;
        }
    }

    /**
     * Contract for a grid cell. A null getType marks a padding cell, and getIndex is the 1-based
     * position used to restore the highlight.
     */
    public interface ChooseItem {

        int getIndex();

        String getText();

        int getTextColor();

        int getBackgroundColor();

        Drawable getBackground();

        int getValue();

        Class<?> getAction();

        TYPE getType();

        View getView();

        void setView(View view);
    }

    /**
     * Base for items that never carry an action, so tapping them never sets awaitingResult.
     */
    public abstract class TypedItem extends BaseItem {

        public TypedItem(int resource, TYPE type, int index) {
            super(resource, type, index);
        }

        @Override
        public Class<?> getAction() {
            return null;
        }
    }

    /**
     * Forgets both highlighted cells without touching their selected state or the saved indices.
     */
    public void clearSelection() {
        selectedFontView = null;
        selectedBgView = null;
    }

    /**
     * Shows the scheme on the panel and records its colours for onPause. A colour scheme stores
     * its background colour under the BG key. An image scheme stores its path as a uri under that
     * key, so onPause takes the image branch. An image scheme with an empty path returns before
     * any colour is recorded.
     */
    private void applyScheme(ColorSetting scheme) {

        if (scheme == null) {
            return;
        }

        if (scheme.getType() != 1) {
            demoPanel.clearBitmap();
            demoPanel.setBackgroundColor(scheme.getBackgroundColor());
            actionValues
                    .put(TYPE.BG.ACTION, new BackgroundValue(scheme.getBackgroundColor()));
            bitmapPath = null;
        } else {
            bitmapPath = scheme.getImagePath();
            if (TextUtils.isEmpty(bitmapPath)) {
                return;
            }

            Bitmap bitmap = null;

            // Asset images are scaled to width and height; file images are drawn as decoded.
            if (!bitmapPath.contains(TEXT_BACK_DIR)) {
                bitmap = BitmapFactory.decodeFile(bitmapPath);
            } else {
                InputStream stream = null;

                try {
                    stream = getAssets().open(scheme.getImagePath());
                } catch (IOException e) {
                    LogUtils.logException(e);
                }

                // The stream is closed after decoding, whether or not the decode succeeded.
                bitmap = BitmapFactory.decodeStream(stream);
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        LogUtils.logException(e);
                    }
                }
                bitmap = ImageUtils.scaleBitmap(bitmap, width,
                        height, null, false);
            }

            demoPanel.setBitmap(bitmap);
            actionValues.put(TYPE.BG.ACTION, new BackgroundValue(Uri
                    .parse(bitmapPath)));
        }

        // Base colours come from the scheme, replacing any earlier picker or picture values.
        sparseValues.put(fontColorKey, scheme.getBaseTextColor());
        sparseValues.put(bgColorKey, scheme.getBaseBackgroundColor());
        try {
            // Copies the value stored for the chosen scheme name to the current scheme's name.
            // When none is stored, the default depends on night mode. A null currentSetting throws
            // here and is logged, skipping the write.
            SharedPreferences colorPreferences = PreferenceHolder.INSTANCE.getPreferences("back_page_color", Context.MODE_PRIVATE);
            colorPreferences.edit().putInt(currentSetting.getName(), colorPreferences.getInt(scheme.getName(), this.isNightMode ? 0xa0fbfbe3 : 0xb5222222)).apply();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        // The text colour is recorded and drawn last, and invalidate redraws the panel with both
        // the new background and the new text colour.
        actionValues.put(TYPE.FONT.ACTION, new BackgroundValue(scheme.getTextColor()));
        demoPanel.setColor(scheme.getTextColor());
        demoPanel.invalidate();
    }
}
