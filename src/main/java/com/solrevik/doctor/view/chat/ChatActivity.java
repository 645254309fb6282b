/*
 * Shows one consultation's chat, chosen by the "consultorderid" extra, in an UpRefreshListView
 * backed by a LinkedList that ChatMsgAdapter reads. onResume clears the list and requests page 1,
 * and each header pull requests the next page. Every CHAT_MESSAGES response puts that page in
 * front of the shown messages and stores the consultation data later used to build outgoing
 * messages. Text is posted straight to RequestManager.sendMessage and shown at once. A picture is
 * first uploaded through UpYunUploadManager and then sent in onComplete, and its bubble is added
 * only once the send response succeeds. When the screen was opened with from_jpush, the back key
 * and the title's return button reopen MainActivity in a new task.
 */
package com.solrevik.doctor.view.chat;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.bitmap.BitmapUtils;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.view.UpRefreshListView;
import com.solrevik.doctor.view.listener.RefreshListener;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class ChatActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener, RefreshListener,
        UpCompleteListener {

    private Button sendButton;
    private EditText inputEdit;
    private UpRefreshListView messageList;
    private ChatMsgAdapter messageAdapter;
    /**
     * Set when the camera is launched and read again in onActivityResult to rebuild photoPath for
     * the captured file.
     */
    private String photoFileName;
    /**
     * A non-empty value when a send succeeds is what makes onResponse add a picture bubble.
     * sendTextMessage clears it to "" before sending, and a failed upload sets it to null.
     */
    private String photoPath;

    /**
     * Holds the value that formUpload returns. onComplete trims it and passes it as the picture
     * argument of sendMessage, and text messages pass it as "".
     */
    private String uploadedUrl;

    private String consultOrderId;
    private RequestManager chatRequester;
    private Dialog loadingDialog;

    private ChatMsgInfoData consultData;

    /**
     * The post-increment sends the current value and advances the field, so onResume asks for page
     * 1 and leaves 2 for the first onLoadMore. The index advances even when a request fails or a
     * page comes back empty.
     */
    private int pageIndex = 1;// 列表数据显示到第几页page
    private LinkedList<ChatMsgInfo> messages;

    /**
     * Reset in onResume, so the completion notice is appended at most once per resume, even though
     * every page response checks the status.
     */
    private boolean allLoaded = false;// 是否已显示咨询完成提示

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.chat_title_string));
        setContentView(R.layout.activity_define_chat);
        consultOrderId = getIntent().getStringExtra("consultorderid");
        // The requester is handed this activity, which implements ResponseListener and handles
        // both request types in onResponse.
        chatRequester = new RequestManager(this, true);
        messages = new LinkedList<>();

        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        messages.clear();
        messageList = (UpRefreshListView) findViewById(R.id.listview);
        // The adapter and the list share the messages LinkedList, so every change to messages is
        // followed by notifyDataSetChanged.
        messageAdapter = new ChatMsgAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
        messageList.setSelection(messageAdapter.getCount() - 1);
        messageList.setRefreshListener(this);
    }

    /**
     * Every return to the screen reloads from page 1 and marks the chat as open in the shared
     * AppConfig fields. onPause clears only isChatOpen and leaves chatOrderId set. Any previous
     * loading dialog is dismissed before a new one is shown, so only one is on screen until a
     * message-list response or a failure closes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.isChatOpen = true;
        AppConfig.chatOrderId = consultOrderId;
        pageIndex = 1;
        allLoaded = false;
        messages.clear();
        messageAdapter.notifyDataSetChanged();
        chatRequester.getMessageList(consultOrderId, pageIndex++, 6);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                .getString(R.string.load));
        loadingDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.isChatOpen = false;
    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
        findViewById(R.id.btn_add_pic).setOnClickListener(this);
        findViewById(R.id.take_photo_imagebutton).setOnClickListener(this);
        findViewById(R.id.take_pic_imagebutton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                // With from_jpush set, MainActivity is started with NEW_TASK | CLEAR_TASK to
                // replace the task before this screen finishes. Without it, the screen only
                // finishes.
                if (null != getIntent()
                        && getIntent().getBooleanExtra("from_jpush", false)) { // 判断是否通过推送过来打开的这个界面
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_send:
                sendTextMessage();
                break;
            // Toggles the panel that holds the camera and album buttons, and both of those buttons
            // hide it again.
            case R.id.btn_add_pic:
                if (findViewById(R.id.photo_pic_layut).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.photo_pic_layut).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.photo_pic_layut).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.take_photo_imagebutton:// 拍照
                findViewById(R.id.photo_pic_layut).setVisibility(View.GONE);
                // Names the file after the current time in milliseconds and asks the camera to
                // write to it in the image directory. Request code 7 ties the result to the camera
                // branch of onActivityResult.
                photoFileName = System.currentTimeMillis() + ".png";// 以当前时间生成照片名称
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(AppPathConfig.getImageDir(), photoFileName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 7);
                break;
            case R.id.take_pic_imagebutton:// 从相册获取图片
                findViewById(R.id.photo_pic_layut).setVisibility(View.GONE);
                // Uses ACTION_GET_CONTENT below KitKat and ACTION_PICK from KitKat on, both over
                // MediaStore external images. The canResolveIntent check avoids starting an intent
                // that no app handles and shows a toast instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);

                }
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                if (!IntentHelper.canResolveIntent(intent, this)) {
                    Toast.makeText(this,
                            getString(R.string.cannot_open_systemAlbum),
                            Toast.LENGTH_LONG).show();
                } else {
                    startActivityForResult(intent, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the back key is consumed, and only when from_jpush is set. Every other key, and back
     * without the extra, takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != getIntent() && getIntent().getBooleanExtra("from_jpush", false)) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture does nothing. In both branches the
     * upload starts with this activity as the UpCompleteListener, keeps formUpload's return value
     * in uploadedUrl, and shows a loading dialog until onComplete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 6 && data != null) {// 相册取出的图片
                // Reads the DATA column of the returned Uri to get a file path. A null cursor, or
                // a cursor with no first row, shows the failure toast instead of uploading.
                Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null,
                        null, null);
                if (cursor == null) {
                    Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
                    return;
                }
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                photoPath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
                if (photoPath == null) {
                    Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
                    return;
                }
                uploadedUrl = UpYunUploadManager.getInstance().formUpload(new File(photoPath), this, null);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                        .getString(R.string.consult_data_load));
                loadingDialog.show();

            } else if (requestCode == 7) {// 照相图片
                photoPath = AppPathConfig.getImageDir() + photoFileName;
                uploadedUrl = UpYunUploadManager.getInstance().formUpload(new File(photoPath), this, null);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                        .getString(R.string.consult_data_load));
                loadingDialog.show();
            }
        }

    }

    /**
     * Only shows the picture locally, since the server send has already succeeded. It reads
     * consultData, so it relies on a message-list response having set it. The bubble carries a
     * half-scale copy of the bitmap through setAvatar plus the file path, and a null decode adds
     * nothing.
     */
    private void sendImageMessage(Bitmap image) {
        if (image != null) {
            ChatMsgInfo msg = new ChatMsgInfo();
            msg.setContent(consultData.getPatientAvatar());
            msg.setSenderId(consultData.getDoctorAvatar());
            msg.setReceiverId(consultData.getPatientName());
            msg.setTime(currentTimeText());
            msg.setAvatar(BitmapUtils.scale(image, 0.5F));
            msg.setImagePath(photoPath);
            msg.setSent(false);
            messages.add(msg);
            messageAdapter.notifyDataSetChanged();

            inputEdit.setText("");

            messageList.setSelection(messageList.getCount() - 1);
        }
    }

    /**
     * Empty input is ignored. The bubble is added and the box cleared before the server answers.
     * Clearing uploadedUrl and photoPath keeps a successful reply from also adding a picture
     * bubble. consultData must already be set by a page response.
     */
    private void sendTextMessage() {
        String message = inputEdit.getText().toString();

        if (message.length() > 0) {
            ChatMsgInfo msg = new ChatMsgInfo();
            msg.setContent(consultData.getPatientAvatar());
            msg.setSenderId(consultData.getDoctorAvatar());
            msg.setReceiverId(consultData.getPatientName());

            msg.setTime(currentTimeText());
            msg.setText(message);
            msg.setSent(false);
            messages.add(msg);
            messageAdapter.notifyDataSetChanged();
            inputEdit.setText("");

            messageList.setSelection(messageList.getCount() - 1);

            uploadedUrl = "";
            photoPath = "";
            chatRequester.sendMessage(consultOrderId, message, uploadedUrl);
        }
    }

    private String currentTimeText() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Only status 0 is handled by type. Any other status, for either request, just closes the
     * dialog and resets the header.
     */
    @Override
    public void onResponse(int status, String response, long requestTime,
                           int type) {
        if (status == 0) {
            switch (type) {
                case RequestManager.CHAT_MESSAGES:// 消息列表
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The header is reset on every page response, so the pull header closes even
                    // when the page is empty or does not parse.
                    messageList.resetHeader();
                    consultData = (ChatMsgInfoData) ResponseParser
                            .parse(RequestManager.CHAT_MESSAGES, response);
                    if (consultData != null) {
                        ArrayList<ChatMsgInfo> msgs = consultData.getMessages();
                        if (msgs != null && msgs.size() > 0) {
                            // Calling addFirst for each item in order puts the page reversed in
                            // front of what is shown. For example, a page [a, b, c] in front of
                            // [d] becomes [c, b, a, d].
                            for (ChatMsgInfo info : msgs) {
                                messages.addFirst(info);
                            }
                        } else {
                            Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        // 判断如果咨询已完成，增加提醒
                        if (!allLoaded
                                && (consultData.getStatus() == 99
                                || consultData.getStatus() == 10 || consultData
                                .getStatus() == 20)) {
                            // For status 99, 10 or 20 the input bar is hidden and a row whose time
                            // text is the completion string is appended at the end of the list.
                            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
                            ChatMsgInfo message = new ChatMsgInfo();
                            message.setSent(false);
                            message.setTime(getResources().getString(R.string.consult_detail_complete));
                            messages.add(message);
                            messageAdapter.notifyDataSetChanged();
                            allLoaded = true;
                        }

                        messageAdapter.notifyDataSetChanged();
                    }
                    break;

                case RequestManager.SEND_CHAT_MESSAGE:// 发送消息
                    // Every successful send, text or picture, lands here. The picture bubble
                    // depends on photoPath still naming the uploaded file.
                    if (ResponseParser.parse(RequestManager.SEND_CHAT_MESSAGE, response).getResultCode() == 0) {
                        if (!TextUtils.isEmpty(photoPath)) {
                            sendImageMessage(BitmapFactory.decodeFile(photoPath));
                        }
                        Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            messageList.resetHeader();
        }

    }

    /**
     * Called by the header pull. The answer arrives in onResponse as CHAT_MESSAGES.
     */
    @Override
    public void onLoadMore() {
        chatRequester.getMessageList(consultOrderId, pageIndex++, 6);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The dialog closes on any outcome. On success the current input text is sent along with the
     * trimmed path, and an empty path after trimming shows the failure toast. sendImageMessage
     * clears the text box only after the send succeeds.
     */
    @Override
    public void onComplete(boolean isSuccess, String result) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (isSuccess) {
            // Only the part after UpYunUploadManager.UP_YUN_BASE_ADDRESS is sent to the server.
            if (!TextUtils.isEmpty(uploadedUrl) && uploadedUrl.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS)) {
                uploadedUrl = uploadedUrl.replace(UpYunUploadManager.UP_YUN_BASE_ADDRESS, "");
            }
            if (!TextUtils.isEmpty(uploadedUrl)) {
                chatRequester.sendMessage(consultOrderId, inputEdit.getText().toString(), uploadedUrl);
            } else {
                Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
            }
        } else {
            photoPath = null;
            Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
        }
    }

}
