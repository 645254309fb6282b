/*
 * Runs the doctor app's main screen, which combines a five-item bottom menu of native fragments
 * with a hidden FrameLayout holding an embedded web runtime that shows HTML pages in a WebView.
 * Navigation inside the web layer is tracked on the static mUrlList stack, and on mViewPagerUrl
 * for a single banner page; the back key and the title return button pop these stacks and bring
 * back the native title, bottom bar and home fragment once only the root entry is left. A title
 * toggle posts the order-taking status to the server and, on success, writes it into the cached
 * userInfo JSON and re-registers the push alias and tags. initView must run before initAction,
 * because initAction uses mContext and the menu layouts that initView sets. Setup also configures
 * location, push, chat login and contact seeding, and lifecycle, menu and key events are forwarded
 * to the runtime's EntryProxy.
 */
package com.solrevik.doctor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.ab.image.AbImageLoader;
import com.android.volley.manager.RequestManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.utils.Js;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.db.UserDao;
import com.easemob.chat.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.base.BaseSolrevikActivity;
import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.common.AppConfig;
import com.solrevik.doctor.common.FragmentCallBack;
import com.solrevik.doctor.common.FragmentController;
import com.solrevik.doctor.common.UrlInfo;
import com.solrevik.doctor.fragment.AdviceFragment;
import com.solrevik.doctor.fragment.HomeFragment;
import com.solrevik.doctor.fragment.MineFragment;
import com.solrevik.doctor.fragment.RecordFragment;
import com.solrevik.doctor.fragment.ShopFragment;
import com.solrevik.doctor.listens.WebviewModeListener;
import com.solrevik.doctor.manager.JPushManager;
import com.solrevik.doctor.model.BasicMember;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.utils.ToastUtils;
import com.solrevik.doctor.utils.UIHelper;
import com.solrevik.doctor.view.BadgeView;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 * 
 */
public class MainActivity extends BaseSolrevikActivity implements View.OnClickListener, FragmentCallBack {
	/**
	 * The five bottom-menu items, in menu index order 0 to 4; child 0 of each is the ImageView
	 * whose icon is swapped between the two image arrays when the item is selected.
	 */
	private LinearLayout mLayoutMenuHome = null; // 底部菜单
	private LinearLayout mLayoutMenuDangan = null; // 底部菜单
	private LinearLayout mLayoutMenuYizhu = null; // 底部菜单
	private LinearLayout mLayoutMenuShangcheng = null; // 底部菜单
	private LinearLayout mLayoutMine = null; // 底部菜单
	/**
	 * The selected menu item; on the next switch its icon is reset to the unselected image at the
	 * old mPositionIndex.
	 */
	private LinearLayout mCurrentLayout = null;

	/**
	 * Static and shared; changeCurrentClickState replaces it with a fresh controller whenever the
	 * home or shop fragment is rebuilt.
	 */
	public static FragmentController mFragmentController; // fragment管理器

	/**
	 * Index of the selected menu item. It indexes both icon arrays, so it must stay in 0..4.
	 */
	private int mPositionIndex = 0;
	/**
	 * Stack of web pages. Entry 0 is the root: its url "0" or "1", or a real page URL, decides
	 * where the final back step lands. The last entry is the page on screen. Being static, it is
	 * shared by every instance of the activity.
	 */
	static private ArrayList<UrlInfo> mUrlList = new ArrayList<>();
	/**
	 * Holds at most one banner URL; while it is non-empty, back closes the banner page instead of
	 * unwinding mUrlList.
	 */
	static private ArrayList<String> mViewPagerUrl = new ArrayList<>();
	/**
	 * 记录退出时间
	 */
	private long mExitTime;
	/**
	 * Normally 1. doReload(0) sets it to 0, which makes the next onResume rebuild the home view
	 * and makes changeCurrentClickState skip hiding the home and shop fragments. Any menu tap
	 * resets it to 1.
	 */
	private int resumeTag = 1;
	/**
	 * Set to 0 by setMessageListCallBack. While it is 0, onResume opens the order detail page and
	 * homeToH5 marks the root entry as "msg". onClick and onStop reset it to 1.
	 */
	private int msgTag = 1; // 消息列表点击
	/**
	 * Static so that the static getWebViewInstance can reach the WebView. onDestroy clears it only
	 * when it belongs to the activity being destroyed.
	 */
	static private WebviewModeListener mListener;

	/**
	 * Unselected icons, indexed by menu position; these must stay aligned with
	 * mMenuImageSourcesSelector.
	 */
	private int[] mMenuImageSources = { R.drawable.home, R.drawable.mypatient, R.drawable.order_hover,
			R.drawable.store, R.drawable.my };

	private int[] mMenuImageSourcesSelector = { R.drawable.home_hover_blue, R.drawable.mypatient_hover,
			R.drawable.order_hover_blue, R.drawable.store_hover, R.drawable.my_hover };

	/**
	 * Created once in initAction. The lifecycle and key handlers call getEntryProxy() without a
	 * null check, so they rely on initAction having run.
	 */
	private EntryProxy mEntryProxy = null;
	/**
	 * 缓存图片的框架
	 */
	private AbImageLoader mAbImageLoader;
	private Context mContext;
	private ProgressDialog progressDialog;
	/**
	 * type and bid come from setMessageListCallBack. bizStatus is derived from type in onResume
	 * and used by homeToH5 as the root entry's type.
	 */
	private String type;
	private String bid;
	private String bizStatus;

	private JPushManager jpushManager;

	private ToggleButton mToggleButton;
	private TextView mTv_title_order;
	/**
	 * True only inside setToggleCheckedSilently, so the listener ignores programmatic reverts
	 * instead of posting the status again.
	 */
	private boolean mIgnoreToggleChange = false;

	private BadgeView badgeview;
	/**
	 * Container of the web runtime. It is VISIBLE while a web page is shown over the native
	 * fragments and GONE otherwise.
	 */
	private FrameLayout fl;
	// 定位
	private LocationClient mLocationClient;

	/**
	 * Built once in initView and reused for every push message shown by showPopupWindow.
	 */
	private PopupWindow popupWindow;
	private View popView;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_cancle;
	private TextView tv_enter;

	public AbImageLoader getImageLoad() {
		return mAbImageLoader != null ? mAbImageLoader : null;
	}

	/**
	 * 得到JPushManager实例
	 * 
	 * @return
	 */
	public JPushManager getJPushManager() {
		return jpushManager != null ? jpushManager : null;
	}

