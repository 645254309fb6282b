/*
 * Turns a server reply into a typed result for one request type. parse reads the
 * status/errorMsg/data envelope. When data is an array it is stored under the name from listField,
 * and Gson then fills the class from typeClass. Finally code and message are set on the result.
 * The two switches must agree: Gson skips unknown keys, so a wrapped array only arrives if the
 * chosen class declares a field of that name. Callers get null, not an exception, when the reply
 * can't be read.
 */
package com.solrevik.doctor.blc.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.SmsLoginInfo;
import com.solrevik.doctor.data.artical.ArticalClassDatas;
import com.solrevik.doctor.data.artical.ArticalDatas;
import com.solrevik.doctor.data.artical.ArticalDetailInfo;
import com.solrevik.doctor.data.group.DoctorNurseData;
import com.solrevik.doctor.data.account.AddressInfoData;
import com.solrevik.doctor.data.account.FragmentPageInfo;
import com.solrevik.doctor.data.account.HosptitalInfoData;
import com.solrevik.doctor.data.account.MyAccountInfoData;
import com.solrevik.doctor.data.account.VersionInfo;
import com.solrevik.doctor.data.home.SystemSmsInfo;
import com.solrevik.doctor.data.home.SystemSmsInfoData;
import com.solrevik.doctor.data.patient.PatientDetailInfo;
import com.solrevik.doctor.data.service.ServiceListData;
import com.solrevik.doctor.data.sign.manager.SignManagerData;
import com.solrevik.doctor.data.sign.manager.SigntItemInfo;
import com.solrevik.doctor.data.service.ServiceSettingHomeData;
import com.solrevik.doctor.data.patient.PatientInfoDatas;
import com.solrevik.doctor.view.chat.ChatMsgInfoData;

/**
 * 按请求类型把服务器返回的 json（status, errorMsg, data）解析为对应的数据类
 */
public class ResponseParser {

    /**
     * One Gson instance is shared by every parse call; Gson keeps no per-call state, so calls can
     * share it.
     */
    private static final Gson gson = new Gson();

    /**
     * status 为 1 时 code 为 0，data 的字段写入数据类（列表放入数据类的列表字段）；否则 code 为 -1，
     * message 为 errorMsg。json 无法解析时返回 null。
     */
    public static BasicInfo parse(int type, String json) {
        try {
            // Malformed text or a top level that isn't a JSON object makes this throw, and the
            // catch turns that into null.
            JsonObject result = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
            JsonElement data = result.get("data");
            // A bare array can't bind to a class, so it becomes one property of a new object. For
            // PROVINCE_LIST, {"data":[...]} becomes {"list":[...]}, which fills
            // AddressInfoData.list.
            if (data != null && data.isJsonArray()) {
                JsonObject list = new JsonObject();
                list.add(listField(type), data);
                data = list;
            }
            // Success means a numeric status of exactly 1; a missing status or 0 counts as
            // failure, and a non-numeric status throws and ends in null.
            boolean ok = result.has("status") && result.get("status").getAsInt() == 1;
            // On failure, or when data is absent, null or a plain value, Gson fills an empty
            // object instead, so the caller still gets the mapped class with default fields.
            BasicInfo info = gson.fromJson(ok && data != null && data.isJsonObject() ? data : new JsonObject(), typeClass(type));
            info.setCode(ok ? 0 : -1);
            // errorMsg is copied on success and failure alike; an explicit JSON null is skipped
            // because getAsString would throw on it.
            if (result.has("errorMsg") && !result.get("errorMsg").isJsonNull()) {
                info.setMessage(result.get("errorMsg").getAsString());
            }
            return info;
        } catch (RuntimeException e) {
            // Any parse error, odd status or Gson type mismatch yields null, so callers must
            // null-check before reading the code.
            return null;
        }
    }

    /**
     * Unknown types fall back to BasicInfo, which still carries code and message. PATIENT_GROUPS
     * and PATIENTS share PatientInfoDatas, but listField puts their arrays under groups and
     * patientGroups respectively.
     */
    private static Class<? extends BasicInfo> typeClass(int type) {
        switch (type) {
            case RequestManager.SMS_LOGIN:
                return SmsLoginInfo.class;
            case RequestManager.MESSAGE_LIST:
            case RequestManager.MESSAGE_PAGE:
                return SystemSmsInfoData.class;
            case RequestManager.MESSAGE_DETAIL:
                return SystemSmsInfo.class;
            case RequestManager.CUSTOM_INFO:
            case RequestManager.ACCOUNT_BALANCE:
                return FragmentPageInfo.class;
            case RequestManager.INCOME_LIST:
                return MyAccountInfoData.class;
            case RequestManager.CHECK_VERSION:
                return VersionInfo.class;
            case 955:
            case RequestManager.PATIENT_DETAIL:
                return PatientDetailInfo.class;
            case RequestManager.PROVINCE_LIST:
            case RequestManager.CITY_LIST:
            case RequestManager.DISTRICT_LIST:
                return AddressInfoData.class;
            case RequestManager.HOSPITAL_LIST:
            case RequestManager.UPDOOR_ORDERS:
            case RequestManager.PATIENT_RECORDS:
                return HosptitalInfoData.class;
            case RequestManager.PATIENT_GROUPS:
                return PatientInfoDatas.class;
            case RequestManager.CHAT_MESSAGES:
                return ChatMsgInfoData.class;
            case RequestManager.SIGN_MANAGER:
                return SignManagerData.class;
            case RequestManager.SIGN_INFO:
            case RequestManager.AGREE_SIGN:
                return SigntItemInfo.class;
            case RequestManager.GROUP_MEMBERS:
            case RequestManager.APPLY_MEMBERS:
                return DoctorNurseData.class;
            case RequestManager.ARTICLE_CLASSES:
                return ArticalClassDatas.class;
            case RequestManager.ARTICLES:
                return ArticalDatas.class;
            case RequestManager.ARTICLE_DETAIL:
                return ArticalDetailInfo.class;
            case RequestManager.PATIENTS:
                return PatientInfoDatas.class;
            case RequestManager.SERVICE_SETTING:
                return ServiceSettingHomeData.class;
            case RequestManager.SERVICE_LIST:
                return ServiceListData.class;
            default:
                return BasicInfo.class;
        }
    }

    /**
     * Only consulted when data is an array. Types not listed use list, which matches
     * AddressInfoData and HosptitalInfoData. MESSAGE_LIST and MESSAGE_PAGE map to the same class
     * yet use messages and smsList.
     */
    private static String listField(int type) {
        switch (type) {
            case RequestManager.MESSAGE_PAGE:
                return "smsList";
            case RequestManager.PATIENT_GROUPS:
                return "groups";
            case RequestManager.MESSAGE_LIST:
            case RequestManager.CHAT_MESSAGES:
                return "messages";
            case RequestManager.INCOME_LIST:
                return "accounts";
            case RequestManager.APPLY_MEMBERS:
                return "items";
            case RequestManager.ARTICLE_CLASSES:
                return "classes";
            case RequestManager.ARTICLES:
                return "articles";
            case RequestManager.PATIENTS:
                return "patientGroups";
            default:
                return "list";
        }
    }
}
