/*
 * Shows vote questions (PaperBody) as rows with a checkbox, a description, and either a clickable
 * answer image or a text with a button that opens an option page. Ticks add or remove PaperAnsBody
 * entries with answer "Y" in the list held in selectedAnswers, capped at maxVotes, and
 * getSelectedAnswers hands that list back. When hasPaperAnswers is "Y", each bind switches
 * selectedAnswers to the bound question's own answer list, so callers get the list of the last
 * bound row.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.VoteItemOptionActivity;
import com.valnovo.fujinfamily.bean.PaperAnsBody;
import com.valnovo.fujinfamily.bean.PaperBody;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VoteQuestionAdapter extends ArrayAdapter<PaperBody> {

    private List<PaperBody> papers;
    /**
     * Only "Y" is checked. Any other value, including null, keeps one shared answer list.
     */
    private String hasPaperAnswers;
    /**
     * Upper bound on the entries in a row's answer list; a tick is refused once the list holds
     * this many.
     */
    private int maxVotes;
    private List<PaperAnsBody> selectedAnswers;

    public VoteQuestionAdapter(Context context, List<PaperBody> papers, List<PaperAnsBody> selectedAnswers, String hasPaperAnswers, int maxVotes) {
        super(context, 0, papers);
        this.papers = papers;
        this.hasPaperAnswers = hasPaperAnswers;
        this.selectedAnswers = selectedAnswers;
        this.maxVotes = maxVotes;
    }

    public List<PaperAnsBody> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * Matches answers by paper body id. A null list counts as not answered.
     */
    private static boolean isAnswered(List<PaperAnsBody> answers, PaperBody paper) {
        if (answers == null) {
            return false;
        }
        for (PaperAnsBody ansBody : answers) {
            if (ansBody.getPaperBodyId().equals(paper.getPaperBodyId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if ("Y".equals(hasPaperAnswers)) {
            selectedAnswers = papers.get(position).getPaperAnsBodies();
        } else {
            // Created on the first bind when the caller passed null.
            if (selectedAnswers == null) {
                selectedAnswers = new ArrayList<>();
            }
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_vote_question_item, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        CheckBox questionBox = holder.getView(R.id.questionCbox);
        TextView questionDesc = holder.getView(R.id.questionDesc);

        LinearLayout paperQuestionItemLayout = holder.getView(R.id.paperQuestionItem);
        // Clears the image, text or button added for the previous question on a reused row.
        paperQuestionItemLayout.removeAllViews();
        final PaperBody paper = papers.get(position);
        questionDesc.setText(paper.getQuestionDesc());
        // Detached before setChecked, so the old listener does not add or remove answers for the
        // previous question.
        questionBox.setOnCheckedChangeListener(null);
        // Captures the list in effect at bind time, so later binds that switch selectedAnswers do
        // not redirect this row's ticks.
        final List<PaperAnsBody> rowAnswers = selectedAnswers;
        questionBox.setChecked(isAnswered(rowAnswers, paper));

        questionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // With maxVotes 3 and three entries, the tick is undone and a toast is shown.
                    // The undo re-enters this listener with b false, which then searches for this
                    // question's entry.
                    if (rowAnswers.size() >= maxVotes) {
                        Toast.makeText(getContext(), "最多只能投" + maxVotes + "票！", Toast.LENGTH_SHORT).show();
                        compoundButton.setChecked(false);
                        return;
                    }
                    PaperAnsBody paperAnsBody = new PaperAnsBody();
                    paperAnsBody.setPaperBodyId(paper.getPaperBodyId());
                    paperAnsBody.setAnsA("Y");
                    rowAnswers.add(paperAnsBody);
                    return;
                }
                // Removes the last entry with this question's id. If none matches, a fresh
                // PaperAnsBody is passed to remove.
                if (rowAnswers.size() > 0) {
                    PaperAnsBody paperAnsBody = new PaperAnsBody();
                    for (PaperAnsBody ansBody : rowAnswers) {
                        if (ansBody.getPaperBodyId().equals(paper.getPaperBodyId())){
                            paperAnsBody = ansBody;
                        }
                    }
                    rowAnswers.remove(paperAnsBody);
                }
            }
        });

        if ("Y".equals(paper.getIsAnswerImg())) {
            String answerADesc = paper.getAnswerADesc();
            // indexOf("/") > 0 needs a slash after the first character. "a/b.jpg" becomes
            // "a/m/b.jpg" and the URL baseLoad + "qss/a/m/b.jpg", while "b.jpg" or "/b.jpg" shows
            // no image.
            if (answerADesc != null && !"".equals(answerADesc) && answerADesc.indexOf("/") > 0) {
                // the medium-size image sits in an "m" folder next to the original file
                String mediumImg = answerADesc.substring(0, answerADesc.lastIndexOf("/")) + "/m" + answerADesc.substring(answerADesc.lastIndexOf("/"));
                String finialUrl = Urls.baseLoad.getValue() + "qss/" + mediumImg;
                ImageView answerImage = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                answerImage.setLayoutParams(layoutParams);
                answerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // The listener gets the medium URL and strips the "m" folder itself to open the
                // full-size image.
                answerImage.setOnClickListener(new ImageClickListener(this, finialUrl));
                // Off Wi-Fi, with the image preference enabled, a placeholder drawable is loaded
                // instead of the network image.
                if (!SystemUtil.isWifiConnected(getContext()) && AppPrefs.isImageRefEnabled(getContext())) {
                    Glide.with(getContext()).load(R.drawable.emptyimage_m).into(answerImage);
                } else {
                    if (finialUrl != null && !"".equals(finialUrl)) {
                        // The same placeholder serves as Glide's error image if the download
                        // fails.
                        RequestBuilder<?> glideRequestBuilder = Glide.with(getContext()).asDrawable();
                        glideRequestBuilder.load(finialUrl);
                        glideRequestBuilder.error(R.drawable.emptyimage_m).into(answerImage);
                    }
                }
                paperQuestionItemLayout.addView(answerImage);
            }
        } else if ("Y".equals(paper.getIsAnswerLink())) {
            Button optionBtn = new Button(getContext());
            // Width 0 with weight 1 for the button and weight 6 for the text splits the row 1:6.
            // The button is 30 dp high, converted by AppUtil.dp2Pix.
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(0, AppUtil.dp2Pix(getContext(), 30f));
            btnLayoutParams.weight = 1;
            optionBtn.setLayoutParams(btnLayoutParams);
            optionBtn.setBackgroundResource(R.drawable.background_button_default);
            optionBtn.setText("查看");
            optionBtn.setTextColor(Color.WHITE);
            optionBtn.setTextSize(14f);
            optionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read at click time and passed under the option_url extra key.
                    String answerAUrl = paper.getAnswerAUrl();
                    Intent intent = new Intent(getContext(), VoteItemOptionActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url", answerAUrl);
                    getContext().startActivity(intent);
                }
            });
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.weight = 6;
            textView.setLayoutParams(textViewLayoutParams);
            textView.setText(paper.getAnswerADesc());
            textView.setPadding(0, 0, 20,0);
            paperQuestionItemLayout.addView(textView);
            // The text is added before the button, so it sits to the button's left.
            paperQuestionItemLayout.addView(optionBtn);
        }
        return convertView;
    }
}
