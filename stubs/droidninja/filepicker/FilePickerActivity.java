/*
 * Stands in for droidninja FilePicker's picker screen (droidninja.filepicker.FilePickerActivity):
 * lists the images or documents found on external storage, newest first, lets the user tick up
 * to the maximum count and answers with the ticked paths in the "SELECTED_PHOTOS" extra and, in
 * the "tag" extra, the title the caller passed (the callers read it back to know which picker answered).
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] DOC_TYPES = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};
    private static final int MAX_DEPTH = 6;

    private final List<File> files = new ArrayList<File>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private int maxCount;
    private ListView listView;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(FilePickerConst.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int pickerType = intent.getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER);
        maxCount = intent.getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, 9);
        String title = intent.getStringExtra(FilePickerConst.EXTRA_TITLE);
        if (title == null) {
            title = pickerType == FilePickerConst.DOC_PICKER ? "选择文件" : "选择图片";
        }
        setTitle(title);

        collect(Environment.getExternalStorageDirectory(),
                pickerType == FilePickerConst.DOC_PICKER ? DOC_TYPES : IMAGE_TYPES, 0);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        TextView emptyView = new TextView(this);
        emptyView.setText(pickerType == FilePickerConst.DOC_PICKER ? "没有找到文件" : "没有找到图片");
        emptyView.setPadding(padding, padding, padding, padding);
        root.addView(emptyView);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<String>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileClicked(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(doneButton);
        updateDoneButton();
        setContentView(root);
    }

    private void collect(File dir, String[] types, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH && !(depth == 0 && name.equals("Android"))) {
                    collect(child, types, depth + 1);
                }
            } else if (hasType(name, types)) {
                files.add(child);
            }
        }
    }

    private static boolean hasType(String name, String[] types) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (type.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    private void onFileClicked(int position) {
        String path = files.get(position).getAbsolutePath();
        if (listView.isItemChecked(position)) {
            if (selected.size() >= maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        } else {
            selected.remove(path);
        }
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<String>(selected));
        data.putExtra("tag", getIntent().getStringExtra(FilePickerConst.EXTRA_TITLE));
        setResult(RESULT_OK, data);
        finish();
    }
}
