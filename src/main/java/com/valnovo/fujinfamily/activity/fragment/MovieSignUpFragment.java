package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MovieSignUpRecordActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.MovieSignUpAdapter;
import com.valnovo.fujinfamily.bean.Affix;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.MovieInfo;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 電影報名：the films open for sign-up; a sign-up asks for the viewing date (except ticket type
 * "B"), the business unit and the number of tickets.
 */
public class MovieSignUpFragment extends BaseFragment implements MovieSignUpAdapter.SignUpClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    MovieSignUpAdapter adapter;
    int itemCount;
    TextView movieDate;
    TextView businessUnit;
    private EditText movieNum;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private MovieInfo signUpInfo;
    private String businessUnitValue;
    private AlertDialog signUpDialog;
    Employee employee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("電影報名");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_sign_up, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.movie_swipe);
        TextView recordView = (TextView) view.findViewById(R.id.movieSignUpRecord);
        recordView.setText("報名記錄");
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MovieSignUpRecordActivity.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MovieSignUpAdapter(new ArrayList<MovieInfo>());
        adapter.setListener(this);
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(getActivity()), new EmployeeInfoCallback2(this)));
        loadMovies();
        return view;
    }

    @Override
    public void onRefresh() {
        loadMovies();
    }

    private void loadMovies() {
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "電影數據加載中...", true, RequestType.GET,
                Urls.queryMovieInfoNew.getValue(), CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                swipeLayout.setRefreshing(false);
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("movieInfos");
                    List<MovieInfo> movies = array != null ? CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                            .<List<MovieInfo>>fromJson(array.toJSONString(), new TypeToken<List<MovieInfo>>() {
                            }.getType()) : new ArrayList<MovieInfo>();
                    for (MovieInfo info : movies) {
                        if (info.getAffix() == null) info.setAffix(new ArrayList<Affix>());
                    }
                    adapter.setNewData(movies);
                    recyclerView.post(new MovieSignUpCountRunnable(MovieSignUpFragment.this));
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Called by MovieSignUpAdapter when a film's sign-up button is tapped.
     */
    public void signUpMovie(final MovieInfo item) {
        signUpInfo = item;
        businessUnitValue = null;
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_movie_sign_up, null);
        TextView filmView = (TextView) dialogView.findViewById(R.id.signUpFilmName);
        movieDate = (TextView) dialogView.findViewById(R.id.movieDate);
        businessUnit = (TextView) dialogView.findViewById(R.id.businessUnit);
        movieNum = (EditText) dialogView.findViewById(R.id.movieNum);
        Button confirmButton = (Button) dialogView.findViewById(R.id.btnSignUp);
        filmView.setText(item.getFilmName());
        movieDate.setText("點擊選擇觀影日期");
        businessUnit.setText("點擊選擇事業處");
        movieNum.setText("1");
        confirmButton.setText("確定報名");
        movieDate.setVisibility("B".equals(item.getTicketType()) ? View.GONE : View.VISIBLE);
        movieDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMovieDate(item);
            }
        });
        businessUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBusinessUnit();
            }
        });
        confirmButton.setOnClickListener(new MovieSignUpClickListener(this, item));
        signUpDialog = new AlertDialog.Builder(getActivity()).setTitle("電影報名").setView(dialogView).create();
        signUpDialog.show();
    }

    private void pickMovieDate(MovieInfo item) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                movieDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (item.getMovieStartDate() != null) {
            dialog.getDatePicker().setMinDate(item.getMovieStartDate().getTime());
        }
        if (item.getMovieEndDate() != null) {
            dialog.getDatePicker().setMaxDate(item.getMovieEndDate().getTime());
        }
        dialog.show();
    }

    private void pickBusinessUnit() {
        CommonUtil.queryColumnTypes(getActivity(), "HR_USER_MOVIES", "BUSINESS_UNIT", new CommonUtil.ResultCallback() {
            @Override
            public void onResult(Object result) {
                @SuppressWarnings("unchecked")
                final List<TableColumnDesc> units = (List<TableColumnDesc>) result;
                if (units == null || units.isEmpty()) {
                    Toast.makeText(getActivity(), "暫無可選事業處！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] names = new String[units.size()];
                for (int i = 0; i < units.size(); i++) {
                    names[i] = units.get(i).getValueDesc();
                }
                new AlertDialog.Builder(getActivity()).setTitle("選擇事業處").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        businessUnitValue = units.get(which).getColumnValue();
                        businessUnit.setText(units.get(which).getValueDesc());
                    }
                }).show();
            }
        });
    }

    /**
     * Sends the sign-up once MovieSignUpClickListener has checked the date and business unit.
     */
    void signUp() {
        String num = CommonUtil.textOf(movieNum);
        int tickets;
        try {
            tickets = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            tickets = 0;
        }
        if (tickets <= 0) {
            Toast.makeText(getActivity(), "請輸入正確的票數！", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("movieInfoId", signUpInfo.getMovieInfoId());
        params.put("businessUnit", businessUnitValue);
        params.put("movieNum", tickets);
        if (employee != null) {
            params.put("empNo", employee.getEmpNo());
            params.put("empName", employee.getEmpName());
        }
        if (!"B".equals(signUpInfo.getTicketType())) {
            params.put("movieDate", movieDate.getText().toString());
        }
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "報名中...", true, RequestType.POST,
                Urls.insertUserMovieInfo.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success && getActivity() != null) {
                    if (signUpDialog != null) signUpDialog.dismiss();
                    Toast.makeText(getActivity(), "報名成功！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), MovieSignUpRecordActivity.class));
                }
            }
        }));
    }
}
