/*
 * Waits for one layout pass of a view, then sets the bottom margin of the player background in the
 * minimized MotionLayout state to that view's measured height.
 */
package app.player.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.selvoro.audiopubplayer.R;

public final class MinimizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final MotionLayout layout;

    public MinimizeOnLayoutListener(View view, MotionLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters itself first, so the margin is applied only once and later layout passes do
        // not run it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The height is read only after layout, because before layout has run it is still zero.
        int height = this.view.getHeight();
        ConstraintSet minimizedConstraints = this.layout.getConstraintSet(R.id.player_state_minimized);
        minimizedConstraints.setMargin(R.id.player_background_view, ConstraintSet.BOTTOM, height);
        // Changing the returned ConstraintSet alone does not change the state, so it is passed
        // back here.
        this.layout.updateState(R.id.player_state_minimized, minimizedConstraints);
    }
}
