package layer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** The dialogs' show and hide animations: a short fade with a slight zoom. */
public abstract class DialogAnimators {
    public static final long DURATION = 200;

    public static Animator inAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static Animator outAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f));
        set.setDuration(DURATION);
        return set;
    }
}
