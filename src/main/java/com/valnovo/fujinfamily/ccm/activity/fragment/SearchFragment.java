package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;

/**
 * Courseware search. The search_key argument, when given, is searched at once; search_type is
 * sent along with the key.
 */
public class SearchFragment extends CcmFragment {

    private String searchKey;
    private int searchType;
    private EditText searchInput;
    private CoursewareListLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("搜索");
        searchKey = getArguments().getString("com.valnovo.fujinfamily.ccm.activity.SearchFragment.search_key");
        searchType = getArguments().getInt("com.valnovo.fujinfamily.ccm.activity.SearchFragment.search_type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_search, container, false);
        searchInput = (EditText) view.findViewById(R.id.search_input);
        searchInput.setHint("請輸入課件名稱");
        Button searchButton = (Button) view.findViewById(R.id.search_btn);
        searchButton.setText("搜索");
        TextView emptyView = (TextView) view.findViewById(R.id.search_empty);
        emptyView.setText("沒有找到相關課件");
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.search_list);
        listView.setEmptyView(emptyView);
        loader = new CoursewareListLoader(this, listView, R.string.queryCoursewareUrl);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        if (searchKey != null && searchKey.trim().length() > 0) {
            searchInput.setText(searchKey);
            search();
        }
        return view;
    }

    private void search() {
        String key = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        if (key.length() == 0) {
            Toast.makeText(getActivity(), "請輸入搜索關鍵字", Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        searchKey = key;
        loader.params.put("keyword", key);
        loader.params.put("searchType", searchType);
        loader.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && loader != null && loader.params.containsKey("keyword")) {
            loader.reload();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
