/*
 * Lets a user choose which tags describe them, as two three-column grids: the tags already chosen,
 * and every tag fetched from the server. Chosen tags arrive as one intent string that is split
 * into items; the server list is then marked checked wherever a name matches a chosen tag.
 * Clicking a tag in the full grid adds it to the front of the chosen grid or removes it. A
 * placeholder cell kept last in the chosen grid opens an input dialog that creates a custom tag.
 * The save button joins the chosen names into one string and posts it, and the screen closes once
 * the server replies.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.AdapterViewItemClickEvent;
import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.BeGoodAtVo;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class PersionNotesTagActivity extends BaseRequestActivity implements View.OnClickListener {
    FragmentMeApi meApi;
    ArrayList<BeGoodAtVo> tags;
    /**
     * selectedAdapter is editable and always ends with the placeholder added in initView;
     * allAdapter holds the server list.
     */
    TagAdapter selectedAdapter, allAdapter;
    /**
     * Written by the input dialog just before saveCustomTag runs, and read back when the server
     * replies.
     */
    String newTagName = "";
    @BindView(R.id.selectRecyclerView)
    RecyclerView mSelectRecyclerView;
    @BindView(R.id.allRecyclerView)
    RecyclerView mAllRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persion_notes_tag;
    }

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        // Assumes the base class built api from getApiClass(), so it is a FragmentMeApi.
        meApi = (FragmentMeApi) api;

        loadingDialog = new LoadingDialog(this);

        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("");
        mRightButton.setVisibility(View.VISIBLE);

        mSelectRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAllRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        selectedAdapter = new TagAdapter(R.layout.activity_tag_add_tag_model);
        selectedAdapter.setEditable(true);

        allAdapter = new TagAdapter(R.layout.activity_tag_add_tag_model);

        // 初始化标签
        tags = new ArrayList<>();
        // 列出选中的标签
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("tags"))) {
            // The chosen tags go into selectedAdapter before loadTags so that handleTags can match
            // server tags against them.
            String[] strings = this.getIntent().getStringExtra("tags").split("");
            for (String s : strings) {
                tags.add(new BeGoodAtVo(s));
            }
            selectedAdapter.addItems(tags);
        }
        // 列出所有标签
        loadTags();
        // The placeholder is appended after the real tags so that it stays last; onClick and
        // TagAdapter both depend on its position and name.
        selectedAdapter.addItem(new BeGoodAtVo(""));
        mSelectRecyclerView.setAdapter(selectedAdapter);
        mAllRecyclerView.setAdapter(allAdapter);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);

        RxView.itemClickEvents(allAdapter).doOnCompleted(new Action0() {
            @Override
            public void call() {
                selectedAdapter.notifyDataSetChanged();
            }
        })
                .subscribe(new Action1<AdapterViewItemClickEvent>() {

                    @Override
                    public void call(AdapterViewItemClickEvent adapterViewItemClickEvent) {
                        handleItemClick(adapterViewItemClickEvent);
                    }

                    public void handleItemClick(AdapterViewItemClickEvent event) {
                        // Reads the check box after the click has toggled it: unchecked means the
                        // tag was just deselected, so it is removed from the chosen grid; checked
                        // means it is added at the front.
                        if (!allAdapter.isTagChecked(event.position())) {
                            selectedAdapter.notifyRemoved(allAdapter.getItem(event.position()));
                        } else {
                            selectedAdapter.addItemToHeadNotify(allAdapter.getItem(event.position()));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                String id = "";//选取所有的标签
                // Skips the last item, which is the placeholder. With two tags plus the
                // placeholder, getItemCount() is 3, so i runs 0..1, and at i == 1 (count - 2) the
                // name is added without a trailing separator.
                for (int i = 0; i < selectedAdapter.getItemCount() - 1; i++) {
                    if (i == selectedAdapter.getItemCount() - 2) {
                        id += ((BeGoodAtVo) selectedAdapter.getItem(i)).getName();
                    } else {
                        id += ((BeGoodAtVo) selectedAdapter.getItem(i)).getName() + "";
                    }
                }
                saveTags(id);
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }

    /**
     * 加载所有标签，并标记已选中的标签
     */
    public void loadTags() {
        // The user map carries the current user's credentials; the loading dialog is shown by the
        // Action0 passed as the last argument.
        subscribeData(meApi.getBeGoodAtList(
                MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleTags((List<BeGoodAtVo>) o);

            }

            public void handleTags(List<BeGoodAtVo> tagList) {

                // Each server tag starts unchecked and is checked only if some item in
                // selectedAdapter has the same name, so the full grid shows the current choice.
                if (tagList != null && tagList.size() >= 0) {
                    for (int i = 0; i < tagList.size(); i++) {
                        tagList.get(i).setCheck(false);
                        for (int j = 0; j < selectedAdapter.getItemCount(); j++) {
                            if (TextUtils.equals(((BeGoodAtVo) selectedAdapter.getItem(j)).getName(), tagList.get(i).getName())) {
                                tagList.get(i).setCheck(true);
                                break;
                            }
                        }
                    }
                    allAdapter.addItems(tagList);
                }
            }

        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * 保存自定义标签
     */
    public void saveCustomTag(String tagName) {
        // User id and token come from preferences and fall back to "-1" when they are missing.
        subscribeData(meApi.saveCustomGood(
                PrefUtil.getString(this, PrefKeys.CURRENT_USER, "-1"),
                PrefUtil.getString(this, PrefKeys.USER_TOKEN, "-1"),
                tagName
        ), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleCustomTag((BeGoodAtVo) o);
            }

            public void handleCustomTag(BeGoodAtVo t) {
                // The label is built from newTagName, not from the response, so the dialog must
                // set that field before calling this method.
                BeGoodAtVo lastLabel = new BeGoodAtVo(newTagName);
                lastLabel.setCheck(true);
                selectedAdapter.addItemToHeadNotify(lastLabel);
                // The new tag is added checked at the front of both grids, so it counts as chosen
                // right away.
                allAdapter.addItemToHeadNotify(lastLabel);

            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * 保存
     */
    public void saveTags(String id) {
        // id is the joined string of names built in onClick; the screen closes after any
        // successful reply.
        subscribeData(meApi.updateDeptList(
                PrefUtil.getString(this, PrefKeys.CURRENT_USER, "-1"),
                PrefUtil.getString(this, PrefKeys.USER_TOKEN, "-1"), id
        ), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleSaveResult((HttpRequestResult) o);
            }

            public void handleSaveResult(HttpRequestResult result) {
                Toast.makeText(PersionNotesTagActivity.this, "", Toast.LENGTH_SHORT).show();
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    public class TagAdapter extends RecyclerAdapter {
        /**
         * True only for the chosen grid: its real tags are locked and styled as selected, and only
         * the placeholder responds to taps.
         */
        boolean editable;

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public TagAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindData(final RecyclerViewHolder holder, int position, Object item) {
            bindTagItem(holder, position, (BeGoodAtVo) item);
        }

        protected void bindTagItem(final RecyclerViewHolder holder, final int position, final BeGoodAtVo item) {
            // 复选框
            final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
            checkBox.setTag(position);
            // 设置内容
            checkBox.setText(item.getName());

            // 设置标签
            if (editable) {
                // Disabled first so that every real tag is locked; the placeholder check below
                // enables it again.
                checkBox.setEnabled(false);
                // 只有选择的 last 才能再次编辑
                if (item.getName().equals("")) {
                    checkBox.setEnabled(true);
                    ResourceUtils.setViewBackground(holder.getContext(), checkBox, R.drawable.button_corners_gray_stroke);
                    checkBox.setTextColor(ResourceUtils.getColorCompat(holder.getContext(), R.color.black));
                } else {
                    ResourceUtils.setViewBackground(holder.getContext(), checkBox, R.drawable.button_corners_blue);
                    checkBox.setTextColor(ResourceUtils.getColorCompat(holder.getContext(), R.color.white));
                }
            }

            // The listener is set before setChecked so that a recycled view never fires the
            // listener left over from an item it showed before.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 变成输入框
                    if (editable && "".equals(checkBox.getText().toString())) {
                        // The placeholder never stays checked; tapping it only opens the input
                        // dialog.
                        checkBox.setChecked(false);
                        DialogUtils.showInputDialog(holder.getContext(), "", "", new DialogUtils.SelectListener() {
                            @Override
                            public void onSelected(Dialog dialog, String value) {
                                // A blank or whitespace-only name shows a toast and leaves the
                                // dialog open; a valid name is trimmed, saved and the dialog
                                // dismissed.
                                if (TextUtils.isEmpty(value.trim())) {
                                    ToastUtils.showShort(holder.getContext(), "标签名称不能为空");//标签名称不能为空
                                } else {
                                    newTagName = value.trim();
                                    saveCustomTag(value.trim());

                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // Stores the state on the item, so rebinding after a scroll shows the same
                        // state.
                        item.setCheck(isChecked);
                        checkBox.setTextColor(ResourceUtils.getColorCompat(holder.getContext(), (isChecked) ? R.color.white : R.color.black));
                    }
                }
            });
            // setChecked calls the listener only when the state changes, so the text colour for a
            // checked item is also set directly below.
            checkBox.setChecked(item.isCheck());
            if (item.isCheck()) {
                checkBox.setTextColor(ResourceUtils.getColorCompat(holder.getContext(), R.color.white));
            }
        }


        /**
         * Looks the cell up in the full grid's layout manager and reads the check box's state
         * after the tap.
         */
        public boolean isTagChecked(int position) {
            GridLayoutManager layoutManager = (GridLayoutManager) mAllRecyclerView.getLayoutManager();
            CheckBox checkBox = (CheckBox) layoutManager.findViewByPosition(position);
            LogUtils.log("----TAG:", checkBox.getTag() + "");
            return checkBox.isChecked();
        }
    }
}
