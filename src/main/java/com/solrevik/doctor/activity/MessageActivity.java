/*
 * Shows a message hub with two entries and their unread counts, both formatted through the
 * msg_unread string. The friend entry calls Js.getInstance().getHistorylist() and leaves this
 * screen open, while the message entry opens MessageListActivity and finishes this one.
 */
package com.solrevik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.applib.utils.Js;
import com.solrevik.doctor.R;
import com.solrevik.doctor.base.BaseSolrevikActivity;
import com.solrevik.doctor.manager.JPushManager;

public class MessageActivity extends BaseSolrevikActivity {

    @Override
    public void initView() {
        awakenMsgTitle();
        setCenterText("消息");
        setContentView(R.layout.activity_message);
    }

    /**
     * Click handlers and both unread counts are set here, so the counts are read once, when this
     * runs.
     */
    @Override
    public void initAction() {

        ((LinearLayout)findViewById(R.id.rl_friend)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Js.getInstance().getHistorylist();
            }
        });

        ((LinearLayout)findViewById(R.id.rl_msg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(MessageActivity.this, MessageListActivity.class);
                startActivity(mIntent);
                // Finishing here means back from the list does not return to this hub.
                finish();

            }
        });

        ((TextView) findViewById(R.id.tv_msg_count)).setText(String.format(getResources().getString(R.string.msg_unread), JPushManager.getInstance().getUnReadMsgCount()));
        ((TextView) findViewById(R.id.tv_friend_count)).setText(String.format(getResources().getString(R.string.msg_unread), Js.getInstance().getUnreadMsgCountTotal()));


    }

    @Override
    public void onClick(View v) {
        // The return button finishes; other ids are left to the base class call above.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
        }
    }
}
