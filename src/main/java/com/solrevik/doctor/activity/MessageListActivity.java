/*
 * Lists the logged-in member's push messages page by page: initAction wires pull-to-refresh and
 * load-more, then fetches the first page. getMessageListData posts the member id, role tag, page
 * and a page size of 10, and its listener merges the returned array into mList through jsonToList
 * before rebuilding the adapter. page and mList are shared state: refresh resets page to 1 so the
 * list is cleared, load-more advances it so results append. Choosing an item reaches
 * onAdaperCallBack, which hands type and id to the main activity and closes this screen.
 */
package com.solrevik.doctor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.MessageAdapter;
import com.solrevik.doctor.base.BaseSolrevikActivity;
import com.solrevik.doctor.common.MessageAdapterCallBack;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.doctor.utils.ToastUtils;
import com.solrevik.doctor.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseSolrevikActivity implements MessageAdapterCallBack{
    private ProgressDialog progressDialog;
    private Context mContext;
    private ListView mListView;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private MessageAdapter mAdapter;
    /**
     * Holds every loaded item; jsonToList fills it in place and returns the same instance, which
     * each new adapter wraps.
     */
    private ArrayList<JSONObject> mList = new ArrayList<>();
    /**
     * 1-based page number sent as currentPage; only page 1 clears the list before adding.
     */
    private int page = 1;

    @Override
    public void initView() {
        awakenMsgTitle();
        setCenterText("消息列表");
        setContentView(R.layout.activity_message_list);
        mContext = this;
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout);
        mListView = (ListView) findViewById(R.id.msg_listview);
    }

    @Override
    public void initAction() {
        mMySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes jsonToList clear the old items when the response arrives.
                page = 1;
                getMessageListData();
            }
        });
        mMySwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advanced before the request, so the items for page 2 are appended after page
                // 1's.
                page++;
                getMessageListData();
            }
        });
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.load));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The initial load runs with page 1.
        getMessageListData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
        }
    }

    public void getMessageListData() {
        RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
                // Both the refresh and the load indicator are reset on success and on error,
                // whichever gesture started the request.
                progressDialog.dismiss();
                mMySwipeRefreshLayout.setRefreshing(false);
                mMySwipeRefreshLayout.setLoading(false);

                HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
                switch (requestCode) {
                    // Matches the request code 9 passed to RequestByPost below.
                    case 9:

                        if (res.getResultCode() == 1) {
                            try {
                                JSONObject messageinfo = new JSONObject(response);
                                JSONArray array = messageinfo.optJSONArray("data");
                                // With 10 items on page 1 and 10 on page 2, mList holds 20 after
                                // the second call, and a fresh adapter over all 20 is set each
                                // time.
                                mList =  jsonToList(array);
                                if(mList != null){
                                    mAdapter = new MessageAdapter(MessageListActivity.this,mContext,mList);
                                    mListView.setAdapter(mAdapter);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.ShowInShort(mContext, res.getResultMessage());
                        }

                        break;
                }
            }

            @Override
            public void onRequest() {
                progressDialog.show();
            }

            @Override
            public void onError(String url, String message, int requestCode) {
                progressDialog.dismiss();
                mMySwipeRefreshLayout.setRefreshing(false);
                mMySwipeRefreshLayout.setLoading(false);
            }
        };

        Map<String, String> param = new HashMap<>();
        param.put("pushUid", UserSession.getUserInfoByKey(mContext, "memberId"));
        // Uses the role LoginActivity saved; if none is stored, "2" is sent, the same role value
        // the login request uses.
        String tag = PrefUtil.getString(mContext, "role_tag", "");
        if("".equals(tag)){
            tag = "2";
        }
        param.put("pushRole", tag);
        param.put("currentPage", page + "");
        param.put("pageSize", "10");
        RequestApi.getInstance().RequestByPost("http://api.example:8202/appserver/message/queryMessages.json", param, requestListener, 9);
    }

    /**
     * Appends each entry of array to mList, clearing it first only when page is 1; a null array
     * leaves mList unchanged. Entries that are not objects come back from optJSONObject as null
     * and are added as null.
     */
    public ArrayList<JSONObject> jsonToList(JSONArray array) {
        if (array != null) {
            if (page == 1 && mList != null) {
                mList.clear();
            }
            for (int i = 0; i < array.length(); i++) {
                if(mList != null){
                    mList.add(array.optJSONObject(i));
                }
            }
            return mList;
        } else {
            return mList;
        }
    }

    /**
     * Acts only when the main activity exists and both type and bid are non-empty: it calls
     * setMsgNext, passes type and bid on, then closes; otherwise the list stays open.
     */
    @Override
    public void onAdaperCallBack(final String type, final String bid) {
        if(getMainActivity() != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(bid)){
            getMainActivity().setMsgNext();
            getMainActivity().setMessageListCallBack(type, bid);
            finish();
        }
    }

    /**
     * Finds the main activity through AppManager and returns null when none is registered.
     */
    @Override
    public MainActivity getMainActivity() {
        MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (mainActivity != null) {
            return  mainActivity;
        }
        return null;
    }
}
