/*
 * Gives every screen built on it a shared shell: a window with no system title, and a fixed layout
 * holding a title bar, a content frame and a bottom bar. onCreate looks up the title-bar controls
 * into public fields and attaches a zero-count badge to the right message icon. It then calls the
 * subclass hooks initViews and initData in that order. The overridden setContentView methods add
 * the subclass's own layout into the content frame, so the shell stays in place.
 */
package com.solrevik.doctor.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.BadgeView;
import com.solrevik.doctor.view.peer.PeerSearchEditText;

public abstract class BaseSolrevikActivity extends FragmentActivity {

	private Bundle savedState;

	private LinearLayout rootLayout;
	public RelativeLayout titleLayout;
	public FrameLayout contentFrame;
	private LinearLayout bottomLayout;

	public LinearLayout returnLayout;
	public TextView titleText;
	public ImageView msgIcon;
	public ImageView rightMsgIcon;
	public BadgeView badge;
	public Button saveButton;
	public PeerSearchEditText nameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before any content is set, or Android throws; that
		// is why this comes before the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Calls super directly because this class's own setContentView adds into contentFrame,
		// which is still null at this point.
		super.setContentView(R.layout.activity_native_base);

		this.savedState = savedInstanceState;

		rootLayout = (LinearLayout) findViewById(R.id.ll_main_root);

		titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
		contentFrame = (FrameLayout) findViewById(R.id.main_content);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_root);

		returnLayout = (LinearLayout) findViewById(R.id.imgbtn_title_return);
		saveButton = (Button) findViewById(R.id.save_button);
		titleText = (TextView) findViewById(R.id.tv_title_content);
		msgIcon = (ImageView) findViewById(R.id.img_title_msg);
		rightMsgIcon = (ImageView) findViewById(R.id.img_title_msg_right);
		nameEditText = (PeerSearchEditText) findViewById(R.id.input_name_edit_text);

		// The badge must exist before initViews runs, so subclasses can change its count or hide
		// it there.
		initBadge(0);

		initViews();
		initData();
	}

	/**
	 * Each call builds a new BadgeView bound to rightMsgIcon and stores it in badge, showing num.
	 */
	public void initBadge(int num) {
		badge = new BadgeView(this);
		badge.setTextSize(9);
		badge.setTargetView(rightMsgIcon);
		badge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		badge.setBadgeCount(num);
	}

	/**
	 * Leaves only the return control and the title text visible. The null check lets this run even
	 * when badge was never set.
	 */
	public void showTitleOnly(String title) {
		bottomLayout.setVisibility(View.GONE);
		returnLayout.setVisibility(View.VISIBLE);
		setTitleContent(title);
		rightMsgIcon.setVisibility(View.GONE);
		msgIcon.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		nameEditText.setVisibility(View.GONE);
		if (badge != null) {
			badge.setVisibility(View.GONE);
		}
	}

	public void setTitleContent(String title) {
		// A null or empty title hides the text view instead of showing a blank one.
		if (!TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} else {
			titleText.setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentView(int layoutId) {

		// The null parent means the layout root's own layout_ attributes are not applied, and the
		// frame gives the view its default params. Each call adds another child on top of any
		// earlier one.
		View childView = this.getLayoutInflater().inflate(layoutId, null);
		this.contentFrame.addView(childView);
	}

	@Override
	public void setContentView(View view) {
		this.contentFrame.addView(view);
	}

	public abstract void initViews();

	public abstract void initData();

}
