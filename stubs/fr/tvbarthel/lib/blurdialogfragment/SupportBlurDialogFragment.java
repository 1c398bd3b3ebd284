/*
 * Stand-in for the BlurDialogFragment library's support dialog: a support DialogFragment with the
 * library's hooks. It dims the screen behind the dialog when isDimmingEnable() says so; the
 * blurring of the background is not rebuilt here.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

public class SupportBlurDialogFragment extends DialogFragment {

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null && isDimmingEnable()) {
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	protected boolean isDebugEnable() {
		return false;
	}

	protected boolean isDimmingEnable() {
		return false;
	}

	protected boolean isActionBarBlurred() {
		return false;
	}

	protected float getDownScaleFactor() {
		return 4f;
	}

	protected int getBlurRadius() {
		return 8;
	}
}
