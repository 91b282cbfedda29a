package com.valnovo.fujinfamily.util;

import java.io.File;

import com.valnovo.fujinfamily.util.CommonUtil;

public class DirectoryUtil {
    public static boolean exists(String path){
        return CommonUtil.fileExists(path);
    }

    public static boolean ensureDirectory(String path){
        if(exists(path))
            return true;
        File directory = new File(path);
        if(!directory.mkdirs())
            return false;
        return true;
    }
}
