package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;

/**
 * Lets the user type a group-buy search keyword and hands it back to the caller under the same
 * key it was sent with.
 */
public class SearchTuanFragment extends BaseFragment {

    public static final String SEARCH_KEY = "com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key";

    private EditText searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("搜索");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_tuan, container, false);
        searchInput = (EditText) rootView.findViewById(R.id.search_tuan_input);
        TextView searchButton = (TextView) rootView.findViewById(R.id.search_tuan_button);
        searchInput.setHint("请输入商品名称");
        searchButton.setText("搜索");
        String searchKey = getArguments() != null ? getArguments().getString(SEARCH_KEY) : null;
        if (searchKey != null) {
            searchInput.setText(searchKey);
        }
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchInput.getText().toString().trim();
                if (key.length() == 0) {
                    Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(SEARCH_KEY, key);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        return rootView;
    }
}
