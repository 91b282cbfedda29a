package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.view.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a photo to a square: the photo (path in "com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path")
 * is moved and zoomed under a fixed frame; "OK" keeps what is inside the frame, scaled to
 * DEFAULT_SIZE x DEFAULT_SIZE pixels, and finishes with RESULT_OK and the cropped JPEG's path
 * under the same key.
 */
public class PhotoCutFragment extends BaseFragment {

    public static final int DEFAULT_SIZE = 300;
    private static final String PHOTO_PATH = "com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path";
    private static final int MAX_SOURCE_SIZE = 1600;

    private String photoPath;
    private ZoomImageView imageView;
    private View frameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("裁切圖片");
        photoPath = getArguments() == null ? null : getArguments().getString(PHOTO_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_cut, container, false);
        imageView = (ZoomImageView) view.findViewById(R.id.cut_image);
        frameView = view.findViewById(R.id.cut_frame);
        view.findViewById(R.id.cut_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        });
        view.findViewById(R.id.cut_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
        Bitmap source = photoPath == null ? null : decode(photoPath);
        if (source == null) {
            Toast.makeText(getActivity(), "圖片讀取失敗", Toast.LENGTH_SHORT).show();
        } else {
            imageView.setImageBitmap(source);
        }
        return view;
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SOURCE_SIZE || options.outHeight / sample > MAX_SOURCE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void cut() {
        if (imageView.getDrawable() == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            Toast.makeText(getActivity(), "圖片讀取失敗", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap shown = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        canvas.drawColor(Color.WHITE);
        imageView.draw(canvas);

        int[] imageLocation = new int[2];
        int[] frameLocation = new int[2];
        imageView.getLocationInWindow(imageLocation);
        frameView.getLocationInWindow(frameLocation);
        int left = Math.max(0, frameLocation[0] - imageLocation[0]);
        int top = Math.max(0, frameLocation[1] - imageLocation[1]);
        int size = Math.min(frameView.getWidth(), frameView.getHeight());
        size = Math.min(size, Math.min(shown.getWidth() - left, shown.getHeight() - top));
        if (size <= 0) {
            Toast.makeText(getActivity(), "圖片裁切失敗", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap cut = Bitmap.createScaledBitmap(Bitmap.createBitmap(shown, left, top, size, size),
                DEFAULT_SIZE, DEFAULT_SIZE, true);

        File file = new File(getActivity().getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!cut.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                Toast.makeText(getActivity(), "圖片裁切失敗", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (IOException e) {
            Toast.makeText(getActivity(), "圖片裁切失敗", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(PHOTO_PATH, file.getAbsolutePath());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
