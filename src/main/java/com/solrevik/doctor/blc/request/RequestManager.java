/*
 * Sends form POSTs to fixed server paths through one shared OkHttp client and hands each reply to
 * a ResponseListener on the main thread, tagged with an integer type that says which call it
 * answers. Each public method packs its arguments into alternating name and value strings and
 * calls post, which adds the user id when the call gives none, queues the request and passes the
 * outcome to deliver. deliver optionally logs and posts the callback to the main looper, so
 * listeners may touch views. Calls never block, and replies may arrive in any order.
 */
package com.solrevik.doctor.blc.request;

import android.os.Handler;
import android.os.Looper;

import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.config.AppConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求管理：每个请求类型对应服务器的一个地址，结果通过 ResponseListener 在主线程回调
 */
public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();

    private static final String SERVER = "http://api.example/appserver/native/";

    /**
     * Type codes come back with each reply so one listener can tell calls apart; calls that share
     * a server path, such as the area lists, still carry different codes.
     */
    public static final int LOGIN_STATUS = 556;
    public static final int SMS_CODE = 555;
    public static final int SMS_LOGIN = 1001;
    public static final int PUSH_ID = 401;
    public static final int MESSAGE_LIST = 553;
    public static final int MESSAGE_DETAIL = 557;
    public static final int MESSAGE_PAGE = 550;
    public static final int CUSTOM_INFO = 951;
    public static final int SUBMIT_CUSTOM_INFO = 956;
    public static final int SELECT_HOSPITAL = 957;
    public static final int PROVINCE_LIST = 958;
    public static final int CITY_LIST = 959;
    public static final int DISTRICT_LIST = 960;
    public static final int HOSPITAL_LIST = 961;
    public static final int DEPARTMENT_LIST = 962;
    public static final int DUTIES_LIST = 963;
    public static final int PATIENT_DUTIES_LIST = 964;
    public static final int PATIENT_GROUPS = 607;
    public static final int ADD_GROUP = 606;
    public static final int DELETE_GROUP = 605;
    public static final int RENAME_GROUP = 604;
    public static final int MODIFY_PATIENT_GROUP = 603;
    public static final int MODIFY_PATIENT_CROWD = 602;
    public static final int CONSULT_FEE = 854;
    public static final int UPDOOR_FEE = 853;
    public static final int PERSONAL_INFO = 951;
    public static final int UPDATE_PERSONAL_INFO = 950;
    public static final int PATIENT_TAGS = 601;
    public static final int SERVICE_SETTING = 856;
    public static final int SERVICE_STATE = 855;
    public static final int DELETE_SERVICE_ITEM = 850;
    public static final int SERVICE_LIST = 852;
    public static final int SAVE_SERVICE_ITEMS = 851;
    public static final int INCOME_LIST = 952;
    public static final int ACCOUNT_BALANCE = 953;
    public static final int WITHDRAW = 965;
    public static final int ARTICLE_CLASSES = 500;
    public static final int ADD_ARTICLE_CLASS = 501;
    public static final int ARTICLE_DETAIL = 502;
    public static final int ARTICLES = 503;
    public static final int MODIFY_ARTICLE = 504;
    public static final int DELETE_ARTICLE = 505;
    public static final int PUBLISH_ARTICLE = 506;
    public static final int PATIENTS = 600;
    public static final int PUSH_ARTICLE = 612;
    public static final int GROUP_MEMBERS = 906;
    public static final int REMOVE_GROUP_MEMBER = 905;
    public static final int APPLY_MEMBERS = 904;
    public static final int HANDLE_TEAM_APPLY = 903;
    public static final int CHECK_VERSION = 402;
    public static final int UPDOOR_ORDERS = 860;
    public static final int SIGN_INFO = 700;
    public static final int SIGN_MANAGER = 702;
    public static final int AGREE_SIGN = 703;
    public static final int PATIENT_DETAIL = 609;
    public static final int PATIENT_RECORDS = 610;
    public static final int CHAT_MESSAGES = 800;
    public static final int SEND_CHAT_MESSAGE = 801;

    /**
     * One client serves every instance, so connections are pooled across managers; connect and
     * read each give up after 10 seconds, which ends in onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread OkHttp answers
     * on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final ResponseListener listener;
    private final boolean showLog;
    /**
     * Null until setUserId is called; until then post falls back to AppConfig.userId, read afresh
     * on each request.
     */
    private Integer userId;

    /**
     * showLog only gates logging of replies; the listener may be null.
     */
    public RequestManager(ResponseListener listener, boolean showLog) {
        this.listener = listener;
        this.showLog = showLog;
    }

    /**
     * 设置请求所带的用户 id（默认为当前登录用户）
     */
    public void setUserId(int userId) {
        // Applies to every later request of this manager that does not name userId itself.
        this.userId = userId;
    }

    /**
     * 查询用户的认证状态
     */
    public void getLoginStatus(int userId) {
        // Passes userId itself, so neither the field nor AppConfig.userId is added.
        post(LOGIN_STATUS, "getLoginStatus.json", "userId", String.valueOf(userId));
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String phone, String type) {
        post(SMS_CODE, "sendSmsCode.json", "phone", phone, "type", type);
    }

    /**
     * 短信验证码登录
     */
    public void smsLogin(String phone, String code) {
        post(SMS_LOGIN, "smsLogin.json", "phone", phone, "smsCode", code);
    }

    /**
     * 同步当前用户的推送注册id
     */
    public void setPushId(String pushId) {
        post(PUSH_ID, "setPushId.json", "pushId", pushId);
    }

    /**
     * 各类消息的列表（每类一条）
     */
    public void requestMessageList(int doctorId) {
        // No userId argument here, so post also sends the current user id beside doctorId.
        post(MESSAGE_LIST, "messageTypes.json", "doctorId", String.valueOf(doctorId));
    }

    /**
     * 一条消息的详情
     */
    public void requestMessageDetail(int messageId) {
        post(MESSAGE_DETAIL, "messageDetail.json", "id", String.valueOf(messageId));
    }

    /**
     * 一类消息的分页列表
     */
    public void getMessageList(int messageType, int userId, int page, int rows, int sort, String keyword) {
        // A null keyword is sent as an empty string, as any null value is.
        post(MESSAGE_PAGE, "messageList.json", "messageType", String.valueOf(messageType), "userId", String.valueOf(userId),
                "page", String.valueOf(page), "rows", String.valueOf(rows), "sort", String.valueOf(sort), "keyword", keyword);
    }

    /**
     * 将消息设为已读（readStatus 是消息的类别，不由此改动）
     */
    public void setMessageRead(int messageId) {
        // Type 0 matches no constant above, so the listener gets this reply under code 0.
        post(0, "setMessageRead.json", "id", String.valueOf(messageId));
    }

    /**
     * 医生的资质信息
     */
    public void getCustomInfo(int userId) {
        post(CUSTOM_INFO, "getCustomInfo.json", "userId", String.valueOf(userId));
    }

    /**
     * 提交资质信息审核
     */
    public void submitCustomInfo(int roleId, String name, int departmentId, int groupId, String phone, String images,
                                 int jobId, String jobName, int sexId, String remark) {
        post(SUBMIT_CUSTOM_INFO, "submitCustomInfo.json", "roleId", String.valueOf(roleId), "name", name,
                "departmentId", String.valueOf(departmentId), "groupId", String.valueOf(groupId), "phone", phone,
                "images", images, "jobId", String.valueOf(jobId), "jobName", jobName, "sexId", String.valueOf(sexId),
                "remark", remark);
    }

    /**
     * 选定所在机构
     */
    public void selectHospital(int hospitalId) {
        // The hospital goes out as id, together with the automatic userId.
        post(SELECT_HOSPITAL, "selectHospital.json", "id", String.valueOf(hospitalId));
    }

    public void requestProvinceList() {
        // Provinces are the children of area code 0; cities and districts use the same path with
        // the parent's code, and only their type tells the replies apart.
        post(PROVINCE_LIST, "areaList.json", "parentCode", "0");
    }

    public void requestCityList(String provinceCode) {
        post(CITY_LIST, "areaList.json", "parentCode", provinceCode);
    }

    public void requestDistrictList(String cityCode) {
        post(DISTRICT_LIST, "areaList.json", "parentCode", cityCode);
    }

    /**
     * 某地区的机构（分页）
     */
    public void requestHospitalList(int page, int rows, String areaCode) {
        post(HOSPITAL_LIST, "hospitalList.json", "page", String.valueOf(page), "rows", String.valueOf(rows), "areaCode", areaCode);
    }

    /**
     * 机构的科室
     */
    public void requestDepartmentList(int hospitalId) {
        post(DEPARTMENT_LIST, "departmentList.json", "hospitalId", String.valueOf(hospitalId));
    }

    /**
     * 医生的职称
     */
    public void requestDutiesList() {
        // Doctors and nurses use one path; type 0 or 1 picks the list, and the type codes keep the
        // replies apart.
        post(DUTIES_LIST, "dutiesList.json", "type", "0");
    }

    /**
     * 护士的职称
     */
    public void requestPatientDutiesList() {
        post(PATIENT_DUTIES_LIST, "dutiesList.json", "type", "1");
    }

    public void requestPatientGroups(int doctorId) {
        post(PATIENT_GROUPS, "patientGroups.json", "doctorId", String.valueOf(doctorId));
    }

    public void addPatientGroup(int doctorId, String name) {
        // The group name travels under content.
        post(ADD_GROUP, "addPatientGroup.json", "doctorId", String.valueOf(doctorId), "content", name);
    }

    public void deletePatientGroup(int doctorId, int groupId) {
        post(DELETE_GROUP, "deletePatientGroup.json", "doctorId", String.valueOf(doctorId), "id", String.valueOf(groupId));
    }

    public void renamePatientGroup(int groupId, String name) {
        // Rename needs no doctorId; only the group id, the new name and the automatic userId are
        // sent.
        post(RENAME_GROUP, "renamePatientGroup.json", "id", String.valueOf(groupId), "content", name);
    }

    /**
     * 把患者移入分组
     */
    public void modifyPatientGroup(int doctorId, int groupId, int patientId) {
        // This call, modifyPatientCrowd and updatePatientTags share modifyPatient.json and differ
        // only in the field they send: groupId, crowdId or tags.
        post(MODIFY_PATIENT_GROUP, "modifyPatient.json", "doctorId", String.valueOf(doctorId), "groupId", String.valueOf(groupId),
                "patientId", String.valueOf(patientId));
    }

    /**
     * 设置患者所属人群
     */
    public void modifyPatientCrowd(int doctorId, int crowdId, int patientId) {
        post(MODIFY_PATIENT_CROWD, "modifyPatient.json", "doctorId", String.valueOf(doctorId), "crowdId", String.valueOf(crowdId),
                "patientId", String.valueOf(patientId));
    }

    public void modifyConsultFee(int doctorId, int feeId) {
        // Consult and door-visit fees share one path; the field name, consultFeeId or updoorFeeId,
        // says which fee changes.
        post(CONSULT_FEE, "modifyServiceFee.json", "doctorId", String.valueOf(doctorId), "consultFeeId", String.valueOf(feeId));
    }

    public void modifyUpdoorFee(int doctorId, int feeId) {
        post(UPDOOR_FEE, "modifyServiceFee.json", "doctorId", String.valueOf(doctorId), "updoorFeeId", String.valueOf(feeId));
    }

    /**
     * 医生的个人信息
     */
    public void requestInfo(int type, String key) {
        post(PERSONAL_INFO, "getPersonalInfo.json", "type", String.valueOf(type), "key", key);
    }

    /**
     * 保存个人信息：姓名、头像、简介、擅长标签、工作时间和其余信息项
     */
    public void updatePersonalInfo(int userId, String name, String avatar, String remark, String tags, String workTime,
                                   String items) {
        post(UPDATE_PERSONAL_INFO, "updatePersonalInfo.json", "userId", String.valueOf(userId), "pageUrl", name,
                "pageImage", avatar, "pageIcon", remark, "pageSubtitle", tags, "pageTitle", workTime, "items", items);
    }

    /**
     * 保存患者的标签
     */
    public void updatePatientTags(String tags, int patientId) {
        post(PATIENT_TAGS, "modifyPatient.json", "patientId", String.valueOf(patientId), "tags", tags);
    }

    /**
     * 服务设置：上门、会诊的开关和费用，护理服务项目
     */
    public void requestServiceSetting(int userId) {
        post(SERVICE_SETTING, "serviceSetting.json", "userId", String.valueOf(userId));
    }

    /**
     * 打开或关闭一项服务：type 1 为上门服务，2 为会诊服务
     */
    public void updateServiceState(int userId, int state, int type) {
        // Example: type 2 with state 1 sends specialOpen=true; any type but 1 goes to specialOpen,
        // and any state but 1 sends false.
        post(SERVICE_STATE, "updateServiceState.json", "userId", String.valueOf(userId),
                type == 1 ? "consultOpen" : "specialOpen", String.valueOf(state == 1));
    }

    public void deleteServiceItem(String itemId) {
        // itemId is already a string and goes out as is, or empty when null.
        post(DELETE_SERVICE_ITEM, "deleteServiceItem.json", "id", itemId);
    }

    /**
     * 可选的服务类别和项目
     */
    public void requestServiceList(int userId, int typeId, int page) {
        post(SERVICE_LIST, "serviceList.json", "userId", String.valueOf(userId), "typeId", String.valueOf(typeId),
                "page", String.valueOf(page));
    }

    /**
     * 保存选中的服务项目（项目 id 的 json 数组）
     */
    public void saveServiceItems(int userId, String itemIds) {
        // itemIds goes out unchanged as one field; this class does not build the json array.
        post(SAVE_SERVICE_ITEMS, "saveServiceItems.json", "userId", String.valueOf(userId), "itemIds", itemIds);
    }

    /**
     * 收入明细（分页）
     */
    public void getIncomeList(int page, int rows, int sort, int userId, String keyword) {
        post(INCOME_LIST, "incomeList.json", "page", String.valueOf(page), "rows", String.valueOf(rows),
                "sort", String.valueOf(sort), "userId", String.valueOf(userId), "keyword", keyword);
    }

    /**
     * 可提现余额（pageSize 为金额）
     */
    public void getAccountBalance(int userId) {
        post(ACCOUNT_BALANCE, "accountBalance.json", "userId", String.valueOf(userId));
    }

    /**
     * 申请提现到银行卡
     */
    public void withdraw(int userId, String name, String cardNumber, String amount) {
        // amount travels as the caller's string, unparsed, so its formatting is up to the caller.
        post(WITHDRAW, "withdraw.json", "userId", String.valueOf(userId), "name", name, "cardNumber", cardNumber,
                "amount", amount);
    }

    /**
     * 医生的文章分类
     */
    public void requestArticleClasses(int doctorId) {
        // Same type and path as loadArticalClasses; this one also gets the automatic userId, while
        // that one supplies userId itself and no doctorId.
        post(ARTICLE_CLASSES, "articleClasses.json", "doctorId", String.valueOf(doctorId));
    }

    public void loadArticalClasses(int userId) {
        post(ARTICLE_CLASSES, "articleClasses.json", "userId", String.valueOf(userId));
    }

    public void addArticalClass(int userId, String name) {
        post(ADD_ARTICLE_CLASS, "addArticleClass.json", "userId", String.valueOf(userId), "name", name);
    }

    /**
     * 一个分类的文章（分页）
     */
    public void requestArticles(int doctorId, int classId, int page, int rows) {
        post(ARTICLES, "articles.json", "doctorId", String.valueOf(doctorId), "classId", String.valueOf(classId),
                "page", String.valueOf(page), "rows", String.valueOf(rows));
    }

    public void requestArticleDetail(int articleId) {
        post(ARTICLE_DETAIL, "articleDetail.json", "articleId", String.valueOf(articleId));
    }

    public void deleteArticle(int articleId) {
        post(DELETE_ARTICLE, "deleteArticle.json", "articleId", String.valueOf(articleId));
    }

    /**
     * 发表文章：分类、标题、正文和配图地址
     */
    public void publishArtical(int userId, int classId, String title, String content, String imageUrl) {
        post(PUBLISH_ARTICLE, "publishArticle.json", "userId", String.valueOf(userId), "classId", String.valueOf(classId),
                "commentCount", String.valueOf(classId), "title", title, "author", content, "publishTime", imageUrl);
    }

    public void modifyArtical(int userId, int articleId, int classId, String title, String content, String imageUrl) {
        post(MODIFY_ARTICLE, "modifyArticle.json", "userId", String.valueOf(userId), "articleId", String.valueOf(articleId),
                "classId", String.valueOf(classId), "commentCount", String.valueOf(classId), "title", title, "author", content,
                "publishTime", imageUrl);
    }

    /**
     * 医生的患者，按分组
     */
    public void requestPatients(int userId) {
        post(PATIENTS, "patientsByGroup.json", "userId", String.valueOf(userId));
    }

    /**
     * 把文章推送给患者（患者 id 以逗号分隔）
     */
    public void pushArticle(int articleId, String patientIds) {
        // patientIds is sent as one field exactly as given.
        post(PUSH_ARTICLE, "pushArticle.json", "articleId", String.valueOf(articleId), "patientIds", patientIds);
    }

    /**
     * 我的团队：成员、新申请人数和团队二维码内容
     */
    public void requestGroupMembers(int userId) {
        post(GROUP_MEMBERS, "groupMembers.json", "userId", String.valueOf(userId));
    }

    public void removeGroupMember(int userId, int memberId) {
        post(REMOVE_GROUP_MEMBER, "removeGroupMember.json", "userId", String.valueOf(userId), "id", String.valueOf(memberId));
    }

    /**
     * 申请加入团队的人
     */
    public void requestApplyMembers(int userId) {
        post(APPLY_MEMBERS, "applyMembers.json", "userId", String.valueOf(userId));
    }

    /**
     * 处理入队申请：state 1 为同意，10 为拒绝
     */
    public void handleTeamApply(int userId, int memberId, int state) {
        // state is sent as a number; this class does not check it against the two values above.
        post(HANDLE_TEAM_APPLY, "handleTeamApply.json", "userId", String.valueOf(userId), "id", String.valueOf(memberId),
                "state", String.valueOf(state));
    }

    /**
     * 最新版本信息
     */
    public void checkVersion() {
        // Sends no fields of its own, so the body holds only the automatic userId.
        post(CHECK_VERSION, "checkVersion.json");
    }

    /**
     * 某一状态的上门订单，status 为空时为全部
     */
    public void requestUpdoorOrders(String status) {
        // A null status goes out as an empty string.
        post(UPDOOR_ORDERS, "updoorOrders.json", "status", status);
    }

    /**
     * 家庭医生签约：医生信息和签约患者
     */
    public void requestSignManager(int page, int rows, int sort, int userId, String keyword, int status) {
        post(SIGN_MANAGER, "signManager.json", "page", String.valueOf(page), "rows", String.valueOf(rows),
                "sort", String.valueOf(sort), "userId", String.valueOf(userId), "keyword", keyword, "status", String.valueOf(status));
    }

    public void requestSignList(int page, int rows, int sort, int userId, String keyword, int status) {
        // Same request and type as requestSignManager, so the listener cannot tell which was
        // called.
        requestSignManager(page, rows, sort, userId, keyword, status);
    }

    /**
     * 一份签约申请的服务包
     */
    public void requestSignInfo(int signedId) {
        post(SIGN_INFO, "signInfo.json", "signedId", String.valueOf(signedId));
    }

    /**
     * 处理签约申请
     */
    public void agreeSign(int signedId, int status, String remark) {
        post(AGREE_SIGN, "agreeSign.json", "signedId", String.valueOf(signedId), "quantity", String.valueOf(status),
                "remark", remark);
    }

    /**
     * 患者详情
     */
    public void requestPatientDetail(int accountId, int patientId) {
        // Sends both ids plus the automatic userId, since neither is named userId.
        post(PATIENT_DETAIL, "patientDetail.json", "accountId", String.valueOf(accountId), "patientId", String.valueOf(patientId));
    }

    /**
     * 患者的一类记录：visit 为就诊记录，note 为随访笔记
     */
    public void requestPatientRecords(int patientId, String kind) {
        // kind is passed as given; values other than visit and note are not rejected here.
        post(PATIENT_RECORDS, "patientRecords.json", "patientId", String.valueOf(patientId), "kind", kind);
    }

    /**
     * 一个咨询订单的聊天记录（分页，最新的在前）
     */
    public void getMessageList(String orderId, int page, int rows) {
        // Overloads the paged message call above by parameter types; this one reports under
        // CHAT_MESSAGES.
        post(CHAT_MESSAGES, "chatMessages.json", "orderId", orderId, "page", String.valueOf(page), "rows", String.valueOf(rows));
    }

    /**
     * 在咨询订单中发送文字或图片
     */
    public void sendMessage(String orderId, String text, String imageUrl) {
        // Either text or image may be null; a null one goes out as an empty field.
        post(SEND_CHAT_MESSAGE, "sendChatMessage.json", "orderId", orderId, "text", text, "imagePath", imageUrl);
    }

    /**
     * 以表单提交参数（名、值交替，另带当前用户的 userId），成功时回调 status 0 和返回的 json，失败时回调 status -1 和错误信息
     */
    private void post(final int type, String path, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        // Adds the current user only when no argument string equals userId; the field wins over
        // AppConfig.userId once setUserId has run.
        if (!Arrays.asList(params).contains("userId")) {
            body.add("userId", String.valueOf(userId != null ? userId : AppConfig.userId));
        }
        // Names and values alternate, and a trailing name without a value is dropped. Example: (a,
        // 1, b) sends a=1 only.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null argument still sends its field, just empty.
            body.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        // Taken before queuing, so it marks when the request left, not when the answer came.
        final long requestTime = System.currentTimeMillis();
        Request request = new Request.Builder().url(RetrofitWrapper.serverUrl(SERVER + path)).post(body.build()).build();
        // enqueue returns at once; the callbacks below run on OkHttp's worker threads.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts included, report status -1 with the exception message
                // as the response text, which may be null.
                deliver(-1, e.getMessage(), requestTime, type);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into a string, which also releases the response.
                String json = response.body().string();
                // A 2xx reply reports 0; any other reports its HTTP code with the body, so a 500
                // error hands over 500 and the error page's text.
                deliver(response.isSuccessful() ? 0 : response.code(), json, requestTime, type);
            }
        });
    }

    private void deliver(final int status, final String response, final long requestTime, final int type) {
        // Logging happens on the calling thread, before the hop to the main thread.
        if (showLog) LogUtils.debug(TAG, type + ": " + response);
        // Posting means the callback runs after the current main-thread work, never inside deliver
        // itself.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is checked when the callback runs; with a null listener the reply
                // is dropped.
                if (listener != null) listener.onResponse(status, response, requestTime, type);
            }
        });
    }
}
