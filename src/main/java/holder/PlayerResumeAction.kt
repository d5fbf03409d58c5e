package holder

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.selvoro.audiopubplayer.presentation.fragment.AlroTorPlayerFragment
import player.PlayerHolder
import state.PlayerViewState

/**
 * Attaches the player fragment to a resumed activity: into the view with the id stored for that
 * activity when it has one, else over its content. Does nothing when the fragment is already there.
 */
class PlayerResumeAction(private val theme: AlroTorTheme) : (FragmentActivity, Int?) -> Unit {
    override fun invoke(activity: FragmentActivity, containerId: Int?) {
        val metadata = PlayerHolder.metadata ?: return
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(AlroTorPlayerFragment.FRAGMENT_TAG) != null) return
        val container = containerId?.takeIf { activity.findViewById<View>(it) != null } ?: android.R.id.content
        val fragment = AlroTorPlayerFragment().apply {
            arguments = bundleOf(
                AlroTorPlayerFragment.THEME to theme,
                AlroTorPlayerFragment.PLAYER_META_DATA to metadata,
            )
        }
        fragmentManager.beginTransaction()
            .add(container, fragment, AlroTorPlayerFragment.FRAGMENT_TAG)
            .commitAllowingStateLoss()
        PlayerHolder.locator?.playerViewListener?.dispatchPlayerViewState(PlayerViewState.Created)
    }
}
