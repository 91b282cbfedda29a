/*
 * Activity that hosts a single content fragment in the default layout and offers calls to add and
 * remove favorites on the server. onPreCreate runs before the base onCreate. After the layout is
 * set, the fragment container is checked first, so a fragment the framework restored is reused,
 * and createFragment runs only when none exists. Activity results are passed on to that fragment.
 * Each favorite method builds a POST request with the stored auth token, launches it
 * asynchronously, and shows a toast only when the request succeeds.
 */
package com.valnovo.fujinfamily.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

public abstract class SingleFragmentActivity extends BaseActivity {

    /**
     * Holds either the fragment found in the container or the one createFragment returned. It
     * stays null if createFragment returns null.
     */
    private Fragment contentFragment;

    protected abstract Fragment createFragment();

    public void onPreCreate(){

    }

    /**
     * Unchecked cast to the caller's type. A wrong type parameter fails with ClassCastException
     * where the result is assigned, not inside this method.
     */
    public <T extends Fragment> T getContentFragment() {
        return (T) contentFragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, each result is passed to the content fragment when one exists.
        if(contentFragment != null){
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so anything done here comes before the action bar setup and
        // the application registration.
        onPreCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        FragmentManager fm = getSupportFragmentManager();
        contentFragment = fm.findFragmentById(R.id.fragmentContainer);
        if(contentFragment == null){
            contentFragment = createFragment();
            if(contentFragment != null){
                fm.beginTransaction()
                  .add(R.id.fragmentContainer,contentFragment)
                  .commit();
            }
        }
    }

    public void addFavorite(String favoriteType, String deptNo, long sourceId){
        RequestType postType = RequestType.POST;
        String api = Urls.insertUserFavorite.getValue();
        String authToken = CommonHttpUtil.getToken(getApplicationContext());
        // The body carries type and deptNo, and sourceId is added afterwards as a long.
        HashMap param = CommonUtil.mapOf("type",favoriteType,"deptNo",deptNo);
        param.put("sourceId",sourceId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(postType,api,param,null,authToken,new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                // A failure is silent; only success shows a toast.
                if(success){
                    Toast.makeText(getBaseContext(),"收藏成功",Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(this,options);
    }

    /**
     * Removes one favorite by type and source id. The success toast appears only when isShowToast
     * is true.
     */
    public void cancelFavorite(boolean isShowToast, String favoriteType, long sourceId){
        RequestType postType = RequestType.POST;
        String api = Urls.deleteUserFavorite.getValue();
        String authToken = CommonHttpUtil.getToken(getApplicationContext());
        HashMap param = CommonUtil.mapOf("type",favoriteType);
        param.put("sourceId",sourceId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(postType,api,param,null,authToken,new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                if(success){
                    if(isShowToast){
                        Toast.makeText(getBaseContext(),"取消收藏",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(this,options);
    }

    public void cancelFavorites(boolean isShowToast,String favoriteType, String srcIds){
        // An empty id list shows a prompt toast and sends no request.
        if("".equals(srcIds)){
            Toast.makeText(getApplicationContext(),"請選擇刪除數據",Toast.LENGTH_SHORT).show();
            return;
        }

        RequestType postType = RequestType.POST;
        String api = Urls.deleteUserFavorites.getValue();
        String authToken = CommonHttpUtil.getToken(getApplicationContext());
        HashMap param = CommonUtil.mapOf("type",favoriteType);
        // drop the trailing separator from the id list
        param.put("srcIds",srcIds.substring(0, srcIds.length() -1));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(postType,api,param,null,authToken,new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                if(success){
                    if(isShowToast){
                        Toast.makeText(getBaseContext(),"取消收藏",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(this,options);
    }

}
