/*
 * Loads the stock detail report for the logged-in hospital and shows its date-based drug entries
 * in a sortable table. Loading starts in the constructor and again on each reload(). It posts the
 * session's hospital id with the period type held in KucunyaoActivity.classType. The reply's stock
 * and expiry counts go to the KuncunListener, and each stockSomeTime entry becomes a Car row with
 * name, unit, quantity and date. Every reply builds a fresh row list and a new table adapter, so
 * the table is replaced, not appended to.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.organization.KuncunListener;
import com.solrevik.doctor.data.doctor.KuncunDetailInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CssssTableDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableKuncdddaCarTableView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 按日期的库存药品列表
 */
public class StockExpiryView extends LinearLayout {

    private Activity activity;
    private View contentView;

    private SortableKuncdddaCarTableView tableView;
    private List<Car> cars;

    /**
     * Receives the stock and expiry counts from each reply so the host can show them.
     */
    KuncunListener listener;

    MedicalApi api;

    public StockExpiryView(Activity activity, KuncunListener listener) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = this.activity.getLayoutInflater();

        // The constructor starts a load right away, so the listener must be usable as soon as the
        // view is created.
        api = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://api.example");

        this.listener = listener;

        contentView = inflater.inflate(R.layout.tab_kucdddntab, null);

        tableView = (SortableKuncdddaCarTableView) contentView.findViewById(R.id.tableView);

        loadData();
    }


    private void loadData() {
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("hospitalId", UserSession.getHospitalId(activity));
        // The period type is read from a static field on each load, so a change there takes effect
        // on the next reload().
        hashMap.put("classType", KucunyaoActivity.classType);

        Observable observable = api.queryKuCunMingXin(hashMap)
                .map(new HttpResultFunc<KuncunDetailInfo>());

        RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                bindInfo((KuncunDetailInfo) o);
            }

            public void bindInfo(KuncunDetailInfo info) {


                // A new list on each reply means a null reply still produces an empty table
                // instead of keeping old rows.
                cars = new ArrayList<>();


                if (info != null) {
                    listener.setText(info.getKucunCount(), info.getExpireCount());
                }

                if (info != null && info.getStockSomeTime() != null) {

                    // drugNums is parsed with Double.parseDouble, so a null value throws
                    // NullPointerException and non-numeric text throws NumberFormatException
                    // inside onNext.
                    for (int i = 0; i < info.getStockSomeTime().size(); i++) {
                        cars.add(new Car(info.getStockSomeTime().get(i).getDrugName(),
                                info.getStockSomeTime().get(i).getUnit(), Double.parseDouble(
                                info.getStockSomeTime().get(i).getDrugNums()),info.getStockSomeTime().get(i).getDrugDate()));
                    }
                }

                refreshTable();

            }
        }, getContext()));
    }


    public View getContentView() {
        return contentView;
    }

    public void reload() {
        loadData();
    }


    /**
     * A new adapter is set each time, replacing the table's contents; nothing happens until the
     * first reply has set cars.
     */
    private void refreshTable() {
        if (tableView != null && cars != null) {
            CssssTableDataAdapter tableDataAdapter = new CssssTableDataAdapter(activity, cars, tableView);
            tableView.setDataAdapter(tableDataAdapter);
            tableView.setSwipeToRefreshEnabled(false);
        }
    }
}
