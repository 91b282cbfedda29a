/*
 * Stands in for droidninja FilePicker's droidninja.filepicker.fragments.BaseFragment, the base of
 * the picker's fragments (an androidx Fragment here).
 */
package droidninja.filepicker.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
