/*
 * Checks the recruit form before submission. After the activity's validator runs, it scans each
 * skill training entry and then each job experience entry for missing dates or empty text. It also
 * requires at least one job experience and one uploaded image. Only then does it call
 * saveRecruitInfo, and not while isSaving is true. Each failed check shows a Snackbar naming the
 * first bad entry by its 1-based position and stops.
 */
package com.valnovo.fujinfamily.activity;

import android.view.View;

import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.google.android.material.snackbar.Snackbar;

class RecruitSubmitClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    RecruitSubmitClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.validator.validate();
        int i;
        // Skill training is optional: an empty list goes straight to the job checks.
        if (this.activity.skillTrainingList.size() > 0) {
            for (i = 0; i < this.activity.skillTrainingList.size(); ++i) {
                // An entry fails when either date is null, or when trainingDept or trainingContent
                // is null or empty.
                if (this.activity.skillTrainingList.get(i).getStartDate() == null || this.activity.skillTrainingList.get(i).getEndDate() == null || this.activity.skillTrainingList.get(i).getTrainingDept() == null || this.activity.skillTrainingList.get(i).getTrainingDept().equals("") || this.activity.skillTrainingList.get(i).getTrainingContent() == null || this.activity.skillTrainingList.get(i).getTrainingContent().equals("")) {
                    // Both branches print the same 1-based number; for index 0, i becomes 1 first,
                    // so the message reads 第1筆.
                    if (i == 0) {
                        // The duration -1 is Snackbar.LENGTH_SHORT.
                        Snackbar.make(view, "第" + (i = i + 1) + "筆技能培訓未填完整", -1).show();
                        return;
                    }

                    Snackbar.make(view, "第" + (i + 1) + "筆技能培訓未填完整", -1).show();
                    return;
                }
            }
        }

        if (this.activity.jobExperienceList.size() > 0) {
            for (i = 0; i < this.activity.jobExperienceList.size(); ++i) {
                // Company, jobContent, jobAchievement and jobName must all be non-null and
                // non-empty, and both dates must be set.
                if (this.activity.jobExperienceList.get(i).getStartDate() == null || this.activity.jobExperienceList.get(i).getEndDate() == null || this.activity.jobExperienceList.get(i).getCompany() == null || this.activity.jobExperienceList.get(i).getCompany().equals("") || this.activity.jobExperienceList.get(i).getJobContent() == null || this.activity.jobExperienceList.get(i).getJobContent().equals("") || this.activity.jobExperienceList.get(i).getJobAchievement() == null || this.activity.jobExperienceList.get(i).getJobAchievement().equals("") || this.activity.jobExperienceList.get(i).getJobName() == null || this.activity.jobExperienceList.get(i).getJobName().equals("")) {
                    Snackbar.make(view, "第" + (i + 1) + "筆工作經驗未填完整", -1).show();
                    return;
                }
            }
        } else {
            // Unlike skill training, an empty job experience list blocks submission.
            Snackbar.make(view, "至少需填寫一段工作經驗", -1).show();
            return;
        }

        if (((FileAdapter) this.activity.mUploadImage.getAdapter()).isFileListEmpty()) {
            Snackbar.make(view, "至少上傳一張圖片", -1).show();
        } else {
            // A second save cannot start while isSaving is true.
            if (!this.activity.isSaving) {
                this.activity.saveRecruitInfo();
            }
        }
    }
}
