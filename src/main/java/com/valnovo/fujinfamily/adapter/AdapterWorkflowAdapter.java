package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelActor;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Raw BaseQuickAdapter, so items come back as plain Object and need casting.
 */
public class AdapterWorkflowAdapter extends BaseQuickAdapter {

    Fragment fragment;
    List<WfModel> models;
    /**
     * Starts null, so any reader must handle the unset case before looking up a position.
     */
    Map<Integer, List<String>> signerNamesByPositionPlaceholder = null;
}
