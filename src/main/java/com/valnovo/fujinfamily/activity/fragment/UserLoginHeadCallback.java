/*
 * Decides how WeChat login continues after the server reports whether the account needs linking.
 * With "N" and a cached head image in the private "img" directory, it logs in at once. With "N"
 * and no cached image, it downloads the image first and logs in once the download finishes,
 * whether or not it succeeded. With "Y" it opens the linking flow and downloads the image into the
 * same file without logging in; any other value, including a missing key, does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.FileDownloader;

import java.io.File;
import java.io.IOException;

class UserLoginHeadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    UserLoginHeadCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jsonObj = JSON.parseObject(s);
            String isNeedLink = jsonObj.getString("isNeedLink");
            File tmpDir = fragment.context.getDir("img", Context.MODE_PRIVATE);
            // The same fixed file path is both the cache check and the download target, so an
            // image downloaded once is reused by the first "N" branch later.
            final File imgFile = new File(tmpDir.getAbsolutePath() + "/weChatHeadImg.jpg");
            if("N".equals(isNeedLink) && imgFile.exists()) {
                // loginFlag is set before weChatLogin is called, in this branch and after the
                // download below.
                fragment.loginFlag = "C";
                fragment.weChatLogin();
            }else if("N".equals(isNeedLink) && !imgFile.exists()){
                String headImgUrl = fragment.weChatUserInfo.getHeadimgurl();
                // FileDownloader is started before download is called; its onComplete quits and
                // cancels it, so each downloader serves a single download.
                final FileDownloader fileDownloader = new FileDownloader(new Handler());
                fileDownloader.start();
                fileDownloader.getLooper();
                fileDownloader.download(imgFile.getAbsolutePath(), headImgUrl, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(long current, long max, float percentage) {
                    }
                    @Override
                    public void onComplete(boolean result, String errorMsg, File targetFile) {
                        fileDownloader.quit();
                        fileDownloader.cancel();
                        if(result) {
                            // After a successful download, chmod -R 600 limits the file to owner
                            // read and write. Waiting lets the change finish, and any failure to
                            // start or wait for it is ignored.
                            String[] command = {"chmod", "-R", "600", targetFile.getAbsolutePath()};
                            ProcessBuilder processBuilder= new ProcessBuilder(command);
                            try {
                                Process process = processBuilder.start();
                                try {
                                    process.waitFor();
                                } catch (InterruptedException e) {
                                } finally {
                                    process.destroy();
                                }
                            } catch (IOException e) {
                            }

                            // The one-second pause runs only after a successful download, before
                            // login continues.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                        }
                        // Runs after both success and failure, so login goes ahead even without an
                        // image.
                        fragment.loginFlag = "C";
                        fragment.weChatLogin();
                    }
                });

            }else if("Y".equals(isNeedLink)){
                String headImgUrl = fragment.weChatUserInfo.getHeadimgurl();
                fragment.weChatUserInfo.getNickname();
                // The link flow opens before the download starts, so it does not wait for the
                // image.
                fragment.openWeChatLink();

                final FileDownloader fileDownloader = new FileDownloader(new Handler());
                fileDownloader.start();
                fileDownloader.getLooper();
                fileDownloader.download(imgFile.getAbsolutePath(), headImgUrl, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(long current, long max, float percentage) {
                    }
                    @Override
                    public void onComplete(boolean result, String errorMsg, File targetFile) {
                        fileDownloader.quit();
                        fileDownloader.cancel();
                        // Same permission step and pause as in the "N" branch, but nothing follows
                        // them here.
                        if(result) {
                            String[] command = {"chmod", "-R", "600", targetFile.getAbsolutePath()};
                            ProcessBuilder processBuilder= new ProcessBuilder(command);
                            try {
                                Process process = processBuilder.start();
                                try {
                                    process.waitFor();
                                } catch (InterruptedException e) {
                                } finally {
                                    process.destroy();
                                }
                            } catch (IOException e) {
                            }

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                });
            }
        }
    }
}
