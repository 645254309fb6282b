/*
 * Adds a quick-reply page to the Rong input extension. Stored replies from the db_answer table are
 * listed; tapping one sends it as text to the current conversation and raises its times count. An
 * add button collects new text through CommonEditTextActivity and inserts it. obtainDrawable or
 * obtainTitle must run before onClick, because they store mContext, which onClick uses to inflate
 * views. Each onClick first releases the previous receiver and query subscription, then registers
 * new ones, which are released again when the fragment view detaches.
 */
package com.solrevik.common.frame.rong;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrevik.common.db.DbManager;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.CommonEditTextActivity;
import com.solrevik.doctor.activity.organization.patientconsult.QuickAnswerActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.AnswerDAdapter;
import com.solrevik.doctor.data.organization.AnswerItem;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MessagePlugin implements IPluginModule {
    /**
     * Local broadcast action; the message extra of a matching Intent is sent as text to the
     * current conversation.
     */
    public static final String ACTION = "message.action";
    private static final int MSG_SAVE_IMAGE_SUCESS = 1;
    AnswerDAdapter mAdapter;
    XRecyclerView mXRecyclerView;
    UiHandler mUIHandler;
    TextView textView;
    Context mContext;
    /**
     * The last list loaded from db_answer. sendMessage searches it to find the times value to
     * increment.
     */
    List<AnswerItem> mAnswerItems;
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the list first means a broadcast text is sent without raising any stored
            // reply's count.
            mAnswerItems = null;
            sendMessage(intent.getStringExtra("message"));
        }
    };
    Conversation.ConversationType conversationType;
    String targetId;
    private Activity mReceiverActivity;
    private Subscription mAnswerSubscription;
    /**
     * Removes itself before releasing, so one detach releases once, and a later onClick can attach
     * the listener again.
     */
    private final View.OnAttachStateChangeListener mReleaseListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            releaseResources();
        }
    };

    // 设置图标
    @Override
    public Drawable obtainDrawable(Context mContext) {
        // Kept for onClick, which receives no Context of its own.
        this.mContext = mContext;
        return mContext.getResources().getDrawable(R.drawable.actionbar_camera_icon);
    }

    // 设置图标下标题
    @Override
    public String obtainTitle(Context mContext) {
        this.mContext = mContext;
        return "快捷回复";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension rongExtension) {
        // Recreated on every click; it posts onto the main looper.
        mUIHandler = new UiHandler(MessagePlugin.this);
        //获取到conversationType与targetId
        conversationType = rongExtension.getConversationType();
        targetId = rongExtension.getTargetId();

        View view = RongExtension.inflate(mContext, R.layout.message_provider, null);

        Button button = (Button) view.findViewById(R.id.addddd);// 添加 快捷回复
        Button guanliBtn = (Button) view.findViewById(R.id.admin);  //管理  快捷回复
        IntentFilter intentFlter = new IntentFilter();
        intentFlter.addAction(ACTION);
        intentFlter.setPriority(Integer.MAX_VALUE);
        // Releasing before registering keeps a single receiver and a single subscription alive
        // even when the panel is opened repeatedly.
        releaseResources();
        mReceiverActivity = currentFragment.getActivity();
        LocalBroadcastManager.getInstance(mReceiverActivity).registerReceiver(myReceiver, intentFlter);
        View fragmentView = currentFragment.getView();
        if (fragmentView != null) {
            // Removing before adding keeps at most one copy of the listener on the view.
            fragmentView.removeOnAttachStateChangeListener(mReleaseListener);
            fragmentView.addOnAttachStateChangeListener(mReleaseListener);
        }

        textView = (TextView) view.findViewById(R.id.textview);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加快捷回复
                Intent intent = new Intent();
                intent.setClass(mContext, CommonEditTextActivity.class);
                intent.putExtra("common_editext_title", "添加快捷回复");  //标题
                intent.putExtra("common_editext_content", "");
                // Request code 1, with this plugin as the receiver; onActivityResult inserts the
                // entered text.
                rongExtension.startActivityForPluginResult(intent, 1, MessagePlugin.this);
                rongExtension.collapseExtension();
            }
        });

        guanliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 管理快捷回复
                Intent intent2 = new Intent();
                intent2.setClass(mContext, QuickAnswerActivity.class);
                mContext.startActivity(intent2);
                rongExtension.collapseExtension();
            }
        });


        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(mContext)
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(mContext, R.color.edit_text_background_color), 1))
                .build());
        mAdapter = new AnswerDAdapter(R.layout.message_item_item);

        String sql = "SELECT * FROM db_answer";
        // Each list the query emits is posted to mUIHandler, so adapter changes run on the main
        // thread.
        mAnswerSubscription = DbManager.getInstance().query("db_answer", sql).mapToList(AnswerItem.MAPPER)
                .subscribe(new Action1<List<AnswerItem>>() {
                    @Override
                    public void call(List<AnswerItem> answerItems) {
                        Message msg = new Message();
                        msg.what = MSG_SAVE_IMAGE_SUCESS;
                        msg.obj = answerItems;
                        mUIHandler.sendMessage(msg);
                    }
                });

        mXRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sends the tapped reply's name as the message text, then closes the panel.
                sendMessage(mAdapter.getItem(position).name());
                rongExtension.collapseExtension();
            }
        });


        rongExtension.addPluginPager(view);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        // Only a RESULT_OK with non-empty content is stored, and a new reply starts with times 0.
        if (i1 == Activity.RESULT_OK && intent != null && !TextUtils.isEmpty(intent.getStringExtra("common_editext_content"))) {
            DbManager.getInstance().insert("db_answer", new AnswerItem.Builder().name(intent.getStringExtra("common_editext_content")).times(0).build());
        }
    }

    private void sendMessage(String message) {
        // If the text equals a loaded reply's name, that reply's count is written back plus one,
        // e.g. times 3 becomes 4. The update matches every row with that name, and the loop stops
        // at the first match in the list.
        if (mAnswerItems != null && mAnswerItems.size() > 0) {
            for (AnswerItem answerItem : mAnswerItems) {
                if (TextUtils.equals(answerItem.name(), message)) {
                    ContentValues cv = new ContentValues(1);
                    cv.put("times", answerItem.times() + 1);

                    DbManager.getInstance().update("db_answer", cv, "name =?", new String[]{message});
                    break;
                }
            }
        }

        // The text is sent whether or not it matched a stored reply; the send callbacks do
        // nothing.
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, TextMessage.obtain(message));

        RongIM.getInstance().sendMessage(myMessage, null,
                null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void releaseResources() {
        // Each part is nulled after release, so a repeated call does nothing.
        if (mReceiverActivity != null) {
            LocalBroadcastManager.getInstance(mReceiverActivity).unregisterReceiver(myReceiver);
            mReceiverActivity = null;
        }
        if (mAnswerSubscription != null) {
            mAnswerSubscription.unsubscribe();
            mAnswerSubscription = null;
        }
    }

    private class UiHandler extends Handler {
        /**
         * Weak reference: once the plugin is collected, queued messages are ignored.
         */
        private WeakReference<MessagePlugin> mOpMngReference;

        public UiHandler(MessagePlugin addListImgAdapter) {
            super(Looper.getMainLooper());
            mOpMngReference = new WeakReference<>(addListImgAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOpMngReference.get() == null)
                return;
            switch (msg.what) {

                case MSG_SAVE_IMAGE_SUCESS:
                    mAnswerItems = (List<AnswerItem>) msg.obj;
                    // A non-empty list is sorted by AnswerItem's own ordering and replaces the
                    // adapter contents. An empty list hides the recycler view and shows the
                    // placeholder text view.
                    if (mAnswerItems != null && mAnswerItems.size() > 0) {
                        mAdapter.clearAll();
                        Collections.sort(mAnswerItems);
                        mAdapter.addItems(mAnswerItems);
                        mAdapter.notifyDataSetChanged();


                    } else {
                        textView.setVisibility(View.VISIBLE);
                        mXRecyclerView.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }
}
