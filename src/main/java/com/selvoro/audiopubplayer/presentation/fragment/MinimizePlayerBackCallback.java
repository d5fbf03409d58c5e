/*
 * Lets one back press shrink the player instead of leaving the screen: while enabled, it moves the
 * fragment's root view to the minimized motion state and then switches itself off, so later back
 * presses skip it.
 */
package com.selvoro.audiopubplayer.presentation.fragment;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.selvoro.audiopubplayer.R;
import com.selvoro.audiopubplayer.presentation.view.AlroTorPlayerLayout;

/**
 * Handles back press by minimizing the player, then disables itself.
 */
public final class MinimizePlayerBackCallback extends OnBackPressedCallback {

    public final AlroTorPlayerFragment fragment;

    public MinimizePlayerBackCallback(AlroTorPlayerFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (isEnabled()) {
            View view = fragment.getView();
            MotionLayout motionLayout;
            // A null view or a view of another type leaves motionLayout null, so no transition
            // runs, but the callback still disables itself below.
            if (view instanceof AlroTorPlayerLayout) {
                motionLayout = (AlroTorPlayerLayout) view;
            } else {
                motionLayout = null;
            }
            if (motionLayout != null) {
                motionLayout.transitionToState(R.id.player_state_minimized);
            }
            setEnabled(false);
        }
    }

}
