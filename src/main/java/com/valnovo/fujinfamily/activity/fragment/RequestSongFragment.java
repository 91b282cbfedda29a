package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.SelectionSongActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.RequestSongAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RequestSong;
import com.valnovo.fujinfamily.bean.RequestSongTarget;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 電台點歌：all requested songs (wish mode "1") or the user's own requests with their review state
 * (wish mode "2"); a voice wish plays when its bubble is tapped.
 */
public class RequestSongFragment extends BaseFragment implements RequestSongAdapter.RequestSongClickListener {

    private ListView requestSongList;
    private TextView allTab;
    private TextView mineTab;
    private TextView emptyView;
    private List<RequestSong> requestSongs = new ArrayList<>();
    private RequestSongAdapter adapter;
    private String wishMode = "1";
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("電台點歌");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_song, container, false);
        requestSongList = (ListView) view.findViewById(R.id.requestSongList);
        allTab = (TextView) view.findViewById(R.id.allRequestSong);
        mineTab = (TextView) view.findViewById(R.id.myRequestSong);
        emptyView = (TextView) view.findViewById(R.id.requestSongEmpty);
        Button requestButton = (Button) view.findViewById(R.id.btnRequestSong);
        allTab.setText("全部點唱");
        mineTab.setText("我的點唱");
        requestButton.setText("我要點歌");
        emptyView.setText(getString(R.string.no_data));
        requestSongList.setEmptyView(emptyView);

        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRequestSongs("1");
            }
        });
        mineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int loginState) {
                        if (loginState == 1) {
                            loadRequestSongs("2");
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), 1);
                        }
                    }
                });
            }
        });
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int loginState) {
                        if (loginState == 1) {
                            startActivityForResult(new Intent(getActivity(), SelectionSongActivity.class), 0);
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), 1);
                        }
                    }
                });
            }
        });
        loadRequestSongs("1");
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 0) {
            loadRequestSongs("2");
        } else if (requestCode == 1) {
            loadRequestSongs(wishMode);
        }
    }

    private void updateTabStyle() {
        boolean all = "1".equals(wishMode);
        allTab.setTextColor(all ? getResources().getColor(R.color.normal_theme) : Color.GRAY);
        mineTab.setTextColor(all ? Color.GRAY : getResources().getColor(R.color.normal_theme));
    }

    void loadRequestSongs(final String mode) {
        wishMode = mode;
        updateTabStyle();
        String url = "2".equals(mode) ? Urls.queryRequestSongsByEmp.getValue() : Urls.queryRequestSongs.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 50);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "點唱數據加載中...", true, RequestType.GET, url,
                params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success || getActivity() == null) return;
                JSONObject json = JSON.parseObject(result);
                JSONArray array = json.getJSONArray("requestSongs");
                List<RequestSong> list = array != null ? CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                        .<List<RequestSong>>fromJson(array.toJSONString(), new TypeToken<List<RequestSong>>() {
                        }.getType()) : new ArrayList<RequestSong>();
                requestSongs = new ArrayList<>();
                for (RequestSong rs : list) {
                    if (rs.getTargetList() == null) rs.setTargetList(new ArrayList<RequestSongTarget>());
                    requestSongs.add(rs);
                }
                adapter = new RequestSongAdapter(getActivity(), requestSongs, RequestSongFragment.this, wishMode);
                requestSongList.setAdapter(adapter);
            }
        }));
    }

    /**
     * Puts the given request at the top of the list shown, then reloads the list when asked.
     */
    public void updateRequestSong(RequestSong requestSong, boolean isLodingAfterUpdate) {
        if (requestSong.getTargetList() == null) requestSong.setTargetList(new ArrayList<RequestSongTarget>());
        requestSongs.add(0, requestSong);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (isLodingAfterUpdate) {
            loadRequestSongs(wishMode);
        }
    }

    @Override
    public void onItemClick(View view) {
        int position = (Integer) view.getTag();
        final RequestSong rs = requestSongs.get(position);
        if (!"B".equals(rs.getWishType()) || rs.getWishes() == null) return;
        stopVoice();
        adapter.clearPlayFlags();
        rs.setIsPlay(true);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Urls.baseLoad.getValue() + rs.getWishes());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    rs.setIsPlay(false);
                    adapter.notifyDataSetChanged();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            rs.setIsPlay(false);
            Toast.makeText(getActivity(), "語音播放失敗！", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopVoice();
        super.onDestroy();
    }
}
