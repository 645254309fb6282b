/*
 * Shows a sortable sales table for one of seven fixed categories over a date range supplied by the
 * launching intent. The drop-down index serves both as the drugType sent to the server and as the
 * selector of the list in the ClintiXiaoshouInfo response that becomes table rows, so titleList
 * order must match the branches in handleSalesInfo. Selecting an entry starts a request at once,
 * including the initial selection made during initView. The search button requests again after
 * checking that both dates are filled. Tapping a date field opens CustomDatePickerActivity, and
 * its result arrives through onActivityResult.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.doctor.DropDownAdapter;
import com.solrevik.doctor.data.doctor.ClintiXiaoshouInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarTableYinDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableYinCarTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.DropDownView;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class XiaoShouBaoSelectActivity extends BaseRequestActivity implements View.OnClickListener {
    /**
     * Set first in initView, because initDropDownAdapter triggers loadSales before initView
     * returns.
     */
    MedicalApi api;


    @Override
    public int getLayoutId() {
        return R.layout.activity_yao_select_layout;
    }

    @Override
    public void initView() {
        api = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://api.clinic.example");
        loadingDialog = new LoadingDialog(this);
        searchButton = (Button) findViewById(R.id.searchbutton);
        startDateView = (TextView) findViewById(R.id.ksdasdas);
        endDateView = (TextView) findViewById(R.id.kfdsfefefs);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        // The dates from the launching intent must be set before initDropDownAdapter, whose
        // initial selection immediately sends them as beginTime and endTime.
        startDateView.setText(getIntent().getStringExtra("start"));
        endDateView.setText(getIntent().getStringExtra("end"));
        searchButton.setOnClickListener(this);
        // Two parallel lists with identical contents: the title and status lines of the header
        // show the same label. Their order defines the index-to-category mapping used by drugType
        // and handleSalesInfo.
        titleList=new ArrayList<>();
        statusList=new ArrayList<>();
        titleList.add("西药");
        titleList.add("中成药");
        titleList.add("草药");
        titleList.add("服务项目");
        titleList.add("医生");
        titleList.add("耗材");
        titleList.add("健康产品");
        statusList.add("西药");
        statusList.add("中成药");
        statusList.add("草药");
        statusList.add("服务项目");
        statusList.add("医生");
        statusList.add("耗材");
        statusList.add("健康产品");

        // Category index from the caller, defaulting to 0; initDropDownAdapter selects it.
        type = getIntent().getIntExtra("type", 0);
        initDropDownViews();
        // Found before initDropDownAdapter starts the first request; refreshTable draws nothing
        // while the table is null.
        table = (SortableYinCarTableView) findViewById(R.id.tableView);
        initDropDownAdapter();

        dropDownView.setHeaderView(headerView);
        dropDownView.setExpandedView(expandedView);
        dropDownView.setDropDownListener(dropDownListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both date fields launch the picker with request code 2, so a result from either one
        // overwrites both views from dateContent and dateContent1.
        if (requestCode == 1 && data != null) {
            startDateView.setText(data.getStringExtra("dateContent"));
        } else if (requestCode == 2 && data != null) {
            startDateView.setText(data.getStringExtra("dateContent"));
            endDateView.setText(data.getStringExtra("dateContent1"));
        }
    }


    /**
     * Builds a fresh adapter over the current cars list on each response. Nothing is drawn until a
     * response has created cars.
     */
    private void refreshTable() {
        if (table != null && cars != null) {
            CarTableYinDataAdapter carTableDataAdapter = new CarTableYinDataAdapter(this, cars, table);
            table.setDataAdapter(carTableDataAdapter);
            table.setSwipeToRefreshEnabled(false);
        }
    }

    private TextView startDateView, endDateView;

    private List<Car> cars;

    private Button searchButton;
    private int type;


    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /**
     * Sends the two date texts, the hospital id and the current type as drugType, with fixed
     * classType and sortType values. The third argument shows loadingDialog as the request starts.
     */
    private void loadSales() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("endTime", endDateView.getText().toString());
        map.put("beginTime", startDateView.getText().toString());
        map.put("hospitalId", UserSession.getHospitalId(getBaseActivity()));
        map.put("drugType", type);
        map.put("classType", "3");
        map.put("sortType", 1);
        subscribeData(api.querySaleAllStatistics(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleSalesInfo((ClintiXiaoshouInfo) o);
            }

            public void handleSalesInfo(ClintiXiaoshouInfo info) {
                // Replaced on each response, so rows from an earlier category or date range never
                // remain. A null info leaves the table empty.
                cars = new ArrayList<>();
                List<ClintiXiaoshouInfo.Test> list = null;
                if (info != null) {
                    // type follows the order of the drop-down entries
                    if (type == 0) {
                        list = info.getSalesWest();

                    } else if (type == 1) {
                        list = info.getSalesCp();

                    } else if (type == 2) {
                        list = info.getSalesCn();

                    } else if (type == 3) {
                        list = info.getSalesServe();

                    } else if (type == 4) {
                        list = info.getSalesDoctor();

                    } else if (type == 5) {
                        list = info.getSalesStuff();

                    } else if (type == 6) {
                        list = info.getSalesHealth();

                    }

                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each row holds the name plus sales and income parsed from strings;
                            // text that is not a number throws NumberFormatException from
                            // Double.parseDouble.
                            cars.add(new Car(list.get(i).getSalesName(), Double.parseDouble(list.get(i).getSales()), Double.parseDouble(list.get(i).getSalesIncome())));
                        }

                    }

                }
                refreshTable();
            }


        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initAction() {
        // Tapping the header toggles the drop-down; headerView is inflated in initDropDownViews,
        // which runs in initView before this.
        headerView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropDownView.isExpanded()) {
                    dropDownView.collapseDropDown();
                } else {
                    dropDownView.expandDropDown();
                }
            }
        });

        headerView.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoShouBaoSelectActivity.this.finish();
            }
        });
    }

    private SortableYinCarTableView table;


    //                dropDown
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {
        // Expanding refreshes the list and rotates the chevron to 180 degrees; collapsing animates
        // from -180 back to 0.
        @Override
        public void onExpandDropDown() {
            dropDownAdapter.notifyDataSetChanged();
            ObjectAnimator.ofFloat(chevronImage,
                    View.ROTATION.getName(), 180).start();
        }

        @Override
        public void onCollapseDropDown() {
            ObjectAnimator.ofFloat(chevronImage,
                    View.ROTATION.getName(), -180, 0).start();
        }
    };

    private DropDownAdapter.ViewActions viewActions =
            new DropDownAdapter.ViewActions() {

                @Override
                public void collapseDropDown() {
                    dropDownView.collapseDropDown();
                }

                @Override
                public void setSelectedStand(int index) {
                    // Besides updating the header, selection writes the index into type and
                    // reloads. Picking an entry therefore re-queries with the matching drugType
                    // and the dates currently shown.
                    titleView.setText(getStandTitle(index));
                    statusView.setText(getStandStatus(index));
                    selectedIndex = index;
                    type=index;
                    loadSales();
                }

                @Override
                public String getStandTitle(int index) {
                    return titleList.get(index);
                }

                @Override
                public String getStandStatus(int index) {
                    // A null label becomes an empty string; the fixed list holds no nulls.
                    return statusList.get(index) != null ? statusList.get(index) : "";
                }

                @Override
                public int getSelectedStand() {
                    return selectedIndex;
                }

                @Override
                public int getCount() {
                    return titleList.size();
                }

            };

    /**
     * Set the status text for a stand.
     *
     * @param text  The text to display.
     * @param index The index of the stand to update.
     */
    public void setStatusAt(String text, int index) {
        // A negative index skips the list update but is still compared with selectedIndex below.
        if (index >= 0) {
            statusList.set(index, text);
            dropDownAdapter.notifyItemChanged(index);
        }
        if (selectedIndex == index) {
            statusView.setText(text);
        }
    }

    private void initDropDownAdapter() {
        // Selecting type here sends the first request before the adapter exists; setSelectedStand
        // does not use dropDownAdapter. The loop writes each label back onto itself to notify each
        // row and refresh the header.
        viewActions.setSelectedStand(type);
        dropDownAdapter = new DropDownAdapter(viewActions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dropDownAdapter);
        for (int i = 0; i < statusList.size(); i++)
            setStatusAt(statusList.get(i), i);
    }

    private void initDropDownViews() {
        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.view_my_drop_down_header, dropDownView, false);

        expandedView = LayoutInflater.from(this)
                .inflate(R.layout.view_my_drop_down_expanded, dropDownView, false);

        titleView =
                (TextView) headerView.findViewById(R.id.selected_stand_title);

        statusView =
                (TextView) headerView.findViewById(R.id.selected_stand_status);

        titleView.setSelected(true);

        recyclerView = (RecyclerView) expandedView.findViewById(R.id.recyclerView);

        chevronImage = (ImageView) headerView.findViewById(R.id.chevron_image);
        // Starts the chevron at the angle matching the drop-down's state, so later animations
        // begin from the right place.
        chevronImage.setRotation(dropDownView.isExpanded() ? 180 : 0);
    }


    private int selectedIndex;
    private TextView titleView;
    private TextView statusView;

    private DropDownView dropDownView;
    private View headerView;
    private View expandedView;

    private List<String> titleList;
    private List<String> statusList;
    private RecyclerView recyclerView;
    private ImageView chevronImage;
    private DropDownAdapter dropDownAdapter;

    @Override
    public void onClick(View v) {
        // The two date fields differ only in the int extra, 1 or 2, passed to the picker; both use
        // request code 2.
        Intent intent = new Intent(XiaoShouBaoSelectActivity.this, CustomDatePickerActivity.class);
        switch (v.getId()) {
            case R.id.ksdasdas:
                intent.putExtra("int", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.kfdsfefefs:
                intent.putExtra("int", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.searchbutton:
                // Checks the start date first, so one toast at most is shown; loadSales runs only
                // when both date texts are non-empty.
                if (TextUtils.isEmpty(startDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(), "请选择开始日期");
                } else if (TextUtils.isEmpty(endDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(), "请选择结束日期");
                } else

                {
                    loadSales();
                }
                break;
        }
    }
}
