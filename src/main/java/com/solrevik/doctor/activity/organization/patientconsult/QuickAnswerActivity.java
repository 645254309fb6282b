/*
 * Each onResume subscribes to a query of every db_answer row, and onPause cancels it. Results
 * travel as message 1 to a main-looper Handler, which replaces and sorts answerItems, builds a new
 * adapter and installs the swipe delete menu. The toolbar's right button opens
 * CommonEditTextActivity. A non-empty returned text is inserted with times 0 in onActivityResult,
 * which runs before the next onResume, so the re-query lists it.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.db.DbManager;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.CommonEditTextActivity;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.organization.AnswerItemListViewAdapter;
import com.solrevik.doctor.data.organization.AnswerItem;
import com.solrevik.doctor.view.swipemenu.SwipeMenu;
import com.solrevik.doctor.view.swipemenu.SwipeMenuCreator;
import com.solrevik.doctor.view.swipemenu.SwipeMenuItem;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Manages quick replies stored in the db_answer table. It lists them sorted, deletes one by swipe,
 * and opens CommonEditTextActivity to add one.
 */
public class QuickAnswerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.SwipeMenuListView)
    SwipeMenuListView mSwipeMenuListView;

    /**
     * Backs the adapter; the handler replaces it on each query result, and a swipe delete removes
     * entries from it by position.
     */
    private ArrayList<AnswerItem> answerItems;

    private AnswerItemListViewAdapter adapter;

    /**
     * Carries query results onto the main looper for all view and adapter work.
     */
    ActivityHandler handler;

    /**
     * Kept so onPause can cancel it; each onResume creates a new subscription.
     */
    private Subscription answerSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_message_manager;
    }

    @Override
    public void initView() {
        setToolbarTitle("快捷回复管理");
        setBackIvStyle(false);
        ActivityStack.getInstance().addActivity("answer", this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("添加");
        handler = new ActivityHandler(this);
        answerItems = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

        answerSubscription = DbManager.getInstance()
                .query("db_answer", "SELECT * FROM db_answer")
                .mapToList(AnswerItem.MAPPER)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleAnswerList((List<AnswerItem>) o);
                    }

                    // 查询结果交给主线程的 Handler 处理
                    public void handleAnswerList(List<AnswerItem> examItems) {

                        // what = 1 is the only code handleMessage acts on, and obj holds the row
                        // list.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = examItems;
                        handler.sendMessage(message);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set to null after unsubscribing, so a pause without a new subscription does nothing.
        if (answerSubscription != null) {
            answerSubscription.unsubscribe();
            answerSubscription = null;
        }
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
    }

    /**
     * Runs again after every query result, installing a single red 90 dp delete item, which the
     * click listener receives as index 0.
     */
    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                deleteItem.setWidth(ScreenUtils.dpToPx(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        mSwipeMenuListView.setMenuCreator(creator);
        mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletes by matching the name column with the tapped item's name, so
                        // every row with that same text is removed.
                        DbManager.getInstance().delete("db_answer",
                                "name =?",
                                answerItems.get(position).name());
                        // The in-memory list is trimmed by position at once, so the row disappears
                        // without waiting for another query.
                        answerItems.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }


    /**
     * Handles only what = 1 and does nothing once the weak reference no longer resolves.
     */
    private class ActivityHandler extends Handler {

        private WeakReference<QuickAnswerActivity> activityRef;

        public ActivityHandler(QuickAnswerActivity quickAnswerActivity) {
            // Tied to the main looper, so handleMessage runs on the main thread whatever thread
            // sent the message.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(quickAnswerActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            final QuickAnswerActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // The old list is cleared, and the list carried in the message replaces
                        // it.
                        if (answerItems != null) {
                            answerItems.clear();
                            answerItems = (ArrayList<AnswerItem>) msg.obj;
                        } else {
                            answerItems = new ArrayList<>();
                        }

                        // The order comes from AnswerItem's own comparison, since the query itself
                        // has no ORDER BY.
                        Collections.sort(answerItems);
                        // A new adapter is built over the sorted list on every result, and the
                        // menu listener below indexes into this same list.
                        adapter = new AnswerItemListViewAdapter(QuickAnswerActivity.this, answerItems);
                        mSwipeMenuListView.setAdapter(adapter);
                        setupSwipeMenu();
                        break;
                }
            }
        }
    }

    /**
     * Only a view with id save_button opens the editor; clicks from other ids create the intent
     * but do nothing else.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.save_button:
                intent.setClass(this, CommonEditTextActivity.class);
                intent.putExtra("common_editext_title", "添加快捷回复");
                intent.putExtra("common_editext_content", "");
                // The editor opens with an empty text under the same extra key that
                // onActivityResult reads back.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK, a non-null intent and non-empty text; the request code is not
        // checked.
        if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("common_editext_content"))) {
            DbManager.getInstance().insert("db_answer", new AnswerItem.Builder().name(data.getStringExtra("common_editext_content")).times(0).build());
        }
    }

}
