/*
 * Drives a home screen with a swiping banner carousel at the top and, below it, either a login
 * prompt, a three-step profile-completion panel or a paged list of pending orders. onResume picks
 * which of these to show from the login state and from three stored profile fields. getOrderList
 * and doOrderByHttp post to the server, and their listeners update mArrayList, page and the
 * adapter. getMainPic fetches banner data and passes it to initViewPager, which starts a
 * background thread that posts page indexes to viewHandler. The host activity must implement
 * FragmentCallBack, which receives button taps, banner and order clicks, and order results.
 */
package com.solrevik.doctor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.easemob.applib.utils.Js;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.adapter.OrderListAdapter;
import com.solrevik.doctor.common.FragmentCallBack;
import com.solrevik.doctor.common.OrderListCallBack;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.manager.JPushManager;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.doctor.utils.ToastUtils;
import com.solrevik.doctor.utils.UIHelper;
import com.solrevik.doctor.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener,OrderListCallBack{

	private Context mContext;
	private View view;
	private ListView mListView;
	private OrderListAdapter mOrderListAdapter ;
	private MySwipeRefreshLayout mMySwipeRefreshLayout;
	private LinearLayout ll_order_login;
	private LinearLayout ll_order_userinfo;//个人信息层
	private LinearLayout ll_order_no;//订单为空，刷新控制的
	private Button btn_doLogin;
	private Button btn_info1;//信息完成步骤1
	private Button btn_info2;//信息完成步骤2
	private Button btn_info3;//信息完成步骤3
	/**
	 * Current order page, 1-based. Refresh resets it to 1, load-more increments it, and a failed
	 * request steps it back so the next load-more retries the same page.
	 */
	private int page =1;//分页
	private ProgressDialog progressDialog;
	/**
	 * Accumulates the orders of every loaded page in order; the list adapter is given this same
	 * list object, so appending here and notifying the adapter is enough to show new rows.
	 */
	private ArrayList<JSONObject> mArrayList = new ArrayList<JSONObject>();
	
	private ViewPager viewPagerImg;
	private List<View> dots;
	private View dotView1,dotView2,dotView3,dotView4,dotView5;
	private ArrayList<ImageView> mImageViews;
	private JSONArray imgData;
	private JSONArray dataArray;
	/**
	 * Cleared while a finger is down or moving on the banner, so the auto-advance thread pauses
	 * instead of fighting the user's swipe.
	 */
	private boolean isContinue = true;
	/**
	 * Index of the next banner page to show; the banner thread sends it to viewHandler and then
	 * advances it.
	 */
	private AtomicInteger what = new AtomicInteger(0);//对应的页面
	/**
	 * Kept so a second initViewPager call or onDestroyView can interrupt the running loop before a
	 * new one starts or the view goes away.
	 */
	private Thread bannerThread;
	
	private ImageView img_finish1,img_finish2,img_finish3;
	
	private FragmentCallBack IfragmentCallBack;
	
	
	/**
	 * Binds the views and listeners, and builds the progress dialog that doOrderByHttp shows. It
	 * then loads the banner from the network or falls back to the offline placeholder. The order
	 * list itself is loaded later, from onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		view = inflater.inflate(R.layout.fragment_home, container,false);
		
		ll_order_login =(LinearLayout)view.findViewById(R.id.ll_order_login);
		ll_order_userinfo =(LinearLayout)view.findViewById(R.id.ll_order_userinfo);
		ll_order_no =(LinearLayout)view.findViewById(R.id.ll_order_no);
		btn_doLogin = (Button) view.findViewById(R.id.btn_doLogin);
		btn_doLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showLogin();
			}
		});
		
		//点击去认证提交资料
		btn_info1 = (Button) view.findViewById(R.id.btn_userinfo);
		btn_info1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IfragmentCallBack.onUserBtnCallBack(1);
			}
		});
		btn_info2 = (Button) view.findViewById(R.id.btn_zizhirenzheng);
		btn_info2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IfragmentCallBack.onUserBtnCallBack(2);
			}
		});
		btn_info3 = (Button) view.findViewById(R.id.btn_gongzuoshi);
		btn_info3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IfragmentCallBack.onUserBtnCallBack(3);
			}
		});
		
		img_finish1 = (ImageView) view.findViewById(R.id.img_finish1);
		img_finish2 = (ImageView) view.findViewById(R.id.img_finish2);
		img_finish3 = (ImageView) view.findViewById(R.id.img_finish3);
		
		mListView = (ListView) view.findViewById(R.id.listview_order);
		mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshLayout);
		mMySwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, 
				android.R.color.holo_orange_light,android.R.color.holo_green_light);  
		mMySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A pull-down refresh starts over: back to page 1 with an empty list, so
						// onSuccess takes the first-load branch and builds a fresh adapter.
						page =1;
						if(mArrayList != null){
							mArrayList.clear();
						}
						getOrderList();
					}
					
				});
		mMySwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Load-more asks for the next page; onSuccess appends its rows to mArrayList.
				page ++;
				getOrderList();
			}
		});
		
		//电话
		view.findViewById(R.id.img_main_call).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		//在线客服
		view.findViewById(R.id.img_main_service).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Js.getInstance().toServiceChat();
			}
		});
		
		progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.load));
        progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		
		viewPagerImg = (ViewPager) view.findViewById(R.id.viewPager);
		dotView1 = view.findViewById(R.id.v_dot0);
		dotView2 = view.findViewById(R.id.v_dot1);
		dotView3 = view.findViewById(R.id.v_dot2);
		dotView4 = view.findViewById(R.id.v_dot3);
		dotView5 = view.findViewById(R.id.v_dot4);
		
		// Without a connection the banner request is not attempted; a tappable placeholder is
		// shown instead, and tapping it retries.
		boolean IsConnected = NetworkState.isNetworkConnected(mContext);
		if(IsConnected){
			getMainPic();
		}else{
			loadBannerNetError();
		}
		
		return view;
	}
	
	
	/**
	 * Replaces the carousel with a single placeholder image, hiding all five dots. Tapping the
	 * image calls getMainPic when online; otherwise it offers to open the system settings.
	 */
	public void loadBannerNetError(){
		dotView1.setVisibility(View.GONE);
		dotView2.setVisibility(View.GONE);
		dotView3.setVisibility(View.GONE);
		dotView4.setVisibility(View.GONE);
		dotView5.setVisibility(View.GONE);
		
        mImageViews = new ArrayList<ImageView>();
		// Clears any banner pages already attached before the one-page adapter is set.
		viewPagerImg.removeAllViews();
		ImageView imageView = new ImageView(mContext);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean IsConnected = NetworkState.isNetworkConnected(mContext);
				if(IsConnected){
					getMainPic();
				}else{
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle("提示");
					alert.setMessage("你还没有联网，是否需要连接网络?");
					alert.setNegativeButton("确定",new DialogInterface.OnClickListener(){

						// Devices newer than API 10 open the general settings screen; older ones
						// open the wireless settings screen.
						public void onClick(DialogInterface dialog, int which) {
							//系统版本判断
							if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
								//3.0以上打开网络
								startActivity(new Intent(Settings.ACTION_SETTINGS));
							}else{
								startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
							}
						}
					});
					alert.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					alert.show();
				}
			}
		});
		imageView.setBackgroundResource(R.drawable.d_net_exe_loading);
		mImageViews.add(imageView);
		
		viewPagerImg.setAdapter(new MyNotConnectionAdapter());
		
	}
	
	/**
	 * Asks for confirmation first, because ACTION_CALL places the call directly instead of opening
	 * the dialer.
	 */
	public void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否允许拨打电话400-000-0000?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		builder.show();
	}

	/**
	 * Stores the host as the callback that every button, banner and order action reports to. A
	 * host that does not implement FragmentCallBack fails here with a message naming it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			IfragmentCallBack = (FragmentCallBack)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+"must implement FragmentCallBack");
		}
	}
	
	/**
	 * Rebuilds the lower panel each time the fragment becomes visible, so changes to login or
	 * profile status made in other screens show up on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		//停止定位
		MainActivity mainActivity = getMainActivity();
				mainActivity.stopLocation();
				
		// All five containers are hidden first, so exactly one state is shown: the login prompt,
		// the profile steps or the order list; the order list stays hidden until getOrderList
		// succeeds.
		mMySwipeRefreshLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		ll_order_no.setVisibility(View.GONE);
		ll_order_userinfo.setVisibility(View.GONE);
		ll_order_login.setVisibility(View.GONE);
		
		boolean isLogin = UserSession.getUserLogin(mContext);
		if(!isLogin){
			ll_order_login.setVisibility(View.VISIBLE);
		}else{
			if(getMainActivity() != null){
				getMainActivity().setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());
			}
			// Any non-zero status means the profile is unfinished, for example 5 while the
			// credentials are under review, and the step panel is shown instead of orders.
			int status = getUserStatus();
			if(status != 0){
				//步骤
				ll_order_userinfo.setVisibility(View.VISIBLE);
				setUserInfomView();
			}else{
				//详细信息
				if(mArrayList != null){
					mArrayList.clear();
				}
				// Orders are reloaded from page 1 on every resume, so the list always reflects the
				// server rather than a stale earlier page.
				page = 1;
				//重新请求数据
				getOrderList();
			}
		}
	}
	
	/**
	 * Enables only the first unfinished step and greys out the rest. Example: isComplete is 1 and
	 * authentication is 3, so step 1 gets a tick and is disabled, step 2 shows the under-review
	 * image and is disabled, and step 3 is enabled unless the office info is already 1.
	 */
	public void setUserInfomView(){
		img_finish1.setVisibility(View.GONE);
		img_finish2.setVisibility(View.GONE);
		img_finish3.setVisibility(View.GONE);
		btn_info1.setClickable(true);//让前一步能够跳转
		btn_info2.setClickable(false);
		btn_info3.setClickable(false);
		btn_info1.setBackgroundResource(R.drawable.selector_order_jiedan);
		btn_info2.setBackgroundResource(R.color.gray_light3);
		btn_info3.setBackgroundResource(R.color.gray_light3);
		//1.完整信息 2认证信息 3工作室信息
		if(getUserInfoStatusByType(1) == 1){
			img_finish1.setVisibility(View.VISIBLE);
			btn_info1.setClickable(false);
			btn_info1.setBackgroundResource(R.color.gray_light3);
			btn_info2.setClickable(true);
			btn_info2.setBackgroundResource(R.drawable.selector_order_jiedan);
			//认证信息
			int auth = getUserInfoStatusByType(2);
			// Statuses 1 (passed) and 3 (under review) both unlock step 3. Status 2 (rejected)
			// shows the failure mark and leaves step 2 enabled for resubmission. Any other value,
			// 0, leaves step 2 enabled with no mark.
			switch (auth) {
			case 1:
			case 3:
				if(auth == 3){
					img_finish2.setBackgroundResource(R.drawable.home_zizhi_shenhezhong);
				}else{
					img_finish2.setBackgroundResource(R.drawable.iconfont_dagou);
				}
				img_finish2.setVisibility(View.VISIBLE);
				
				btn_info2.setClickable(false);
				btn_info2.setBackgroundResource(R.color.gray_light3);
				btn_info3.setClickable(true);
				btn_info3.setBackgroundResource(R.drawable.selector_order_jiedan);
				//工作室
				if(getUserInfoStatusByType(3) == 1){
					btn_info3.setClickable(false);
					btn_info3.setBackgroundResource(R.color.gray_light3);
					img_finish3.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				img_finish2.setBackgroundResource(R.drawable.home_zizhi_weitongguo);
				img_finish2.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	/**
	 * 
	 * type 1.用户基本的信息 2 认证信息 3工作室信息
	 */
	public int getUserInfoStatusByType(int type){
		
		// Maps the step number to its stored profile key, then turns the stored string into a
		// number.
		String key = null;
		switch (type) {
		case 1:
			key ="isComplete";
			break;
		case 2:
			key ="authenticationStatus";
			break;
		case 3:
			key ="isDocOfficeInfoComplete";
			break;
		}
		
		String value = UserSession.getUserInfoByKey(mContext, key);
		// Only the authentication field has more than two states; it returns 1, 2 or 3 as stored
		// and 0 for anything else. The other two fields are 1 when stored as "1" and 0 otherwise.
		if("authenticationStatus".equals(key)){
			//认证信息
			if(value.equals("1")){
				return 1;
			}else if(value.equals("2")){
				return 2;
			}else if(value.equals("3")){
				return 3;
			}else{
				return 0;
			}
		}else{
			if(value.equals("1")){
				return 1;
			}else{
				return 0;
			}
		}
	}
	
	
	/**
	 * Checks the three fields in order and returns the first unfinished state, so an incomplete
	 * basic profile (1) wins over a rejected authentication (4). Example: isComplete "1",
	 * authenticationStatus "2" gives 4 without looking at the office field.
	 */
	public int getUserStatus(){
		//获取类型 0完成信息 显示列表 1信息未填写完成 2用户认证信息3工作室信息 4认证不通过 5待审核
		String isComplete = UserSession.getUserInfoByKey(mContext, "isComplete");
		String authenticationStatus = UserSession.getUserInfoByKey(mContext, "authenticationStatus");
		String isDocOfficeInfoComplete = UserSession.getUserInfoByKey(mContext, "isDocOfficeInfoComplete");
		// A field that has no stored value (null) is treated as done and does not stop the check.
		if(isComplete != null){
			if(!isComplete.equals("1")){
				return 1;
			}
		}
		if(authenticationStatus != null){
			if(!authenticationStatus.equals("1")){
				if(authenticationStatus.equals("2")){
					return 4;
				}else if(authenticationStatus.equals("3")){
					return 5;
				}
				return 2;
			}
		}
		if(isDocOfficeInfoComplete != null){
			if(!isDocOfficeInfoComplete.equals("1")){
				return 3;
			}
		}
		return 0;
	}
	
	/**
	 * Pages for the loaded banners; a tap on page N sends the adUrl of banner entry N to the host.
	 */
	private class MyAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager)container).addView(mImageViews.get(position));
			
			// The listener is attached each time a page is instantiated, and it captures that
			// page's position.
			mImageViews.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						IfragmentCallBack.onViewpagerCallBack(imgData.getJSONObject(position).getString("adUrl"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

            return mImageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}		
	}
	
	//未联网
	private class MyNotConnectionAdapter extends PagerAdapter{
		/**
		 * Reads the shared mImageViews field, which loadBannerNetError fills with the single
		 * placeholder, so this adapter shows one page.
		 */
		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager)container).addView(mImageViews.get(position));
            return mImageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}		
	}

	/**
	 * Builds up to five banner pages from imgData, one per entry, and sets up the adapter, the dot
	 * indicator and the auto-advance thread. It does nothing when the server returned no banners.
	 */
	public void initViewPager(){
		if(imgData == null || imgData.length()== 0){
			return;
		}
		
		dots = new ArrayList<View>();
        mImageViews = new ArrayList<ImageView>();
        
        dotView1.setVisibility(View.VISIBLE);
		dotView2.setVisibility(View.VISIBLE);
		dotView3.setVisibility(View.VISIBLE);
		dotView4.setVisibility(View.VISIBLE);
		dotView5.setVisibility(View.VISIBLE);
		
		dots.add(dotView1);
		dots.add(dotView2);
		dots.add(dotView3);
		dots.add(dotView4);
		dots.add(dotView5);
		
		// The layout has five dots, so banners beyond the fifth are ignored.
		for(int i=0;i<5 && i<imgData.length();i++){
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			try {
				AppManager.getMainActivity().getImageLoad().display(imageView,imgData.getJSONObject(i).getString("adImage"));
				mImageViews.add(imageView);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Drops and hides surplus dots from the end until one remains per page. For example, three
		// images leave dots 0 to 2, and whatOption then cycles 0, 1, 2.
		while(dots.size() > mImageViews.size()){
			dots.remove(dots.size() - 1).setVisibility(View.GONE);
		}
		
		viewPagerImg.setAdapter(new MyAdapter());
		viewPagerImg.setOnPageChangeListener(new MyPageChangeListener());
		
		viewPagerImg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				default:
					isContinue = true;
					break;
				}
				// Returning false lets the ViewPager still receive the event and handle the swipe
				// itself.
				return false;
			}
		});
		
		// A previous loop is stopped first, so only one thread advances the banner.
		if (bannerThread != null) {
			bannerThread.interrupt();
		}
		bannerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop ends only on interrupt. The sleep in whatOption spaces out the messages
				// while the carousel is running.
				while (!Thread.currentThread().isInterrupted()) {
					if (isContinue) {
						// The page change is posted to viewHandler because the thread may not
						// touch views itself.
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		});
		bannerThread.start();
	}
	
	/**
	 * Stops the loop and drops queued page changes, so no setCurrentItem arrives for a view that
	 * is being destroyed.
	 */
	@Override
	public void onDestroyView() {
		if (bannerThread != null) {
			bannerThread.interrupt();
			bannerThread = null;
		}
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the fragment; each message's what field is
	 * the page index to show.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPagerImg.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	
	//切换到下一页，末页后回到第一页，每页停留3秒
	private void whatOption() {
		// Advances the shared index and wraps it past the last dot, then waits 3000 ms before the
		// loop sends the next page.
		what.incrementAndGet();
		if (what.get() > dots.size() - 1) {
			what.set(0);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// sleep clears the interrupt flag when it throws, so the flag is set again here;
			// otherwise the banner loop would never see it and keep running.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Moves the focused dot from the previously selected page to the newly selected one.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	// +获取订单列表

	public void getOrderList() {
		// Requests one page of ten orders in status 1 for the logged-in user, with action id 5.
		// The listener appends the result to mArrayList or shows the empty layout.
		Map<String, String> data = new HashMap<String, String>();
		data.put("token",
				UserSession.getUserInfoByKey(mContext, "token"));
		data.put("orderStatus", "1");
		data.put("currentPage", page+"");
		data.put("pageSize", "10");

		RequestManager.RequestListener mRequestListener = new RequestManager.RequestListener() {

			@Override
			public void onSuccess(String arg0, Map<String, String> headerMap,
					String baseUrl, int actionId) {
				// Both the refresh and the load-more indicators stop on any success, whatever the
				// response status.
				mMySwipeRefreshLayout.setRefreshing(false);
				mMySwipeRefreshLayout.setLoading(false);
				switch (actionId) {
				case 5:
					try {
						JSONObject result = new JSONObject(arg0);
						if (result.optString("status").equals("1")) {//数据请求成功
							JSONArray array = result.optJSONArray("data");
							// The empty layout appears only when nothing has been loaded yet; an
							// empty later page keeps the current rows.
							if(array.length() == 0 && (mArrayList == null || mArrayList.size() == 0)){
								ll_order_no.setVisibility(View.VISIBLE);
							}else{
								mMySwipeRefreshLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.VISIBLE);
								// First load: build a new adapter over mArrayList. Later pages are
								// appended to the same list and the existing adapter is notified.
								if (mArrayList == null || mArrayList.size() == 0) {
									// 初始化
									dataArray = result.optJSONArray("data");
									if(dataArray.length() != 0){
										mArrayList.clear();
									}
									mArrayList = jsonToList(dataArray);
									mOrderListAdapter = new OrderListAdapter(HomeFragment.this,mContext,mArrayList);
									mListView.setAdapter(mOrderListAdapter);
								}else {
									array = result.optJSONArray("data");
									if(array == null || array.length() == 0){
										ToastUtils.ShowInLong(mContext, "无更多数据");
									}else{
										mArrayList = jsonToList(array);
										mOrderListAdapter.setListData(mArrayList);
										mOrderListAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}

			@Override
			public void onRequest() {
			}

			@Override
			public void onError(String arg0, String tips, int actionId) {
				mMySwipeRefreshLayout.setRefreshing(false);
				mMySwipeRefreshLayout.setLoading(false);
				// Undoes the load-more increment so the failed page is requested again; page 1 is
				// never decremented.
				if(page > 1){
					page--;
				}
			}
		};
		RequestApi.getInstance().RequestByPost(
				"http://server.example:8202/appserver/doctor/queryDocOrderList.json", data, mRequestListener, 5);
	}
	
	
	/**
	 * type 1 接单 6抢单
	 * */
	public void doOrderByHttp(final int type,final String orderNo,final String num,final int position){
		// Accepts (type 1) or grabs (type 6) an order, with action id 7. On success it removes the
		// row at position from the list and reports type, order number and num to the host. The
		// progress dialog is shown while the request runs.
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String result, Map<String, String> headerMap,String baseUrl,
					int actionId) {
				progressDialog.dismiss();
				HttpRequestResult res = MapFactory.getGson().fromJson(result, HttpRequestResult.class);
				switch (actionId) {
				case 7:
					if(res.getResultCode() == 1){
						if(type == 1){
							ToastUtils.ShowInShort(mContext, "接单成功");
						}
						if(type == 6){
							ToastUtils.ShowInShort(mContext, "抢单成功");
						}
						// position must still index the same row that the adapter reported, so the
						// list must not change between the click and this reply.
						mArrayList.remove(position);
						mOrderListAdapter.notifyDataSetChanged();
						IfragmentCallBack.onFragmentCallBack(type, "home",orderNo,num);
					}else{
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
			public void onError(String arg0, String tips, int actionId) {
				Log.i("doLoginByHttp_Error","arg0=" + arg0 +"actionId:"+actionId+ ", onError!\n" + tips);
				progressDialog.dismiss();
			}
		};
		Map<String, String> param = new HashMap<String, String>();
		String url =null;
		// Only types 1 and 6 fill in an endpoint and parameters; type 1 sends the order number,
		// type 6 sends it as demandId along with the doctor's member id.
		if(type == 1){
			param.put("orderNo", orderNo);
			url = "http://server.example:8202/appserver/doctor/confirmService.json";
		}
		if(type == 6){
			url = "http://server.example:8202/appserver/doctor/processDemand.json";
			// The member id is read from the JSON stored under "userInfo"; if parsing fails, null
			// is sent as docMemberId.
			String userInfo = PrefUtil.getString(mContext, "userInfo", "");
			String memberId = null;
			try {
				memberId =  new JSONObject(userInfo).getString("memberId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			param.put("demandId", orderNo);
			param.put("docMemberId",memberId);
		}
		param.put("token", UserSession.getUserInfoByKey(mContext, "token"));
		RequestApi.getInstance().RequestByPost(url,param, requestListener, 7);
	}
	
	/**
	 * 获取首页轮播图
	 */

	public void getMainPic() {
		// Fetches the home-page banner list (action id 8). A result code of 1 stores data.banner
		// in imgData and builds the carousel.
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String result, Map<String, String> headerMap,
					String baseUrl, int actionId) {
				HttpRequestResult res = MapFactory.getGson().fromJson(result, HttpRequestResult.class);
				switch (actionId) {
				case 8:
					if (res.getResultCode() == 1) {
						try {
							imgData = new JSONObject(result).getJSONObject("data").getJSONArray("banner");
							initViewPager();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}

			@Override
			public void onRequest() {
			}
			@Override
			public void onError(String arg0, String tips, int actionId) {
				// A failed request shows the same offline placeholder as having no connection, so
				// a tap can retry.
				loadBannerNetError();
				Log.i("doLoginByHttp_Error","arg0=" + arg0 +"actionId:"+actionId+ ", onError!\n" + tips);
			}
		};
		Map<String, String> param = new HashMap<String, String>();
		RequestApi.getInstance().RequestByPost("http://server.example:8202/appserver/doctor/index.json",param, requestListener, 8);
	}
	
	//获取类表详情
	public ArrayList<JSONObject> jsonToList(JSONArray array){
		// Appends every element of array to mArrayList and returns that same list, so assigning
		// the result back to mArrayList keeps the one shared instance.
		for(int i=0;i<array.length();i++){
			mArrayList.add(array.optJSONObject(i));
		}
		return mArrayList;
	}
	
	@Override
	public void onOrderInfo(int type, String id,String num,int position) {
		// Order-list rows report accept/grab actions here; the call goes straight to the server
		// request.
		doOrderByHttp(type,id,num,position);
	}


	@Override
	public void onClick(View v) {
		
	}


	@Override
	public void onOrderItemClick(String bizStatus,String orderNo) {
		// Rows without a business status are not opened; otherwise a relative page path with
		// orderNo and bizStatus as query parameters goes to the host.
		if(TextUtils.isEmpty(bizStatus)){
			return;
		}
		String url = "business/orderInfo.html?orderNo="+orderNo+"&bizStatus="+bizStatus;
		IfragmentCallBack.onOrderItemClick(url);
	}
	
	/**
	 * 使用框架中的 Activity控制
	 */
	public MainActivity getMainActivity(){
		// Looks up the running MainActivity through AppManager; returns null when none is
		// registered.
		Activity mainActivity = AppManager.getAppManager().getActivity(MainActivity.class);
		return mainActivity==null?null:(MainActivity)mainActivity;
	}
	
}