	/**
	 * jpush注册
	 */
	public void registerJpush(String memberId, String memberRole, String isCar) {
		// Builds the push tag set from the role, adding "4" when isCar is "1", and uses the alias
		// "2_" plus memberId. For example, memberId "88", role "3" and isCar "1" give alias "2_88"
		// and tags {"3","4"}. Nothing is sent until initView has created the manager.
		Set<String> tags = new HashSet<String>();
		tags.add(memberRole);
		if (!TextUtils.isEmpty(isCar)) {
			if ("1".equals(isCar)) {
				tags.add("4");
				memberRole += ",4";
			}
		}
		String alilas = "2" + "_" + memberId;
		if (getJPushManager() != null) {
			getJPushManager().initJpush(alilas, tags);
		}
	}

	/**
	 * jpush删除注册
	 */
	public void destroyJpush() {
		// Passes an empty alias and an empty tag set to initJpush, skipped when the manager is not
		// yet created.
		HashSet<String> tag = new HashSet<String>();
		if (getJPushManager() != null) {
			getJPushManager().initJpush("", tag);
		}
	}

	/**
	 * Looks up the views and creates the helpers that the rest of the activity relies on: badge,
	 * location options, menu layouts, popup, image loader and push manager.
	 */
	@Override
	@SuppressLint("InflateParams")
	public void initView() {
		doSingleMainView();
		awakenMainTitle();
		// Must come before setBadgeView, which builds the BadgeView from mContext.
		mContext = this;

		setBadgeView();
		// The location client is owned by the application object; InitLocation needs it to be
		// non-null.
		mLocationClient = ((SolrevikApplication) getApplication()).mLocationClient;
		InitLocation();
		mLayoutMenuHome = (LinearLayout) findViewById(R.id.ll_menu_home);
		mLayoutMenuDangan = (LinearLayout) findViewById(R.id.ll_menu_dangan);
		mLayoutMenuYizhu = (LinearLayout) findViewById(R.id.ll_menu_yizhu);

		mLayoutMenuShangcheng = (LinearLayout) findViewById(R.id.ll_menu_shangcheng);
		mLayoutMine = (LinearLayout) findViewById(R.id.ll_menu_me);

		mCurrentLayout = mLayoutMenuHome;

		// The popup is inflated and created only once; it is focusable (last argument true), so it
		// receives touches and the back key while shown.
		if (popView == null) {
			popView = LayoutInflater.from(mContext).inflate(R.layout.jpush_msg_popup, null);
		}

		if (popupWindow == null) {
			popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
		}
		mAbImageLoader = AbImageLoader.getInstance(this.mContext);
		jpushManager = JPushManager.getInstance();

		// The push library is initialised before the badge is seeded from the stored
		// unread-message count.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are handed only to the web runtime, as an array of request code, result
		// code and data.
		mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult,
				new Object[] { requestCode, resultCode, data });
	}

	/**
	 * Wires the menu, starts on the home fragment, boots the web runtime, sets the order toggle
	 * from the cached workStatus, and logs in to chat.
	 */
	@Override
	public void initAction() {
		mLayoutMenuHome.setOnClickListener(this);
		mLayoutMenuDangan.setOnClickListener(this);
		mLayoutMenuYizhu.setOnClickListener(this);
		mLayoutMenuShangcheng.setOnClickListener(this);
		mLayoutMine.setOnClickListener(this);
		mCurrentLayout = mLayoutMenuHome;
		mLayoutMenuHome.setSelected(true);
		// Fragments are placed in realtabcontent, and the home fragment is added first so that
		// menu index 0 starts selected.
		mFragmentController = new FragmentController(getSupportFragmentManager(), R.id.realtabcontent);
		mFragmentController.add(HomeFragment.class, "home", null);

		ImageView imageview = (ImageView) mLayoutMenuHome.getChildAt(0);
		imageview.setImageResource(mMenuImageSourcesSelector[0]);

		// The runtime is started only once, in WebView mode inside fl. fl is passed to
		// setContentView and then hidden until a page is loaded.
		if (mEntryProxy == null) {
			fl = new FrameLayout(this);
			mListener = new WebviewModeListener(this, fl);
			mEntryProxy = EntryProxy.init(this, mListener);
			mEntryProxy.onCreate(this, getSavedInstanceState(), SDK.IntegratedMode.WEBVIEW, null);
			setContentView(fl);
			fl.setVisibility(View.GONE);
		}
		// Shown by onRequest of the order-status requests and dismissed on success or error;
		// touches outside do not cancel it.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(getResources().getString(R.string.load));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		mToggleButton = (ToggleButton) findViewById(R.id.togBtn_title_order);
		mTv_title_order = (TextView) findViewById(R.id.tv_title_order);
		// workStatus: 0 不接单 1 开启接单
		Log.i("tag", UserSession.getUserInfoByKey(mContext, "workStatus"));
		// The initial state is set before the listener is attached at the next step, so these
		// setChecked calls do not post anything. When logged in, only workStatus "0" turns the
		// toggle off; any other value, including empty, turns it on.
		if (UserSession.getUserLogin(mContext)) {
			if ("0".equals(UserSession.getUserInfoByKey(mContext, "workStatus"))) {
				mToggleButton.setChecked(false);
				mTv_title_order.setText("已关闭接单");
			} else {
				mToggleButton.setChecked(true);
				mTv_title_order.setText("已开启接单");
			}
		} else {
			mToggleButton.setChecked(false);
			mTv_title_order.setText("已关闭接单");
		}
		// Gate order: a logged-out user is sent to login; otherwise isComplete,
		// authenticationStatus and isDocOfficeInfoComplete are checked in that order, and the
		// first non-empty value other than "1" blocks the change and forces the toggle off. An
		// empty value passes its check. Only when all three pass is the new state posted.
		mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mIgnoreToggleChange) {
					return;
				}
				if (!UserSession.getUserLogin(mContext)) {
					ToastUtils.ShowInShort(mContext, "请先登录");
					UIHelper.showLogin();
				} else {
					String isComplete = UserSession.getUserInfoByKey(mContext, "isComplete"); // 0未完善个人信息 1完善
					String authenticationStatus = UserSession.getUserInfoByKey(mContext, "authenticationStatus");// 0未认证 1已经认证
					String isDocOfficeInfoComplete = UserSession.getUserInfoByKey(mContext, "isDocOfficeInfoComplete"); // 0未认证 1已经认证
					// Example: isComplete "0" blocks with the personal-info toast, while an empty
					// isComplete falls through to the next check.
					if (!TextUtils.isEmpty(isComplete) && !isComplete.equals("1")) {
						ToastUtils.ShowInShort(mContext, "个人信息未补全不能接单!");
						mToggleButton.setChecked(false);
						mTv_title_order.setText("已关闭接单");
					} else if (!TextUtils.isEmpty(authenticationStatus) && !authenticationStatus.equals("1")) {
						ToastUtils.ShowInShort(mContext, "资质认证未通过暂不能接单!");
						mToggleButton.setChecked(false);
						mTv_title_order.setText("已关闭接单");
					} else if (!TextUtils.isEmpty(isDocOfficeInfoComplete)
							&& !isDocOfficeInfoComplete.equals("1")) {
						ToastUtils.ShowInShort(mContext, "工作室认证未通过暂不能接单!");
						mToggleButton.setChecked(false);
						mTv_title_order.setText("已关闭接单");
					} else {
						if (isChecked) {
							orderStatusChangerd(1);
						} else {
							orderStatusChangerd(0);
						}
					}
				}
			}
		});
		// Chat is initialised with the application context before doChatLogin uses it.
		ChatApplication.getInstance().init(getApplicationContext());
		doChatLogin();
	}

	/**
	 * 初始化定位
	 */
	private void InitLocation() {
		// Applies high-accuracy mode, bd09ll coordinates, a 1000 ms scan interval and address
		// results. It only sets the options; nothing here starts the client.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setProdName("DemoApp");

		mLocationClient.setLocOption(option);
	}

	/**
	 * 设置小红点角标隐藏
	 * 
	 * @param num
	 */
	public void setBadgeViewNum(int num) {
		// A count of 0 hides the badge. A non-zero count updates the number but does not make a
		// hidden badge visible again here.
		if (num == 0) {
			badgeview.setVisibility(View.GONE);
		}
		if (badgeview != null) {
			badgeview.setBadgeCount(num);
		}
	}

	/**
	 * Pins the badge to the title's message icon, top-centred, with size-9 text, starting at 0.
	 * mContext must already be set.
	 */
	public void setBadgeView() {
		badgeview = new BadgeView(mContext);
		badgeview.setTextSize(9);
		badgeview.setTargetView(getImg_title_msg());
		badgeview.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		badgeview.setBadgeCount(0);
	}

	/**
	 * Back priority: an open banner is closed and the home fragment shown. Otherwise, a stack of 0
	 * or 1 entries asks for a second press within 2000 ms to exit, and a deeper stack is popped by
	 * doReturn. For example, a press at t=10000 shows the toast, a press at 11500 finishes, and a
	 * press at 12500 would toast again. Back is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mViewPagerUrl == null || mViewPagerUrl.size() == 0) {
				if (getUrlList().size() == 1 || getUrlList().size() == 0) {
					if ((System.currentTimeMillis() - mExitTime) > 2000) {
						Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
						mExitTime = System.currentTimeMillis();
					} else {
						finish();
					}
				} else {
					doReturn();
				}
			} else {
				mViewPagerUrl.remove(0);
				awakenMainTitle();
				showButtom();
				fl.setVisibility(View.GONE);
				mFragmentController.showFragmentByTag("home");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * tag is passed on as the rebuild flag; 1 recreates the controller and the home fragment.
	 */
	public void setHomeView(int tag) {
		awakenMainTitle();
		showButtom();
		changeCurrentClickState(0, mLayoutMenuHome, HomeFragment.class, "home", tag);
	}

	/**
	 * 
	 * @param layout
	 *            点击菜单图标所在LinearLayout
	 * @param clazz
	 *            菜单对应Fragment类对象
	 * @param tag
	 *            菜单对应FragmentTag
	 * @param type
	 *            1 时重新创建首页或商城的Fragment
	 */
	private void changeCurrentClickState(int positionIndex, LinearLayout layout,
			Class<? extends Fragment> clazz, String tag, int type) {
		// The web layer is hidden first; callers that need a page call bottomLoadUrl afterwards,
		// which shows fl again.
		fl.setVisibility(View.GONE);
		// Resets the previous item's icon using the old index before mPositionIndex is
		// overwritten.
		ImageView ivCur = (ImageView) mCurrentLayout.getChildAt(0);
		ivCur.setImageResource(mMenuImageSources[mPositionIndex]);
		// Home and shop are hidden only when leaving them, and not while resumeTag is 0.
		if (mPositionIndex == 0 && positionIndex != 0) {
			if (resumeTag != 0) {// 不是首页发起的界面跳前
				mFragmentController.hideFragmentByTag("home");
			}
		}
		if (mPositionIndex == 3 && positionIndex != 3) {
			if (resumeTag != 0) {// 不是首页发起的界面跳前
				mFragmentController.hideFragmentByTag("shop");
			}
		}
		mPositionIndex = positionIndex;
		mCurrentLayout = layout;

		ImageView imageview = (ImageView) layout.getChildAt(0);
		imageview.setImageResource(mMenuImageSourcesSelector[positionIndex]);
		// Only position 0 or 3 with type 1 builds a fresh controller and adds the home or shop
		// fragment; other positions only switch the icon state.
		if (positionIndex == 0 && type == 1) {
			mFragmentController = new FragmentController(getSupportFragmentManager(), R.id.realtabcontent);
			mFragmentController.add(HomeFragment.class, "home", null);
			ImageView imageview1 = (ImageView) mLayoutMenuHome.getChildAt(0);
			imageview1.setImageResource(mMenuImageSourcesSelector[0]);
		} else if (positionIndex == 3 && type == 1) {
			mFragmentController = new FragmentController(getSupportFragmentManager(), R.id.realtabcontent);
			mFragmentController.add(ShopFragment.class, "shop", null);
			ImageView imageview2 = (ImageView) mLayoutMenuShangcheng.getChildAt(0);
			imageview2.setImageResource(mMenuImageSourcesSelector[3]);
		}

	}

	/**
	 * Any menu tap resets resumeTag and msgTag to 1, cancelling pending resume actions. The
	 * records, orders and me items load their web pages (types 2, 3 and 5); home and shop show
	 * native fragments.
	 */
	@Override
	public void onClick(View v) {
		resumeTag = 1;
		msgTag = 1;
		switch (v.getId()) {
		case R.id.ll_menu_home:
			// 界面跳转结束，再清空首页信息
			cleanLoadUrl();
			changeCurrentClickState(0, mLayoutMenuHome, HomeFragment.class, "home", 1);
			break;
		case R.id.ll_menu_dangan:
			changeCurrentClickState(1, mLayoutMenuDangan, RecordFragment.class, "dangan", 1);
			bottomLoadUrl(2, 0);
			break;
		case R.id.ll_menu_yizhu:
			changeCurrentClickState(2, mLayoutMenuYizhu, AdviceFragment.class, "yizhu", 1);
			bottomLoadUrl(3, 0);
			break;
		case R.id.ll_menu_shangcheng:// 商城
			changeCurrentClickState(3, mLayoutMenuShangcheng, ShopFragment.class, "shangcheng", 1);
			break;
		case R.id.ll_menu_me:
			changeCurrentClickState(4, mLayoutMine, MineFragment.class, "me", 1);
			// A logged-out user gets the my page queued on the stack without loading it (isload
			// 1), and the login screen is opened instead.
			if (UserSession.getUserLogin(mContext)) {// 已登陆
				bottomLoadUrl(5, 0);
			} else {
				bottomLoadUrl(5, 1);
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, LoginActivity.class);
				startActivity(mIntent);
			}
			break;
		// Unwinds the same way as the back key, except that an empty or single-entry stack goes to
		// doReturn instead of the exit prompt.
		case R.id.imgbtn_title_return:
			if (mViewPagerUrl == null || mViewPagerUrl.size() == 0) {
				doReturn();
			} else {
				mViewPagerUrl.remove(0);
				awakenMainTitle();
				showButtom();
				fl.setVisibility(View.GONE);
				mFragmentController.showFragmentByTag("home");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * setChecked notifies the listener synchronously, so setting the flag around the call is
	 * enough to suppress it.
	 */
	private void setToggleCheckedSilently(boolean checked) {
		mIgnoreToggleChange = true;
		mToggleButton.setChecked(checked);
		mIgnoreToggleChange = false;
	}

	/**
	 * Posts the same status request as orderStatusChangerd, with action id 16, but shows no toast,
	 * and on a failed result it only prints the message, leaving the toggle as it is.
	 */
	public void orderFirstStatusChangerd(final int tag) {
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
				progressDialog.dismiss();
				System.out.println("处理数据+MainActivity:" + response);
				HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
				switch (actionId) {
				case 16:
					if (res.getResultCode() == 1) {
						if (tag == 1) {
							JSONObject obj;
							try {
								// With an empty or malformed cached userInfo, the JSONObject
								// constructor throws; the cache is left unchanged, but the label
								// below is still updated.
								obj = new JSONObject(PrefUtil.getString(mContext, "userInfo", ""));
								if (obj != null) {
									obj.remove("workStatus");
									obj.put("workStatus", "1");
									PrefUtil.putString(mContext, "userInfo", obj.toString());
									Set<String> tags = new HashSet<String>();
									tags.add(obj.optString("memberRole"));
									if (!TextUtils.isEmpty(obj.optString("isCar"))) {
										if ("1".equals(obj.optString("isCar"))) {
											tags.add("4");
										}
									}
									// Alias is memberRole, "_", memberId. Example: role "3" and
									// memberId "88" give "3_88", with tags {"3","4"} when isCar is
									// "1".
									String alilas = obj.optString("memberRole") + "_" + obj.optString("memberId");
									JPushManager.getInstance().initJpush(alilas, tags);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mTv_title_order.setText("已开启接单");
						} else {
							JSONObject obj;
							try {
								obj = new JSONObject(PrefUtil.getString(mContext, "userInfo", ""));
								if (obj != null) {
									obj.remove("workStatus");
									obj.put("workStatus", "0");
									PrefUtil.putString(mContext, "userInfo", obj.toString());
									Set<String> tags = new HashSet<String>();
									tags.add(obj.optString("memberRole"));
									String alilas = obj.optString("memberRole") + "_" + obj.optString("memberId");
									JPushManager.getInstance().initJpush(alilas, tags);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mTv_title_order.setText("已关闭接单");
						}
					} else {
						System.out.println("错误信息:" + res.getResultMessage());
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onRequest() {
				progressDialog.show();
			}

			@Override
			public void onError(String response, String message, int actionId) {
				Log.i("doLoginByHttp_Error", "arg0=" + response + "actionId:" + actionId + ", onError!\n"
						+ message);
				progressDialog.dismiss();
			}
		};
		// Server parameters: the session token and workStatus as "1" or "0" taken from tag.
		Map<String, String> param = new HashMap<>();
		param.put("token", UserSession.getUserInfoByKey(mContext, "token"));
		param.put("workStatus", tag + "");
		RequestApi.getInstance()
				.RequestByPost("http://app.clinic.example:8202/appserver/doctor/settingOfficeStatus.json", param,
						requestListener, 16);
	}

	/**
	 * Called by the toggle listener with 1 for on and 0 for off. On success it writes workStatus
	 * into the cached userInfo, re-registers the push alias and tags, shows a toast and updates
	 * the label. On a failed result or a network error, the toggle is silently put back, so the UI
	 * stays consistent with the server.
	 */
	public void orderStatusChangerd(final int tag) {
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
				progressDialog.dismiss();
				// The response is parsed before the action id is checked; only action 16 is
				// handled.
				HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
				switch (actionId) {
				case 16:
					if (res.getResultCode() == 1) {
						if (tag == 1) {
							JSONObject obj;
							try {
								obj = new JSONObject(PrefUtil.getString(mContext, "userInfo", ""));
								if (obj != null) {
									obj.remove("workStatus");
									obj.put("workStatus", "1");
									PrefUtil.putString(mContext, "userInfo", obj.toString());
									Set<String> tags = new HashSet<String>();
									tags.add(obj.optString("memberRole"));
									// The extra tag "4" is added only when opening and only when
									// isCar is "1"; closing registers the role tag alone.
									if (!TextUtils.isEmpty(obj.optString("isCar"))) {
										if ("1".equals(obj.optString("isCar"))) {
											tags.add("4");
										}
									}
									String alilas = obj.optString("memberRole") + "_" + obj.optString("memberId");
									JPushManager.getInstance().initJpush(alilas, tags);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ToastUtils.ShowInShort(mContext, "开启接单成功");
							mTv_title_order.setText("已开启接单");
						} else {
							JSONObject obj;
							try {
								obj = new JSONObject(PrefUtil.getString(mContext, "userInfo", ""));
								if (obj != null) {
									obj.remove("workStatus");
									obj.put("workStatus", "0");
									PrefUtil.putString(mContext, "userInfo", obj.toString());
									Set<String> tags = new HashSet<String>();
									tags.add(obj.optString("memberRole"));
									String alilas = obj.optString("memberRole") + "_" + obj.optString("memberId");
									JPushManager.getInstance().initJpush(alilas, tags);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ToastUtils.ShowInShort(mContext, "关闭接单成功");
							mTv_title_order.setText("已关闭接单");
						}
					} else {
						// Restores the state from before the tap: a failed open (tag 1) unchecks
						// the toggle, and a failed close (tag 0) checks it. The label was not
						// changed before the request, so it still matches.
						setToggleCheckedSilently(tag != 1);
						ToastUtils.ShowInShort(mContext, res.getResultMessage());
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onRequest() {
				progressDialog.show();
			}

			@Override
			public void onError(String response, String message, int actionId) {
				Log.i("doLoginByHttp_Error", "arg0=" + response + "actionId:" + actionId + ", onError!\n"
						+ message);
				progressDialog.dismiss();
				// Same revert on network failure, after the dialog is dismissed.
				setToggleCheckedSilently(tag != 1);
			}
		};
		Map<String, String> param = new HashMap<>();
		param.put("token", UserSession.getUserInfoByKey(mContext, "token"));
		param.put("workStatus", tag + "");
		RequestApi.getInstance()
				.RequestByPost("http://app.clinic.example:8202/appserver/doctor/settingOfficeStatus.json", param,
						requestListener, 16);
	}

	/**
	 * 显示主标题与底栏，并加载工作台页面
	 */
	public void doSummaryFinish() {
		// Restores the main title and bottom bar, then clears the stack and loads the workspace
		// page (type 3).
		awakenMainTitle();
		showButtom();
		bottomLoadUrl(3, 0);
	}

	/**
	 * 消息列表 or 分享报告回调接口
	 */
	public void setMsgNext() {
		// Resets the stack to a single root with url "0", so the next back step from a page pushed
		// on top returns to the home fragment through doReturn's "0" branch.
		if (mUrlList.size() != 0) {
			mUrlList.clear();
		}
		UrlInfo info = new UrlInfo();
		info.setType("0");
		info.setUrl("0");
		mUrlList.add(info);
	}

	/**
	 * 审核状态回调
	 * 
	 * @param orderNo
	 * @param type
	 */
	public void doMsgGoCheck(String orderNo, int type) {
		// Types 17, 20, 34 and 35 set authenticationStatus to "0" and open the certification page.
		// Types 26 and 29 do the same and then fall through to default on purpose. Default opens
		// the order detail page when orderNo is non-empty and ConstantsUtils maps the type to a
		// non-empty biz status. Types 27 and 28 set the status to "1" and open the my page.
		// Example: type 26 with orderNo "A1" first opens certification; homeToH5 then clears the
		// stack and shows the order detail for "A1" in its place.
		switch (type) {
		case 17:
		case 20:
		case 34:
		case 35:
			setUserAuthenticationStatus("0");
			onUserBtnCallBack(2);
			break;
		case 26:
		case 29:
			setUserAuthenticationStatus("0");
			onUserBtnCallBack(2);
			// 继续执行订单详情的处理
		default:
			String biz = ConstantsUtils.getBizStatusByType(String.valueOf(type));
			if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(biz)) {
				fl.setVisibility(View.VISIBLE);
				String url = "business/orderInfo.html?orderNo=" + orderNo + "&bizStatus=" + biz;
				homeToH5("订单详情", url);
			}
			break;
		case 27:
		case 28:
			setUserAuthenticationStatus("1");
			changeCurrentClickState(4, mLayoutMine, MineFragment.class, "me", 1);
			bottomLoadUrl(5, 0);
			break;
		}
	}

	/**
	 * 设置用户的认证状态
	 */
	public void setUserAuthenticationStatus(String type) {
		// Rewrites only authenticationStatus in the cached userInfo JSON. An empty or malformed
		// cache raises JSONException, which is swallowed, so nothing is saved.
		String info = PrefUtil.getString(mContext, "userInfo", "");
		try {
			JSONObject obj = new JSONObject(info);
			obj.put("authenticationStatus", type);
			PrefUtil.putString(mContext, "userInfo", obj.toString());
		} catch (JSONException e) {
		}
	}

	public EntryProxy getEntryProxy() {
		return mEntryProxy == null ? null : mEntryProxy;
	}

	public WebviewModeListener getmWebViewListen() {
		return mListener == null ? null : mListener;
	}

	public IWebview getIwebInstance() {
		return mListener != null ? mListener.getIWebInstance() : null;
	}

	/**
	 * Static; it returns null before initAction creates the listener or after onDestroy releases
	 * it.
	 */
	public static WebView getWebViewInstance() {
		return mListener != null ? mListener.getWebViewInstance() : null;
	}

	public ArrayList<UrlInfo> getUrlList() {
		return mUrlList != null ? mUrlList : null;
	}

	/**
	 * Pops the top page. If exactly the root remains, the main title and bar come back, a "msg"
	 * root is routed by its type ("21" and "33" go to the home fragment, others to the workspace),
	 * and the root url decides the landing: "1" shows home through setHomeView(0), "0" hides the
	 * web layer and shows home, and any other value is loaded as a page. With more than one entry
	 * left, the new top page is retitled and reloaded. Example: [root "0", A, B] becomes [root, A]
	 * showing A, then [root] showing home.
	 */
	public void doReturn() {
		if (mUrlList.size() != 0 && mUrlList != null) { // 一般返回操作
			mUrlList.remove(mUrlList.size() - 1);
			if (mUrlList.size() == 1) { // 最后返回到首页界面，需回归首页按钮
				awakenMainTitle();
				showButtom();
				if (mUrlList.get(0).getName() != null && mUrlList.get(0).getName().equals("msg")) { // 消息列表进入后的返回操作，按照原来的进入前处理
					if (!mUrlList.get(0).getType().equals("21") && !mUrlList.get(0).getType().equals("33")) {
						changeCurrentClickState(2, mLayoutMenuYizhu, AdviceFragment.class, "yizhu", 1);
						bottomLoadUrl(3, 0);
					} else {
						fl.setVisibility(View.GONE);
						mFragmentController.showFragmentByTag("home");
						// 刷新操作
						mFragmentController.getFragment("home").onResume();
					}
				}
				Log.i("url", mUrlList.get(0).getUrl());
				Log.i("url", mUrlList.get(0).getUrl());
				if (mUrlList.get(0).getUrl().equals("1")) {// 判断输入的是否为工作室
					mFragmentController.showFragmentByTag("home");
					// 刷新操作
					mFragmentController.getFragment("home").onResume();
					awakenMainTitle();
					showButtom();
					setHomeView(0);
				} else if (mUrlList.get(0).getUrl().equals("0")) {
					fl.setVisibility(View.GONE);
					mFragmentController.showFragmentByTag("home");
					// 刷新操作
					mFragmentController.getFragment("home").onResume();
				} else {
					getWebViewInstance().loadUrl(mUrlList.get(0).getUrl());
				}
			}
			if (mUrlList.size() > 1) {
				setCenterText(mUrlList.get((mUrlList.size() - 1)).getName());
				// 刷新webview
				getWebViewInstance().loadUrl(mUrlList.get(mUrlList.size() - 1).getUrl());
			}
		}
	}

	/**
	 * Does nothing on an empty stack. tag 0 only sets resumeTag so that the next onResume rebuilds
	 * the home view; any other tag shows the web layer and reloads the top page.
	 */
	public void doReload(int tag) {
		if (mUrlList != null && mUrlList.size() > 0) {
			if (getUrlList().size() == 1) { // 最后返回到首页界面，需回归首页按钮
				awakenMainTitle();
				showButtom();
			}
			if (tag == 0) {
				resumeTag = tag;
			} else {
				// 刷新操作
				fl.setVisibility(View.VISIBLE);
				getWebViewInstance().loadUrl(mUrlList.get(mUrlList.size() - 1).getUrl());
			}
		}
	}

	/**
	 * Like doReload(int), but also syncs the toggle to isOpenOrder, and only when all three
	 * profile flags pass (an empty value passes). setChecked here is not silent, so a state change
	 * fires the listener and posts the status to the server. With an empty stack it only syncs the
	 * toggle, without reloading.
	 */
	public void doReload(int tag, boolean isOpenOrder) {
		if (mUrlList != null && mUrlList.size() > 0) {
			if (getUrlList().size() == 1) { // 最后返回到首页界面，需回归首页按钮
				awakenMainTitle();
				showButtom();
			}
			if (tag == 0) {
				resumeTag = tag;
			} else {
				String isComplete = UserSession.getUserInfoByKey(mContext, "isComplete");// 0未完善个人信息 1完善
				String authenticationStatus = UserSession.getUserInfoByKey(mContext,
						"authenticationStatus");// 0未认证 1已经认证
				String isDocOfficeInfoComplete = UserSession.getUserInfoByKey(mContext,
						"isDocOfficeInfoComplete");
				if ((TextUtils.isEmpty(isComplete) || isComplete.equals("1"))
						&& (TextUtils.isEmpty(authenticationStatus) || authenticationStatus.equals("1"))
						&& (TextUtils.isEmpty(isDocOfficeInfoComplete) || isDocOfficeInfoComplete.equals("1"))) {
					if (isOpenOrder) {
						mToggleButton.setChecked(true);
						mTv_title_order.setText("已开启接单");
					} else {
						mToggleButton.setChecked(false);
						mTv_title_order.setText("已关闭接单");
					}
					// 刷新操作
					fl.setVisibility(View.VISIBLE);
					getWebViewInstance().loadUrl(mUrlList.get(mUrlList.size() - 1).getUrl());
				}
			}
		} else {
			String isComplete = UserSession.getUserInfoByKey(mContext, "isComplete");// 0未完善个人信息 1完善
			String authenticationStatus = UserSession.getUserInfoByKey(mContext,
					"authenticationStatus");// 0未认证 1已经认证
			String isDocOfficeInfoComplete = UserSession.getUserInfoByKey(mContext,
					"isDocOfficeInfoComplete");
			if ((TextUtils.isEmpty(isComplete) || isComplete.equals("1"))
					&& (TextUtils.isEmpty(authenticationStatus) || authenticationStatus.equals("1"))
					&& (TextUtils.isEmpty(isDocOfficeInfoComplete) || isDocOfficeInfoComplete.equals("1"))) {
				if (isOpenOrder) {
					mToggleButton.setChecked(true);
					mTv_title_order.setText("已开启接单");
				} else {
					mToggleButton.setChecked(false);
					mTv_title_order.setText("已关闭接单");
				}
			}
		}
	}

	/**
	 * 获取webview并加载二级h5页面
	 */
	public void loadSecondaryUrl(String type, String name, String url) {
		// Does nothing without a WebView or with an empty url. A url starting with "http" loads
		// as-is and its title is forced to the help or wallet name; any other url is resolved
		// under the staff asset directory, for example "my/x.html" becomes the asset path ending
		// in staff/my/x.html. Once the stack holds more than one entry, the secondary title
		// replaces the main one and the bar and badge are hidden.
		WebView wv = getWebViewInstance();
		if (wv != null) {
			String really = "";
			if (!TextUtils.isEmpty(url)) {
				if (url.indexOf("http") == 0) {
					if (url.contains("useHelp")) {
						name = "常见问题";
					} else {
						name = "我的钱包";
					}
					really = url;
				} else {
					really = "file:///android_asset/apps/Doctor/www/pages/staff/" + url;
				}
				UrlInfo info = new UrlInfo();
				info.setType(type);
				info.setUrl(really);
				info.setName(name);
				mUrlList.add(info);
				if (mUrlList.size() > 1) {
					badgeview.setVisibility(View.GONE);
					awakenSecondaryTitle();
					hideBottom();
					setCenterText(name);
				}
				wv.loadUrl(really);
			}
		}
	}

	public void cleanLoadUrl() {
		if (mUrlList != null && mUrlList.size() > 0) {
			mUrlList.clear();
		}
	}

	/**
	 * 按钮刷新webview
	 */
	public void bottomLoadUrl(int type, int isload) {
		// Always clears the stack first. Types 2, 3 and 5 map to the health, workspace and my
		// pages; any other type leaves the stack empty. The page becomes the single type-"1"
		// entry. isload 0 loads it and shows the web layer; isload 1 only records it.
		cleanLoadUrl();
		String url = "";
		switch (type) {
		case 2:
			url = "file:///android_asset/apps/Doctor/www/pages/staff/health/health.html";
			break;
		case 3:
			url = "file:///android_asset/apps/Doctor/www/pages/staff/business/workspace.html";
			break;
		case 5:
			url = "file:///android_asset/apps/Doctor/www/pages/staff/my/my.html";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(url)) {
			UrlInfo info = new UrlInfo();
			info.setUrl(url);
			info.setType("1");
			mUrlList.add(info);
			if (isload == 0) {// 刷新操作,
				if (getWebViewInstance() != null) {
					getWebViewInstance().loadUrl(url);
				}
				fl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 银护按钮回调
	 */
	@Override
	public void onFragmentCallBack(int type, String tag, String orderNo, String num) {
		changeCurrentClickState(2, mLayoutMenuYizhu, AdviceFragment.class, "yizhu", 1);
		bottomLoadUrl(3, 0);
	}

	/**
	 * Pops one page, then hides the home fragment and switches to the workspace, in that order, so
	 * the workspace ends up on screen.
	 */
	public void onOrderDetailBack() {
		doReturn();
		mFragmentController.hideFragmentByTag("home");
		changeCurrentClickState(2, mLayoutMenuYizhu, AdviceFragment.class, "yizhu", 1);
		bottomLoadUrl(3, 0);
	}

	/**
	 * 我的按钮回调
	 */
	@Override
	public void onUserBtnCallBack(int type) {
		// Types 1, 2 and 3 open the personal-info, certification and studio pages under the staff
		// directory; any other type passes an empty name and url to homeToH5.
		String url = "";
		String name = "";
		switch (type) {
		case 1:
			url = "my/personalInfo.html";
			name = "个人信息";
			break;
		case 2:
			url = "my/certification.html";
			name = "资质认证";
			break;
		case 3:
			url = "my/workspaceSettings.html";
			name = "工作室认证";
			break;
		default:
			break;
		}
		homeToH5(name, url);
	}

	/**
	 * Replaces the stack with two entries: a root marker and the page. The root url is "1" only
	 * for the name "工作室设置" and "0" otherwise, which decides where doReturn lands. When msgTag is
	 * 0, the root is named "msg" and takes bizStatus as its type. Example: "订单详情" gives [root "0",
	 * asset page]; back then hides the web layer and shows home.
	 */
	public void homeToH5(String name, String url) {
		if (mUrlList != null && mUrlList.size() != 0) {
			mUrlList.clear();
		}
		UrlInfo info = new UrlInfo();
		if ("工作室设置".equals(name)) {
			info.setUrl("1");
		} else {
			info.setUrl("0");
		}
		if (msgTag == 0) {
			info.setName("msg"); // 消息列表进入
			info.setType(bizStatus);
		} else {
			info.setName("");
			info.setType("1");
		}
		mUrlList.add(info);
		awakenSecondaryTitle();
		hideBottom();
		mFragmentController.hideFragmentByTag("home");
		setCenterText(name);
		UrlInfo info_ = new UrlInfo();
		info_.setUrl("file:///android_asset/apps/Doctor/www/pages/staff/" + url);
		info_.setName(name);
		info_.setType("1");
		mUrlList.add(info_);
		badgeview.setVisibility(View.GONE);
		getWebViewInstance().loadUrl("file:///android_asset/apps/Doctor/www/pages/staff/" + url);
		fl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewpagerCallBack(String url) {
		mFragmentController.hideFragmentByTag("home");
		if (mViewPagerUrl.size() != 0) {
			mViewPagerUrl.clear();
		}
		WebView wv = getWebViewInstance();
		if (wv != null) {
			if (!TextUtils.isEmpty(url)) {
				mViewPagerUrl.add(url);
				awakenViewPagerTitle();
				hideBottom();
				badgeview.setVisibility(View.GONE);
				wv.loadUrl(url);
				fl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 登陆
	 */
	public void doChatLogin() {
		// The chat account is the cached memberId when logged in with a non-empty userInfo, and
		// the installation id otherwise. A JSONException leaves memberId null.
		boolean islogin = UserSession.getUserLogin(mContext); // 判断用户是否登陆
		String info = PrefUtil.getString(mContext, "userInfo", "");
		if (TextUtils.isEmpty(info)) {
			islogin = false;
		}
		if (islogin) {
			String memberId = null;
			try {
				memberId = new JSONObject(info).getString("memberId");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final String token1 = memberId;
			ChatApplication.getInstance().setUserName(token1);
			// Registration and login run on a new thread so the server call does not block the UI
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 调用sdk注册方法，账号和密码一致
						EMChatManager.getInstance().createAccountOnServer(token1, token1);
						login(token1, mContext);
					} catch (final EaseMobException e) {
						login(token1, mContext);
					}
				}
			}).start();
		} else {
			final String token2 = InstallationId.getInstallationId(mContext);
			ChatApplication.getInstance().setUserName(token2);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 调用sdk注册方法，账号和密码一致
						EMChatManager.getInstance().createAccountOnServer(token2, token2);
						login(token2, mContext);
					} catch (final EaseMobException e) {
						login(token2, mContext);
					}
				}
			}).start();
		}
	}

	/**
	 * Logs in with a password equal to the account name. On success it stores the credentials,
	 * loads the local groups and conversations, seeds the built-in contacts, and then requests the
	 * friend list. Errors from loading are swallowed, so the friend list is requested even if
	 * seeding fails; login errors and progress are ignored.
	 */
	private void login(final String token, final Context context) {
		EMChatManager.getInstance().login(token, token, new EMCallBack() {
			@Override
			public void onSuccess() {
				ChatApplication.getInstance().setUserName(token);
				ChatApplication.getInstance().setPassword(token);
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					initializeContacts(context);
				} catch (Exception e) {
				}
				getFriendList();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	/**
	 * Seeds three built-in entries, keyed by their usernames, into both the in-memory contact list
	 * and the database.
	 */
	private void initializeContacts(Context context) {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = context.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = context.getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);
		// 存入内存
		((ChatHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(context);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	public void dispose(String arg0) {

	}

	/**
	 * Joins the friends' usernames with a trailing comma, so ["a","b"] is sent as "a,b,", and an
	 * empty list sends "". No request is made when the list is null.
	 */
	private void getFriendList() {
		Map<String, String> dataParam = new HashMap<>();
		List<User> list = Js.getInstance().getFriendlist();
		if (list != null) {
			String memberid = "";
			for (int i = 0; i < list.size(); i++) {
				memberid += list.get(i).getUsername() + ",";
			}
			dataParam.put("memberIdArray", memberid);
			RequestApi.getInstance().RequestChat(AppConfig.DEFAULT_CHAT_FRIENDLIST, dataParam,
					serviceListener, 4);
		}
	}

	/**
	 * For action 4 with status "1", replaces ChatApplication.friendlist with role, nickName and
	 * memberId entries from "data". The old list is cleared only when the local friend list is
	 * non-empty. Parse errors are swallowed.
	 */
	RequestManager.RequestListener serviceListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			switch (actionId) {
			case 4:
				try {
					JSONObject data = new JSONObject(response);
					if (data.optString("status").equals("1")) {
						List<User> list = Js.getInstance().getFriendlist();
						if (list.size() > 0) {
							ChatApplication.getInstance().friendlist.clear();
						}
						JSONArray dataarry = data.optJSONArray("data");
						for (int i = 0; i < dataarry.length(); i++) {
							BasicMember mBasicMember = new BasicMember();
							JSONObject member = (JSONObject) dataarry.get(i);
							mBasicMember.setRole(member.optString("role"));
							mBasicMember.setNickName(member.optString("nickName"));
							mBasicMember.setMemberId(member.optString("memberId"));
							ChatApplication.getInstance().friendlist.add(mBasicMember);
						}
					}
				} catch (JSONException e) {
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String response, String message, int actionId) {

		}
	};

	/**
	 * 显示推送消息弹窗
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void showPopupWindow(final int notifactionId, String title, String Content, final int type,
			final String orderNo) {

		// Refreshes the badge, fills the popup and updates the cached authenticationStatus before
		// the user responds: 27 and 28 give "1", 26 and 29 give "0", and 32 gives "3". The
		// listeners are re-set on every call, so they capture this message's id, type and orderNo.
		// Enter marks the message read, refreshes the badge and routes through doMsgGoCheck.
		setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());

		tv_title = (TextView) popView.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_content = (TextView) popView.findViewById(R.id.tv_content);
		tv_content.setText(Content);

		tv_cancle = (TextView) popView.findViewById(R.id.tv_cancle);
		tv_enter = (TextView) popView.findViewById(R.id.tv_enter);
		if (type == 27 || type == 28) {
			setUserAuthenticationStatus("1");
		} else if (type == 26 || type == 29) {
			setUserAuthenticationStatus("0");
		} else if (type == 32) {
			setUserAuthenticationStatus("3");
		}

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		tv_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				JPushManager.getInstance().updateMsgStatusByNoid(notifactionId);
				setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());
				doMsgGoCheck(orderNo, type);
			}
		});
		popupWindow.setTouchable(true);

		// 产生背景变暗效果
		backgroundAlpha(0.5f);

		// The screen is dimmed to 0.5 while the popup shows and restored to 1 on any dismissal,
		// whether by cancel, enter or an outside touch.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});

		// Together with returning false from the touch interceptor, the background drawable lets a
		// touch outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popupwindow_white));
		popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);

	}

	/**
	 * 产生背景变暗效果
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the whole window's alpha: 0.5 dims it behind the popup and 1 restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Forwards the resume to the runtime first. Then a pending resumeTag of 0 rebuilds the home
	 * view, and a pending message-list request opens the order detail when both bid and the
	 * derived biz status are non-empty. The badge stays hidden while a page is stacked above the
	 * root.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getEntryProxy().onResume(this);

		if (resumeTag == 0) {
			setHomeView(1);
		}
		if (msgTag == 0) {
			if (!TextUtils.isEmpty(type)) {
				bizStatus = ConstantsUtils.getBizStatusByType(type);
			}
			if (!TextUtils.isEmpty(bid) && !TextUtils.isEmpty(bizStatus)) {
				fl.setVisibility(View.VISIBLE);
				String url = "business/orderInfo.html?orderNo=" + bid + "&bizStatus=" + bizStatus;
				Log.i("url", url);
				homeToH5("订单详情", url);
			}
		}

		if (mUrlList.size() > 1) {
			badgeview.setVisibility(View.GONE);
		} else {
			setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getEntryProxy().onPause(this);
	}

	@Override
	protected void onStop() {
		// Resetting msgTag here means a message-list request is acted on only by the onResume that
		// follows it without an intervening stop.
		msgTag = 1;
		mLocationClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The runtime receives onStop when the activity is destroyed; the location client is
		// stopped and released only if it was started.
		super.onDestroy();
		getEntryProxy().onStop(this);
		// 新的首页可能已换上自己的 listener，只释放本页的
		if (getIwebInstance() != null && getIwebInstance().getActivity() == this) {
			mListener = null;
		}
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Stops location updates only once both cached coordinates, locX and locY, are non-empty.
	 */
	public void stopLocation() {
		String x = PrefUtil.getString(getApplicationContext(), "locX", "");
		String y = PrefUtil.getString(getApplicationContext(), "locY", "");
		Log.i("x", x);
		Log.i("y", y);
		if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
			mLocationClient.stop();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwarded to the runtime unless the flags equal exactly NEW_TASK, RESET_TASK_IF_NEEDED
		// and BROUGHT_TO_FRONT; any extra or missing flag causes it to be forwarded.
		if (intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
			getEntryProxy().onNewIntent(this, intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu is handled entirely by the web runtime.
		return getEntryProxy().onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The runtime handles the key first; the platform default runs only when the runtime
		// reports the key as unhandled.
		boolean _ret = getEntryProxy().onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp,
				new Object[] { keyCode, event });
		if (!_ret) {
			_ret = super.onKeyUp(keyCode, event);
		}
		return _ret;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean _ret = getEntryProxy().onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress,
				new Object[] { keyCode, event });
		if (!_ret) {
			_ret = super.onKeyLongPress(keyCode, event);
		}
		return _ret;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			// Passes the current orientation to the runtime; exceptions from the runtime or from
			// super are caught and printed.
			int temp = getResources().getConfiguration().orientation;
			if (getEntryProxy() != null) {
				getEntryProxy().onConfigurationChanged(this, temp);
			}
			super.onConfigurationChanged(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOrderItemClick(String url) {
		// url is relative to the staff asset directory, as homeToH5 expects.
		homeToH5("订单详情", url);
	}

	public void setMessageListCallBack(String type, String bid) {
		// Only stores the request; onResume opens the order detail, and homeToH5 marks the root as
		// "msg" while msgTag is 0.
		msgTag = 0;
		this.type = type;
		this.bid = bid;
	}

}
