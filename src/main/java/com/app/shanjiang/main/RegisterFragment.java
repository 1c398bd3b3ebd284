package com.app.shanjiang.main;

import com.app.shanjiang.R;

/**
 * Register form: the login form posting to m=Users&a=register.
 */
public class RegisterFragment extends LoginFragment {

	@Override
	int getLayoutId() {
		return R.layout.register_fragment;
	}

	@Override
	String getAction() {
		return "register";
	}
}
