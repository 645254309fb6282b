/*
 * Hosts a single Rong IM conversation. The conversation type and target id are read from the
 * launch Uri. The chat fragment is attached once a connection exists, and the toolbar title
 * switches between the target id and a typing notice. initView reads the Uri first, so mTargetId
 * and mConversationType are set before isPushMessage chooses one of three paths: attach the
 * fragment at once, reconnect with the saved token first, or stop with a toast. Typing callbacks
 * go through mHandler, so the title changes on that handler's looper. Back navigation reopens
 * MainActivity in a fresh task when the launch Intent carries the from_jpush flag.
 */
package com.solrevik.common.frame.rong;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.solrevik.common.frame.retrofit.progress.ProgressCancelListener;
import com.solrevik.common.frame.retrofit.progress.ProgressDialogHandler;
import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ConversationActivity extends BaseActivity implements ProgressCancelListener {
    /**
     * Message codes for mHandler; each one selects which title the toolbar shows.
     */
    static final public int SET_TARGET_ID_TITLE = 0;
    static final public int SET_TEXT_TYPING_TITLE = 1;
    static final public int SET_VOICE_TYPING_TITLE = 2;
    /**
     * Toolbar text shown while the other side is typing text; the next constant is shown while it
     * is recording voice.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    /**
     * Both fields are set from the launch Uri in getIntentDate and reused to filter typing events
     * and to build the fragment Uri.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    /**
     * Shows and hides the loading dialog. It is set to null on the first dismiss, after which show
     * and dismiss both do nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Handler mHandler;
    private String TAG = ConversationActivity.class.getSimpleName();


    @Override
    public int getLayoutId() {
        return R.layout.conversation;
    }

    @Override
    public void initView() {

        mProgressDialogHandler = new ProgressDialogHandler(this, this, false);
        // Must run before isPushMessage, which may call enterFragment with the two fields set
        // here.
        getIntentDate(getIntent());
        isPushMessage(getIntent());

        // Created on the thread running initView. The typing listener only sends codes here, so
        // setToolbarTitle runs on this handler's looper rather than inside the SDK callback.
        mHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setToolbarTitle(mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        setToolbarTitle(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        setToolbarTitle(VoiceTypingTitle);
                        break;
                }
                return true;
            }
        });

        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    // Example: one user typing text gives count 1 and the text title. When the set
                    // empties, count 0 restores the target id as the title.
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        // Only the first status in the set decides the title. A content type
                        // matching neither tag leaves the title unchanged.
                        TypingStatus status = (TypingStatus) iterator.next();
                        //取列表中第一位用户的输入消息类型
                        String objectName = status.getTypingContentType();

                        // The MessageTag value of each message class is the object name compared
                        // with the typing content type.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }

    @Override
    public void initAction() {
        resetBackClick();
        // throttleFirst passes the first tap and drops further taps for the next 1000 ms, so a
        // double tap cannot run this action twice.
        RxView.clicks(mBackTextView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        if (getIntent() != null) {
                            // When opened from a push, MainActivity is started in a new, cleared
                            // task before this screen finishes.
                            if (getIntent().getBooleanExtra("from_jpush",false)){
                                Intent intent = new Intent();
                                intent.setClass(ConversationActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                        finish();
                    }
                });
    }

    private void getIntentDate(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");

        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        setToolbarTitle(mTargetId);
        setBackIvStyle(false);
    }

    /**
     * Required by ProgressCancelListener; cancelling the dialog triggers no action here.
     */
    @Override
    public void onCancelProgress() {

    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Dropping the handler means the dialog cannot be shown again once it has been
            // dismissed.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 判断消息是否是 push 消息
     */
    private void isPushMessage(Intent intent) {
        // With no Uri there is no conversation to open, so nothing is attached.
        if (intent == null || intent.getData() == null) {
            return;
        }
        //push
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            //通过intent.getData().getQueryParameter("isFromPush") 为true，判断是否是push消息
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                // A push-launched screen always reconnects with the stored token before attaching
                // the fragment.
                showProgressDialog();
                enterActivity();
            } else {
                // For a rong Uri not from push, reconnect only when disconnected. The system
                // conversation path gets a refusal toast instead, and while connected it is not
                // attached either.
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    showProgressDialog();
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Toast.makeText(this, "拒绝连接", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    } else {
                        enterActivity();
                    }
                } else {
                    if (!intent.getData().getPath().contains("conversation/system")) {
                        enterFragment(mConversationType, mTargetId);
                    }

                }
            }
        } else {
            // For any other Uri: when disconnected, reconnect after a 300 ms delay with the dialog
            // already showing; otherwise attach the fragment directly.
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300L);
            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * 用本地保存的 token 重新连接融云
     */
    private void enterActivity() {
        // Reads the token saved under RONG_CLOUD_TOKEN. A null or empty token ends with a toast
        // and no fragment.
        String token = PrefUtil.getString(ConversationActivity.this,PrefKeys.RONG_CLOUD_TOKEN,null);
        if(TextUtils.isEmpty(token)){
            ToastUtils.showShort(this,"Token不存在，请重新登录");
            dismissProgressDialog();
        }else{
            reconnect(token);
        }
    }

    private void reconnect(String token) {
        // All three outcomes dismiss the dialog and attach the fragment, so the chat view appears
        // even when the token is rejected or the connection fails.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
                dismissProgressDialog();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "---onSuccess--" + userId);

                dismissProgressDialog();
                enterFragment(mConversationType, mTargetId);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "---onError--" + errorCode);
                dismissProgressDialog();
                enterFragment(mConversationType, mTargetId);
            }
        });
    }


    /**
     * The parameters shadow the fields of the same names; every caller passes those fields.
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        DefineConversationFragment fragment = new DefineConversationFragment();
        // The finish extra, false by default, makes the fragment render a closed, read-only input
        // bar. It must be set before the fragment creates its view.
        fragment.setRongExtensionVisable(getIntent().getBooleanExtra("finish",false));
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        // Allowing state loss lets this commit run from a connect callback that may arrive after
        // the activity has saved its state.
        transaction.commitAllowingStateLoss();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // UserSession.initialized is set when this screen resumes and cleared when it pauses.
        UserSession.initialized = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        UserSession.initialized = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same from_jpush handling as the back text view; returning true consumes the key. Any
        // other key, or a launch without the flag, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(getIntent() != null) {
                if (getIntent().getBooleanExtra("from_jpush",false)){
                    Intent intent = new Intent();
                    intent.setClass(ConversationActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
