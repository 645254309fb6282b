/*
 * Shows the details of one order and offers actions on it. The intent extra "from" picks the
 * source: 2 loads an organization order through queryOrganizationOrder, and any other value loads
 * a doctor order through getOrderDetail. Each loader fills the shared text views, stores
 * patientTel for callPatient, and may show the bottom bar with button1 and button2 wired to
 * actions for the current status. Each action posts through MedicalApi with subscribeData, shows
 * loadingDialog through its Action0, and reloads the order on success. A launch with "from_jpush"
 * makes back navigation restart MainActivity in a new task.
 */
package com.solrevik.doctor.activity.doctor.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.order.bean.OrderDetailInfo;
import com.solrevik.doctor.activity.organization.order.DoctorSelectActivity;
import com.solrevik.doctor.activity.organization.order.OrderDaoDianActivity;
import com.solrevik.doctor.data.common.OrganizationOrderVo;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class OrderDDetailActivity extends BaseRequestActivity implements
        View.OnClickListener {

    @BindView(R.id.server_item_tv)
    TextView mServerItemTv; // 项目
    @BindView(R.id.server_name_tv)
    TextView mServerNameTv;
    @BindView(R.id.server_time_tv)
    TextView mServerTimeTv; // 服务时间
    @BindView(R.id.server_address)
    View mServerAddress;

    @BindView(R.id.patient_tv)
    TextView mPatientTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.phone_patient_tv)
    TextView mPhonePatientTv;

    @BindView(R.id.order_status_tv)
    TextView mOrderStatusTv;

    @BindView(R.id.server_name_ll)
    View mServerNameLayout; // 机构服务名称

    @BindView(R.id.order_price_tv)
    TextView mOrderPriceTv; // 服务价格
    @BindView(R.id.order_number_tv)
    TextView mOrderNumberTv; // 订单编号
    @BindView(R.id.pay_way_tv)
    TextView mPayWayTv; // 支付方式
    @BindView(R.id.create_time_tv)
    TextView mCreateTimeTv; // 创建时间
    @BindView(R.id.description_tv)
    TextView mDescriptionTv; // 处理意见
    @BindView(R.id.patient_ll)
    View mPatientLayout;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.button1_layout)
    LinearLayout button1Layout;
    @BindView(R.id.button2_layout)
    LinearLayout button2Layout;

    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;

    /**
     * The order number from the "data" extra. Both detail queries, the doctor selection intent,
     * rejectOrder and deliverGoods all use this one value.
     */
    String orderNo;
    /**
     * Starts as "" so callPatient shows the no-phone toast until a loader sets a number. A loader
     * may store null from the response, and TextUtils.isEmpty treats that as empty too.
     */
    String patientTel = "";
    /**
     * Read from "common_model" with a default of 1. A value of 1 keeps the default header and is
     * the only value for which loadOrderDetail builds a request. Any other value recolours the
     * header and swaps the patient row for the service-name row.
     */
    int commonModel;
    /**
     * Only completeOrder sends this id to the server. It is read once from the launching intent in
     * initView.
     */
    String orderId;

    /**
     * Set from the "name" extra. When it is non-empty, fillOrganizationOrder shows it in place of
     * the response's service name, shows the doctor name and hides the service address row.
     */
    String serviceName = "";

    /**
     * The same object as the base class's api, cast once in initView. Every method that uses it
     * must run after initView.
     */
    MedicalApi medicalApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Every extra is read before getTask runs, because the loaders and their listeners read
     * orderNo and serviceName.
     */
    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        medicalApi = (MedicalApi) api;
        commonModel = getIntent().getIntExtra("common_model", 1);
        // Created here because the Action0 callbacks in confirmService, rejectOrder, deliverGoods
        // and completeOrder show this dialog before their requests.
        loadingDialog = new LoadingDialog(this);
        orderNo = getIntent().getStringExtra("data");
        serviceName = getIntent().getStringExtra("name");
        orderId = getIntent().getStringExtra("");

        // Any mode other than 1 uses a coloured header, so the four label views switch to white to
        // stay readable.
        if (commonModel != 1) {
            mTopLayout.setBackgroundColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
            mServerNameLayout.setVisibility(View.VISIBLE);
            mPatientLayout.setVisibility(View.GONE);
            mText1.setTextColor(ResourceUtils.getColorCompat(this, R.color.white));
            mText2.setTextColor(ResourceUtils.getColorCompat(this, R.color.white));
            mText3.setTextColor(ResourceUtils.getColorCompat(this, R.color.white));
            mText4.setTextColor(ResourceUtils.getColorCompat(this, R.color.white));
        }
        // Loading starts last, after the mode styling, so the response only fills views that are
        // already styled.
        getTask();
    }


    /**
     * Chooses the loader from the "from" extra, which defaults to 0, so only 2 picks the
     * organization order. completeOrder also calls this method to refresh, so a refresh always
     * goes back to the same source.
     */
    @Override
    public void getTask() {
        int isOrganizationOrder = getIntent().getIntExtra("from", 0);
        if (isOrganizationOrder == 2) {
            loadOrganizationOrder();// 机构订单详情
        } else
            loadOrderDetail();// 查看订单详情
    }

    /**
     * The patient row routes through onClick to callPatient. resetBackClick comes before the back
     * view is bound again with throttleFirst(1000 ms). For example, two taps 300 ms apart call
     * goBack only once.
     */
    @Override
    public void initAction() {
        mPatientLayout.setOnClickListener(this);
        resetBackClick();
        RxView.clicks(mBackTextView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                View view = (View) o;
                goBack(view);
            }

            // For a push launch, NEW_TASK|CLEAR_TASK drops the existing back stack, so
            // MainActivity becomes the new root. This activity finishes in every case.
            public void goBack(View view) {
                if (getIntent() != null && getIntent().getBooleanExtra("from_jpush", false)) {
                    Intent intent = new Intent();
                    intent.setClass(OrderDDetailActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            }
        });
    }


    /**
     * The hardware back key follows goBack for push launches and returns true to consume the
     * event. Any other key, and back without the push flag, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent() != null && getIntent().getBooleanExtra("from_jpush", false)) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Names the Retrofit interface the base class builds into api. The casts to MedicalApi in
     * initView, loadOrderDetail and completeOrder depend on it.
     */
    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /***
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // A request is built only when commonModel is 1, using orderNo and the session token.
        // onNext casts the result to OrderDetailInfo, so the response must map to that type.
        MedicalApi api = (MedicalApi) this.api;
        Observable observable = null;
        if (commonModel == 1) {
            observable = api.getOrderDetail(orderNo, UserSession.getUserToken(this));
        } else if (commonModel == 2) {

        }
        subscribeData(observable, new SubscribeBefore(this, new
                SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        handleDetail(((OrderDetailInfo) result));
                    }

                    // A null detail leaves every view as it was. patientTel is set first, so the
                    // call listeners attached below dial the number from this response.
                    public void handleDetail(OrderDetailInfo detail) {
                        if (detail != null) {
                            patientTel = detail.getPatientTel();
                            mServerItemTv.setText(detail.getServiceItem());
                            mPatientTv.setText(detail.getPatientName());
                            mServerTimeTv.setText(detail.getServiceTime());
                            mAddressTv.setText(detail.getAddress());
                            // This row shows the patient name and phone joined by
                            // StringUtils.joinWithSlash.
                            mPhonePatientTv.setText(StringUtils.joinWithSlash(new String[]{detail.getPatientName(), detail.getPatientTel()}));

                            // An empty order status leaves the status text and buttons as they
                            // are. "0" only clears the status text. Any other status ties button1
                            // to callPatient. button2 is shown and tied to completeOrder only when
                            // serviceType is "1" in the first sub-branch, and is hidden otherwise.
                            if (!TextUtils.isEmpty(detail.getOrderStatus())) {                            //判断订单状态
                                if ("0".equals(detail.getOrderStatus())) {
                                    mOrderStatusTv.setText("");
                                } else {
                                    if (!TextUtils.isEmpty(detail.getServiceStatus()) && "".equals(detail.getServiceStatus())) {
                                        mOrderStatusTv.setText("");
                                        mOrderStatusTv.setTextColor(ContextCompat.getColor(OrderDDetailActivity.this, R.color.server_status));
                                        if ("1".equals(detail.getServiceType())) {
                                            button2Layout.setVisibility(View.VISIBLE);
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    completeOrder();
                                                }
                                            });
                                        } else {
                                            button2Layout.setVisibility(View.GONE);

                                        }
                                        button2.setText("");
                                        button1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                callPatient();
                                            }
                                        });
                                    } else {
                                        mOrderStatusTv.setText("");
                                        button2Layout.setVisibility(View.GONE);
                                        button1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                callPatient();
                                            }
                                        });
                                    }
                                }

                            }
                            // These fields are filled whatever the status. Appending "" turns the
                            // pay amount into a string before it is joined with the pay way,
                            // whatever type getPayAmount returns.
                            mOrderPriceTv.setText(detail.getPrice());
                            mOrderNumberTv.setText(detail.getOrderNumber());

                            mPayWayTv.setText(StringUtils.joinWithSlash(new String[]{detail.getPayAmount() + "", detail.getPayWay()}));
                            mCreateTimeTv.setText(detail.getCreateTime());
                            mDescriptionTv.setText(detail.getDescription());

                        }
                    }
                }));
    }

    /**
     * The bottom bar is hidden before each request, so buttons from an earlier load stay hidden
     * unless a status branch shows them again. The action methods also call this method to
     * refresh.
     */
    private void loadOrganizationOrder() {
        mBottomLayout.setVisibility(View.GONE);
        subscribeData(medicalApi.queryOrganizationOrder(orderNo, UserSession.getUserToken(OrderDDetailActivity.this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                fillOrganizationOrder(((OrganizationOrderVo) result));
            }

            // A null order changes nothing on screen. The address row and its label mText4 are
            // hidden together when the address is empty, and shown again when a later load has
            // one.
            public void fillOrganizationOrder(final OrganizationOrderVo order) {
                if (order != null) {
                    mServerItemTv.setText(order.getServiceName());
                    mPatientTv.setText(order.getPatientName());
                    if (TextUtils.isEmpty(order.getAddress())) {
                        mAddressTv.setVisibility(View.GONE);
                        mText4.setVisibility(View.GONE);
                    } else {
                        mAddressTv.setVisibility(View.VISIBLE);
                        mText4.setVisibility(View.VISIBLE);
                        mAddressTv.setText(order.getAddress());
                    }
                    mPhonePatientTv.setText(StringUtils.joinWithSlash(new String[]{order.getPatientName(), order.getTel()}));

                    // callPatient reads this number when clicked, so after a reload the call
                    // buttons use the newest number.
                    patientTel = order.getTel();
                    mServerItemTv.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.black));
                    mPatientTv.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.black));
                    mServerTimeTv.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.black));
                    mAddressTv.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.black));
                    // The status checks run in order, and only the first match runs. Branches that
                    // only set the status text leave the bottom bar hidden from the start of
                    // loadOrganizationOrder.
                    if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                        mBottomLayout.setVisibility(View.VISIBLE);
                        button1.setText("");
                        button2.setText("");
                        // button1 rejects the order with the given cause and orderNo. button2
                        // opens DoctorSelectActivity with orderNo in the "orderno" extra.
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rejectOrder("", orderNo);
                            }
                        });
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDDetailActivity.this, DoctorSelectActivity.class);
                                intent.putExtra("orderno", orderNo);
                                startActivity(intent);
                            }
                        });
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                        mBottomLayout.setVisibility(View.VISIBLE);
                        // The label of button1 depends on isServiceComplete. A doctorStatus of "2"
                        // overrides that label and hides button2. Nothing in this class makes
                        // button2 visible again, so it stays hidden for the life of this activity.
                        if (TextUtils.equals(order.getIsServiceComplete(), "0")) {
                            button1.setText("");
                        } else
                            button1.setText("");
                        if (TextUtils.equals(order.getDoctorStatus(), "2")) {
                            button2.setVisibility(View.GONE);
                            button1.setText("");
                        }
                        button2.setText("");
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click checks the same fields again when it fires.
                                // isServiceComplete "0" or doctorStatus "2" calls the patient, and
                                // anything else confirms the service. If the server then reports
                                // doctorStatus "2", the reload turns button1 into a call button.
                                if (TextUtils.equals(order.getIsServiceComplete(), "0")) {
                                    callPatient();
                                } else if (TextUtils.equals(order.getDoctorStatus(), "2")) {
                                    callPatient();
                                } else {
                                    confirmService(order.getOrderId());
                                }
                            }
                        });
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDDetailActivity.this, DoctorSelectActivity.class);
                                intent.putExtra("orderno", orderNo);
                                startActivity(intent);
                            }
                        });
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                        mBottomLayout.setVisibility(View.VISIBLE);
                        button2.setText("");
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callPatient();
                            }
                        });
                        // Opens OrderDaoDianActivity with no extras, so the order number is not
                        // passed to it.
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(OrderDDetailActivity.this, OrderDaoDianActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                        mBottomLayout.setVisibility(View.VISIBLE);
                        button2.setText("");
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callPatient();
                            }
                        });
                        // Sends the delivery request for this order. On success, deliverGoods
                        // reloads the order.
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deliverGoods(orderNo);
                            }
                        });
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    } else if (TextUtils.equals(order.getStatus(), "")) {
                        mOrderStatusTv.setText("");
                    }
                    // The common fields are filled after the status branches. Appending "" turns
                    // the price into text whatever its numeric type.
                    mServerTimeTv.setText(order.getServiceTime());
                    mOrderPriceTv.setText(order.getPrice() + "");
                    mOrderNumberTv.setText(order.getOrderNo());
                    mPayWayTv.setText(order.getPaymentType());
                    mCreateTimeTv.setText(order.getCreateTime());
                    mDescriptionTv.setText(order.getMsg());
                    // A service name from the launching intent takes priority over the name from
                    // the response, which was set at the top of this method.
                    if (!TextUtils.isEmpty(serviceName)) {
                        mServerNameTv.setText(order.getDoctorName());
                        mServerItemTv.setText(serviceName);
                        mServerAddress.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    /**
     * Marks the service confirmed by sending doctorStatus as the string "2", with the order id and
     * token, in a map. The Action0 shows loadingDialog. On success it shows a toast and reloads
     * the organization order to update the buttons.
     */
    private void confirmService(String orderId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        arrayMap.put("", orderId);
        arrayMap.put("doctorStatus", "2");
        arrayMap.put("token", UserSession.getUserToken(getBaseActivity()));
        subscribeData(medicalApi.upDateOrderStatus(arrayMap), new SubscribeBefore(OrderDDetailActivity.this,
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        ToastUtils.showShort(OrderDDetailActivity.this, "确认服务成功");
                        loadOrganizationOrder();

                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * The map is turned into a JSON string with Gson before sending, so rejectOrder takes a string
     * while the other actions take the map itself. The orderId parameter receives orderNo from its
     * caller. On success it reloads the order.
     */
    private void rejectOrder(String resource, String orderId) {
        ArrayMap<String, Object> args = new ArrayMap<>();
        args.put("rejectCause", resource);
        args.put("orderNo", orderId);
        args.put("token", UserSession.getUserToken(this));
        String json = new Gson().toJson(args);
        subscribeData(medicalApi.rejectOrder(json), new SubscribeBefore(this, new
                SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object result) {
                        ToastUtils.showShort(OrderDDetailActivity.this, "");
                        loadOrganizationOrder();
                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });

    }

    /**
     * Puts the current user, the order number and the token in the map and sends it to
     * delivergoods. The user object from UserSession.getCurrentUser goes into the map as it is. On
     * success it shows a toast and reloads the organization order.
     */
    private void deliverGoods(String orderNo) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        arrayMap.put("userId", UserSession.getCurrentUser(this));
        arrayMap.put("orderNo", orderNo);
        arrayMap.put("token", UserSession.getUserToken(this));
        subscribeData(medicalApi.delivergoods(arrayMap), new SubscribeBefore(this,
                new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object result) {
                        ToastUtils.showShort(OrderDDetailActivity.this, "");
                        loadOrganizationOrder();

                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }


    /**
     * Only the patient row uses this shared listener. The bottom buttons get their own anonymous
     * listeners, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_ll:  //电话联系患者
                callPatient();
                break;

            default:
                break;

        }

    }

    /**
     * A null or empty number shows a toast and no dialog. Otherwise the number is dialled only
     * after the user accepts the confirm dialog, and the dialog is then dismissed.
     */
    private void callPatient() {
        if (TextUtils.isEmpty(patientTel))
            ToastUtils.showShort(this, "无患者电话联系方式");
        else {
            DialogUtils.showCallConfirmDialog(this, "", patientTel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InstallationId.callPhone(OrderDDetailActivity.this, patientTel);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Sends doctorStatus as the integer 2, where confirmService sends the string "2". The map
     * holds Objects, so each value keeps its own type when sent. On success it calls getTask,
     * which reloads whichever source "from" selects, with no toast.
     */
    private void completeOrder() {                                               //完成订单操作
        ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        arrayMap.put("", orderId);
        arrayMap.put("doctorStatus", 2);
        arrayMap.put("token", UserSession.getUserToken(getBaseActivity()));
        subscribeData(((MedicalApi) api).upDateOrderStatus(arrayMap), new SubscribeBefore(OrderDDetailActivity.this,
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        getTask();
                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }
}
