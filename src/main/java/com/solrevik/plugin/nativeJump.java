/*
 * Forwards calls from a DCloud StandardFeature plugin to the app's native MainActivity. Most
 * handlers fetch the running MainActivity from AppManager and have no effect when none is
 * registered. The session handlers act only when a supplied key equals the stored "token". On a
 * match they rewrite or clear the "userInfo" preference, which holds the member record as JSON
 * text.
 */
package com.solrevik.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.utils.UIHelper;
import com.solrevik.doctor.widget.clip.MainClipActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nativeJump extends StandardFeature {

    /**
     * Ignores a null or empty path, and passes a fixed "1" as the first argument to
     * loadSecondaryUrl.
     */
    public void addLoadUrl(String title, String path) {
        if (!TextUtils.isEmpty(path)) {
            MainActivity activity = getMainActivity();
            if (activity != null)
                activity.loadSecondaryUrl("1", title, path);
        }
    }

    /**
     * Any non-empty flag opens the login screen; the flag's value is otherwise unused.
     */
    public void goLogin(String flag) {

        if(!TextUtils.isEmpty(flag)){
            UIHelper.showLogin();
        }
    }

    public void setMemberInfo(String key, String value){
        System.out.println(key);
    }

    public void getMemberInfo(final IWebview pWebview, final JSONArray array){

    }

    public void goBack(){
        MainActivity activity = getMainActivity();
        if (activity != null) activity.doReturn();
    }

    public void orderDetailBack(){
        MainActivity activity = getMainActivity();
        if (activity != null) activity.onOrderDetailBack();
    }

    public void closeLogin(){

    }

    public void loginOut(){

    }

    /**
     * Acts only when key equals the stored token, so any other key leaves the session as it is. On
     * a match it clears the login flag and the stored member JSON, calls destroyJpush, switches to
     * home view 1 and calls the home fragment's onResume directly.
     */
    public void informLogout(String key){
        MainActivity activity = getMainActivity();
        if (activity != null){
            String mToken = UserSession.getUserInfoByKey(activity,"token");
            if(mToken.equals(key)){
                UserSession.setUserLogin(activity,false);
                PrefUtil.putString(activity, "userInfo", "");
                activity.destroyJpush();
                activity.setHomeView(1);
                MainActivity.mFragmentController.getFragment("home").onResume();
            }
        }
    }

    /**
     * On a token match, sets one field of the stored member JSON to "3" for member
     * "authenticationStatus" or to "1" for any other name. For example, "vip" turns {"vip":"0"}
     * into {"vip":"1"}. It then saves the JSON and calls doReturn. Stored text that isn't a JSON
     * object throws, and the catch leaves both the preference and the page unchanged.
     */
    public void informUserInfo(String key, String member){
        final MainActivity activity = getMainActivity();
        if (activity != null){
            String mToken = UserSession.getUserInfoByKey(activity,"token");
            if(mToken.equals(key)){
                String info = PrefUtil.getString(activity, "userInfo", "");
                try {
                    String auth = "1";
                    if(member.equals("authenticationStatus")){auth = "3";}
                    JSONObject obj = new JSONObject(info);
                    obj.put(member, auth);
                    PrefUtil.putString(activity, "userInfo", obj.toString());
                    activity.doReturn();
                    return;
                } catch (JSONException e) {
                }
            }
        }
    }


    public void summaryGoBack(){
        MainActivity activity = getMainActivity();
        if (activity != null) activity.doSummaryFinish();
    }

    public void setTitleText(String title){
        MainActivity activity = getMainActivity();
        // A null title leaves the current center text unchanged.
        if(activity == null || title == null ) return;
        activity.setCenterText(title);
    }

    /**
     * Returns null when AppManager has no MainActivity, so every caller must check.
     */
    public MainActivity getMainActivity(){
        MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (mainActivity == null) return null;
        return mainActivity;
    }

    /**
     * Starts MainClipActivity with params in the "type" extra, and does nothing without a
     * MainActivity to launch from.
     */
    public void showClipImage(int params){
        MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (mainActivity == null) return;
        Intent it = new Intent(mainActivity, MainClipActivity.class);
        it.putExtra("type", params);
        mainActivity.startActivity(it);
    }
}
