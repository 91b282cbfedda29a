/*
 * Stands in for droidninja FilePicker's droidninja.filepicker.FilePickerConst: the request code
 * and result extra the app reads.
 */
package droidninja.filepicker;

public class FilePickerConst {

    public static final int REQUEST_CODE_PHOTO = 233;
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";

    public static final int MEDIA_PICKER = 0x11;
    public static final int DOC_PICKER = 0x12;

    static final String EXTRA_PICKER_TYPE = "EXTRA_PICKER_TYPE";
    static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    static final String EXTRA_THEME = "EXTRA_THEME";
    static final String EXTRA_TITLE = "EXTRA_TITLE";
}
