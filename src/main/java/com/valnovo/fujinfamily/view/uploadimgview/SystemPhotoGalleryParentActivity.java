package com.valnovo.fujinfamily.view.uploadimgview;

import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PhotoBean;
import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-app album: the device's pictures, newest first, filtered by folder. The user ticks one
 * or more and confirms; the result (RESULT_OK) carries them as a JSON array of PhotoBean
 * (fileParentName = folder, fileName, filePath) under "SystemPhotoGalleryView.photo", which
 * SystemPhotoGalleryView and UploadPicture compress and upload (request code 17).
 */
public class SystemPhotoGalleryParentActivity extends AppCompatActivity {

    private static final String ALL_FOLDERS = "全部圖片";

    private final List<PhotoBean> allPhotos = new ArrayList<>();
    private final List<PhotoBean> shownPhotos = new ArrayList<>();
    private final Map<String, List<PhotoBean>> folders = new LinkedHashMap<>();
    private Spinner folderSpinner;
    private Button confirmButton;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("選擇圖片");
        setContentView(R.layout.activity_system_photo_gallery);
        folderSpinner = (Spinner) findViewById(R.id.gallery_folder);
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        confirmButton = (Button) findViewById(R.id.gallery_confirm);

        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoBean photo = shownPhotos.get(position);
                photo.setChecked(!photo.isChecked());
                adapter.notifyDataSetChanged();
                updateConfirmText();
            }
        });
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFolder((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        updateConfirmText();

        PermissionManager.getInstance().requestStoragePermission(this, new CameraPermissionCallback() {
            @Override
            public void onGranted() {
                loadPhotos();
            }

            @Override
            public void onRequestGranted() {
                loadPhotos();
            }

            @Override
            public void onDenied() {
                Toast.makeText(SystemPhotoGalleryParentActivity.this, "獲取存儲權限被拒絕", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeniedForever() {
                Toast.makeText(SystemPhotoGalleryParentActivity.this, "獲取存儲權限已永久被禁止", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void loadPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoBean> photos = queryPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        setPhotos(photos);
                    }
                });
            }
        }).start();
    }

    private List<PhotoBean> queryPhotos() {
        List<PhotoBean> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return photos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String name = cursor.getString(1);
                String folder = cursor.getString(2);
                photos.add(new PhotoBean(folder == null ? "" : folder, name == null ? new File(path).getName() : name, path));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    private void setPhotos(List<PhotoBean> photos) {
        allPhotos.clear();
        allPhotos.addAll(photos);
        folders.clear();
        for (PhotoBean photo : photos) {
            List<PhotoBean> list = folders.get(photo.getFileParentName());
            if (list == null) {
                list = new ArrayList<>();
                folders.put(photo.getFileParentName(), list);
            }
            list.add(photo);
        }
        List<String> names = new ArrayList<>();
        names.add(ALL_FOLDERS);
        names.addAll(folders.keySet());
        ArrayAdapter<String> folderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        folderSpinner.setAdapter(folderAdapter);
        showFolder(ALL_FOLDERS);
        if (photos.isEmpty()) {
            Toast.makeText(this, "沒有找到圖片", Toast.LENGTH_SHORT).show();
        }
    }

    private void showFolder(String folder) {
        shownPhotos.clear();
        if (ALL_FOLDERS.equals(folder)) {
            shownPhotos.addAll(allPhotos);
        } else if (folders.containsKey(folder)) {
            shownPhotos.addAll(folders.get(folder));
        }
        adapter.notifyDataSetChanged();
    }

    private List<PhotoBean> checkedPhotos() {
        List<PhotoBean> checked = new ArrayList<>();
        for (PhotoBean photo : allPhotos) {
            if (photo.isChecked()) {
                checked.add(photo);
            }
        }
        return checked;
    }

    private void updateConfirmText() {
        int count = checkedPhotos().size();
        confirmButton.setText(count == 0 ? "確定" : "確定(" + count + ")");
        confirmButton.setEnabled(count > 0);
    }

    private void confirm() {
        List<PhotoBean> checked = checkedPhotos();
        if (checked.isEmpty()) {
            Toast.makeText(this, "請選擇圖片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("SystemPhotoGalleryView.photo", JSON.toJSONString(checked));
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return shownPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SystemPhotoGalleryParentActivity.this)
                        .inflate(R.layout.item_system_gallery_photo, parent, false);
            }
            PhotoBean photo = shownPhotos.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.gallery_photo);
            ImageView checkView = (ImageView) convertView.findViewById(R.id.gallery_check);
            checkView.setVisibility(photo.isChecked() ? View.VISIBLE : View.GONE);
            Glide.with(SystemPhotoGalleryParentActivity.this)
                    .load(new File(photo.getFilePath()))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageView);
            return convertView;
        }
    }
}
