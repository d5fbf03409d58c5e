package app.playback.share

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import share.ChosenAppReceiver

internal object ShareHelper {

    private const val SHARE_ACTION = "com.selvoro.audiopubplayer.SHARE_ACTION"

    private var chosenAppReceiver: ChosenAppReceiver? = null

    fun shareMetadata(
        context: Context,
        playerMetadata: AlroTorPlayerMetadata,
        onSelectedApp: ((String) -> Unit)
    ) {
        val intent = Intent()
        val title = "${playerMetadata.programTitle}: ${playerMetadata.episodeTitle}"
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            playerMetadata.shareURL
        )
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TITLE, title)

        // Broadcast sent when the user picks an app in the chooser
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(SHARE_ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Passing the broadcast's IntentSender makes the chooser send SHARE_ACTION once the user
        // picks a target app.
        val shareIntent = Intent.createChooser(intent, null, pendingIntent.intentSender)
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Registered before the chooser starts so the SHARE_ACTION broadcast reaches
        // onSelectedApp. A receiver still waiting from a share with no choice is unregistered
        // first; one that got its choice has unregistered itself.
        val appContext = context.applicationContext
        chosenAppReceiver?.let { appContext.unregisterReceiver(it) }
        chosenAppReceiver = ChosenAppReceiver {
            chosenAppReceiver = null
            onSelectedApp(it)
        }
        appContext.registerReceiver(
            chosenAppReceiver,
            IntentFilter(SHARE_ACTION)
        )
        context.startActivity(shareIntent)
    }
}
