// Stand-in for ImagePicker's com.lzy.imagepicker.ui.ImageGridActivity (the library is not served):
// a grid of the device's images (MediaStore), newest first. In single mode a tap returns that
// image (cut to its centre square when ImagePicker's crop is on); in multi mode taps choose up to
// the select limit and "完成" returns them. With the extra "TAKE" it takes a photo with the camera
// app instead. The answer is RESULT_CODE_ITEMS with an ArrayList<ImageItem> under
// EXTRA_RESULT_ITEMS; leaving without a choice answers nothing.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> chosen = new ArrayList<>();
    private final ImagePicker picker = ImagePicker.getInstance();
    private BaseAdapter adapter;
    private TextView done;
    private int cell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("TAKE", false)) {
            try {
                // The capture intent carries no MediaStore.EXTRA_OUTPUT, so the camera app answers
                // only with a small preview bitmap under "data", and that thumbnail is what this
                // stub saves and returns; the library's ImagePicker hands the camera an output
                // file, so the full-size photo is kept.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                finish();
            }
            return;
        }
        cell = getResources().getDisplayMetrics().widthPixels / 4;
        setContentView(makeViews());
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) load();
    }

    private View makeViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(v -> finish());
        bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = barText("");
        done.setOnClickListener(v -> {
            if (chosen.isEmpty()) finish();
            else answer(chosen);
        });
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) view = makeCell();
                ImageItem item = images.get(position);
                ImageView image = (ImageView) ((ViewGroup) view).getChildAt(0);
                Glide.with(ImageGridActivity.this).load(new File(item.path)).centerCrop().into(image);
                ((ViewGroup) view).getChildAt(1).setVisibility(chosen.contains(item) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> tapped(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showCount();
        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int padding = cell / 6;
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private View makeCell() {
        FrameLayout box = new FrameLayout(this);
        box.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(this);
        check.setText("✓");
        check.setTextColor(Color.WHITE);
        check.setGravity(Gravity.CENTER);
        check.setBackgroundColor(0x8800AA00);
        box.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return box;
    }

    private void showCount() {
        done.setText("完成(" + chosen.size() + "/" + picker.getSelectLimit() + ")");
    }

    /**
     * In multi mode a tap on an image toggles its choice here; the library's grid opens its
     * preview screen on a tap on the picture and toggles the choice with a check box.
     */
    private void tapped(ImageItem item) {
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            // Crop here is an automatic cut to the centre square with no crop screen; the
            // library's ImagePicker opens its crop activity instead, where the user places the
            // crop frame.
            one.add(picker.isCrop() ? cropped(item) : item);
            answer(one);
            return;
        }
        if (!chosen.remove(item)) {
            if (chosen.size() >= picker.getSelectLimit()) {
                Toast.makeText(this, "最多只能选择" + picker.getSelectLimit() + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            chosen.add(item);
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    /** Reads the device's images, newest first, off the main thread. */
    private void load() {
        new Thread(() -> {
            final List<ImageItem> found = new ArrayList<>();
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.path = cursor.getString(0);
                    item.width = cursor.getInt(1);
                    item.height = cursor.getInt(2);
                    if (item.path != null && new File(item.path).isFile()) found.add(measured(item));
                }
            }
            runOnUiThread(() -> {
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /** Fills in width and height from the file when they are not known. */
    private static ImageItem measured(ImageItem item) {
        if (item.width > 0 && item.height > 0) return item;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, bounds);
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        return item;
    }

    /** The centre square of item, saved as a new file; item itself when it cannot be read. */
    private ImageItem cropped(ImageItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(item.width, item.height) / options.inSampleSize > 1600) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
        if (bitmap == null) return item;
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        ImageItem out = save(square, "crop_");
        return out != null ? out : item;
    }

    private ImageItem save(Bitmap bitmap, String prefix) {
        File file = new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        Object photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        ImageItem item = photo instanceof Bitmap ? save((Bitmap) photo, "camera_") : null;
        if (item == null) {
            finish();
            return;
        }
        ArrayList<ImageItem> one = new ArrayList<>();
        one.add(!picker.isMultiMode() && picker.isCrop() ? cropped(item) : item);
        answer(one);
    }

    private void answer(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
