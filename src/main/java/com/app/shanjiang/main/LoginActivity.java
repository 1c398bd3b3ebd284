/*
 * Hosts the login and register screens as fragments swapped into one container, with an underline
 * that slides between the two tab buttons. The intent extra type picks the first screen: 1 shows
 * login, and any other value shows register. Each swap goes through the static changeFragment,
 * which pushes a back-stack entry. index tracks which tab the underline is under, so only a real
 * tab change animates.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.CustomDialog;

public class LoginActivity extends BaseFragmentActivity {
	private LoginFragment loginFragment;
	private RegisterFragment rsFragment;
	/**
	 * Static so that changeFragment can be called without an instance; it is null until an
	 * onCreate has run.
	 */
	private static FragmentManager mFragmentManager;

	private Button btn_login, btn_reg;
	private int type;
	private View tabItemLine;
	/**
	 * Underline x offsets in pixels for the login and register tabs; index is 0 under login and 1
	 * under register.
	 */
	private int leftTo, rigthTo, index;
	Context context;

	private CustomDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_register);

		// Must be set before initview, which creates the progress dialog from it.
		context = this;
		mFragmentManager = getSupportFragmentManager();

		type = getIntent().getIntExtra("type", 0);

		initview(type);

		if (MainApp.getAppInstance().getLoginStatus() == 0) {
			if (type == 1) {
				loginView(false);
			} else {
				regView(false);
			}
		} else {
			if (type == 1) {
				loginView(false);
			} else {
				regView(false);
			}
		}

		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		btn_login.setOnClickListener(new LoginClickListener(this));
		btn_reg.setOnClickListener(new RegisterClickListener(this));
	}

	private void initview(int type) {
		btn_login = (Button) findViewById(R.id.button1);
		btn_reg = (Button) findViewById(R.id.button2);

		tabItemLine = findViewById(R.id.press_line);

		// The two 80 dp buttons are taken to meet at the screen centre, with the 55 dp line
		// centred under one of them. For example, with a 1080 px screen, 240 px buttons and a 165
		// px line: rigthTo = 540 + (120 - 82) = 578 and leftTo = 540 - 240 + 38 = 338.
		int mScreenWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度
		int btn_login_width = Util.dip2px(this, 80);
		int linew = Util.dip2px(this, 55);
		// dp转换像素
		rigthTo = mScreenWidth / 2 + (btn_login_width / 2 - linew / 2);
		leftTo = mScreenWidth / 2 - btn_login_width + (btn_login_width / 2 - linew / 2);

		TranslateAnimation animation = new TranslateAnimation(0, leftTo, 0, 0);
		if (type == 0) {
			animation = new TranslateAnimation(leftTo, rigthTo, 0, 0);
			index = 1;
		} else {
			index = 0;
		}

		// A 2 ms animation with fill-after places the underline at its starting tab without
		// visible motion.
		animation.setDuration(2);
		animation.setFillAfter(true);
		tabItemLine.startAnimation(animation);

		progressDialog = CustomDialog.createDialog(context);

		progressDialog.setCanceledOnTouchOutside(false);
		// Touching outside does not dismiss the dialog, but Back cancels it.
		progressDialog.setCancelable(true);
	}

	// 替换当前Fragment并加入回退栈
	public static void changeFragment(Fragment toFragment) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.content, toFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * With flag false the underline is left alone; onCreate passes false because initview already
	 * placed it. With true, the line slides only when index shows register.
	 */
	void loginView(boolean flag) {
		if (flag) {
			if (index == 1) {
				index = 0;
				moveTabBg(btn_login, tabItemLine, rigthTo, leftTo, 0, 0);// 0表示登录，1表示注册
			}
		}
		if (loginFragment == null) {
			loginFragment = new LoginFragment();
		}
		// The fragment is reused after it is first created, and each call adds a back-stack entry.
		changeFragment(loginFragment);
	}

	void regView(boolean flag) {
		if (flag) {
			if (index == 0) {
				index = 1;
				moveTabBg(btn_reg, tabItemLine, leftTo, rigthTo, 0, 0);// 0表示登录，1表示注册
			}
		}
		if (rsFragment == null) {
			rsFragment = new RegisterFragment();
		}
		changeFragment(rsFragment);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back is always consumed: the activity finishes when any fragment has been shown, and
	 * otherwise nothing happens. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK: {
				if (mFragmentManager.getBackStackEntryCount() > 0) {
					finish();
				}
			}
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	public void moveTabBg(View v, View line, int frx, int tox, int fry, int toy) {
		TranslateAnimation animation = new TranslateAnimation(frx, tox, fry, toy);
		// Tab switches slide over 200 ms, compared with 2 ms for the initial placement.
		animation.setDuration(200);
		animation.setFillAfter(true); // True:图片停在动画结束位置
		line.startAnimation(animation);
	}
}
