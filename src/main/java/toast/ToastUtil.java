package toast;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
