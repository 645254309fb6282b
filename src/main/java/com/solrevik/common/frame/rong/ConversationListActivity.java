/*
 * Shows the conversation list screen from the conversation_list layout and sets its title once the
 * views are bound.
 */
package com.solrevik.common.frame.rong;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrevik.doctor.R;

/**
 * 融云会话列表
 */
public class ConversationListActivity extends AppCompatActivity {
    @BindView(R.id.title_tv)
    TextView mTextViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_list);
        // Binding must follow setContentView, because the title view is looked up in that layout.
        ButterKnife.bind(this);
        mTextViewTitle.setText("会话列表");
    }
}
