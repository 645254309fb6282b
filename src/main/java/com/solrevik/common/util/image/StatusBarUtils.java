/*
 * Configures an Activity window's status bar: dark icons through platform flags or vendor-specific
 * reflection, translucency, top padding for content drawn under the bar, and bar colour. Callers
 * chain with(activity) and Builder setters, then call apply, applyWithColor or applyToView. Each
 * of these builds a fresh StatusBarUtils holding the chosen options and applies them once. Static
 * helpers also read the status bar height, colour a whole Activity's bar and hide the keyboard.
 */
package com.solrevik.common.util.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solrevik.doctor.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
	private final boolean lightStatusBar;
	private final boolean translucentStatusBar;
	/**
	 * Colour written to the window on API 21 and up; it stays 0, fully transparent, when apply()
	 * is used instead of applyWithColor.
	 */
	private int statusBarColor = 0;
	private final boolean translucentNavBar;
	private final Window window;
	/**
	 * Captured when the instance is built and used for every version check afterwards.
	 */
	private final int sdkVersion = Build.VERSION.SDK_INT;
	private final View contentView;

	private StatusBarUtils(Window window, boolean lightStatusBar, boolean translucentStatusBar, boolean translucentNavBar, View contentView) {
		this.lightStatusBar = lightStatusBar;
		this.translucentStatusBar = translucentStatusBar;
		this.window = window;
		this.translucentNavBar = translucentNavBar;
		this.contentView = contentView;
	}
	
	/**
	 * Used by applyToView; all three options are true here, though applyDarkIcons reads none of
	 * them.
	 */
	private StatusBarUtils(Window window, View contentView){
		this.lightStatusBar = true;
		this.translucentStatusBar = true;
		this.window = window;
		this.translucentNavBar = true;
		this.contentView = contentView;
	}

	/**
	 * 是否低于4.4版本
	 */
	public static boolean isBelowKitKat() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Returns a Builder bound to the activity's window, with every option false.
	 */
	public static Builder with(Activity activity) {
		return new Builder().setWindow(activity);
	}


	/**
	 * 获取状态栏高度
	 *
	 * @param context 上下文
	 * @return 高度
	 */
	@IntRange
	public static int getStatusBarHeight(Context context) {
		// Returns 0 below API 19 or when the platform dimen is missing; otherwise it returns
		// android:dimen/status_bar_height in pixels, read through the application context.
		int result = 0;
		if (!isBelowKitKat()) {
			// 获得状态栏高度
			context = context.getApplicationContext();
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}

	/**
	 * 应用顶部填充，在content最顶部填充状态栏高度
	 *
	 * @param view 指定填充的view
	 */
	private void applyTopPadding(final View view) {
		// Acts only when translucency is requested on API 19 and up. Each call adds the height to
		// both top padding and layout height, so repeated calls on one view accumulate.
		if (view != null) {
			//开启状态栏透明，且不低于4.4，才处理
			if (translucentStatusBar && !isBelowKitKat()) {
				//延时，确保指定view已经布局完成
				view.post(new Runnable() {
					@Override
					public void run() {
						//第一步，填充状态栏高度
						view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(view.getContext()),
								view.getPaddingRight(), view.getPaddingBottom());
						//第二步，添加状态栏高度以维持整体高度
						view.getLayoutParams().height += StatusBarUtils.getStatusBarHeight(view.getContext());
					}
				});
			}
		}
	}

	/**
	 * 设置StatusBar字体图标样式，兼容小米、魅族
	 */
	private void applyOemDarkIcons() {
		// Tries the Meizu flag first and falls back to MIUI if that reflection throws; on other
		// devices both throw and the failure is ignored.
		try {
			setMeizuDarkMode(lightStatusBar);
		} catch (Exception ingore) {
			try {
				setMiuiDarkMode(lightStatusBar);
			} catch (Exception ingore2) {
			}
		}
	}

	/**
	 * Always asks for dark icons. If either vendor call succeeds the toolbar turns white;
	 * otherwise it gets black_80.
	 */
	public void applyDarkIcons(View toolbar) {
		if (toolbar != null) {
			//先设置图标样式
			boolean setSuccess;
			try {
				setMeizuDarkMode(true);
				setSuccess = true;
			} catch (Exception ingore) {
				try {
					setMiuiDarkMode(true);
					setSuccess = true;
				} catch (Exception ingore2) {
					setSuccess = false;
				}
			}

			//根据设置图标样式结果，设置toolbar背景颜色
			toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), setSuccess ? R.color.white : R.color.black_80));
		}
	}

	/**
	 * 应用StatusBar样式
	 */
	private void applyStyle() {
		//应用OEM设置
		applyOemDarkIcons();
		//根据沉浸式状态栏开启状态，应用顶部填充
		applyTopPadding(contentView);
		//API <= 19，应用透明状态栏
		if (sdkVersion <= Build.VERSION_CODES.KITKAT) {
			// API 19 and below get the translucent window flag and API 21 and up get system UI
			// flags; API 20 matches neither, so only the vendor call and padding apply there.
			applyTranslucentFlag();
			//API >= 21，应用SystemUiFlags
		} else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			applySystemUiFlags();
		}
	}

	/**
	 * 设置颜色，并应用StatusBar样式
	 */
	private void setStatusBarColorAndApply(int color) {
		// Same sequence as applyStyle, but the colour is stored first so applySystemUiFlags paints
		// the bar with it.
		this.statusBarColor = color;
		//应用OEM设置
		applyOemDarkIcons();
		//根据沉浸式状态栏开启状态，应用顶部填充
		applyTopPadding(contentView);
		//API <= 19，应用透明状态栏
		if (sdkVersion <= Build.VERSION_CODES.KITKAT) {
			applyTranslucentFlag();
			//API >= 21，应用SystemUiFlags
		} else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			applySystemUiFlags();
		}
	}

	/**
	 * 设置或清除状态栏透明标志
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void applyTranslucentFlag() {
		// Sets or clears only FLAG_TRANSLUCENT_STATUS, leaving other window flags as they are,
		// then writes the attributes back.
		WindowManager.LayoutParams winParams = window.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (translucentStatusBar) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}

	/**
	 * 小米设置 状态栏字体图标 为深色
	 */
	private void setMiuiDarkMode(boolean darkMode) throws Exception {
		// setExtraFlags takes a value and a mask. Passing the flag as the mask changes only that
		// bit, setting it for dark icons and clearing it otherwise. Throws where the MIUI class or
		// method is absent, which lets callers move on.
		Class clazz = window.getClass();
		Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
		int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
		Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
		extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
	}

	/**
	 * 魅族设置 状态栏字体图标 为深色
	 */
	private void setMeizuDarkMode(boolean darkMode) throws Exception {
		// Reads the vendor flag constant and the meizuFlags field of the window's current
		// LayoutParams, then sets or clears that bit in the same object. getDeclaredField throws
		// NoSuchFieldException where those fields do not exist.
		WindowManager.LayoutParams lp = window.getAttributes();
		Class<?> clazz = Class.forName("android.view.WindowManager$LayoutParams");
		int darkFlag = clazz.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
		Field meizuFlags = clazz.getDeclaredField("meizuFlags");
		meizuFlags.setAccessible(true);
		int bit = meizuFlags.getInt(lp);
		if (darkMode) {
			bit |= darkFlag;
		} else {
			bit &= (~darkFlag);
		}
		meizuFlags.set(lp, bit);
	}

	/**
	 * 应用SystemUiFlags，高于API-21才生效
	 * 6.0后 API-23 才可以设置文字图标颜色
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void applySystemUiFlags() {
		if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			// Starts from the current visibility flags so bits set elsewhere survive; each option
			// only ORs more bits in.
			int flag = window.getDecorView().getSystemUiVisibility();
			//只有23以上可以设置颜色
			if (lightStatusBar && sdkVersion >= Build.VERSION_CODES.M) {
				// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, and the window must draw
				// system bar backgrounds for setStatusBarColor to take effect.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				window.setStatusBarColor(statusBarColor);
			}
			//沉浸式状态栏，这个tag才有意义，否则状态栏是系统默认的半透明状态
			if (translucentStatusBar) {
				// LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status bar,
				// which applyTopPadding offsets.
				flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				window.setStatusBarColor(statusBarColor);
			}

			//虚拟导航栏透明
			if (translucentNavBar) {
				flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				// Navigation bar colour 0 is fully transparent.
				window.setNavigationBarColor(0);
			}
			window.getDecorView().setSystemUiVisibility(flag);

		}
	}

	/**
	 * 设置整个Activity的状态栏颜色及浅色状态栏样式
	 *
	 * @param statusBarColor 状态栏颜色
	 */
	public static void setActivityStatusBarColor(Activity activity, @ColorInt int statusBarColor) {
		// Does nothing below API 23. It sets the flags directly, then runs the builder with light
		// icons; applySystemUiFlags ORs onto the current visibility, so the fullscreen layout
		// flags from the first step remain.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			int flag = window.getDecorView().getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setStatusBarColor(statusBarColor);
			window.getDecorView().setSystemUiVisibility(flag);
			with(activity).setLightStatusBar(true).applyWithColor(statusBarColor);
		}

	}

	/**
	 * Hides the soft keyboard once for each EditText, using its window token; with no arguments
	 * nothing happens.
	 */
	public static void hideKeyboard(Context context, EditText... es) {
		for (EditText e : es) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
		}
	}

	/**
	 * Collects options, all false by default. Each terminal method creates a new StatusBarUtils,
	 * so one Builder can be applied repeatedly.
	 */
	public static final class Builder {
		private Window window;
		private View contentView;
		private boolean lightStatusBar = false;
		private boolean translucentStatusBar = false;
		private boolean translucentNavBar = false;

		/**
		 * 设置window，以应用相关样式
		 *
		 * @param activity 当前Activity
		 */
		private Builder setWindow(@NonNull Activity activity) {
			this.window = activity.getWindow();
			return this;
		}

		/**
		 * 设置状态栏是否使用浅色样式(深色图标)
		 *
		 * @param lightStatusBar 是：true   否：false
		 */
		public Builder setLightStatusBar(boolean lightStatusBar) {
			this.lightStatusBar = lightStatusBar;
			return this;
		}

		/**
		 * 设置状态栏是否透明
		 *
		 * @param translucentStatusBar 透明：true   不透明：false
		 */
		public Builder setTranslucentStatusBar(boolean translucentStatusBar) {
			this.translucentStatusBar = translucentStatusBar;
			return this;
		}

		/**
		 * 应用StatusBar样式
		 */
		public void apply() {
			new StatusBarUtils(window, lightStatusBar, translucentStatusBar, translucentNavBar, contentView).applyStyle();
		}

		/**
		 * 状态栏颜色
		 *
		 * @param color 颜色
		 */
		public void applyWithColor(int color) {
			new StatusBarUtils(window, lightStatusBar, translucentStatusBar, translucentNavBar, contentView).setStatusBarColorAndApply(color);
		}

		/**
		 * 设置状态栏深色图标，并根据结果设置指定View的背景颜色
		 *
		 * @param view 要设置背景的View
		 */
		public void applyToView(View view) {
			new StatusBarUtils(window, contentView).applyDarkIcons(view);
		}
	}
}
