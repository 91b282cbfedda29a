package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.main.employeService.activity.Contribute_depart_rankActivity;

import java.util.Calendar;

/**
 * Monthly ranking page. The year and month are taken from the current date.
 */
public class DepartRankByMonthFragment extends BaseFragment{
	    private ImageView preMonthButton;
	    private ImageView nextMonthButton;
	    private int year;
	    private int month;
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        //取得下个月的第一天
	        Calendar c=Calendar.getInstance();
	        year =c.get(Calendar.YEAR);
	        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
	        month=c.get(Calendar.MONTH)+1;
	        if(month!=12)
	        {
	            // Next month is padded to two digits: month 4 gives "05", month 9 gives "10".
	            // December is skipped, since month 13 does not exist.
	            String fmDate1=year+"/"+((month+1)>9?(month+1):("0"+(month+1)))+"/"+"01";
	        }
	        // The host must be a Contribute_depart_rankActivity, or this cast throws
	        // ClassCastException.
	        Contribute_depart_rankActivity fragmentActivity = (Contribute_depart_rankActivity) getActivity();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.month_rank, container,false);
	        
	        preMonthButton = (ImageView) v.findViewById(R.id.preMonthCq);
	        nextMonthButton = (ImageView) v.findViewById(R.id.nextMonthCq);
	        TextView datePickerbtn = (TextView) v.findViewById(R.id.daycount);
	        // 总是抛出 NullPointerException
	        throw null;
	    }
}
