/*
 * Stands in for droidninja FilePicker's resource class: its animations are the app's own.
 */
package droidninja.filepicker;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int slide_left_in = com.valnovo.fujinfamily.R.anim.slide_left_in;
        public static final int slide_left_out = com.valnovo.fujinfamily.R.anim.slide_left_out;
    }
}
