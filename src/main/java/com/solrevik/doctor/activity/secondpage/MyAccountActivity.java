/*
 * Shows the doctor's account balance and a paged income list, with a withdraw button that passes
 * the balance on. initViews takes the balance from the accountmoney extra or, when it is missing,
 * requests it, and it also requests the first income page of 10 rows. onResponse fills the balance
 * label or appends income rows, and onLoadMore requests further pages. When the screen was opened
 * with the from_jpush extra, both back paths restart MainActivity in a fresh task instead of just
 * closing.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.thirdpage.PostalActivity;
import com.solrevik.doctor.adapter.AccountAdapter;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.data.account.FragmentPageInfo;
import com.solrevik.doctor.data.account.MyAccountInfo;
import com.solrevik.doctor.data.account.MyAccountInfoData;
import com.solrevik.doctor.view.RefreshListView;
import com.solrevik.doctor.view.listener.RefreshListener;

import java.util.ArrayList;

/**
 * 我的账户
 *
 */
public class MyAccountActivity extends BaseSolrevikActivity implements View.OnClickListener,ResponseListener,RefreshListener {

    private Button withdrawButton;
    private RefreshListView listView;
    private TextView moneyTextView;
    private RequestManager service;
    /**
     * Balance shown with the 元 suffix; -1 from the intent means no balance was passed.
     */
    private int accountMoney;
    private MyAccountInfoData accountData;
    private AccountAdapter adapter;
    private ArrayList<MyAccountInfo> accountList;
    private int page = 1;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.my_zhanghu));
        setContentView(R.layout.activity_myaccount);
        service = new RequestManager(this,true);
        accountMoney = getIntent().getIntExtra("accountmoney", -1);
        moneyTextView = (TextView)findViewById(R.id.current_money);
        // With no balance passed, the label stays unset until the ACCOUNT_BALANCE reply arrives.
        if(accountMoney == -1){
            accountMoney = 0;
            service.getAccountBalance(AppConfig.userId);
        }else{
            moneyTextView.setText(accountMoney + "元");
        }
        // page becomes 2 after this first request, so it always names the next page to load.
        service.getIncomeList(page++,10,1,AppConfig.userId,"");
        withdrawButton = (Button)findViewById(R.id.bt_myaccount_tixian);
        listView = (RefreshListView)findViewById(R.id.lv_mycount);
        accountList = new ArrayList<MyAccountInfo>();
        adapter = new AccountAdapter(this,accountList);
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        withdrawButton.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imgbtn_title_return://返回
                if (getIntent() != null && getIntent().getBooleanExtra("from_jpush", false)) {
                    intent.setClass(this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops the current back stack, so the main
                    // screen becomes the only screen in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.bt_myaccount_tixian:
                intent.setClass(this, PostalActivity.class);
                // The withdraw screen receives the balance as currently known, which is 0 if the
                // balance request failed or has not returned yet.
                intent.putExtra("accountmoney",accountMoney);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with from_jpush set is consumed here; other keys and ordinary launches
        // use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent() != null && getIntent().getBooleanExtra("from_jpush", false)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if(status == 0){
            if (type == RequestManager.INCOME_LIST) {//查询医生收入详情
                listView.finishLoadMore();
                accountData = (MyAccountInfoData)ResponseParser.parse(RequestManager.INCOME_LIST,response);
                if(accountData == null){
                    Toast.makeText(this, "没有更多数据" ,Toast.LENGTH_SHORT).show();
                }else{
                    ArrayList<MyAccountInfo> temp = accountData.getAccounts();
                    if(temp != null && temp.size() > 0){
                        for(MyAccountInfo info:temp){
                            accountList.add(info);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(this, "没有更多数据" ,Toast.LENGTH_SHORT).show();
                    }
                }
            }else if(type == RequestManager.ACCOUNT_BALANCE){//查询可提现额度
                FragmentPageInfo info = (FragmentPageInfo)ResponseParser.parse(RequestManager.ACCOUNT_BALANCE,response);
                if(info == null){
                    Toast.makeText(this, "余额获取失败" ,Toast.LENGTH_SHORT).show();
                    accountMoney = 0;
                }else{
                    // The balance is read from the parsed object's getPageSize value.
                    accountMoney = info.getPageSize();
                }
                moneyTextView.setText(accountMoney + "元");
            }
        }else if(type == RequestManager.INCOME_LIST){
            listView.finishLoadMore();
            // Undoing the increment makes the next load-more retry the failed page, e.g. a failed
            // request for page 3 leaves page at 3 again.
            page--;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        service.getIncomeList(page++,10,1, AppConfig.userId,"");
    }
}
