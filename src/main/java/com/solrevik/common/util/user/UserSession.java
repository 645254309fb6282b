/*
 * Reads values related to login from shared preferences through PrefUtil, returning an empty
 * string or false when nothing is stored. It also holds static in-memory fields that screens share
 * for the current patient group, patient and room. Those fields last only as long as the process;
 * nothing here saves them to preferences.
 */
package com.solrevik.common.util.user;

import android.content.Context;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.doctor.data.organization.PatientGroupDetailInfo;
import com.solrevik.doctor.data.organization.PatientInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    public static boolean initialized = false;

    //企业id
    public static
    String getHospitalId(Context context) {
        // HOS_ID, HOS_NAME, DOCTOR_ID, user_login and userInfo are literal keys written here, not
        // taken from PrefKeys.
        return PrefUtil.getString(context, "HOS_ID", "");
    }

    //企业名称
    public static
    String getHospitalName(Context context) {
        return PrefUtil.getString(context, "HOS_NAME", "");
    }

    //医生的id（唯一的id）
    public static
    String getDoctorId(Context context) {
        return PrefUtil.getString(context, "DOCTOR_ID", "");
    }

    //获取当前用户
    public static
    String getCurrentUser(Context context) {
        return PrefUtil.getString(context, PrefKeys.CURRENT_USER, "");
    }

    //得到登录token
    public static
    String getUserToken(Context context) {
        return PrefUtil.getString(context, PrefKeys.USER_TOKEN, "");
    }

    public static
    String getRongCloudToken(Context context) {
        return PrefUtil.getString(context, PrefKeys.RONG_CLOUD_TOKEN, "");
    }

    public static
    String getUserPhone(Context context) {
        return PrefUtil.getString(context, PrefKeys.USER_PHONE, "");
    }


    //是否已登录（旧版登录页写入）
    public static boolean getUserLogin(Context context) {
        // Reads the same user_login flag that setUserLogin writes; it is false when never set.
        return PrefUtil.getBoolean(context, "user_login", false);
    }

    public static void setUserLogin(Context context, boolean login) {
        PrefUtil.putBoolean(context, "user_login", login);
    }

    //旧版登录保存的用户信息json("userInfo")中的一项，没有时为""
    public static String getUserInfoByKey(Context context, String key) {
        try {
            // A missing userInfo entry parses as "{}", and optString returns "" for a missing key,
            // so every failure path gives an empty string. For example, key "id" on a stored
            // {"id":"42"} returns "42".
            return new JSONObject(PrefUtil.getString(context, "userInfo", "{}")).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Has the same value as PrefKeys.USER_ID.
     */
    public static String userIdKey = "user_id";//用户id的键

    public static String messageTabKey = "message";//消息tab
    public static String workTabKey = "work";//工作tab
    public static String findTabKey = "find";//发现
    public static String meTabKey = "me";//我的
    public static String clinitTag = "clinit";
    /**
     * Shared state that other screens set and read. Nothing here initialises groupDetails,
     * patients, roomId or currentGroup, so they start as null and the two indexes start at 0.
     */
    public static ArrayList<PatientGroupDetailInfo> groupDetails;

    /**
     * Starts as an empty string rather than null.
     */
    public static String pendingText = "";
    public static String roomId;
    public static int patientIndex;
    public static int groupIndex;
    public static List<PatientInfo> patients;
    public static String currentGroup;

}
