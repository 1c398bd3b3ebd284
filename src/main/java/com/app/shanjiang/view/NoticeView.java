package com.app.shanjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.app.shanjiang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical ticker: shows one line of the list at a time and rolls to the next every few seconds.
 * Showing the last line asks the host to fetch new data (extractData); at the end of a round the
 * host is asked to push it (notifyDataSetChanged), and a list given by setUpdateList is used for
 * the next round.
 */
public class NoticeView extends TextSwitcher implements ViewSwitcher.ViewFactory, Runnable {
	/**
	 * 3000 ms between lines.
	 */
	private static final long INTERVAL = 3000;

	private List<String> list = new ArrayList<String>();
	private List<String> updateList;
	private int index;
	private boolean running;
	private Notify notify;

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.widgets_notice_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.widgets_notice_out));
	}

	@Override
	public View makeView() {
		return View.inflate(getContext(), R.layout.widgets_notice_item, null);
	}

	public void setNotify(Notify notify) {
		this.notify = notify;
	}

	public void setNoticeList(List<String> list) {
		// Copied, so later changes to the caller's list do not show.
		this.list = new ArrayList<String>(list);
		index = 0;
		// setCurrentText changes the line without the roll animation.
		setCurrentText(this.list.isEmpty() ? "" : this.list.get(0));
	}

	public void setUpdateList(List<String> list) {
		// Held until the current round ends, then used in place of the list.
		updateList = new ArrayList<String>(list);
	}

	public void start() {
		// The guard keeps one tick pending, so a second start does not double the speed.
		if (!running) {
			running = true;
			postDelayed(this, INTERVAL);
		}
	}

	public void pause() {
		running = false;
		// Drops the pending tick; run only stops this way.
		removeCallbacks(this);
	}

	@Override
	public void run() {
		// Past the last line: the host is told, a waiting update list takes over, and the list
		// starts again. An empty list passes here on every tick.
		if (++index >= list.size()) {
			if (notify != null) {
				notify.notifyDataSetChanged();
			}
			if (updateList != null) {
				list = updateList;
				updateList = null;
			}
			index = 0;
		}
		if (!list.isEmpty()) {
			setText(list.get(index));
			// Asks for new data one interval before the round ends, giving the host time to call
			// setUpdateList. With a single line, both calls come on every tick.
			if (index == list.size() - 1 && notify != null) {
				notify.extractData();
			}
		}
		postDelayed(this, INTERVAL);
	}

	public interface Notify {
		void notifyDataSetChanged();

		void extractData();
	}
}
