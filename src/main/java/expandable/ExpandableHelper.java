/*
 * Holds the expanded flag and an integer component id hint for a view that implements
 * ExpandableView, and saves or restores both through a Bundle under fixed keys. When a restored
 * state is expanded, it asks a parent CoordinatorLayout to re-run its dependent-view callbacks so
 * views laid out against this one can react.
 */
package expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {

	public final View view;
	public boolean expanded = false;
	public int expandedComponentIdHint = 0;

	public ExpandableHelper(ExpandableView expandableView) {
		// The cast requires the ExpandableView implementation to also be a View; otherwise
		// construction throws ClassCastException.
		this.view = (View)expandableView;
	}


	public final void notifyDependentViews() {
		ViewParent parent = view.getParent();
		if (parent instanceof CoordinatorLayout) {
			((CoordinatorLayout)parent).dispatchDependentViewsChanged(view);
		}
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public void restoreState(Bundle bundle) {
		this.expanded = bundle.getBoolean("expanded", false);
		this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
		// A collapsed restore sends no notification, so dependents only hear about restored
		// expanded states.
		if (this.expanded) {
			notifyDependentViews();
		}
	}

	public Bundle saveState() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("expanded", this.expanded);
		bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
		return bundle;
	}

	public int getExpandedComponentIdHint() {
		return this.expandedComponentIdHint;
	}

	public void setExpandedComponentIdHint(int hint) {
		this.expandedComponentIdHint = hint;
	}
}
