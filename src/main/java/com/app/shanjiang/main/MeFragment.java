/*
 * The account tab. Login and register open LoginActivity on the matching tab. The orders,
 * addresses, favourites and history buttons open their screens only for a logged-in user and send
 * anyone else to the login tab. onResume redraws the state line each time, so it reflects a login
 * made on another screen.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.StartResponce;
import com.app.shanjiang.tool.Util;

/**
 * The account tab: login and register, and the account screens, which need a login first.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Told by MainApp when the start data has arrived.
	 */
	public interface StartDataObservable {
		/**
		 * Registered through MainApp.setStartDataObservable and called only with a non-null reply.
		 */
		void updateStartData(StartResponce data);
	}

	private TextView stateTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_fragment, container, false);
		stateTv = (TextView) view.findViewById(R.id.me_state_tv);
		view.findViewById(R.id.me_login).setOnClickListener(this);
		view.findViewById(R.id.me_register).setOnClickListener(this);
		view.findViewById(R.id.me_orders).setOnClickListener(this);
		view.findViewById(R.id.me_addrs).setOnClickListener(this);
		view.findViewById(R.id.me_fav).setOnClickListener(this);
		view.findViewById(R.id.me_history).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Util.getLoginStatus(getActivity())) {
			// The logged-in text shows the stored user id.
			stateTv.setText(getString(R.string.core_me_logged_in, MainApp.getAppInstance().getUser_id()));
		} else {
			stateTv.setText(R.string.core_me_logged_out);
		}
	}

	@Override
	public void onClick(View v) {
		// Set only for the gated buttons; login and register return before it is read.
		Class<?> target;
		switch (v.getId()) {
		case R.id.me_login:
			openLogin(1);
			return;
		case R.id.me_register:
			openLogin(0);
			return;
		case R.id.me_orders:
			target = UserOrderActivity.class;
			break;
		case R.id.me_addrs:
			target = UserAddrsActivity.class;
			break;
		case R.id.me_fav:
			target = FavActivity.class;
			break;
		// Covers me_history and any other id wired to this listener.
		default:
			target = HistoryActivity.class;
			break;
		}
		// Checked after the target is picked, so every gated button goes through this one check.
		if (!Util.getLoginStatus(getActivity())) {
			openLogin(1);
			return;
		}
		startActivity(new Intent(getActivity(), target));
	}

	/** type 1 opens the login tab, 0 the register tab. */
	private void openLogin(int type) {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("type", type);
		// Started without asking for a result, so this fragment is not told when login ends;
		// onResume refreshes the state line instead.
		startActivity(intent);
	}
}
