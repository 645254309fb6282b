/*
 * Shows one category of messages as a paged list and routes taps to a detail, order or chat
 * screen. getTitleText reads the message_type extra while initViews builds the title, so
 * messageType is set before onResume sends any request. Each onResume empties the list and asks
 * for page 1 with 20 items, onLoadMore asks for the next page, and onResponse appends each parsed
 * page, stamping every item with messageType. page always holds the number of the next page to
 * request, because each request passes page++.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.adapter.home.MessageAdapter;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.data.home.SystemSmsInfo;
import com.solrevik.doctor.data.home.SystemSmsInfoData;
import com.solrevik.doctor.view.RefreshListView;
import com.solrevik.doctor.view.chat.ChatActivity;
import com.solrevik.doctor.view.listener.OnItemActionListener;
import com.solrevik.doctor.view.listener.RefreshListener;

import java.util.ArrayList;

public class MessageSecondActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener, RefreshListener, OnItemActionListener {

    private static final String TAG = MessageSecondActivity.class.getSimpleName();

    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 消息列表
     */
    private RefreshListView listView;
    private MessageAdapter adapter;
    private ArrayList<SystemSmsInfo> messageList;

    /**
     * 业务逻辑
     */
    private RequestManager service;

    private Dialog loadingDialog;
    /**
     * Category code read from the message_type extra, defaulting to 1; it is sent with every list
     * request and copied into each received item through setRemark3.
     */
    private int messageType;

    @Override
    public void initViews() {
        showTitleOnly(getTitleText());
        setContentView(R.layout.activity_message);
        messageList = new ArrayList<SystemSmsInfo>();
        listView = (RefreshListView)findViewById(R.id.message_listview);
        adapter = new MessageAdapter(this, 2, messageList);
        adapter.setOnItemActionListener(this);
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
        service = new RequestManager(this, true);
    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_title_return://返回
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the list and restarting at page 1 on every resume reloads the whole list when
        // the user comes back from a detail, order or chat screen, instead of appending a second
        // copy of the pages already shown.
        messageList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // After this call page is 2, which onResponse uses to tell an empty first page from an
        // empty later page.
        service.getMessageList(messageType,AppConfig.userId,page++, 20, 1, "");
        // Any earlier loading dialog is dismissed first, so a repeated resume does not leave an
        // old dialog open behind the new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.createLoadingDialog(this, this.getResources().getString(R.string.load));
        loadingDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取当前消息类型
     */
    private String getTitleText(){
        Intent intent = getIntent();
        // Default used when there is no intent or no message_type extra; the title falls back to
        // the system-message text for any code not listed below.
        messageType = 1;
        if(intent != null){
            messageType = intent.getIntExtra("message_type", 1);
        }
        String titleName = getResources().getString(R.string.system_message_tile);
        if (messageType == 6){	// 聊天消息
            titleName = getResources().getString(R.string.chat_message_tile);
        } else if (messageType == 1) { // 系统消息
            titleName = getResources().getString(R.string.system_message_tile);
        } else if (messageType == 3) { // 约约消息
            titleName = getResources().getString(R.string.yueyue_message_tile);
        } else if (messageType == 2) { // 签约消息
            titleName = getResources().getString(R.string.sign_message_tile);
        } else if (messageType == 5) { // 好友消息
            titleName = getResources().getString(R.string.friend_message_tile);
        } else if (messageType == 4) { // 咨询消息
            titleName = getResources().getString(R.string.consult_message_tile);
        }
        return titleName;
    }

    @Override
    public void onItemClick(int index) {
        Intent intent = new Intent();


        // readStatus serves here as the category code: 6 is ignored, 1 opens the message detail, 3
        // and 4 first mark the message read and then open the order screen or the chat screen, and
        // every other value, including 2 and 5, does nothing.
        SystemSmsInfo info = messageList.get(index);
        if(info.getReadStatus() != 6)//聊天消息不处理
        {
            if(info.getReadStatus() == 1)//系统消息
            {
                intent.setClass(this,MessageDetailActivity.class);
                intent.putExtra("message_id",info.getId());
                intent.putExtra("message_title",info.getTitle());
                intent.putExtra("message_time", info.getContent3());
                startActivity(intent);
            }
            else if(info.getReadStatus() == 3)//预约通知消息
            {
                service.setMessageRead((int)info.getId());
                intent.setClass(this, OrderDDetailActivity.class);
                // The sendTime field carries the order id for this category; the same field
                // carries the consult order id for category 4 below.
                intent.putExtra("orderid", info.getSendTime());
                startActivity(intent);
            }
            else if(info.getReadStatus() != 2&&info.getReadStatus() != 5)
            {
                if(info.getReadStatus() == 4)//在线咨询
                {
                    service.setMessageRead((int)info.getId());
                    intent.setClass(this, ChatActivity.class);
                    intent.putExtra("consultorderid", info.getSendTime());
                    startActivity(intent);
                }
            }

        }
    }

    @Override
    public void onItemLongClick(int index) {
    }




    @Override
    public void onItemDelete(int index) {

    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        // On a failed page request the loading dialog and the load-more footer are still cleared,
        // so the screen leaves its loading state; nothing is parsed.
        if (type == RequestManager.MESSAGE_PAGE && status != 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            listView.finishLoadMore();
        }
        if(status == 0){
            if (type == RequestManager.MESSAGE_PAGE) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                listView.finishLoadMore();
                // A null parse result leaves the list unchanged and skips notifyDataSetChanged.
                SystemSmsInfoData data = (SystemSmsInfoData) ResponseParser.parse(RequestManager.MESSAGE_PAGE, response);
                if (data != null) {
                    ArrayList<SystemSmsInfo> smsInfos = data.getSmsList();
                    if (smsInfos != null && smsInfos.size() > 0) {
                        for(SystemSmsInfo temp : smsInfos){
                            temp.setRemark3(messageType);
                            messageList.add(temp);
                        }
                    }else{

                        // page is already one past the page that was requested, so 2 means the
                        // first page came back empty: the list is hidden and the no-data layout
                        // shown, while an empty later page only shows a toast.
                        if(page == 2)//第一页
                        {
                            listView.setVisibility(View.GONE);
                            TextView tv = (TextView) findViewById(R.id.no_data_textview);
                            tv.setText("抱歉，暂时没有这类消息");
                            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                        }
                        else
                            Toast.makeText(this, "没有更多数据" ,Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the page number held in page and advances it, e.g. after page 1 has loaded this
        // asks for page 2 and leaves page at 3.
        service.getMessageList(messageType,AppConfig.userId,page++, 20, 1, "");
    }
}
