/*
 * Asks the server for column descriptions when the fragment is created and passes the response to
 * a RefundTypesCallback bound to this fragment. It then inflates a layout with two list views and
 * keeps the second one in a field.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RefundDetailDesperateFragment extends BaseFragment {
    /**
     * Package-visible and set only in onCreateView, so it is null before the view exists.
     */
    ListViewForScrollView twoListView;
    ArrayList<TableColumnDesc> tableColumns = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request parameters naming the table and column whose descriptions are queried.
        HashMap params = CommonUtil.mapOf("tableName", "HR_REFUND_REASON", "columnName", "REFUND");
        // The request starts in onCreate, before onCreateView, so RefundTypesCallback may run
        // while twoListView is still unset.
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false,
                null, false,
                RequestType.POST,
                Urls.queryColumnDesc.getValue(),
                params, CommonHttpUtil.getToken(getActivity()),
                new RefundTypesCallback(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refunddetail, container, false);
        ListViewForScrollView oneListView = (ListViewForScrollView) root.findViewById(R.id.oneListview);
        // Only this list is kept in a field; the first one stays in a local.
        twoListView = (ListViewForScrollView) root.findViewById(R.id.twoListview);
        return root;
    }


}
