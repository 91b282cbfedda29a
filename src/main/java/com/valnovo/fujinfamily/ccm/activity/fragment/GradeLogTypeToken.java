package com.valnovo.fujinfamily.ccm.activity.fragment;

import com.valnovo.fujinfamily.ccm.bean.CoursewareGradeLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GradeLogTypeToken extends TypeToken<List<CoursewareGradeLog>> {
    GradeLogTypeToken(DetailFragment detailFragment) {
    }
}
