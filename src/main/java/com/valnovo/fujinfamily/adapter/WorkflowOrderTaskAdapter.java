/*
 * Renders a list of WfTask items as a vertical timeline of workflow steps. Each row shows the
 * first actor's name with the task's display name, plus the finish time and audit message when
 * they are present. The task status selects the circle icon, whether the delete button is visible,
 * and one text color applied to six text views. The top connector is hidden on the first data row,
 * so the line starts at the first circle.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WfTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkflowOrderTaskAdapter extends BaseQuickAdapter {

    /**
     * Used only to reach resources when resolving the status color.
     */
    Fragment fragment;

    public WorkflowOrderTaskAdapter(Fragment fragment, int layoutResId, List<WfTask> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        WfTask task = (WfTask) item;
        String taskName = task.getDisplayName();
        // Only the first actor is shown. An empty actor list throws IndexOutOfBoundsException, and
        // a null list throws NullPointerException.
        String actorName = task.getActors().get(0).getEmpName();
        final String auditMsg = task.getAuditMsg();
        String taskStatus = task.getTaskStatus();
        String signResult = task.getSignResult();
        Date finishTime = task.getFinishTime();

        View top = helper.getView(R.id.workflow_adapter_top_line);
        View bottom = helper.getView(R.id.workflow_adapter_bottom_line);
        ImageView circle = (ImageView) helper.getView(R.id.workflow_adapter_state_img);
        TextView name = (TextView) helper.getView(R.id.workflow_adapter_actor);
        TextView time = (TextView) helper.getView(R.id.workflow_adapter_time);
        TextView reason = (TextView) helper.getView(R.id.workflow_adapter_reason);
        final TextView deleteTask = (TextView) helper.getView(R.id.workflow_adapter_delete);

        // Subtracting the header count gives the data index. Index 0 is the first task, which gets
        // no line above its circle.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            top.setVisibility(View.INVISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
        }


        // Null parts become empty, e.g. actor "A" and task "B" give "A  B" with two spaces between
        // them.
        String actorLabel = (actorName != null ? actorName : "") + "  " + (taskName != null ? taskName : "");
        name.setText(actorLabel);

        // This color stays for status "1" and for any status the switch does not match.
        int colorId = R.color.unsign_color;
        if (finishTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            time.setText(sdf.format(finishTime));
            helper.getView(R.id.workflow_time_container).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the container's space, so rows without a finish time keep the same
            // layout height.
            helper.getView(R.id.workflow_time_container).setVisibility(View.INVISIBLE);
        }

        if (auditMsg != null) {
            reason.setText(auditMsg);
            helper.getView(R.id.workflow_reason_container).setVisibility(View.VISIBLE);
        } else {
            // As with the time, a missing audit message hides the row but keeps its space.
            helper.getView(R.id.workflow_reason_container).setVisibility(View.INVISIBLE);
        }

        // A switch on a String throws NullPointerException when taskStatus is null.
        switch (taskStatus) {
            case "1":
                circle.setImageResource(R.drawable.link_black_circle);
                deleteTask.setVisibility(View.INVISIBLE);
                break;
            case "2":
                colorId = R.color.signing_color;
                circle.setImageResource(R.drawable.link_green_circle);
                deleteTask.setVisibility(View.INVISIBLE);
                break;
            case "3":
                // Status "3" with signResult "Y" counts as signed. Any other result is shown as
                // rejected and is the only case that shows the delete button.
                if ("Y".equals(signResult)) {
                    colorId = R.color.signed_color;
                    circle.setImageResource(R.drawable.link_gary_circle);
                    deleteTask.setVisibility(View.INVISIBLE);
                } else {
                    colorId = R.color.rejected_color;
                    circle.setImageResource(R.drawable.link_red_circle);
                    deleteTask.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // The color resource chosen above is turned into an ARGB int once, then applied to each
        // value and label text view.
        int textColor = fragment.getResources().getColor(colorId);
        helper.setTextColor(R.id.workflow_adapter_actor, textColor)
                .setTextColor(R.id.workflow_adapter_actor_label, textColor)
                .setTextColor(R.id.workflow_adapter_time, textColor)
                .setTextColor(R.id.workflow_adapter_time_label, textColor)
                .setTextColor(R.id.workflow_adapter_reason, textColor)
                .setTextColor(R.id.workflow_adapter_reason_label, textColor);

    }
}
