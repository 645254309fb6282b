/*
 * Shows the channel id from the EXTRA_CHANNEL_ID string extra in a single TextView built in code,
 * with no layout resource.
 */
package com.easemob.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 多人视频房间：显示邀请消息带来的房间号
 */
public class ChannelActivity extends Activity {
    public static final String EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView channel = new TextView(this);
        channel.setText(getIntent().getStringExtra(EXTRA_CHANNEL_ID));
        setContentView(channel);
    }
}
