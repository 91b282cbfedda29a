/*
 * Stands in for droidninja FilePicker 2.x's droidninja.filepicker.FilePickerBuilder: starts
 * FilePickerActivity for photos or documents. Both answer with request code 233, the picked
 * paths in the "SELECTED_PHOTOS" string list extra and the activity title in "tag", which is what
 * the app reads.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FilePickerBuilder {

    private int theme;
    private int maxCount = 9;
    private String title;

    public FilePickerBuilder() {
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public void pickPhoto(Activity context) {
        context.startActivityForResult(intent(context, FilePickerConst.MEDIA_PICKER),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Activity context, int requestCode) {
        context.startActivityForResult(intent(context, FilePickerConst.MEDIA_PICKER), requestCode);
    }

    public void pickPhoto(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.requireContext(), FilePickerConst.MEDIA_PICKER),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity context) {
        context.startActivityForResult(intent(context, FilePickerConst.DOC_PICKER),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickFile(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.requireContext(), FilePickerConst.DOC_PICKER),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }

    private Intent intent(Context context, int pickerType) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_TYPE, pickerType);
        intent.putExtra(FilePickerConst.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerConst.EXTRA_THEME, theme);
        intent.putExtra(FilePickerConst.EXTRA_TITLE, title);
        return intent;
    }
}
