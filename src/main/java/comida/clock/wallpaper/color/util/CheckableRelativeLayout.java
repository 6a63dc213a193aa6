/*
 * A RelativeLayout that acts as one checkable item: after inflation it gathers every Checkable
 * descendant, and setChecked pushes its state to all of them and then notifies an optional
 * listener. The checked flag and the gathered list are shared by setChecked and toggle, and the
 * list is only filled in onFinishInflate.
 */
package comida.clock.wallpaper.color.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	private boolean checked;
	/**
	 * Checkable descendants found by collectCheckables; it stays empty for a layout that is never
	 * inflated from XML, so setChecked then only changes this view's own flag.
	 */
	private List<Checkable> checkables;
	private OnCheckedChangeListener listener;

	// region Constructor

	public CheckableRelativeLayout(Context context, int rootView) {
		super(context);
		this.init(null);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(attrs);
	}

	// endregion

	public boolean isChecked() {
		return this.checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// Children are set before the listener runs, so a listener already sees them matching the
		// new state.
		for (Checkable c : this.checkables) {
			c.setChecked(checked);
		}
		OnCheckedChangeListener l = this.listener;
		if (l != null) {
			l.onCheckedChanged(this, checked);
		}
	}

	public void toggle() {
		this.checked = !this.checked;
		// Each child is flipped rather than set to the new value, and no listener is called here.
		for (Checkable c : this.checkables) {
			c.toggle();
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			this.collectCheckables(this.getChildAt(i));
		}
	}

	// region Class Private Methods

	private void init(AttributeSet attrs) {
		this.checked = false;
		this.checkables = new ArrayList<Checkable>(5);
	}

	/**
	 * Depth-first walk: a Checkable ViewGroup is added itself, and its checkable children are
	 * added as well.
	 */
	private void collectCheckables(View v) {
		if (v instanceof Checkable) {
			this.checkables.add((Checkable) v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				this.collectCheckables(vg.getChildAt(i));
			}
		}
	}

	// endregion

	// region Helper Interface

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CheckableRelativeLayout v, boolean checked);
	}

	// endregion
}
