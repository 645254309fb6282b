/*
 * Lets the user choose which app shortcuts the clinic shows. One request loads both the chosen
 * list and the full catalogue, and two four-column grids display them. The toolbar's right button
 * toggles an edit mode in which each AppVo's state decides what a tap does: tapping a catalogue
 * entry appends a copy to the chosen list, and tapping a chosen entry removes it. Leaving edit
 * mode resets every state to 0, joins the chosen names with commas and sends them to the server.
 * setApps and allApps are shared by both grids' adapters and click handlers, so every change is
 * followed by notifyDataSetChanged.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.SettingGridViewAdapter;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.callback.DragItemCallback;
import com.solrevik.doctor.callback.ItemMoveListener;
import com.solrevik.doctor.data.doctor.AppAndSetOverVo;
import com.solrevik.doctor.data.doctor.AppVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * 应用设置界面
 */

public class ClinicSettingActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerViewTotal;
    @BindView(R.id.XRecyclerView1)
    XRecyclerView mXRecyclerView;
    /**
     * Adapter over setApps, the chosen apps; it stays null until loadAppData gets a non-null
     * response.
     */
    private SettingGridViewAdapter setAdapter;
    /**
     * Adapter over allApps, the full catalogue; it is created at the same moment as setAdapter.
     */
    private SettingGridViewAdapter totalAdapter;
    private DragItemCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;

    FragmentClinitApi clinicApi;

    /**
     * Assigned from the response in onAppsLoaded and passed to the adapters; the handlers below
     * mutate these lists and then notify the adapters.
     */
    List<AppVo> setApps;
    List<AppVo> allApps;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_setting;
    }

    @Override
    public void initView() {
        setToolbarTitle("应用设置");
        setBackIvStyle(false);
        // The cast matches the class returned by getApiClass.
        clinicApi = (FragmentClinitApi) api;

        // Must exist before initAction calls loadAppData, because the pre-step of both requests
        // shows this dialog.
        loadingDialog = new LoadingDialog(this);

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        // The button text doubles as the mode flag: "设置" means view mode and "完成" means edit mode;
        // onClick and the drag listener both read it.
        mRightButton.setText("设置");
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        loadAppData();

    }

    @Override
    public void onClick(View view) {
        // mRightButton is the only view given this listener here.
        switch (view.getId()) {
            case R.id.save_button:
                // Example: with the text "设置" the click calls enterEditMode, which changes it to
                // "完成"; the next click takes the else branch into exitEditMode and saves.
                if (TextUtils.equals(mRightButton.getText().toString(), "设置"))
                    enterEditMode();
                else {
                    exitEditMode();
                }
                break;
        }
    }

    private void enterEditMode() {
        // Before the first response arrives, or if it was null, the adapters are null, so the
        // click does nothing and the text stays "设置". This is also why exitEditMode is only
        // reached once the adapters exist.
        if (setAdapter == null || totalAdapter == null) {
            return;
        }
        mRightButton.setText("完成");

        // Every catalogue entry starts as addable (state 2); the loop below lowers the ones
        // already chosen to 1, which the catalogue click handler ignores.
        for (int i = 0; i < allApps.size(); i++) {
            allApps.get(i).setState(2);
        }
        for (int i = 0; i < setApps.size(); i++) {
            for (int j = 0; j < allApps.size(); j++) {
                // Entries are matched by app name only, and the break marks just the first
                // catalogue entry with that name.
                if (TextUtils.equals(allApps.get(j).getAppName(), setApps.get(i).getAppName())) {
                    allApps.get(j).setState(1);
                    break;
                }
            }
            // State 3 makes the chosen entry removable by the chosen-grid click handler.
            setApps.get(i).setState(3);
        }
        setAdapter.notifyDataSetChanged();
        totalAdapter.notifyDataSetChanged();
    }

    private void exitEditMode() {
        mRightButton.setText("设置");
        // Example: chosen names A, B and C give "A,B,C"; an empty chosen list gives an empty
        // string, which is still sent.
        String str = "";
        for (int i = 0; i < setApps.size(); i++) {
            setApps.get(i).setState(0);
            if (i == setApps.size() - 1) {
                str += setApps.get(i).getAppName();
            } else str += setApps.get(i).getAppName() + ",";
        }
        setAdapter.notifyDataSetChanged();

        // Catalogue entries go back to 0, so neither click handler acts until edit mode is entered
        // again.
        for (int j = 0; j < allApps.size(); j++) {
            allApps.get(j).setState(0);
        }
        totalAdapter.notifyDataSetChanged();
        // The names are joined in setApps order, so the server receives the current order of the
        // chosen list.
        saveAppSettings(str);
    }


    private void initTotalAppList() {
        totalAdapter = new SettingGridViewAdapter(this, allApps);
        // Four columns per row; the chosen grid below uses the same layout.
        mXRecyclerViewTotal.setLayoutManager(new GridLayoutManager(this, 4));
        mXRecyclerViewTotal.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setPaint(ScreenUtils.createBorderPaint(this))
                .build());

        // Pull-to-refresh and load-more are both off; the data comes only from the single request
        // in loadAppData.
        mXRecyclerViewTotal.setPullRefreshEnabled(false);
        mXRecyclerViewTotal.setLoadingMoreEnabled(false);
        totalAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // Only state 2, set by enterEditMode, adds an entry. The tapped entry then becomes
                // 1, so it cannot be added twice while it is chosen.
                if (allApps.get(position).getState() == 2) {
                    allApps.get(position).setState(1);
                    totalAdapter.notifyDataSetChanged();
                    // The new AppVo carries only the name and url into setApps, with state 3 so it
                    // can be removed again straight away.
                    AppVo appVo = new AppVo();
                    appVo.setAppName(allApps.get(position).getAppName());
                    appVo.setUrl(allApps.get(position).getUrl());
                    appVo.setState(3);
                    setApps.add(appVo);
                    setAdapter.notifyDataSetChanged();
                }
            }
        });
        mXRecyclerViewTotal.setAdapter(totalAdapter);
    }

    private void initSetAppList() {
        setAdapter = new SettingGridViewAdapter(this, setApps);
        mXRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setPaint(ScreenUtils.createBorderPaint(this))
                .build());

        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        // The callback and touch helper are attached only to the chosen grid, so only chosen apps
        // can be dragged.
        dragCallback = new DragItemCallback(setAdapter);

        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mXRecyclerView);
        dragCallback.setDragFlags(15);

        setAdapter.enableDragItem(itemTouchHelper);
        setAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // Only state 3 (edit mode) removes an entry; in view mode, taps on chosen apps do
                // nothing.
                if (setApps.get(position).getState() == 3) {
                    // The loop has no break, so every catalogue entry with this name becomes
                    // addable again.
                    for (int i = 0; i < allApps.size(); i++) {
                        if (TextUtils.equals(allApps.get(i).getAppName(), setApps.get(position).getAppName())) {
                            allApps.get(i).setState(2);
                            totalAdapter.notifyDataSetChanged();
                        }
                    }
                    // Removal comes after the name lookup because the lookup reads
                    // setApps.get(position).
                    setApps.remove(position);
                    setAdapter.notifyDataSetChanged();
                }
            }
        });

        setAdapter.setOnItemDragListener(new ItemMoveListener() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int position) {
                // Starting a drag while in view mode switches to edit mode, as if the button had
                // been pressed.
                if (TextUtils.equals(mRightButton.getText().toString(), "设置"))
                    enterEditMode();
            }

            @Override
            public void onItemMoved(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        mXRecyclerView.setAdapter(setAdapter);
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    public void loadAppData() {
        // The user map from MapFactory is the only request parameter; the response carries both
        // lists.
        subscribeData(clinicApi.getSaveAndAllApp(MapFactory.getUserMap(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        onAppsLoaded((AppAndSetOverVo) result);
                    }

                    public void onAppsLoaded(AppAndSetOverVo vo) {
                        // On a null response neither grid is built, the adapters stay null and the
                        // edit button has no effect.
                        if (vo != null) {
                            setApps=vo.getSetOverList();
                            allApps=vo.getAllAppList();
                            // The lists are assigned before the grids are built because each init
                            // method wraps the current list in a new adapter.
                            initSetAppList();
                            initTotalAppList();
                        }
                    }

                }), new Action0() {
                    @Override
                    public void call() {
                        // Shows the loading dialog created in initView.
                        loadingDialog.show();
                    }
                });
    }

    public void saveAppSettings(String appNames) {
        Map map = MapFactory.getUserMap(this);
        // The comma-joined names from exitEditMode go under the key "appName", alongside the
        // entries of the user map.
        map.put("appName", appNames);
        subscribeData(clinicApi.saveOrUpdateApps(map),
                new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Success only shows a toast; the lists are not reloaded after saving.
                        Toast.makeText(ClinicSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }

                }), new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });
    }
}
