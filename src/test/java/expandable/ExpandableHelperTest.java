package expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableHelperTest {

    static class Panel extends View implements ExpandableView {
        Panel(Context context) {
            super(context);
        }
    }

    @Test
    public void restoringAnExpandedStateTellsDependentViews() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout parent = new CoordinatorLayout(context);
        Panel panel = new Panel(context);
        View dependent = new View(context);
        int[] changes = {0};
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public boolean layoutDependsOn(CoordinatorLayout p, View child, View dependency) {
                return dependency == panel;
            }

            @Override
            public boolean onDependentViewChanged(CoordinatorLayout p, View child, View dependency) {
                changes[0]++;
                return false;
            }
        });
        parent.addView(panel, new CoordinatorLayout.LayoutParams(10, 10));
        parent.addView(dependent, params);
        parent.measure(100, 100);

        ExpandableHelper source = new ExpandableHelper(panel);
        source.expanded = true;
        source.setExpandedComponentIdHint(42);
        ExpandableHelper helper = new ExpandableHelper(panel);
        helper.restoreState(source.saveState());

        assertTrue(helper.isExpanded());
        assertEquals(42, helper.getExpandedComponentIdHint());
        assertEquals(1, changes[0]);
    }
}
