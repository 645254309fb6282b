/*
 * Handles JPush broadcasts: registration, custom-message, rich-push, connection and unknown
 * actions are only logged in debug builds, while notification arrival and notification taps drive
 * the UI. On arrival, when AppManager returns a MainActivity the push is stored and shown through
 * it. Otherwise the extras are parsed with Gson into a MessageInfo and, with the app in the
 * foreground, one static dialog is shown or the tray entry is cancelled. A notification tap or the
 * dialog's confirm button goes through performOnClick, which picks a screen by the detail's send
 * type. For consultation pushes it also sets a RongIM send listener that reports outgoing text and
 * images to the server through Retrofit.
 */
package com.solrevik.common.frame.push.receiver;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.solrevik.common.frame.push.entity.MessageInfo;
import com.solrevik.common.frame.push.entity.PushConstants;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.FuncFactory;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.doctor.MoneyActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.activity.doctor.servicesettings.ServerSettingsActivity;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.manager.JPushManager;
import com.upyun.library.listener.UpCompleteListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JpushReceiver";

    /**
     * Static because the platform may create a new receiver instance for each broadcast; keeping
     * the reference here lets a later push dismiss the dialog left by an earlier one, so at most
     * one push dialog is tracked at a time.
     */
    private static Dialog mDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            if (LogUtils.isDebug()) {
                Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            if (LogUtils.isDebug()) {
                Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: "
                        + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            // The tray notification's id is kept so the same entry can be cancelled later from the
            // dialog buttons or the open-chat check.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            String notificationExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            // While the older hybrid shell is open, the push goes into its local message table (under
            // the extras' msgId) and shows in its popup.
            MainActivity shell = AppManager.getMainActivity();
            if (shell != null) {
                try {
                    // Empty extras become "{}" so the opt lookups fall back to defaults: with
                    // extras {"msgId":7,"type":3} the message is saved as 7 with type 3, with no
                    // extras it is saved under the notification id and type 0.
                    JSONObject extras = new JSONObject(TextUtils.isEmpty(notificationExtras) ? "{}" : notificationExtras);
                    int msgId = extras.optInt("msgId", notifactionId);
                    JPushManager.getInstance().saveMsg(msgId);
                    shell.showPopupWindow(msgId, notificationTitle, notificationContent, extras.optInt("type"), extras.optString("bid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning here skips the Gson parsing and the dialog path entirely while the
                // shell activity exists.
                return;
            }

            // Tap and arrival both build the message the same way: extras parsed into a
            // MessageInfo, then the notification's own title and alert text written over it for
            // display.
            MessageInfo msg = TextUtils.isEmpty(notificationExtras) ? new MessageInfo() : getJpushMessage(notificationExtras);
            msg.setTitle(notificationTitle);
            msg.setContent(notificationContent);

            // In the background nothing more is done here, so the user only sees the system tray
            // entry.
            if (DeviceInfo.isAppInForeground(context)) {
                // The previous push dialog is closed before mDialog is pointed at a new one, so an
                // older dialog is not left open without a reference.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                MessageInfo.MsgRealDetail msgRealDetail = msg.getMsgRealDetail();
                // A consultation push for the chat already open only clears the notification
                if (msgRealDetail != null && !TextUtils.isEmpty(msg.getMsgRealDetail().getPhone()) &&
                        TextUtils.equals(msgRealDetail.getSendType(), PushConstants.CONSULT) &&
                        UserSession.initialized &&
                        TextUtils.equals(UserSession.pendingText, msg.getMsgRealDetail().getPhone())) {
                    cancelNotification(context, notifactionId);
                } else {
                    // The dialog is created with the receiver's context, which is why
                    // createPushMessage gives its window a system alert type.
                    mDialog = createPushMessage(context, msg, notifactionId);
                    mDialog.show();
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            String notificationExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            // Unlike arrival, a tap does not check foreground state or the static dialog; it goes
            // straight to the same navigation the dialog's confirm button uses.
            MessageInfo msg = TextUtils.isEmpty(notificationExtras) ? new MessageInfo() : getJpushMessage(notificationExtras);
            msg.setTitle(notificationTitle);
            msg.setContent(notificationContent);

            performOnClick(context, msg);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            if (LogUtils.isDebug()) {
                Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: "
                        + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

            if (LogUtils.isDebug()) {
                Log.d(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
        } else {

            if (LogUtils.isDebug()) {
                Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * Parses in two passes: the extras JSON fills MessageInfo, then its msgDetailString field,
     * itself JSON text, is parsed again into MsgRealDetail. If that field is absent, Gson returns
     * null for the null string, the detail stays null and performOnClick later does nothing.
     */
    private static MessageInfo getJpushMessage(String notificationExtras) {
        MessageInfo msg = new MessageInfo();
        if (!TextUtils.isEmpty(notificationExtras)) {
            Gson gson = new Gson();
            msg = gson.fromJson(notificationExtras, MessageInfo.class);
            msg.setMsgRealDetail(gson.fromJson(msg.getMsgDetailString(), MessageInfo.MsgRealDetail.class));
        }
        return msg;
    }

    /**
     * Both buttons cancel the tray notification and close the dialog; confirm additionally
     * navigates exactly as a tap on the notification would. Touching outside does not close it, so
     * one of the buttons must be used.
     */
    private Dialog createPushMessage(final Context context, final MessageInfo msg, final int notifactionId) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.custom_tips_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.title)).setText(msg.getTitle());
        ((TextView) dialog.findViewById(R.id.tips)).setText(msg.getContent());
        // A context that is not an activity has no window token of its own, so the dialog window
        // is given a system alert type to be shown over the app.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80 percent of the device width, truncated to int: on a 1080-pixel-wide
        // screen the dialog is 864 pixels wide, with height wrapping its content.
        params.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8);
        params.gravity = Gravity.CENTER;
        dialog.findViewById(R.id.conform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performOnClick(context, msg);
                cancelNotification(context, notifactionId);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelNotification(context, notifactionId);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Any Exception or Error from looking up the notification service or cancelling is caught and
     * ignored, so callers such as the dialog buttons are not interrupted by it.
     */
    private void cancelNotification(Context context, int notifactionId) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifactionId);
        } catch (Exception | Error e) {
        }
    }

    /**
     * A null detail leaves the method without doing anything. Each branch compares the detail's
     * send type with a PushConstants code; the clinic code does nothing, and the consultation
     * branch opens the chat through IntentHelper instead of the prepared intent. NEW_TASK is added
     * because the context may not be an activity, which the platform requires for startActivity,
     * and SINGLE_TOP reuses a target already on top.
     */
    private void performOnClick(final Context context, final MessageInfo info) {
        final MessageInfo.MsgRealDetail detail = info.getMsgRealDetail();
        if (detail != null) {
            final Intent intent = new Intent();
            intent.putExtra("from_jpush", true);
            if (TextUtils.equals(detail.getSendType(), PushConstants.DOCTOR_RENZHENG)) {
                // Only state "1" opens server settings; any other state for this send type does
                // nothing.
                if (TextUtils.equals(detail.getState(), "1")) {//认证通过
                    intent.setClass(context, ServerSettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals(detail.getSendType(), PushConstants.CLINIT_RENZHENG)) {

            } else if (TextUtils.equals(detail.getSendType(), PushConstants.CONSULT)) {
                // The listener is set before the conversation opens, so messages sent right after
                // the screen appears are already seen by it.
                if (RongIM.getInstance() != null) {
                    // The listener holds this push's detail, so outgoing messages of this push's
                    // conversation are reported against this order number.
                    RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                        @Override
                        public Message onSend(Message message) {
                            LogUtils.debug(TAG, " onSend " + message.getContent() + " id " + message.getSenderUserId() + "  " + message.getTargetId());
                            // Only messages sent in this push's conversation are reported.
                            if (!TextUtils.equals(message.getTargetId(), detail.getPhone())) {
                                return message;
                            }
                            // The detail is captured when the push is tapped, so its order state
                            // never changes inside the listener; while it equals "未回复" every
                            // message sent in this conversation calls update again.
                            if (TextUtils.equals(detail.getOrderState(), "未回复") && !TextUtils.isEmpty(detail.getOrderNo())) {
                                update(context, detail.getOrderNo());
                            }
                            // Every outgoing message of this consultation is also reported to the server
                            MessageContent content = message.getContent();
                            if (content instanceof TextMessage) {
                                TextMessage textMessage = (TextMessage) content;
                                // Text is reported as type 0 with the text as content; images go
                                // through upyun and are reported as type 1; other content types
                                // are not reported. The time is the message's sent-time long
                                // written as a decimal string.
                                uploadConsultationInfo(context, 0, textMessage.getContent(), detail.getOrderNo(), String.valueOf(message.getSentTime()));
                            } else if (content instanceof ImageMessage) {
                                ImageMessage imageMessage = (ImageMessage) content;
                                // The image's local file path is what gets uploaded, so the report
                                // carries the uploaded address rather than the local path.
                                upyun(context, imageMessage.getLocalUri().getPath(), detail.getOrderNo(), String.valueOf(message.getSentTime()));
                            }
                            return message;
                        }

                        @Override
                        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                            return false;
                        }
                    });

                    // The flag passed to openConversationFromPush is true only when the order
                    // state equals "已完成".
                    if (TextUtils.equals(detail.getOrderState(), "已完成")) {
                        IntentHelper.openConversationFromPush(context, true, detail.getPhone());
                    } else {
                        IntentHelper.openConversationFromPush(context, false, detail.getPhone());
                    }
                }
            } else if (TextUtils.equals(detail.getSendType(), PushConstants.SHANGMENG)) {
                intent.setClass(context, OrderDDetailActivity.class);
                // The target screen gets the order number under "data" and 2 under "from"; the
                // withdrawal screen below gets 1 under "from" and no order number.
                intent.putExtra("data", detail.getOrderNo());
                intent.putExtra("from", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else if (TextUtils.equals(detail.getSendType(), PushConstants.TIXIAN)) {
                intent.setClass(context, MoneyActivity.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Builds one map, serializes it with Gson and sends the whole JSON text as the single argument
     * of uploadConsultationInfo. The current user fills both doctorNurseId and senderId, content
     * and picUrl both receive msg (text for type 0, image address for type 1), and the remaining
     * keys are sent as empty strings. The subscriber ignores completion, errors and results, so no
     * outcome reaches the caller.
     */
    private void uploadConsultationInfo(Context context, int msgType, String msg, String orderNo, String time) {
        FragmentWorkApi api = RetrofitWrapper.getInstance().getRetrofit(FragmentWorkApi.class);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("serviceOrderNo", orderNo);
        params.put("type", msgType);
        params.put("content", msg);
        params.put("picUrl", msg);
        params.put("doctorNurseId", UserSession.getCurrentUser(context));
        params.put("token", UserSession.getUserToken(context));
        params.put("senderId", UserSession.getCurrentUser(context));
        params.put("createTime", time);
        params.put("userId", "");
        params.put("rongCloudToken", "");
        params.put("patientId", "");
        params.put("payToken", "");
        params.put("id", "");
        String sign = new Gson().toJson(params);
        RetrofitWrapper.getInstance().toSubscribe(api.uploadConsultationInfo(sign).map(FuncFactory.<Object>Data()), new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Uploads the file; only on success is a type-1 record sent, with the upload result appended
     * to UP_YUN_BASE_ADDRESS as its address, and on failure nothing is reported.
     */
    private void upyun(final Context context, String path, final String orderno, final String time) {
        UpYunUploadManager.getInstance().formUpload(new File(path), new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    uploadConsultationInfo(context, 1, UpYunUploadManager.UP_YUN_BASE_ADDRESS + result, orderno, time);
                }

            }
        }, null);
    }

    /**
     * Starts from MapFactory's user parameters, adds the order number and calls
     * updateConclusionAnswered; like the consultation upload, the result and any error are
     * discarded.
     */
    private void update(Context context, String orderNo) {
        FragmentWorkApi api = RetrofitWrapper.getInstance().getRetrofit(FragmentWorkApi.class);
        ArrayMap<String, Object> params = MapFactory.getUserMap(context);
        params.put("orderNo", orderNo);
        RetrofitWrapper.getInstance().toSubscribe(api.updateConclusionAnswered(params).map(FuncFactory.<Object>Data()), new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }
}
