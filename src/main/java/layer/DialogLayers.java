package layer;

import android.app.Activity;

import per.goweii.anylayer.b_2;

/** Creates the dialog layers of the session screens. */
public abstract class DialogLayers {

    public static b_2 create(Activity activity) {
        return new b_2(activity);
    }
}
