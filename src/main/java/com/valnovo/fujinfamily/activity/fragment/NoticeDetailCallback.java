/*
 * Opens the detail screen for a notice once its data arrives. The reply's "notice" object is
 * rebuilt as the bean matching noticeType, serialized again with fastjson and passed as an intent
 * extra under the key the target screen reads. Type "005" picks one of five screens by the
 * application's applyType, and "011" opens a web page built from the reply's "bid" instead. Failed
 * requests do nothing, and unknown notice types or unmatched applyType values leave the intent
 * null, so no screen starts.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.fujinfamily.activity.CardApplyDetailActivity;
import com.valnovo.fujinfamily.activity.CardExceptionApplyBActivity;
import com.valnovo.fujinfamily.activity.CashgiftDetailActivity;
import com.valnovo.fujinfamily.activity.InReApplyJobActivity;
import com.valnovo.fujinfamily.activity.InnerRecruitDetailActivity;
import com.valnovo.fujinfamily.activity.PersonBaseInfosActivity;
import com.valnovo.fujinfamily.activity.PersonContactInfosActivity;
import com.valnovo.fujinfamily.activity.PersonDegreeInfosActivity;
import com.valnovo.fujinfamily.activity.PersonMarrayInfosActivity;
import com.valnovo.fujinfamily.activity.PersonTelephoneInfosActivity;
import com.valnovo.fujinfamily.activity.ProveOpenDetailActivity;
import com.valnovo.fujinfamily.activity.WomenRecordDetailActivity;
import com.valnovo.fujinfamily.bean.CardException;
import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.bean.CertificateApplyB;
import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HrJobRecommend;
import com.valnovo.fujinfamily.bean.HrJobRecruit;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class NoticeDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    /**
     * Supplies both the context for each Intent and the startActivity call that launches it.
     */
    final NoticeDetailFragments fragments;
    /**
     * The code that picks the bean type and target screen; it is fixed at construction, so one
     * callback serves one notice.
     */
    final String noticeType;

    NoticeDetailCallback(NoticeDetailFragments fragments, String noticeType) {
        this.fragments = fragments;
        this.noticeType = noticeType;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            Intent intent = null;
            JSONObject json = JSON.parseObject(result);
            // The notice object is read before the switch for every type, though case "011" uses
            // only the top-level "bid".
            JSON noticeJson = json.getJSONObject("notice");

            // This Gson instance parses date strings in the pattern "yyyy-MM-dd'T'HH:mm:ss"; each
            // case turns the fastjson object back into text first because Gson reads JSON text,
            // not fastjson objects.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            switch (noticeType) {
                case "001":// 补卡申请
                    // Each case runs the same round trip: fastjson object to text, text to Gson
                    // bean, then bean to fastjson text. The screen therefore receives the bean's
                    // own field set rather than the raw reply.
                    CardException cardException = gson.fromJson(noticeJson.toJSONString(), new TypeToken<CardException>() {
                    }.getType());
                    String cardExceptionJson = JSON.toJSONString(cardException);
                    intent = new Intent(fragments.activity, CardExceptionApplyBActivity.class);
                    // This key is the bare class name "CardExceptionApplyBFragment", unlike the
                    // fully qualified names the next cases use.
                    intent.putExtra(CardExceptionApplyBFragment.class.getSimpleName(), cardExceptionJson);
                    break;
                case "002"://请假申请
                    LeaveApplyB leaveApply = gson.fromJson(noticeJson.toJSONString(), new TypeToken<LeaveApplyB>() {
                    }.getType());
                    String leaveApplyJson = JSON.toJSONString(leaveApply);
                    intent = new Intent(fragments.activity, ApplyLeaveDetailActivity.class);
                    // getName gives the fully qualified name, so the key is
                    // "com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr".
                    // Renaming or moving that fragment changes the key, and the receiving side
                    // must read the same string.
                    intent.putExtra(ApplyLeaveDetailFragmentNew.class.getName() + ".LeaveApplyBStr", leaveApplyJson);
                    break;
                case "003":// 证明开具
                    CertificateApplyB certificateApply = gson.fromJson(noticeJson.toJSONString(), new TypeToken<CertificateApplyB>() {
                    }.getType());
                    String certificateApplyJson = JSON.toJSONString(certificateApply);
                    intent = new Intent(fragments.activity, ProveOpenDetailActivity.class);
                    intent.putExtra(ProveOpenDetailFragment.class.getName() + ".CertificateApplyBstr", certificateApplyJson);
                    break;
                case "004":// 特殊女工记录
                    SpecialWomanApplyB specialWomanApply = gson.fromJson(noticeJson.toJSONString(), new TypeToken<SpecialWomanApplyB>() {
                    }.getType());
                    String specialWomanApplyJson = JSON.toJSONString(specialWomanApply);
                    intent = new Intent(fragments.activity, WomenRecordDetailActivity.class);
                    intent.putExtra(WomenRecordDetailFragment.class.getName() + ".SpecialWomanApplyBStr", specialWomanApplyJson);
                    break;
                case "005":// 个人信息修改
                    PersonalInfoApplyB personalInfoApply = gson.fromJson(noticeJson.toJSONString(), new TypeToken<PersonalInfoApplyB>() {
                    }.getType());
                    String personalInfoApplyJson = JSON.toJSONString(personalInfoApply);
                    // applyType chooses the screen: "A", "E", "C", "B" and "D" each map to their
                    // own activity and to an extra key written out as a literal, which does not
                    // change if those fragments are renamed.
                    String applyType = personalInfoApply.getApplyType();
                    if (applyType.equals("A")) {
                        intent = new Intent(fragments.activity, PersonBaseInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr", personalInfoApplyJson);
                    } else if (applyType.equals("E")) {
                        intent = new Intent(fragments.activity, PersonTelephoneInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr", personalInfoApplyJson);
                    } else if (applyType.equals("C")) {
                        intent = new Intent(fragments.activity, PersonMarrayInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr", personalInfoApplyJson);
                    } else if (applyType.equals("B")) {
                        intent = new Intent(fragments.activity, PersonContactInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr", personalInfoApplyJson);
                    } else if (applyType.equals("D")) {
                        intent = new Intent(fragments.activity, PersonDegreeInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr", personalInfoApplyJson);
                    }
                    break;
                case "006":// 借记卡申请
                    DebitCardApplyB debitCardApply = gson.fromJson(noticeJson.toJSONString(), new TypeToken<DebitCardApplyB>() {
                    }.getType());
                    String debitCardApplyJson = JSON.toJSONString(debitCardApply);
                    intent = new Intent(fragments.activity, CardApplyDetailActivity.class);
                    // This case and the next use short literal keys rather than keys built from
                    // class names.
                    intent.putExtra("debitCardApplyBstr", debitCardApplyJson);
                    break;
                // Code "007" carries a CashgiftApplyB and follows the same pattern as the cases
                // above.
                case "007":
                    CashgiftApplyB cashgiftApply = gson.fromJson(noticeJson.toJSONString(), new TypeToken<CashgiftApplyB>() {
                    }.getType());
                    String cashgiftApplyJson = JSON.toJSONString(cashgiftApply);
                    intent = new Intent(fragments.activity, CashgiftDetailActivity.class);
                    intent.putExtra("fragment.cashgift", cashgiftApplyJson);
                    break;
                case "008":// 内部招聘
                    HrJobRecruit hrJobRecruit = gson.fromJson(noticeJson.toJSONString(), new TypeToken<HrJobRecruit>() {
                    }.getType());
                    intent = new Intent(fragments.activity, InnerRecruitDetailActivity.class);
                    // Cases "008" and "009" serialize the bean inline instead of through a named
                    // local.
                    intent.putExtra("InReJobsDetailsActivity.InnerJobInfoBean", JSON.toJSONString(hrJobRecruit));
                    break;
                case "009":// 内部应聘
                    HrJobRecommend hrJobRecommend = gson.fromJson(noticeJson.toJSONString(), new TypeToken<HrJobRecommend>() {
                    }.getType());
                    intent = new Intent(fragments.activity, InReApplyJobActivity.class);
                    intent.putExtra("InReApplyJobActivity.beanStr", JSON.toJSONString(hrJobRecommend));
                    break;
                case "011":// 预约挂号
                    // The page address is the base URL plus a fixed path and the reply's top-level
                    // "bid"; with bid "42" it ends in "consultAppointId=42".
                    intent = new Intent(fragments.activity, WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue()+
                            "main/insuranceHealthcare/consultAppoint.jsp?consultAppointId=" + json.getString("bid"));
                    break;
            }
            // startActivity is called on the fragment, while the intent was built with the
            // activity as its context.
            if (intent != null) {
                fragments.startActivity(intent);
            }
        }
    }
}
