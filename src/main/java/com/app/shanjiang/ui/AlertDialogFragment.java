/*
 * Shows a blurred, dimmed dialog with a title, a hint, a close button and a button that opens this
 * app's system settings page. newInstance stores the blur down-scale factor in the fragment
 * arguments, and the blur reads it back from there. Title and hint are plain fields, not
 * arguments, so they must be set before onCreateView runs, and they are null again if the system
 * recreates the fragment.
 */
package com.app.shanjiang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.shanjiang.R;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

/**
 * Blurred alert with a title, a hint and two buttons: close, or open the app's settings (where its
 * notifications are turned on).
 */
public class AlertDialogFragment extends SupportBlurDialogFragment {
	private static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
	private String titleName;
	private String hintContent;

	public static AlertDialogFragment newInstance(float downScaleFactor) {
		AlertDialogFragment fragment = new AlertDialogFragment();
		Bundle args = new Bundle();
		args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
		fragment.setArguments(args);
		return fragment;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setHintContent(String hintContent) {
		this.hintContent = hintContent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The dialog's own title bar and background are removed so only the inflated layout, with
		// its own title view, shows over the blur.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.widgets_alert_dialog, container);
		((TextView) view.findViewById(R.id.widgets_alert_title)).setText(titleName);
		((TextView) view.findViewById(R.id.widgets_alert_content)).setText(hintContent);
		view.findViewById(R.id.widgets_alert_cancel).setOnClickListener(new AlertDismissClickListener(this));
		view.findViewById(R.id.widgets_alert_settings).setOnClickListener(new AlertSettingsClickListener(this));
		return view;
	}

	void startSettings() {
		// The package: URI selects this app's own details page. getActivity() is used, so this
		// works only while the fragment is attached.
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + getActivity().getPackageName())));
	}

	@Override
	protected boolean isDimmingEnable() {
		return true;
	}

	@Override
	protected float getDownScaleFactor() {
		// The factor is read back from the arguments that newInstance stored, so it survives
		// recreation of the fragment.
		return getArguments().getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
	}
}
