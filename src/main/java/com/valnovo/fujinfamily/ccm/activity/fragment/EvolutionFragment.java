/*
 * Lets the user rate a course with stars and a comment, then posts both to the server. onCreate
 * reads the course number, title and cover image path from the hosting activity's intent.
 * onCreateView shows the title and cover and wires the submit view, and onClick checks the stars
 * and text before sending. The extra keys are this class's name plus ".course_no", ".title" and
 * ".image_url", the same keys OpenAllEvolutionFragment writes when it opens the rating screen. The
 * server's reply goes to EvolutionResultCallback.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;

public class EvolutionFragment extends CcmFragment implements View.OnClickListener {

    private String courseNo;
    private String title;
    private String imageUrl;
    private RatingBar ratingBar;
    private EditText commentInput;
    /**
     * score and comment are read again from the widgets on every submit click, so these starting
     * values only matter before the first click.
     */
    private float score =0;
    private String comment = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
       if(id == R.id.evalution_submit){
           score = ratingBar.getRating();
           comment = commentInput.getText().toString();
           // A RatingBar reports 0 when no star is selected, so this refuses a submit that has no
           // rating.
           if(score == 0){
               Toast.makeText(getActivity(), "評分不能為0", Toast.LENGTH_SHORT).show();
           } else if(comment == null || "".equals(comment)) {
               Toast.makeText(getActivity(), "評論不能為空", Toast.LENGTH_SHORT).show();
           } else {
               String str = comment;
               // Weighted length: each character from U+4E00 to U+9FA5 counts 2 and anything else
               // counts 1, so the 400 limit allows 200 such Chinese characters or 400 Latin ones.
               // For example, 150 Chinese plus 100 Latin characters give 400 and pass, while 201
               // Chinese characters give 402 and are refused.
               int len = 0;
               for (int i = 0; i < str.length(); i++) {
                   String temp = str.substring(i, i + 1);
                   if (temp.matches("[\u4E00-\u9FA5]")) {
                       // 中文字符长度为2
                       len += 2;
                   } else {
                       // 其他字符长度为1
                       len += 1;
                   }
               }
               if (len <= 400) {
                   // The body keys are the server's field names, and the score goes in as the
                   // float taken from the RatingBar.
                   HashMap<String,Object> parameters = new HashMap<String,Object>();
                   parameters.put("coursewareNo", courseNo);
                   parameters.put("scoreNum", score);
                   parameters.put("userComment", comment);

                   HttpJsonAsyncTask.createForFragment(true, getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, getString(R.string.addCoursewareComment), parameters, null, CommonHttpUtil.getToken(getActivity()),new EvolutionResultCallback(this)));
               } else {
                   Toast.makeText(getActivity(), "中文評論不能超過200個字，英文評論不能超過400個字符", Toast.LENGTH_SHORT).show();
               }

           }
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("課程評價");

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // If an extra is absent its field stays null; onCreateView only sets the title when it
            // is non-empty.
            courseNo = intent.getStringExtra(EvolutionFragment.class.getName() + ".course_no");
            title=intent.getStringExtra(EvolutionFragment.class.getName() + ".title");
            imageUrl=intent.getStringExtra(EvolutionFragment.class.getName() + ".image_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evalution, container, false);
        ImageView imageView=(ImageView)view.findViewById(R.id.coverImage);
        TextView titleView=(TextView)view.findViewById(R.id.coursewareTitle);
        ratingBar=(RatingBar)view.findViewById(R.id.evalution_rating);
        commentInput=(EditText)view.findViewById(R.id.evlution_content);
        TextView  submitView = view.findViewById(R.id.evalution_submit);
        submitView.setOnClickListener(this);
        // An empty or missing title leaves the layout's own text in place.
        if(title !=null && !"".equals(title)){
            titleView.setText(title);
        }
        ((RequestBuilder) Glide.with(getActivity()).load(getString(R.string.imgBaseUrl)+imageUrl).error(R.drawable.pro_no_img)).into(imageView);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Up in the action bar closes the hosting activity, and the event still goes on to the
        // superclass.
        if (itemId == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
