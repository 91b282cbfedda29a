/*
 * Fills the score views of EducationScoreFragment from a successful server response. The
 * "eduScore" object is re-serialised and read with a Gson that parses dates as
 * yyyy-MM-dd'T'HH:mm:ss. Each numeric field is passed to AppUtil.format with 2. Each status field
 * maps "1" to one label and any other non-null value to another. Three fields are also summed into
 * a shown total, and the special score list is handed to a SpecialScoreAdapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.adapter.SpecialScoreAdapter;
import com.valnovo.fujinfamily.bean.EducationScore;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SpecializedScore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class EducationScoreCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final EducationScoreFragment fragment;

	EducationScoreCallback(EducationScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (isSuccess) {
			Gson gson;
			JSONObject json = JSON.parseObject(response);
			JSON scoreJson = json.getJSONObject("eduScore");
			// A missing "eduScore" key leaves every view untouched, so earlier text stays.
			if (scoreJson != null) {
				gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				EducationScore score = gson.fromJson(scoreJson.toJSONString(),
						new TypeToken<EducationScore>() {
						}.getType());

				// A null result also leaves every view as it was.
				if (score == null) return;
				// Any null number is shown as "無". Otherwise the value and 2 are passed to AppUtil.format
				// for display.
				fragment.ysxssView.setText(score.getYsxss() == null ? "無" :
						AppUtil.format(score.getYsxss(), 2).toString());
				// Status uses a three-way rule. Null shows "無", exactly "1" shows "達標", and any
				// other value, "0" or "" included, shows "未達標".
				fragment.overallStatusView.setText(score.getTotalStatus() == null ? "無" :
						score.getTotalStatus().equals("1") ? "達標" : "未達標");
				// Along with deptSj and classSj, this value also feeds sumSj below.
				fragment.groupSjView.setText(score.getGroupSj() == null ? "無" :
						AppUtil.format(score.getGroupSj(), 2).toString());
				fragment.deptSjView.setText(score.getDeptSj() == null ? "無" :
						AppUtil.format(score.getDeptSj(), 2).toString());
				fragment.classSjView.setText(score.getClassSj() == null ? "無" :
						AppUtil.format(score.getClassSj(), 2).toString());
				fragment.groupStatusView.setText(score.getGroupStatus() == null ? "無" :
						score.getGroupStatus().equals("1") ? "達標" : "未達標");
				fragment.deptStatusView.setText(score.getDeptStatus() == null ? "無" :
						score.getDeptStatus().equals("1") ? "達標" : "未達標");
				fragment.classStatusView.setText(score.getClassStatus() == null ? "無" :
						score.getClassStatus().equals("1") ? "達標" : "未達標");
				fragment.zzZrlView.setText(score.getZzZrl() == null ? "無" :
						AppUtil.format(score.getZzZrl(), 2).toString());
				fragment.zcgZrlView.setText(score.getZcgZrl() == null ? "無" :
						AppUtil.format(score.getZcgZrl(), 2).toString());
				fragment.tgiZrlView.setText(score.getTgiZrl() == null ? "無" :
						AppUtil.format(score.getTgiZrl(), 2).toString());
				fragment.xlZrlView.setText(score.getXlZrl() == null ? "無" :
						AppUtil.format(score.getXlZrl(), 2).toString());
				fragment.jsZrlView.setText(score.getJsZrl() == null ? "無" :
						AppUtil.format(score.getJsZrl(), 2).toString());
				fragment.iexyZrlView.setText(score.getIexyZrl() == null ? "無" :
						AppUtil.format(score.getIexyZrl(), 2).toString());
				fragment.zzSjView.setText(score.getZzSj() == null ? "無" :
						AppUtil.format(score.getZzSj(), 2).toString());
				fragment.zcgSjView.setText(score.getZcgSj() == null ? "無" :
						AppUtil.format(score.getZcgSj(), 2).toString());
				fragment.tgiSjView.setText(score.getTgiSj() == null ? "無" :
						AppUtil.format(score.getTgiSj(), 2).toString());
				fragment.xlSjView.setText(score.getXlSj() == null ? "無" :
						AppUtil.format(score.getXlSj(), 2).toString());
				fragment.jsSjView.setText(score.getJsSj() == null ? "無" :
						AppUtil.format(score.getJsSj(), 2).toString());
				fragment.iexySjView.setText(score.getIexySj() == null ? "無" :
						AppUtil.format(score.getIexySj(), 2).toString());
				fragment.zzSrlView.setText(score.getZzSrl() == null ? "無" :
						AppUtil.format(score.getZzSrl(), 2).toString());
				fragment.zcgSrlView.setText(score.getZcgSrl() == null ? "無" :
						AppUtil.format(score.getZcgSrl(), 2).toString());
				fragment.tgiSrlView.setText(score.getTgiSrl() == null ? "無" :
						AppUtil.format(score.getTgiSrl(), 2).toString());
				fragment.xlSrlView.setText(score.getXlSrl() == null ? "無" :
						AppUtil.format(score.getXlSrl(), 2).toString());
				fragment.jsSrlView.setText(score.getJsSrl() == null ? "無" :
						AppUtil.format(score.getJsSrl(), 2).toString());
				fragment.iexySrlView.setText(score.getIexySrl() == null ? "無" :
						AppUtil.format(score.getIexySrl(), 2).toString());
				// Course status fields follow the same three-way rule with other labels: "1" gives
				// "修滿", and any other non-null value gives "可修".
				fragment.zzStatusView.setText(score.getZzStatus() == null ? "無" :
						score.getZzStatus().equals("1") ? "修滿" : "可修");
				fragment.zcgStatusView.setText(score.getZcgStatus() == null ? "無" :
						score.getZcgStatus().equals("1") ? "修滿" : "可修");
				fragment.tgiStatusView.setText(score.getTgiStatus() == null ? "無" :
						score.getTgiStatus().equals("1") ? "修滿" : "可修");
				fragment.xlStatusView.setText(score.getXlStatus() == null ? "無" :
						score.getXlStatus().equals("1") ? "修滿" : "可修");
				fragment.jsStatusView.setText(score.getJsStatus() == null ? "無" :
						score.getJsStatus().equals("1") ? "修滿" : "可修");
				fragment.iexyStatusView.setText(score.getIexyStatus() == null ? "無" :
						score.getIexyStatus().equals("1") ? "修滿" : "可修");

				// In this sum a null part counts as 0 instead of showing "無", so the view always
				// gets a number. For example, groupSj 1.5, deptSj null and classSj 2.25 give 3.75,
				// which then goes to AppUtil.format with 2.
				float sumSj = 0.0f;
				sumSj += score.getGroupSj() == null ? 0.0f : score.getGroupSj();
				sumSj += score.getDeptSj() == null ? 0.0f : score.getDeptSj();
				sumSj += score.getClassSj() == null ? 0.0f : score.getClassSj();
				fragment.sumSjView.setText(AppUtil.format(sumSj, 2).toString());
				// totalSj comes from the server and is shown apart from the computed sumSj; the
				// two are never compared.
				fragment.totalSjView.setText(score.getTotalSj() == null ? "無" :
						AppUtil.format(score.getTotalSj(), 2).toString());
				fragment.totalSrlView.setText(score.getTotalSrl() == null ? "無" :
						AppUtil.format(score.getTotalSrl(), 2).toString());
				// This is the same field and mapping as overallStatusView, written to a second
				// view.
				fragment.totalStatusView.setText(score.getTotalStatus() == null ? "無" :
						score.getTotalStatus().equals("1") ? "達標" : "未達標");
				// Unlike the other numbers, dabiao skips AppUtil.format; its own string form is
				// followed by "%".
				fragment.dabiaoView.setText(
						score.getDabiao() != null ?
								(score.getDabiao() + "%") : "無");
				List<SpecializedScore> specialScores = score.getSpecialScores();
				// A new adapter is built on each response and replaces whatever the list held
				// before.
				fragment.specialScoreList.setAdapter(new SpecialScoreAdapter(this.fragment.getActivity(),
						specialScores));
			}
		}
	}
}
