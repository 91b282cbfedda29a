/*
 * The logged-in LoginUser is held in a static field. getLoginUser loads it lazily from
 * SharedPreferences, falling back to an AppUtil file, and saveLoginUser writes it to memory, to
 * both stores and to the history keys. The user record key is prefixed with
 * Urls.base.getHostValue(), so each host keeps its own stored user. Most getters read one field of
 * the cached user and return a fixed default when none can be loaded. The setters change the
 * cached object and save it again.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;

/**
 * Static cache of the logged-in user, backed by SharedPreferences and by AppUtil.
 */
public class UserSession {
    public static String empty = "";

    /**
     * Holds the default preferences of the first Context passed in; later calls reuse them
     * whatever Context they receive.
     */
    private static SharedPreferences prefs;
    /**
     * Once non-null it is not reloaded from storage by getLoginUser; only saveLoginUser and
     * loadLoginUser replace it.
     */
    private static LoginUser loginUser;
    private static String historyUserNo;

    // 获取用户的部门号
    public static String getDeptNo(Context context) {
        LoginUser loginUser = getLoginUser(context);
        if(loginUser!=null){
            return loginUser.getDeptNo();
        }else {
            return null;
        }
    }

    /**
     * 此方法获得的也是登录的工号
     * @param context
     * @return
     */
    public static String getUserNo2(Context context) {
        // Falls back to the userNo preference, which saveLoginUser writes only for a user whose
        // empNo is non-null.
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            return loginUser.getUserNo();
        } else {
            return getPrefs(context).getString("com.fragment.loginfragment.userNo", null);
        }
    }

    /** 登录的工号，无登录用户时返回 null */
    public static String getUserNo(Context context) {
        LoginUser loginUser = getLoginUser(context);
        return loginUser != null ? loginUser.getUserNo() : null;
    }

    /** 登录用户的员工号，无登录用户时返回 null */
    public static String getEmpNo(Context context) {
        LoginUser loginUser = getLoginUser(context);
        return loginUser != null ? loginUser.getEmpNo() : null;
    }

    /** 登录用户的用户名，无登录用户时返回 null */
    public static String getUserName(Context context) {
        LoginUser loginUser = getLoginUser(context);
        return loginUser != null ? loginUser.getUserName() : null;
    }

    /**
     * 得到员工的性别，无登录用户时返回 "0"
     * @param context
     */
    public static String getEmpSex(Context context) {
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            return loginUser.getEmpSex();
        } else {
            return "0";
        }
    }


    /**
     * 得到历史登录工号
     * @return
     */
    public static String getHistoryUserNo() {
        // The file is read only while the field is unset; loadLoginUser and saveLoginUser also
        // assign it, so after either has run this read is skipped.
        if (historyUserNo == null) {
            historyUserNo = com.bumptech.glide.load.AppUtil.readFile("com.fragment.loginfragment.historyUserNo");
        }
        return historyUserNo;
    }

    /**
     * 是否同意E-薪资电子化
     * @param context
     * @return
     */
    public static boolean isAgreeEsalary(Context context) {
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            return "Y".equals(loginUser.getIsAgreeEsalary());
        } else {
            return false;
        }
    }

    /**
     * 是否被禁用
     * @param context
     * @return isEnable 为 N 或无登录用户时返回 true
     */
    public static boolean isDisabled(Context context) {
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            return "N".equals(loginUser.getIsEnable());
        } else {
            return true;
        }
    }

    public static String getIsMarried(Context context) {
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            return loginUser.getIsMarried();
        } else {
            return "0";
        }
    }

    /**
     * 是否二級單位員工：登录用户的 isSecondaryUnit 为 "Y"；无登录用户时返回 false
     */
    public static boolean isSecondaryUnit(Context context) {
        LoginUser loginUser = getLoginUser(context);
        return loginUser != null && "Y".equals(loginUser.getIsSecondaryUnit());
    }

    public static boolean hasTestDept(Context context) {
        LoginUser loginUser = getLoginUser(context);
        // True for any non-null ownToTestDept, whatever its value.
        return loginUser != null && loginUser.getOwnToTestDept() != null;
    }

    /**
     * 返回推广员标识，无登录用户时返回 "N"
     * @param context
     * @return
     */
    public static String getIsPromoter(Context context) {
        return getLoginUser(context) != null ? getLoginUser(context).getIsPromoter() : "N";
    }

    private static SharedPreferences getPrefs(Context context) {
        if (prefs != null) return prefs;
        return prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static LoginUser getLoginUser(Context context) {
        if (loginUser == null) {
            loadLoginUser(context);
        }
        return loginUser;
    }

    public static LoginUser loadLoginUser(Context context) {
        // Preferences come first; the record counts as missing when absent or shorter than three
        // characters, so "{}" also sends the lookup to the file.
        String userInfoJson = getPrefs(context).getString(Urls.base.getHostValue() + "com.fragment.loginfragment.userInfo", null);
        historyUserNo = getPrefs(context).getString("com.fragment.loginfragment.historyUserNo", null);
        if(userInfoJson==null || userInfoJson.length() < 3) {
            userInfoJson = com.bumptech.glide.load.AppUtil.readFile(Urls.base.getHostValue() + "com.fragment.loginfragment.userInfo");
            // In the fallback the file value replaces the history number just read from
            // preferences, even when preferences had one.
            historyUserNo = com.bumptech.glide.load.AppUtil.readFile("com.fragment.loginfragment.historyUserNo");
            // When both stores are empty, loginUser keeps its previous value. Otherwise the value
            // from AppUtil is copied back into the preferences.
            if (!"".equals(userInfoJson)) {
                loginUser = JSON.parseObject(userInfoJson, LoginUser.class);
                getPrefs(context).edit().putString(Urls.base.getHostValue() + "com.fragment.loginfragment.userInfo", userInfoJson).commit();
            }
        } else {
            loginUser = JSON.parseObject(userInfoJson, LoginUser.class);
        }
        return loginUser;
    }

    public static String getCachedUserNo() {
        // Reads only the AppUtil file for the current host, bypassing both the in-memory user and
        // the preferences.
        LoginUser cachedUser = JSON.parseObject(com.bumptech.glide.load.AppUtil.readFile(Urls.base.getHostValue() + "com.fragment.loginfragment.userInfo"), LoginUser.class);
        return cachedUser != null ? cachedUser.getUserNo() : null;
    }

    // 保存LoginUser 到内存及本地存储中
    public static void saveLoginUser(Context context, LoginUser loginUser) {
        // A null context or user is ignored and nothing is stored.
        if (context != null && loginUser != null) {
            UserSession.loginUser = loginUser;
            String userInfoJson = JSON.toJSONString(loginUser);
            // Both stores get the same JSON so loadLoginUser can recover from either; commit()
            // writes the preferences synchronously.
            com.bumptech.glide.load.AppUtil.writeFile(Urls.base.getHostValue() + "com.fragment.loginfragment.userInfo", userInfoJson);
            getPrefs(context).edit().putString(Urls.base.getHostValue() + "com.fragment.loginfragment.userInfo", userInfoJson).commit();

            // The history and userNo keys change only for a user with an empNo, so saving a user
            // without one keeps the earlier history. historyUserNo holds the empNo, while the
            // userNo key holds the userNo.
            if (UserSession.loginUser.getEmpNo() != null) {
                historyUserNo = UserSession.loginUser.getEmpNo();
                getPrefs(context).edit().putString("com.fragment.loginfragment.historyUserNo", UserSession.loginUser.getEmpNo()).commit();
                getPrefs(context).edit().putString("com.fragment.loginfragment.userNo", UserSession.loginUser.getUserNo()).commit();
                com.bumptech.glide.load.AppUtil.writeFile("com.fragment.loginfragment.historyUserNo", UserSession.loginUser.getEmpNo());
            }
        }
    }

    /**
     * 设置是否同意E-薪资电子化
     * @param context
     * @param isAgreeEsalary
     */
    public static void setAgreeEsalary(Context context, boolean isAgreeEsalary) {
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            // Mutates the cached object in place, then saveLoginUser persists it; with no user
            // loaded, the flag is not stored anywhere.
            loginUser.setIsAgreeEsalary(isAgreeEsalary ? "Y" : "N");
            saveLoginUser(context, loginUser);
        }
    }

    /**
     * 设置推广员标识
     * @param context
     */
    public static void setPromoter(Context context, String isPromoter) {
        LoginUser loginUser = getLoginUser(context);
        if (loginUser != null) {
            loginUser.setIsPromoter(isPromoter);
            saveLoginUser(context, loginUser);
        }
    }
}
