/*
 * Runs a library search screen: an edit box, a list of earlier queries kept in default
 * SharedPreferences as a JSON string array, and a launch of LibrarySearchInfoActivity with the
 * chosen query. historyItems holds the full stored history, while historyItems2 is the filtered
 * list that the adapter shows. Typing rebuilds historyItems2 from historyItems. Submitting a new
 * query adds it to the front of both lists and saves the JSON made from historyItems. A close icon
 * on the right of the box shows while there is text, and touching that area clears the text.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LibrarySearchInfoActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class LibrarySearchFragment extends BaseFragment {
    /**
     * Its bounds are set once in onCreateView, and its intrinsic width also marks the touch area
     * that clears the text.
     */
    private Drawable closeIcon;
    private SharedPreferences prefs;
    private EditText searchEdit;
    private ViewGroup historyContainer;
    private ListView historyList;
    private TextView clearButton;
    /**
     * historyItems is the master list that gets saved, and historyItems2 is the list the adapter
     * displays; they are separate list objects, so filtering one leaves the other intact.
     */
    private List<String> historyItems,historyItems2;

    /**
     * getCompoundDrawables returns the drawables in the order left, top, right, bottom, so this
     * keeps the left, top and bottom ones and drops only the right one.
     */
    private void removeClearIcon() {
        searchEdit.setCompoundDrawables(searchEdit.getCompoundDrawables()[0], searchEdit.getCompoundDrawables()[1],
                null, searchEdit.getCompoundDrawables()[3]);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        final View layout = layoutInflater.inflate(R.layout.layout_libsearch, container, false);
        searchEdit = layout.findViewById(R.id.searchedit);

        closeIcon = getResources().getDrawable(R.drawable.common_icon_close);
        // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
        // their intrinsic size here before use.
        closeIcon.setBounds(0, 0, closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.searchs);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageView fanhui = layout.findViewById(R.id.fanhui);
        TextView sousuotxt =layout.findViewById(R.id.sousuotxt);
        searchEdit.setCompoundDrawables(drawable, null, null, null);

        historyContainer = layout.findViewById(R.id.search_his_container);
        historyList = layout.findViewById(R.id.search_his_list);
        clearButton = layout.findViewById(R.id.search_his_clear_btn);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Returns null when nothing was saved yet, or after the clear button stored null, which
        // SharedPreferences treats as removing the key.
        String hisJsonStr = prefs.getString("com.valnovo.fujinfamily.pn_search_lib", null);

        if (hisJsonStr!=null){
            // The string is parsed twice on purpose, so each list is its own object and the filter
            // can change historyItems2 without losing entries from historyItems.
            historyItems = JSON.parseArray(hisJsonStr,String.class);
            historyItems2 = JSON.parseArray(hisJsonStr,String.class);
        } else {
            historyItems = new ArrayList<>();
            historyItems2 = new ArrayList<>();
        }

        //初始数据源上本地存储数据源的克隆得到；后面改变的是historyItems2,而historyItems则从本地获取，恢复以前的数据
        historyList.setAdapter(new SearchHistoryAdapter(getActivity(), historyItems2));


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are emptied, because the adapter shows historyItems2 while the
                // duplicate check and the saved JSON use historyItems.
                historyItems.clear();
                historyItems2.clear();

                BaseAdapter adapter = (BaseAdapter) historyList.getAdapter();
                adapter.notifyDataSetChanged();
                // Storing null removes the key, so the next onCreateView takes the empty-list
                // branch.
                prefs.edit().putString("com.valnovo.fujinfamily.pn_search_lib",null).commit();
                prefs.edit().commit();
            }
        });

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        sousuotxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索输入文本
                String editStr = searchEdit.getText().toString().trim();
                // editStr is already trimmed, so input made only of spaces also ends in the toast.
                if (!"".equals(editStr)) {
                    //添加搜索记录（显示为列表）
                    if (!historyItems.contains(editStr.trim())) {

                        // 在列表首行添加一个条目
                        historyItems.add(0,editStr);
                        // New queries go to index 0, so the newest is shown first. A repeated
                        // query is neither re-added nor moved up. For example, with history
                        // ["b","a"], searching "c" gives ["c","b","a"], and then searching "a"
                        // leaves it unchanged.
                        historyItems2.add(0,editStr);

                        BaseAdapter adapter = (BaseAdapter) historyList.getAdapter();
                        adapter.notifyDataSetChanged();

                        // 在SharedPreferences中持久化条目
                        String historyStr = JSON.toJSONString(historyItems);
                        // Saves the whole master list, never the filtered one, and the number of
                        // entries has no limit.
                        prefs.edit().putString("com.valnovo.fujinfamily.pn_search_lib", historyStr).commit();
                    }

                    // Hides the history panel once a search is launched; it shows again on the
                    // next gain of focus if any history exists.
                    historyContainer.setVisibility(View.INVISIBLE);
                    //执行搜索
                    Intent intent = new Intent(getActivity(),LibrarySearchInfoActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.fragment.LibrarySearchInfoFragment.editstr",editStr);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "請輸入搜索條件!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //根据焦点来隐藏和显示组件
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon();
                // The else branch also runs when the box gains focus while the history is empty,
                // so the keyboard is hidden in that case too.
                if (hasFocus && historyItems.size() > 0) {
                    historyContainer.setVisibility(View.VISIBLE);
                } else {
                    //隐藏软键盘
                    InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入来过滤显示记录列表
                {
                    // This loops over historyItems while rebuilding historyItems2, so the list
                    // being changed is never the one being iterated and no
                    // ConcurrentModificationException is thrown. Matching is a case-sensitive
                    // substring test. historyItems2 is rebuilt on every change, so shortening
                    // the text brings filtered entries back.
                    historyItems2.clear();
                    // If the text is empty, indexOf("") returns 0 for every entry, so the whole
                    // history is shown again.
                    for (String str:historyItems){
                        if(str.indexOf(s.toString())!= -1){
                            historyItems2.add(str);
                        }
                    }
                    BaseAdapter adapter = (BaseAdapter) historyList.getAdapter();
                    adapter.notifyDataSetChanged();
                }

                updateClearIcon(); //过滤内容为空则恢复编辑框图标
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A touch counts as a hit on the icon when x lies within the icon's width to
                    // the left of the right padding. For example, with width 600, paddingRight 20
                    // and an icon 48 wide, that means x > 532.
                    if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight()
                            - closeIcon.getIntrinsicWidth()) {
                        // Empty text makes onTextChanged restore the full history before the
                        // icon is removed.
                        searchEdit.setText("");
                        removeClearIcon();
                    }
                }
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }
        });

        //历史记录的单击事件，得到文本，进行搜索
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes historyItems2 because the adapter is bound to that list. After
                // filtering, the same position in historyItems could be a different entry.
                String editStr = historyItems2.get(position); //historyItems2为显示的列表
                //执行搜索
                Intent intent = new Intent(getActivity(),LibrarySearchInfoActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.LibrarySearchInfoFragment.editstr",editStr);
                startActivity(intent);
            }
        });

        return layout;
    }

    /**
     * Called on every focus change and every text change, so the right-hand icon follows whether
     * the text is empty.
     */
    public void updateClearIcon() {
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            removeClearIcon();
        } else {
            searchEdit.setCompoundDrawables(searchEdit.getCompoundDrawables()[0], searchEdit.getCompoundDrawables()[1],
                    closeIcon, searchEdit.getCompoundDrawables()[3]);
        }
    }
}//end class
