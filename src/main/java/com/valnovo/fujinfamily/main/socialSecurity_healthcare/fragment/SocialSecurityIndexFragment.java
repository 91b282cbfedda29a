package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.ReimburseArchiveListActivity;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;

/**
 * 五險一金業務申請: the social-security self-service entries. Each entry opens its record list
 * through the same menu codes SystemUtil.startTargetActivity serves.
 */
public class SocialSecurityIndexFragment extends BaseFragment {
    private static final String[] NAMES = {"養老保險轉移", "醫療保險轉移", "工傷保險報銷", "醫療保險報銷", "生育保險報銷",
            "集團自保報銷", "公積金支取", "工傷報備", "生育備案"};
    private static final String[] CODES = {"yanglao_zhuanyi", "yiliao_zhuanyi", "gongshang_baoxiao", "yiliao_baoxiao",
            "shengyu_baoxiao", "jituanzibao", "gongjijing_zhiqu", "gongshang_beian", null};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssh_social_security_index_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.social_security_list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (CODES[position] != null) {
                    SystemUtil.startTargetActivity(getActivity(), CODES[position], null);
                } else if (UserSession.isDisabled(getActivity())) {
                    Toast.makeText(getActivity(), "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), ReimburseArchiveListActivity.class);
                    intent.putExtra("pType", "B");
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
