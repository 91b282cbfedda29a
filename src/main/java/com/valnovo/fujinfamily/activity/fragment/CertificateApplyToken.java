/*
 * Gson type token for a CertificateApplyB; the owner argument is accepted but not kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.CertificateApplyB;
import com.google.gson.reflect.TypeToken;

class CertificateApplyToken extends TypeToken<CertificateApplyB> {

    CertificateApplyToken(NoticeDetailFragments owner) {
    }
}
