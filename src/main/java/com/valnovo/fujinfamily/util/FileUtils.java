/*
 * Helpers for external storage: checking that it is mounted, reporting its total and free space in
 * KB, creating directories, reading a text file into one string, and writing a string or an input
 * stream into a file under a directory. Both write paths first call createFile on the directory.
 * They then open the file at the directory string joined directly to the file name, so the
 * directory must end with a separator. Failures are caught and logged, and the methods report them
 * by returning null instead of throwing.
 */
package com.valnovo.fujinfamily.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Size of the copy buffer used by writeToSDCardFromInput; each read moves at most this many
     * bytes.
     */
    private static int bufferd = 1024;//缓冲区

    /**
     * 判断手机是否有SD卡
     *
     * @return
     */
    public static boolean isSdcardAvailable() {
        // Only the exact MEDIA_MOUNTED state counts; a card mounted read-only reports a different
        // state string, so it gives false.
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡的总大小
     *
     * @return
     */
    public static long getSDAllSizeKB() {
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long allBlocks = sf.getBlockCount();
        // Multiplies in long before dividing, so large cards neither overflow nor lose precision
        // early; e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which is 4,000,000
        // KB.
        return allBlocks * blockSize / 1024; // 单位KB
    }

    /**
     * 获取SD卡的可用大小
     *
     * @return
     */
    public static long getSDAvalibleSizeKB() {
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long avaliableSize = sf.getAvailableBlocks();
        // Same arithmetic as the total size, but counting only the blocks available to the app.
        return avaliableSize * blockSize / 1024; // 单位KB
    }

    /**
     * @param director
     * @return
     */
    public static boolean isFileExist(String director) {
        File file = new File(director);
        return file.exists();
    }


    /**
     * 生成文件
     *
     * @param director 路径
     * @return
     */
    public static boolean createFile(String director) {
        // Treats the path as a directory. Any existing path counts as success; otherwise mkdirs
        // creates it together with missing parents, and a false result means it could not be
        // created.
        boolean exist = true;
        if (!isFileExist(director)) {
            File file = new File(director);
            if (!file.mkdirs()) {
                exist = false;
            }
        }
        return exist;
    }

    /**
     * 读取SD卡中文本文件
     *
     * @param path
     * @return
     */
    public static String readFromSDCardFile(String path) {
        BufferedReader br = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            br = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder("");
            String line = "";
            // readLine strips line terminators and the lines are appended with no separator, so a
            // file holding "a", newline, "b" yields "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // The finally block still closes the reader after this return.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 将txt文档写入SD卡文件
     *
     * @param directory
     * @param fileName
     * @param content
     * @param isAppend  是否追加
     * @return SD卡文件
     */
    public static File writeToSDCardFile(String directory, String fileName, String content,
                                         boolean isAppend) {
        // An empty encoding makes the full overload use the platform default charset.
        return writeToSDCardFile(directory, fileName, content, "", isAppend);
    }

    /**
     * 将txt文档写入SD卡文件
     *
     * @param directory
     * @param fileName
     * @param isAppend  是否追加
     * @return SD卡文件
     */
    public static File writeToSDCardFile(String directory, String fileName, String content,
                                         String encoding, boolean isAppend) {
        File file = null;
        OutputStream os = null;
        try {
            if (FileUtils.createFile(directory)) {
                file = new File(directory.concat(fileName));
                // isAppend true writes after the existing content; false truncates the file first.
                os = new FileOutputStream(file, isAppend);
                if (encoding.equals("")) {
                    os.write(content.getBytes());
                } else {
                    os.write(content.getBytes(encoding));
                }
                os.flush();
            }
        } catch (IOException e) {
            // An UnsupportedEncodingException from getBytes is also an IOException, so a bad
            // encoding name lands here and the caller receives null.
            file = null;
            Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the directory could not be created or the write failed.
        return file;
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     * directory为存放的目录名称
     * fileName文件名
     */
    public static File writeToSDCardFromInput(String directory, String fileName, InputStream input) {
        File file = null;
        OutputStream os = null;
        try {
            if (createFile(directory)) {
                file = new File(directory + fileName);
                os = new FileOutputStream(file);
                // The file is always overwritten, never appended. The input stream is read to its
                // end but not closed here, so the caller keeps ownership of it.
                byte[] buffer = new byte[bufferd];
                int length = 0;
                while ((length = input.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
            }
        } catch (Exception e) {
            // Any failure, including one partway through the copy, makes the method return null.
            file = null;
            Log.e("FileUtil", "" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
