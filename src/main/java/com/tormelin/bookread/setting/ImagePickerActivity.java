/*
 * Shows the device's photos in a grid of square cells, with a camera tile in the first cell. It
 * lets the user mark a photo and returns a file path to the caller with result code 100 under the
 * extra "path". onCreate sizes the columns from the screen width; initViews puts a null
 * placeholder at index 0 and attaches the adapter; loadImages then appends photo paths after it.
 * The adapter's check-box listeners keep selectedIndex, selectedCheckBox and each ImageItem's
 * selected flag in step, and enable the confirm button while a photo is chosen. A camera shot
 * returns through onActivityResult and a grid choice through sendImag, and both end in finish.
 */
package com.tormelin.bookread.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.common.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
	private final int pickMode = 1;
	private int columnCount = 3;
	private GridView gridView;
	List<ImageItem> images = new ArrayList<ImageItem>();
	public ContentResolver contentResolver;
	CheckBox selectedCheckBox;
	int selectedIndex;
	private Button confirmButton;
	int cameraIconRes = R.drawable.take_photo;
	Uri cameraUri = null;
	int screenWidth;
	int columnWidth;
	AbsListView.LayoutParams itemLayoutParams;
	private View backButton;

	private int limit = 300;
	private int minSize = 0;// 最小文件大小
	/**
	 * The size filter is passed in bytes, as minSize in KiB times 1024; with minSize 0 the query
	 * keeps files larger than 0 bytes.
	 */
	private String minSizeArg = "" + minSize * 1024;

	private int widthThreshold = 1060;
	
	private void loadImages() {
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media.SIZE + " > ?",
				new String[] { minSizeArg }, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// images already holds the camera placeholder, so size starts at 1. The loop stops once
		// size reaches limit + 1, which for limit 300 gives 300 photos plus the tile.
		if (cursor != null) {
			// At most limit images load; a LIMIT in the sort order throws from Android 11 on.
			while (images.size() <= limit && cursor.moveToNext()) {
				String path = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				ImageItem item = new ImageItem(path);
				images.add(item);
			}
			cursor.close();
		}
	}

	private void initViews() {
		confirmButton = findViewById(R.id.bt1);

		backButton = findViewById(R.id.back);

		// The null entry reserves position 0 for the camera tile. getView never reads an ImageItem
		// there, and the selection code treats index 0 as no photo.
		images.add(null);
		gridView = findViewById(R.id.gv);
		gridView.setNumColumns(columnCount);

		contentResolver = this.getContentResolver();

		ImageAdapter adapter = new ImageAdapter();
		gridView.setAdapter(adapter);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		ImageLoader.release();
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int index) {
			return images.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		// 存放控件
		class ItemHolder {
			private ImageView imageView;
			private CheckBox checkBox;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ImageItem imageItem = images.get(position);
			ItemHolder holder;

			if (view == null) {
				view = View.inflate(ImagePickerActivity.this,
						R.layout.layout_image_pick_item, null);

				// Every cell keeps these params, a square of columnWidth by columnWidth, and the
				// decode step below uses the same width as its target size.
				view.setLayoutParams(itemLayoutParams);

				holder = new ItemHolder();
				holder.checkBox = view.findViewById(R.id.cb1);
				holder.imageView = view.findViewById(R.id.img1);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			// 该项为相机
			if (position == 0) {
				holder.checkBox.setVisibility(View.GONE);
				// A photo still decoding for this recycled view no longer lands on the camera tile.
				ImageLoader.cancel(holder.imageView);
				holder.imageView.setImageResource(cameraIconRes);
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// An empty MediaStore row is inserted first so the camera has a content
						// Uri to write into. cameraUri is kept for onActivityResult, which uses it
						// when the returned Intent carries no data. Request code 1 is the code
						// onActivityResult checks.
						try {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							ContentValues values = new ContentValues();
							cameraUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
							startActivityForResult(intent, 1);
						} catch (ActivityNotFoundException anfe) {
							// 提示相机不存在
							ToastUtils.show(R.string.cannot_find_camera);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
			// 显示图片项
			else {
				holder.checkBox.setVisibility(View.VISIBLE);
				// Listeners left over from the position this view showed before are removed first,
				// so restoring the check state below does not run their selection logic.
				holder.imageView.setOnClickListener(null);
				holder.checkBox.setOnCheckedChangeListener(null);
				// 恢复checkbox状态
				holder.checkBox.setChecked(imageItem.isSelected());
				// 设置checkBox默认为选中状态
				if (imageItem.isSelected()) {
					confirmButton.setEnabled(true);
					selectedCheckBox = holder.checkBox;
				} else if (selectedCheckBox == holder.checkBox) {
					// The chosen item's box now shows another item.
					selectedCheckBox = null;
				}

				final ItemHolder itemHolder = holder;
				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							@SensorsDataInstrumented
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {

								if (isChecked) {
									if (selectedCheckBox != itemHolder.checkBox) {
										confirmButton.setEnabled(true);
										// The item chosen before, if another, is unmarked (even when its
										// box shows another item now), after this one becomes the
										// selection so its box's listener leaves it.
										ImageItem item = selectedIndex > 0 ? (ImageItem) getItem(selectedIndex) : null;
										selectedIndex = position;
										imageItem.setSelected(isChecked);
										CheckBox checkbox = selectedCheckBox;
										selectedCheckBox = itemHolder.checkBox;
										if (checkbox != null) {
											checkbox.setChecked(false);
										}
										if (item != null && item != imageItem) {
											item.setSelected(false);
										}
									}
								} else {
									// This box is still recorded as the selected one, but
									// selectedIndex points at another position. Only that item's
									// flag is cleared; the confirm button and selectedCheckBox
									// stay as they are.
									if (selectedCheckBox == itemHolder.checkBox
											&& selectedIndex != position) {
										((ImageItem) getItem(selectedIndex))
												.setSelected(false);
										SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
										return ;
									}
									// The user unchecked the current selection. The item is
									// cleared, confirm is disabled and selectedIndex becomes -1,
									// so no photo is chosen.
									if (selectedCheckBox == itemHolder.checkBox
											&& selectedIndex == position) {
										((ImageItem) getItem(position))
												.setSelected(false);
										confirmButton.setEnabled(false);
										selectedCheckBox = null;
										selectedIndex = -1;
									}
								}
								SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
							}
						});

				String path = imageItem.getPath();
				ImageView imageView = holder.imageView;
				// 设置图片
				ImageLoader.submit(new ImageLoader.DecodeTask<ImageView, Void>(path, imageView) {
					@Override
					public Bitmap decode(ImageView view, String imagePath) {
						final BitmapFactory.Options options = new BitmapFactory.Options();
						// RGB_565 stores two bytes per pixel, half of ARGB_8888, at the cost of
						// alpha.
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						// 先获取原大小
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(imagePath, options);
						options.inJustDecodeBounds = false;

						// inSampleSize is the longer side divided by the column width, rounded
						// down. A 4000 by 3000 photo in a 270 pixel column gives 14, which the
						// decoder rounds down to the power of two 8. A photo smaller than the
						// column gives 0, which is treated as 1.
						int size = columnWidth;
						// 按列宽计算缩小比例
						options.inSampleSize = (int) Math.floor(Math.max(
								options.outHeight, options.outWidth) / (float) size);
						return BitmapFactory
								.decodeFile(imagePath, options);
					}

					@Override
					public void onLoaded(ImageView view, String imagePath,
							Bitmap bitmap) {
						// A failed or recycled bitmap leaves the cell as it is.
						if (bitmap == null || bitmap.isRecycled()) {
							return;
						}
						view.setImageBitmap(bitmap);
					}

					@Override
					protected void onReset(ImageView view, String uniqueKey) {
						super.onReset(view, uniqueKey);
						// The cell is blanked on reset so it does not keep showing an earlier
						// bitmap.
						view.setImageBitmap(null);
					}
				});
			}
			return view;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request, code 1, with RESULT_OK is handled; a cancelled shot leaves the
		// activity open.
		if (requestCode == 1 && RESULT_OK == resultCode) {
			// A Uri in the returned Intent takes precedence; without one, the Uri passed as
			// EXTRA_OUTPUT is queried.
			if (data != null && data.getData() != null) {
				cameraUri = data.getData();
			}
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(cameraUri, proj, null, null, null);
			// 获得图片路径所在列的索引值
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// 将光标移至开头 ，这个很重要，不小心很容易引起越界
			cursor.moveToFirst();
			// 最后根据索引值获取图片路径
			String path = cursor.getString(column_index);
			Intent intent = new Intent();
			intent.putExtra("path", path);
			// Result code 100 and the "path" extra match what sendImag returns, so the caller can
			// handle both sources alike.
			setResult(100, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_picker);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 根据屏幕宽度决定列数，若为高分屏，则加一列
		if (screenWidth > widthThreshold)
			columnCount = columnCount + 1;
		columnWidth = screenWidth / columnCount;
		itemLayoutParams = new AbsListView.LayoutParams(columnWidth,
				columnWidth);
		// initViews must run before loadImages, since it adds the camera placeholder and sets
		// contentResolver, which loadImages queries.
		initViews();
		loadImages();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only the selected index is carried across recreation, under the imagepicker_index key
		// written in onSaveInstanceState.
		selectedIndex = savedInstanceState.getInt("imagepicker_index");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("imagepicker_index", selectedIndex);
		super.onSaveInstanceState(outState);
	}

	public void sendImag(View view) {
		Intent intent = new Intent();
		// Reads the path at selectedIndex, which must point at a photo entry (index 1 or more);
		// the caller receives it with result code 100.
		intent.putExtra("path", images.get(selectedIndex).getPath());
		setResult(100, intent);
		finish();
	}

}
