/*
 * Lists RoomApplyInfo applications. Each row shows the form number, employee number, a status text
 * from AppUtil.describeApplyStatus, the room name, and the begin and end dates, with "暫無" for a
 * missing status or date. A delete button is visible only for states "X" and "0", and its click
 * goes to WomenPartyRecordDeleteClickListener, which gets the adapter, holder and record.
 * deleteApplyRecord posts the record id and, on success, removes that record from the list and
 * shows a toast.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RoomApplyInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WomenPartyRecordAdapter extends BaseQuickAdapter {
    public WomenPartyRecordAdapter(List data) {
        super(R.layout.list_item_nvgong_party, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RoomApplyInfo applyInfo  = (RoomApplyInfo) item;
        String formNo =applyInfo.getFormNo();
        // The list_womenname field is filled with the employee number.
        String realName=applyInfo.getEmpNo();
        Date specialBeginDate=applyInfo.getSpecialBeginDate();
        Date specialEndDate= applyInfo.getSpecialEndDate();

        // Dates are shown as zero-padded year, month and day, each followed by its Chinese unit
        // character.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        TextView delBtn = (TextView) helper.getView(R.id.movie_delete);
        String state=applyInfo.getState();
        helper.setText(R.id.list_danhao,formNo!=null?formNo:"")
                .setText(R.id.list_womenname,realName!=null?realName:"")
                .setText(R.id.list_shenghe,state!=null?AppUtil.describeApplyStatus(state):"暫無")
                .setText(R.id.activity_position,applyInfo.getRoomName()!=null?applyInfo.getRoomName():"")
                .setText(R.id.list_shengqingstartdate,specialBeginDate!=null?sdf.format(specialBeginDate):"暫無")
                .setText(R.id.list_shengqingenddate,specialEndDate!=null?sdf.format(specialEndDate):"暫無");

        // Both branches set visibility, so a recycled row never keeps the delete button from an
        // earlier record.
        if ("X".equals(state)||"0".equals(state)) {
            delBtn.setVisibility(View.VISIBLE);
        }else{
            delBtn.setVisibility(View.GONE);
        }
        delBtn.setOnClickListener(new WomenPartyRecordDeleteClickListener(this, helper,applyInfo));
    }

    public void deleteApplyRecord(final int position, Long roomApplyInfoId) {
        // The record is captured by reference before the request starts, because positions may
        // shift before the response arrives.
        final Object record = getData().get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomApplyInfoId", roomApplyInfoId);
        HttpJsonAsyncOptions options = new  HttpJsonAsyncOptions(RequestType.POST,
                Urls.deleteRoomApplyInfoById.getValue(), params,
                null,
                CommonHttpUtil.getToken(mContext), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // The current index is looked up again on success. It is -1 if the record has
                    // already left the list; then nothing is removed, but the toast still shows.
                    int index = getData().indexOf(record);
                    if (index >= 0) {
                        getData().remove(index);
                        // Adapter positions count header views and getData() indices do not, e.g.
                        // with one header, data index 2 is notified as position 3.
                        notifyItemRemoved(index + getHeaderLayoutCount());
                    }
                    Toast.makeText(mContext, "刪除成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(mContext,options);
   }

}
