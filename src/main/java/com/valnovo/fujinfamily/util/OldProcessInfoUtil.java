/*
 * Keeps a comma-separated list of process ids in a dedicated preferences file opened with
 * MODE_MULTI_PROCESS, so the app's separate processes read and append to the same list.
 * putLastProcess appends one id, getLastProcesses splits the stored string back into an array, and
 * clearLastProcess removes the list.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Title: OldProcessInfo
 * @Description: 记录上个未正常结束的进程Id
 */
public class OldProcessInfoUtil {
    private static final String PREFERENCE_NAME = "OldProcessInfoUtil.preference_name";
    private static final String OLD_PROCESSES = "OldProcessInfoUtil.oldprocesses";

    /**
     * @param context
     * @return String[]
     * @Method: getLastProcesses
     * @Description: 返回上个未正常结束的进程Ids
     */
    public static String[] getLastProcesses(Context context) {
        SharedPreferences shareSp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        String oldProcesses = shareSp.getString(OLD_PROCESSES, null);
        if (oldProcesses != null) {
            // Ids come back in the order they were added, and duplicates are kept; an id that
            // itself contained a comma would be split in two.
            return oldProcesses.split(",");
        }
        return null;
    }

    /**
     * @param context
     * @param processId
     * @return boolean
     * @Method: putLastProcess
     * @Description: 添加新的未正常结束的进程Id
     */
    public static boolean putLastProcess(Context context, String processId) {
        SharedPreferences shareSp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        String oldProcesses = shareSp.getString(OLD_PROCESSES, null);
        // A missing or blank stored value starts a fresh list, so leftover whitespace never
        // becomes an empty first id; e.g. stored "12" plus "34" becomes "12,34".
        if (oldProcesses == null || oldProcesses.trim().length() == 0) {
            oldProcesses = processId;
        } else {
            oldProcesses = oldProcesses.concat(",").concat(processId);
        }
        // commit writes synchronously and returns whether the write succeeded.
        return shareSp.edit().putString(OLD_PROCESSES, oldProcesses).commit();
    }

    /**
     * @param context
     * @return boolean
     * @Method: clearLastProcess
     * @Description: 清除数据
     */
    public static boolean clearLastProcess(Context context) {
        SharedPreferences shareSp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        // Putting null removes the key, after which getLastProcesses returns null.
        return shareSp.edit().putString(OLD_PROCESSES, null).commit();
    }
}
