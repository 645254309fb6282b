/*
 * Lists article categories so the user can pick one, add a new one through a dialog, or delete one
 * by swiping. The from extra selects the API family: 1 (the default) uses the org query, add and
 * delete calls, and any other value uses the health-education ones. initAction loads articleTypes
 * and marks the entry matching the name extra. refreshList builds the adapter and swipe menu over
 * that same list, which add and delete then change in place. Tapping a row returns its id and name
 * with result code 333 and closes the screen.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.PublishTextActivity;
import com.solrevik.doctor.adapter.common.ArticalItemListViewAdapter;
import com.solrevik.doctor.data.doctor.ArticleTypeListVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.swipemenu.SwipeMenu;
import com.solrevik.doctor.view.swipemenu.SwipeMenuCreator;
import com.solrevik.doctor.view.swipemenu.SwipeMenuItem;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class ArticalClassActivity extends BaseRequestActivity implements View.OnClickListener {

    /**
     * A value of 1 selects the org endpoints for every request. It is set once from the intent in
     * initView.
     */
    int fromType = 1;


    @BindView(R.id.addlayout)
    LinearLayout mAddLaout;

    // 文章类别列表
    List<ArticleTypeListVo> articleTypes;
    /**
     * Cast from the base class's api in initView. initAction and every add or delete call rely on
     * it being set.
     */
    ArticalApi articalApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_message_manager;
    }

    @Override
    public void initView() {
        setToolbarTitle("选择文章类别");
        setBackIvStyle(false);
        articalApi = (ArticalApi) api;
        loadingDialog = new LoadingDialog(this);

        if (getIntent() != null) {

            // Read from the name extra, but compared against each entry's getArticleType() rather
            // than its name.
            selectedType = getIntent().getStringExtra("name");
            fromType = getIntent().getIntExtra("from", 1);

        }
    }

    @Override
    public void initAction() {
        mAddLaout.setOnClickListener(this);
        // 查询自定义的或公共的类别
        subscribeData(fromType == 1 ? articalApi.queryOrgArticleType(MapFactory.getUserMap(ArticalClassActivity.this))
                : articalApi.queryHealthEducationType(MapFactory.getUserMap(ArticalClassActivity.this)), new SubscribeBefore(ArticalClassActivity.this, new SubscriberOnNextListener<List<ArticleTypeListVo>>() {
            @Override
            public void onNext(List<ArticleTypeListVo> o) {
                // The response list itself is kept and handed to the adapter, so later adds and
                // removes edit the shown data directly.
                articleTypes = o;
                showEmptyView();
                if (articleTypes != null && articleTypes.size() > 0) {
                    // j records the index of the "-2" entry, only when fromType is 1, so that
                    // entry is removed after the loop rather than during iteration. The loop stops
                    // at the first entry whose type equals selectedType. For example, with types
                    // [-1, 5, -2] and selectedType 5, it stops at index 1 and j stays -1.
                    int j = -1;
                    for (int i = 0; i < articleTypes.size(); i++) {
                        if (TextUtils.equals(articleTypes.get(i).getArticleType(), "-2") && fromType == 1) {
                            j = i;
                        }
                        if (TextUtils.equals(selectedType, articleTypes.get(i).getArticleType())) {
                            articleTypes.get(i).setIschose(true);
                            break;
                        }
                    }
                    if (j != -1) {
                        articleTypes.remove(j);
                    }
                    // Builds a new adapter and swipe menu over the filtered list.
                    refreshList();
                } else {
                    showEmptyView();
                }
            }
        }));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addlayout:
                showAddTypeDialog();
                break;
        }
    }

    private void showAddTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.my_add_text);

        android.view.WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        // The dialog is sized to wrap its content and centred on screen by editing its window
        // attributes directly.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        final EditText text = (EditText) dialog
                .findViewById(R.id.et_text_input);
        Button bt = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btConfirm = (Button) dialog.findViewById(R.id.bt_confirm);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input just closes the dialog without sending a request.
                if (TextUtils.isEmpty(text.getText().toString().trim())) {
                    dialog.dismiss();
                    return;
                }
                // 限制输入的字数
                if (text.getText().toString().trim().length() > 5) { // 最多能输入5字
                    Toast.makeText(ArticalClassActivity.this, "您输入的字数超过限制",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed text is sent, and the dialog closes at once without waiting for
                    // the response.
                    if (fromType==1) {
                        addOrgType(text.getText().toString().trim());
                    } else {
                        addType(text.getText().toString().trim());
                    }

                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * 新增文章类别
     */
    private void addType(final String articleTypeName) {
        // MapFactory.getUserMap supplies the user fields, and only the new name is added here.
        ArrayMap<String, Object> map = MapFactory.getUserMap(ArticalClassActivity.this);
        map.put("articleTypeName", articleTypeName);

        Observable x = articalApi.addNewArticleType(map);
        subscribeData(x, new SubscribeBefore(ArticalClassActivity.this, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                ToastUtils.showShort(ArticalClassActivity.this, "新增文章类别成功");
                ArticleTypeListVo i = new ArticleTypeListVo();
                i.setArticleTypeName(articleTypeName);
                i.setIschose(false);
                // The response string becomes the new entry's type id. The delete calls later send
                // it back as articleTypeId.
                i.setArticleType(s);
                articleTypes.add(i);
                // The adapter and menu are rebuilt rather than notified, and the new entry appears
                // at the end of the list.
                refreshList();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }


    /**
     * Same flow as addType, but through the org endpoint used when fromType is 1.
     */
    private void addOrgType(final String articleTypeName) {
        ArrayMap<String, Object> map = MapFactory.getUserMap(ArticalClassActivity.this);
        map.put("articleTypeName", articleTypeName);

        Observable x = articalApi.addORGNewArticleType(map);
        subscribeData(x, new SubscribeBefore(ArticalClassActivity.this, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                ToastUtils.showShort(ArticalClassActivity.this, "新增文章类别成功");
                ArticleTypeListVo i = new ArticleTypeListVo();
                i.setArticleTypeName(articleTypeName);
                i.setIschose(false);
                i.setArticleType(s);
                articleTypes.add(i);
                refreshList();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    private String selectedType;
    private ArticalItemListViewAdapter adapter;
    /************************* 左滑删除功能 *****************************************************************/

    @BindView(R.id.address_listview)
    SwipeMenuListView mSwipeMenuListView;

    /**
     * Creates a new adapter over articleTypes and installs the menu creator and all listeners
     * again. It is called after the first load and after each add.
     */
    private void refreshList() {


        adapter = new ArticalItemListViewAdapter(this, articleTypes);
        mSwipeMenuListView.setAdapter(adapter);
        // Each row gets one red delete item, 90dp wide, which arrives as index 0 in
        // onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem
                        .setWidth(ScreenUtils.dpToPx(90));
                deleteItem.setTitle("");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mSwipeMenuListView.setMenuCreator(creator);
        mSwipeMenuListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reuses the launching intent, so its original extras (name, from) go back
                        // with the result alongside the chosen id and name.
                        Intent intent = getIntent();
                        intent.setClass(ArticalClassActivity.this,
                                PublishTextActivity.class);
                        intent.putExtra("articalid",
                                articleTypes.get(position).getArticleType());
                        intent.putExtra("articalNAME",
                                articleTypes.get(position).getArticleTypeName());
                        // The caller must match result code 333 to read articalid and articalNAME.
                        setResult(333, intent);
                        finish();
                    }
                });
        mSwipeMenuListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(final int position, SwipeMenu menu,
                                         int index) {
                        switch (index) {
                            case 0:
                                // Types "-1" and "-2" are the fixed defaults, and a delete on them
                                // is refused before any dialog is shown.
                                if (TextUtils.equals(articleTypes.get(position).getArticleType(), "-1")
                                        || TextUtils.equals(articleTypes.get(position).getArticleType(), "-2")) {
                                    ToastUtils.showShort(ArticalClassActivity.this, "默认类别不可删除");
                                } else {
                                    DialogUtils
                                            .showTipsDialog(
                                                    ArticalClassActivity.this,
                                                    "",
                                                    ""
                                                            + articleTypes.get(position).getArticleTypeName() + "",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialogInterface,
                                                                int i) {
                                                            // position is the index from when the menu was
                                                            // tapped. The entry's id is read from articleTypes
                                                            // again only when the user confirms.
                                                            if (fromType==1) {
                                                                deleteOrgType(position,
                                                                        articleTypes.get(position).getArticleType());
                                                            } else {
                                                                deleteType(position,
                                                                        articleTypes.get(position).getArticleType());
                                                            }
                                                            dialogInterface.dismiss();

                                                        }
                                                    });
                                }
                                break;
                        }
                    }
                });

        mSwipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * 删除文章类别
     */
    private void deleteType(final int position, final String articleTypeId) {
        // The id is sent to the server, and the row is removed locally only after success. The
        // removal uses the position captured at swipe time, so articleTypes must keep that order
        // until the response arrives.
        ArrayMap<String, Object> map = MapFactory.getUserMap(ArticalClassActivity.this);
        map.put("articleTypeId", articleTypeId);

        Observable x = articalApi.delArticleType(map);
        subscribeData(x, new SubscribeBefore(ArticalClassActivity.this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult results) {
                ToastUtils.showShort(ArticalClassActivity.this, "删除文章类别成功");
                articleTypes.remove(position);
                // Notifying the adapter is enough here because it already wraps this same list.
                adapter.notifyDataSetChanged();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * Org counterpart of deleteType. It removes the row on success but shows no toast.
     */
    private void deleteOrgType(final int position, final String articleTypeId) {
        ArrayMap<String, Object> map = MapFactory.getUserMap(ArticalClassActivity.this);
        map.put("articleTypeId", articleTypeId);

        Observable x = articalApi.delORGArticleType(map);
        subscribeData(x, new SubscribeBefore(ArticalClassActivity.this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult results) {
                articleTypes.remove(position);
                adapter.notifyDataSetChanged();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        // The base class builds api from this interface, which initView casts to ArticalApi.
        return ArticalApi.class;
    }


}
