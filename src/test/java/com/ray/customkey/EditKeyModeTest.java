package com.ray.customkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.PrefUtil;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditKeyModeTest extends CustomKeyTestBase {

    @Test
    public void firstEntryShowsTheGuideThenTheSchemes() {
        enterEditKeyMode();
        assertEquals(View.VISIBLE, root.guideView.getVisibility());
        assertEquals(View.GONE, root.schemeView.getVisibility());
        assertFalse(PrefUtil.getBoolean("key_is_first", true));
        click(root, IdRes.tvNext1);
        click(root, IdRes.tvNext2);
        click(root, IdRes.tvNext3);
        click(root, IdRes.tvNext4);
        assertEquals(View.GONE, root.guideView.getVisibility());
        assertEquals(View.VISIBLE, root.schemeView.getVisibility());
    }
}
