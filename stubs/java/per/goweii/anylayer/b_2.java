// Stand-in for AnyLayer's dialog layer (per.goweii.anylayer, which can't be had here), under the
// short member names the app calls: a layout shown over the activity's window on a dimmed
// background, with click handlers bound by view id, in and out animators and a visibility listener.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends Layer {

    /** Creates the animators for the content: a when it shows, b when it goes. */
    public interface c_2 {
        Animator a(View view);

        Animator b(View view);
    }

    /** Told when the layer goes (a) and when it shows (b). */
    public interface g_2 {
        void a(b_2 layer);

        void b(b_2 layer);
    }

    public interface OnClickListener {
        void onClick(b_2 layer, View view);
    }

    public final Activity activity;
    public int layoutId;
    public float dimAmount;
    public Integer backgroundColor;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOnBack = true;
    public c_2 animatorCreator;
    public g_2 visibleListener;
    public final List<Object[]> clickBindings = new ArrayList<>();
    public FrameLayout container;
    public View content;
    public boolean shown;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** Content layout. */
    public b_2 N(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Background dim amount, 0..1, used when no background colour is set. */
    public b_2 G(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Background colour as a colour value. */
    public b_2 H(int color) {
        backgroundColor = color;
        return this;
    }

    /** Background colour as a colour resource. */
    public b_2 J(int colorRes) {
        backgroundColor = activity.getColor(colorRes);
        return this;
    }

    /** Whether a touch outside the content dismisses the layer. */
    public b_2 L(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** Whether the back key dismisses the layer. */
    public b_2 K(boolean cancelable) {
        cancelableOnBack = cancelable;
        return this;
    }

    public b_2 M(c_2 creator) {
        animatorCreator = creator;
        return this;
    }

    /** Calls the listener when any of the views with these ids is clicked. */
    public b_2 l(OnClickListener listener, int... ids) {
        clickBindings.add(new Object[]{listener, ids});
        return this;
    }

    public b_2 s(g_2 listener) {
        visibleListener = listener;
        return this;
    }

    /** Shows the layer. */
    public void x() {
        if (shown) {
            return;
        }
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor != null ? backgroundColor
                : Color.argb(Math.round(dimAmount * 255), 0, 0, 0));
        content = LayoutInflater.from(activity).inflate(layoutId, container, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
        content.setClickable(true);
        container.addView(content);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                g();
            }
        });
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && cancelableOnBack) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    g();
                }
                return true;
            }
            return false;
        });
        for (Object[] binding : clickBindings) {
            OnClickListener listener = (OnClickListener) binding[0];
            for (int id : (int[]) binding[1]) {
                View view = content.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(this, v));
                }
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        shown = true;
        if (animatorCreator != null) {
            Animator in = animatorCreator.a(content);
            if (in != null) {
                in.start();
            }
        }
        if (visibleListener != null) {
            visibleListener.b(this);
        }
    }

    /** Whether the layer is showing. */
    public boolean k() {
        return shown;
    }

    /** Dismisses the layer; the content leaves the window when its out animator ends. */
    public void g() {
        if (!shown) {
            return;
        }
        shown = false;
        if (visibleListener != null) {
            visibleListener.a(this);
        }
        final FrameLayout view = container;
        Animator out = animatorCreator != null ? animatorCreator.b(content) : null;
        if (out == null) {
            removeFromWindow(view);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromWindow(view);
            }
        });
        out.start();
    }

    public void removeFromWindow(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A view of the content, once the layer has been shown. */
    public View i(int id) {
        return content == null ? null : content.findViewById(id);
    }
}
