/*
 * Adds a getter and setter for an integer expanded component id hint.
 */
package expandable;

public interface ExpandableWidget extends ExpandableView {

	int getExpandedComponentIdHint();

	void setExpandedComponentIdHint(int hint);
}
