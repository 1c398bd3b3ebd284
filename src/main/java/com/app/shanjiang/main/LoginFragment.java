/*
 * Login form fragment. onCreateView inflates the layout given by getLayoutId and wires the submit
 * button to onClick. onClick checks both fields and posts them to the action given by getAction.
 * LoginResponseHandler handles the reply against the hosting activity.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.R;
import com.app.shanjiang.net.JsonRequest;
import com.loopj.android.http.RequestParams;

/**
 * Login form: posts username and password to m=Users&a=login.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	private EditText usernameEt, passwordEt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		usernameEt = (EditText) view.findViewById(R.id.et_username);
		passwordEt = (EditText) view.findViewById(R.id.et_password);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
		return view;
	}

	/**
	 * The layout and the action are read through these methods, so a subclass in this package can
	 * reuse the form with another layout or action.
	 */
	int getLayoutId() {
		return R.layout.login_fragment;
	}

	String getAction() {
		return "login";
	}

	@Override
	public void onClick(View v) {
		// The username is trimmed but the password is sent exactly as typed, so spaces in a
		// password count.
		String username = usernameEt.getText().toString().trim();
		String password = passwordEt.getText().toString();
		// An empty field stops here with a toast and no request. This includes a username made
		// only of spaces, since it is trimmed above.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(getActivity(), R.string.login_empty_field, Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		JsonRequest.post(getActivity(), JsonRequest.HOST + "m=Users&a=" + getAction(), params,
				new LoginResponseHandler(getActivity(), JSONObject.class));
	}
}
