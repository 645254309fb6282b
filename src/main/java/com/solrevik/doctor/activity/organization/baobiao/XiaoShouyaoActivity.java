/*
 * Builds a drug sales report for one clinic: a drop-down of drug types at the top, a date range,
 * and a sortable table of outstock records. initView wires the date fields, reads the "type"
 * intent extra, builds the drop-down views and then requests the drug type list. When that list is
 * non-empty its names fill titles and statusList, the drop-down is set up with the first type
 * selected, and loadOutstock queries records for the selected type and dates; each later type
 * selection or valid search repeats that query. Picked dates arrive in onActivityResult, and
 * showCarTable rebuilds the table from scratch after every response.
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
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.doctor.DropDownAdapter;
import com.solrevik.doctor.data.doctor.OrgTitleInfo;
import com.solrevik.doctor.data.doctor.OrgYaoInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarTableDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableCarTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.DropDownView;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class XiaoShouyaoActivity extends BaseRequestActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Index into titles and statusList of the chosen drug type; written by setSelectedStand, read
     * by setStatusAt and the adapter.
     */
    private int selectedIndex;
    private TextView titleView;
    private TextView statusView;
    private ImageView chevronImage;
    private View expandedView;
    private View headerView;
    private DropDownView dropDownView;
    private DropDownAdapter dropDownAdapter;

    /**
     * Both lists are filled in step from the same type names, so index i means the same type in
     * each; getCount reports titles.size().
     */
    private List<String> titles;
    private List<String> statusList;
    MedicalApi medicalApi;

    private SortableCarTableView tableView;
    private List<Car> cars;

    private TextView beginDateView;
    private TextView endDateView;
    /**
     * Sent as the drugType parameter; starts as the "type" intent extra and is replaced by the
     * selected title once the drop-down selects an entry.
     */
    private String type;
    private Button searchButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_yao_layout;
    }

    @Override
    public void initView() {
        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class,"http://medical.example");
        // Created before any request because the subscribe action in loadOutstock shows this
        // dialog.
        loadingDialog = new LoadingDialog(this);

        searchButton =  (Button) findViewById(R.id.searchbutton);
        beginDateView = (TextView) findViewById(R.id.ksdasdas);
        endDateView = (TextView) findViewById(R.id.kfdsfefefs);

        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        titles=new ArrayList<>();
        statusList=new ArrayList<>();

        type = getIntent().getStringExtra("type");

        // The drop-down views must exist before loadDrugTypes, since its response handler uses
        // headerView, expandedView, recyclerView, titleView and statusView.
        initDropDownViews();

        tableView = (SortableCarTableView) findViewById(R.id.tableView);
        loadDrugTypes();
    }


    private void loadDrugTypes(){
        final MedicalApi medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class,"http://medical.example");
        Observable observable = medicalApi.drugTypeList();
        subscribeData(observable, new SubscribeBefore(XiaoShouyaoActivity.this, new SubscriberOnNextListener<List<OrgTitleInfo>>() {
            @Override
            public void onNext(List<OrgTitleInfo> persons) {
                populateDrugTypes(persons);
            }

            public void populateDrugTypes(List<OrgTitleInfo> drugTypeInfos){
                // A null or empty type list skips the drop-down and the sales query entirely; only
                // hideEmptyView runs.
                if(drugTypeInfos != null && drugTypeInfos.size() > 0){
                    for(OrgTitleInfo info : drugTypeInfos){
                        // Each type name is stored twice, as the row title and as its starting
                        // status text.
                        titles.add(info.getOrgName());
                        statusList.add(info.getOrgName());
                    }
                    // setupDropDown selects index 0, which already starts a loadOutstock for the
                    // first type; the views and listener are attached afterwards and loadOutstock
                    // is then called directly as well.
                    setupDropDown();
                    dropDownView.setHeaderView(headerView);
                    dropDownView.setExpandedView(expandedView);
                    dropDownView.setDropDownListener(expandListener);
                    loadOutstock();
                    // If no sales response has arrived yet, cars is null and this call does
                    // nothing.
                    showCarTable();
                }
                else {
                    hideEmptyView();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && data != null){
            beginDateView.setText(data.getStringExtra("dateContent"));
        }
        else if(requestCode == 2 && data != null){
            beginDateView.setText(data.getStringExtra("dateContent"));
            endDateView.setText(data.getStringExtra("dateContent1"));
        }
    }

    /**
     * Replaces the table's adapter with a new one over the current list; the null check covers the
     * time before the first response.
     */
    private void showCarTable() {
        if(tableView != null && cars != null){
            final CarTableDataAdapter carDataAdapter = new CarTableDataAdapter(this, cars, tableView);
            tableView.setDataAdapter(carDataAdapter);
            tableView.setSwipeToRefreshEnabled(false);
        }
    }


    /**
     * Asks for page 1 with page size 1000 and orderType 1 for the clinic named by the "id" intent
     * extra and the current type and dates, so at most 1000 records are ever shown.
     */
    private void loadOutstock(){
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("endDate", endDateView.getText().toString());
        params.put("beginDate", beginDateView.getText().toString());
        params.put("clinicId",getIntent().getStringExtra("id"));
        params.put("drugType",type);
        params.put("pageNo",1);
        params.put("pageSize",1000);
        params.put("orderType",1);
        subscribeData(medicalApi.outstock(params), new SubscribeBefore(this, new SubscriberOnNextListener<OrgYaoInfo>() {
            @Override
            public void onNext(OrgYaoInfo info) {
                populateCars(info);
            }

            public void populateCars(OrgYaoInfo info){
                // A fresh list per response, so a null info leaves an empty table instead of the
                // previous type's rows.
                cars = new ArrayList<>();
                if(info != null){
                  // With a non-null info, getRecordList() must also be non-null. Each record
                  // becomes a row numbered from 1 (record 0 gets 1) with name, unit, quantity from
                  // Integer.parseInt and retail price from Double.parseDouble: "3" and "12.50"
                  // become 3 and 12.5, while a non-numeric value throws.
                  for (int i = 0;i<info.getRecordList().size();i++){
                        OrgYaoInfo.data dt = info.getRecordList().get(i);
                        cars.add(new Car(i+1,dt.getDrugName(),dt.getDrugUnit(),Integer.parseInt(dt.getDrugNums()),Double.parseDouble(dt.getRetailPrice())));
                    }
                }
                showCarTable();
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
        headerView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dropDownView.isExpanded()) {
                    dropDownView.collapseDropDown();
                } else {
                    dropDownView.expandDropDown();
                }
            }
        });
        headerView.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A negative index skips the list update but can still change the header if it equals
     * selectedIndex. Example: with selectedIndex 2, setStatusAt("x", 2) replaces entry 2, redraws
     * that row and sets the header status to "x", while setStatusAt("x", 1) only touches row 1; an
     * index at or past statusList.size() throws from set.
     */
    public void setStatusAt(String status, int i) {
        if (i >= 0) {
            statusList.set(i, status);
            dropDownAdapter.notifyItemChanged(i);
        }
        if (selectedIndex == i) {
            statusView.setText(status);
        }
    }


    /**
     * Expanding redraws every row before the list shows and turns the chevron from its current
     * angle to 180; collapsing animates from -180 to 0, which looks like a continued turn because
     * -180 and 180 draw the same.
     */
    private final DropDownView.DropDownListener expandListener = new DropDownView.DropDownListener() {
        @Override
        public void onExpandDropDown() {
            dropDownAdapter.notifyDataSetChanged();
            ObjectAnimator.ofFloat(XiaoShouyaoActivity.this.chevronImage, View.ROTATION.getName(), 180).start();
        }

        @Override
        public void onCollapseDropDown() {
            ObjectAnimator.ofFloat(
                    XiaoShouyaoActivity.this.chevronImage,
                    View.ROTATION.getName(), -180, 0
            ).start();
        }
    };



    /**
     * Needs a non-empty titles list: setSelectedStand(0) reads titles.get(0), sets the header,
     * type and selectedIndex, and starts a sales query. It may run before the adapter exists
     * because setSelectedStand never touches dropDownAdapter, but the setStatusAt loop does, so
     * the adapter has to be set first.
     */
    private void setupDropDown() {
        viewActions.setSelectedStand(0);
        dropDownAdapter = new DropDownAdapter(viewActions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dropDownAdapter);
        // Writes each status back onto itself, which redraws every row and syncs the header status
        // for index 0.
        for(int i=0; i< statusList.size();i++){
            setStatusAt(statusList.get(i),i);
        }

    }

    /**
     * Bridge the adapter uses to read titles, statuses, the count and the selected index, and to
     * report a new selection.
     */
    private final DropDownAdapter.ViewActions viewActions = new DropDownAdapter.ViewActions() {
        @Override
        public void collapseDropDown() {
            XiaoShouyaoActivity.this.dropDownView.collapseDropDown();
        }

        @Override
        public void setSelectedStand(int index) {
            // A selection updates both header texts, makes its title the new drugType filter and
            // reloads at once with the current dates, without the empty-date check the search
            // button applies.
            XiaoShouyaoActivity.this.titleView.setText(getStandTitle(index));
            XiaoShouyaoActivity.this.statusView.setText(getStandStatus(index));
            XiaoShouyaoActivity.this.selectedIndex = index;
            XiaoShouyaoActivity.this.type = getStandTitle(index);
            loadOutstock();
        }

        @Override
        public String getStandTitle(int index) {
            return XiaoShouyaoActivity.this.titles.get(index);
        }

        @Override
        public String getStandStatus(int index) {
            // A null status entry is shown as an empty string.
            return XiaoShouyaoActivity.this.statusList.get(index) != null ? XiaoShouyaoActivity.this.statusList.get(index) : "";
        }

        @Override
        public int getSelectedStand() {
            return XiaoShouyaoActivity.this.selectedIndex;
        }

        @Override
        public int getCount() {
            return XiaoShouyaoActivity.this.titles.size();
        }
    };

    /**
     * The header and expanded views are inflated against dropDownView with attachToRoot false, so
     * they get its layout params but are attached only when loadDrugTypes passes them to
     * setHeaderView and setExpandedView.
     */
    private void initDropDownViews() {
        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_header, dropDownView, false);
        expandedView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_expanded, dropDownView, false);
        titleView = (TextView) headerView.findViewById(R.id.selected_stand_title);
        statusView = (TextView) headerView.findViewById(R.id.selected_stand_status);
        titleView.setSelected(true);
        recyclerView = (RecyclerView) expandedView.findViewById(R.id.recyclerView);
        chevronImage = (ImageView) headerView.findViewById(R.id.chevron_image);
        // The chevron starts at 180 when the drop-down is already open and 0 when closed, matching
        // what the expand and collapse animations expect.
        chevronImage.setRotation(dropDownView.isExpanded() ? 180 : 0);
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void onClick(View view) {
        // Both date fields use request code 2 and say which field was tapped through the "int"
        // extra (1 begin, 2 end), which onActivityResult relies on.
        Intent intent = new Intent(this, CustomDatePickerActivity.class);
        switch (view.getId()){
            case R.id.ksdasdas:
                intent.putExtra("int", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.kfdsfefefs:
                intent.putExtra("int", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.searchbutton:
                // Search needs both dates; a short toast names the missing one, otherwise
                // loadOutstock reruns for the currently selected type.
                if(TextUtils.isEmpty(beginDateView.getText().toString())){
                    ToastUtils.showShort(getBaseActivity(), "请选择开始日期");
                    return;
                }
                if(TextUtils.isEmpty(endDateView.getText().toString())){
                    ToastUtils.showShort(getBaseActivity(), "请选择结束日期");
                    return;
                }
                loadOutstock();
                break;
        }
    }
}

/**
 * 药品单品销售报表
 **/
