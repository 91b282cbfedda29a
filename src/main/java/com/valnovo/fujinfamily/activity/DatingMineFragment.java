package com.valnovo.fujinfamily.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.fragment.DatingInfoEditFragment;
import com.valnovo.fujinfamily.activity.fragment.DatingMemCardFragment;
import com.valnovo.fujinfamily.adapter.DatingMineFileAdapter;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 遇見ING › 我的: my card, my life photos (up to 12, uploaded to my image group) and the way to
 * edit my dating profile.
 */
public class DatingMineFragment extends Fragment {

    private static final int REQUEST_CODE_PHOTO = 233;

    String affixGroupNo = "";
    DatingMember datingMember;
    RecyclerView uploadView;
    private DatingMineFileAdapter fileAdapter;
    private DatingMemCardFragment cardFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_mine, container, false);
        ((TextView) v.findViewById(R.id.dating_mine_photo_title)).setText("生活照");
        Button editButton = (Button) v.findViewById(R.id.dating_mine_edit);
        editButton.setText("編輯資料");
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInfoEdit();
            }
        });

        cardFragment = new DatingMemCardFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.dating_mine_card, cardFragment).commit();

        uploadView = (RecyclerView) v.findViewById(R.id.dating_mine_photos);
        uploadView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fileAdapter = new DatingMineFileAdapter(this, getActivity(), new ArrayList<FileBean>());
        fileAdapter.setFilterType("photo");
        uploadView.setAdapter(fileAdapter);
        loadAffixes();
        fileAdapter.enableAddButton();

        loadMember();
        return v;
    }

    private void loadMember() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", UserSession.getUserNo2(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || uploadView == null)
                            return;
                        JSONObject object = JSON.parseObject(result).getJSONObject("datingMember");
                        if (object == null) {
                            datingMember = new DatingMember();
                            datingMember.setEmpNo(UserSession.getUserNo2(getActivity()));
                            datingMember.setEmpName(UserSession.getUserName(getActivity()));
                            return;
                        }
                        datingMember = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(object.toJSONString(), DatingMember.class);
                        if (datingMember.getImgGroupNo() != null && !"".equals(datingMember.getImgGroupNo())) {
                            affixGroupNo = datingMember.getImgGroupNo();
                            fileAdapter.setAffixGroupNo(affixGroupNo);
                        }
                    }
                }));
    }

    private void openInfoEdit() {
        if (datingMember == null)
            return;
        DatingInfoEditFragment fragment = new DatingInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DatingInfoEditFragment.member", datingMember);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
    }

    /**
     * Points the photo list at the dating image endpoints.
     */
    void loadAffixes() {
        fileAdapter.setUploadUrl(Urls.uploadDatingMemberImgs.getValue());
        fileAdapter.setQueryUrl(Urls.queryDatingMemberImgs.getValue());
        fileAdapter.setRemoveUrl(Urls.deleteDatingMemberImgs.getValue());
        fileAdapter.setKeyword(UserSession.getUserNo2(getActivity()));
    }

    /**
     * Saves my image group number on my dating profile once the first photo has made one, and
     * reloads my card.
     */
    void refreshAffixes() {
        if (datingMember == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", datingMember.getEmpNo());
        map.put("imgGroupNo", datingMember.getImgGroupNo());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.updateDatingMember.getValue(), map, CommonHttpUtil.getToken(getActivity()), new EmptyDatingMineCallback(this)));
        if (cardFragment != null && cardFragment.getView() != null)
            cardFragment.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_PHOTO || data == null)
            return;
        List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (paths == null || paths.isEmpty())
            return;
        File[] files = new File[paths.size()];
        for (int i = 0; i < paths.size(); i++)
            files[i] = new File(paths.get(i));
        HashMap<String, Object> params = new HashMap<>();
        params.put("affixGroupNo", affixGroupNo);
        params.put("keyword", UserSession.getUserNo2(getActivity()));
        FileUploadUtil.startUpload(getActivity(), new UploadRequest(Urls.uploadDatingMemberImgs.getValue(), files, params,
                CommonHttpUtil.getToken(getActivity()), new DatingMineAffixCallback(this)));
    }
}
