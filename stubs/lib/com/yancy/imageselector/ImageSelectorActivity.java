// Stand-in for the ImageSelector picker library (not served by any registry): lists the image files in
// the device's Pictures folder; answers RESULT_OK with "select_result" (ArrayList<String> of paths).
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    static final String EXTRA_LOADER = "imageLoader";
    static final String EXTRA_STEEP_COLOR = "steepToolBarColor";
    static final String EXTRA_TITLE_BG_COLOR = "titleBgColor";
    static final String EXTRA_SUBMIT_COLOR = "titleSubmitTextColor";
    static final String EXTRA_TITLE_COLOR = "titleTextColor";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_MUTI = "mutiSelect";
    static final String EXTRA_MAX = "maxSize";
    static final String EXTRA_CAMERA = "showCamera";
    static final String EXTRA_PATHS = "pathList";
    static final String EXTRA_FILE_PATH = "filePath";

    public static final String EXTRA_RESULT = "select_result";

    private static final List<String> EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");

    private ImageLoader imageLoader;
    private boolean mutiSelect;
    private int maxSize;
    private final List<String> images = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private TextView submit;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imageLoader = (ImageLoader) intent.getSerializableExtra(EXTRA_LOADER);
        mutiSelect = intent.getBooleanExtra(EXTRA_MUTI, true);
        maxSize = intent.getIntExtra(EXTRA_MAX, 9);
        ArrayList<String> pathList = intent.getStringArrayListExtra(EXTRA_PATHS);
        if (mutiSelect && pathList != null) {
            selected.addAll(pathList);
        }
        listImages();

        getWindow().setStatusBarColor(intent.getIntExtra(EXTRA_STEEP_COLOR, Color.BLACK));
        int pad = dp(12);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(intent.getIntExtra(EXTRA_TITLE_BG_COLOR, Color.BLACK));
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setTextColor(intent.getIntExtra(EXTRA_TITLE_COLOR, Color.WHITE));
        title.setPadding(pad, pad, pad, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit = new TextView(this);
        submit.setTextSize(16);
        submit.setTextColor(intent.getIntExtra(EXTRA_SUBMIT_COLOR, Color.WHITE));
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mutiSelect && selected.isEmpty()) {
                    finish();
                } else {
                    finishWithResult();
                }
            }
        });
        bar.addView(submit);
        showSubmit();

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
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
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(ImageSelectorActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    ImageView image = new ImageView(ImageSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView mark = new TextView(ImageSelectorActivity.this);
                    mark.setText("✓");
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0x99000000);
                    mark.setPadding(dp(6), 0, dp(6), 0);
                    item.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = images.get(position);
                imageLoader.displayImage(ImageSelectorActivity.this, path, (ImageView) item.getChildAt(0));
                item.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        TextView empty = new TextView(this);
        empty.setText("图片文件夹里没有图片");
        empty.setGravity(Gravity.CENTER);
        grid.setEmptyView(empty);
        FrameLayout content = new FrameLayout(this);
        content.addView(grid);
        content.addView(empty);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Image files (by extension) directly in the public Pictures folder, by name. */
    private void listImages() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot >= 0 && EXTENSIONS.contains(name.substring(dot + 1).toLowerCase())) {
                images.add(file.getAbsolutePath());
            }
        }
    }

    /** Single mode: picks the image and answers at once. Multi mode: toggles it, up to maxSize. */
    private void toggle(String path) {
        if (!mutiSelect) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxSize) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        showSubmit();
    }

    private void showSubmit() {
        submit.setText(mutiSelect ? "确定(" + selected.size() + "/" + maxSize + ")" : "确定");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<String>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
