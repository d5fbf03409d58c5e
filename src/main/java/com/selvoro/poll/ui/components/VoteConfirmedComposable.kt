/*
 * Draws the screen shown after a vote. It has a header row with the chosen option's title, a share
 * button and the option's image, and below that a message and actions that depend on the poll
 * type. VoteConfirmedComposable builds the header from VoteInformation (which nests IconWithText)
 * and OptionImage. For multiple-vote polls it adds VoteAgainButton and CheckVotesComposable. Every
 * click is handed back through lambda parameters, so the caller decides what sharing, voting again
 * and partial results do. Tapping the image logs two analytics events through PollSDK.eventLog,
 * and the safe calls skip both when eventLog is null.
 */
package com.selvoro.poll.ui.components

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.selvoro.poll.R
import com.selvoro.poll.analytics.events.googleanalytics.ResultEvent
import com.selvoro.poll.analytics.events.horizon.HZResultEvent
import com.selvoro.poll.data.model.PollOption
import com.selvoro.poll.data.model.PollType
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans

/**
 * The context defaults to the composition's LocalContext and is the one handed to onShareClick.
 * remainingVotes and showPartialResults are read only for PollType.MULTIPLE.
 */
@Composable
fun VoteConfirmedComposable(
  modifier: Modifier = Modifier,
  option: PollOption?,
  warning: String?,
  type: PollType?,
  onShareClick: (context: Context) -> Unit = { },
  onVoteAgainClick: () -> Unit = { },
  onPartialResultsClick: () -> Unit = { },
  context: Context = LocalContext.current,
  remainingVotes: Int,
  showPartialResults: Boolean = false
) {
  Surface(modifier = modifier) {
    Column {
      // The header row appears only when an option is given. With a null option the column starts
      // directly with the message.
      option?.let {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .height(105.dp),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // This wrapper ignores the context that VoteInformation supplies and forwards this
          // composable's own context parameter instead.
          VoteInformation(
            title = option.title,
            onShareClick = { onShareClick(context) }
          )
          // fillMaxHeight followed by wrapContentHeight lets the image keep its own height,
          // centred within the 105dp row. The clip rounds only the end corners.
          Box(
            modifier = Modifier
              .fillMaxHeight()
              .wrapContentHeight()
              .width(96.dp)
              .clip(RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp))
          ) {
            // Each tap logs both events, and the Horizon event also carries the poll type, which
            // may be null.
            OptionImage(
              option.image,
              onImage = {
                PollSDK.eventLog?.eventLog(ResultEvent.makeEvent(ResultEvent.Type.AmplifyImage))
                PollSDK.eventLog?.eventLog(HZResultEvent.makeEvent(HZResultEvent.Type.AmplifyImage, type))
              }
            )
          }
        }
      }
      // A null type leaves only the header, or an empty column if option is also null.
      type?.let {
        when (type) {
          // For SINGLE nothing is shown when warning is null, whatever the option. When warning is
          // set but option is null, the fixed "already used" text replaces the passed warning.
          PollType.SINGLE -> warning?.let {
            if (option == null) {
              WarningText(text = "<b>Você já usou seu voto único.</b> <p/> Obrigado por votar.")
            } else {
              WarningText(text = warning)
            }
          }
          PollType.MULTIPLE -> {
            // A negative count hides the message, yet the vote-again button below still shows,
            // because only exactly zero hides it. For example, -1 gives a button with no text.
            if (remainingVotes >= 0) {
              // Example: 0 gives the limit message, 1 the singular form, and 3 gives "Você tem
              // <b>3 </b> votos disponíveis.".
              WarningText(modifier = Modifier.padding(top = 32.dp), text = when (remainingVotes) {
                0 -> "<b>Você atingiu o limite de votos.</b><br/>Obrigado por votar!."
                1 -> "Você tem <b>$remainingVotes </b> voto disponível."
                else -> "Você tem <b>$remainingVotes </b> votos disponíveis."
              })
            }
            if (remainingVotes != 0) {
              VoteAgainButton(modifier = Modifier.padding(top = 24.dp), onVoteAgainClick = onVoteAgainClick)
            }
            // The partial-results entry is independent of remainingVotes, so it can appear
            // alongside the limit message.
            if (showPartialResults) {
              Spacer(modifier = Modifier.height(16.dp))
              CheckVotesComposable {
                onPartialResultsClick()
              }
            }
          }
          else -> { /* Nothing to show for other poll types */ }
        }
      }
    }
  }
}

/**
 * The label is a string resource id. The button is full width, 64dp tall and square-cornered, and
 * its background is parsed from PollSDK.tenantColor, falling back to the fixed hex when that is
 * null.
 */
@Composable
fun VoteAgainButton(
  modifier: Modifier = Modifier,
  @StringRes title: Int = R.string.vote_again_button_text,
  onVoteAgainClick: () -> Unit = {}
) {
  Button(
    onClick = onVoteAgainClick,
    modifier = modifier
      .fillMaxWidth()
      .height(64.dp),
    shape = RectangleShape,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = Color.fromHex(
        PollSDK.tenantColor ?: "#032E7F"
      ),
      contentColor = Color.White
    )
  ) {
    Text(
      stringResource(id = title),
      modifier = Modifier.padding(16.dp),
      style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    )
  }
}

@Composable
fun VoteInformation(
  modifier: Modifier = Modifier,
  title: String?,
  onShareClick: (context: Context) -> Unit = { }
) {
  // Read once here so that the share callback receives the context of this composition.
  val context = LocalContext.current
  // SpaceBetween spreads the flag, the title and the share button over the full height, which is
  // 105dp when placed in the header row.
  Column(
    modifier = modifier.fillMaxHeight(),
    verticalArrangement = Arrangement.SpaceBetween
  ) {
    IconWithText()
    // A null title renders as empty text, so the share button keeps its place at the bottom.
    Text(
      title ?: "",
      modifier = Modifier,
      style = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.W700,
        fontFamily = openSans,
        letterSpacing = (-0.035).em,
        lineHeight = 29.sp
      )
    )
    // With size 32dp and padding 8dp, 16dp is left for the share icon itself.
    IconButton(
      onClick = { onShareClick(context) },
      modifier = Modifier
        .size(32.dp)
        .padding(8.dp),
      content = {
        Icon(
          painter = painterResource(R.drawable.share_icon),
          contentDescription = stringResource(R.string.share_button),
        )
      }
    )
  }
}

/**
 * The check icon has a null contentDescription, so accessibility services announce only the
 * confirmation text beside it.
 */
@Composable
fun IconWithText() {
  Row(verticalAlignment = Alignment.CenterVertically) {
    Icon(
      imageVector = Icons.Default.CheckCircle,
      contentDescription = null,
      modifier = Modifier
        .padding(end = 8.dp)
        .size(16.dp),
      tint = Color.fromHex("#34C771")
    )
    Text(
      text = stringResource(id = R.string.vote_confirmation_flag_message),
      modifier = Modifier,
      style = TextStyle(
        color = Color.fromHex("#555555"),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = openSans
      )
    )
  }
}

/**
 * Since an option is given, the SINGLE branch shows the passed warning rather than the fixed text.
 */
@Preview("Preview")
@Composable
fun VoteConfirmationComposableSingleVotePreview() {
  VoteConfirmedComposable(
    option = PollOption(title = "Zeca Pagodinho", image = "", id = "1"),
    warning = "<b>Pronto! Você usou seu voto único.</b> <p/> Obrigado por votar.",
    type = PollType.SINGLE,
    context = LocalContext.current,
    remainingVotes = 0
  )
}

/**
 * With zero votes left this shows the limit message and no vote-again button.
 */
@Preview("Preview")
@Composable
fun VoteConfirmationComposableSingleMultiplePreview() {
  VoteConfirmedComposable(
    option = PollOption(title = "Zeca Pagodinho", image = "", id = "1"),
    warning = "<b>Pronto! Você usou seu voto único.</b> <p/> Obrigado por votar.",
    type = PollType.MULTIPLE,
    context = LocalContext.current,
    remainingVotes = 0
  )
}

/**
 * One vote left gives the singular message plus the vote-again button.
 */
@Preview("Preview")
@Composable
fun VoteConfirmationComposableSingleMultipleRemainingPreview() {
  VoteConfirmedComposable(
    option = PollOption(title = "Zeca Pagodinho", image = "", id = "1"),
    warning = "<b>Pronto! Você usou seu voto único.</b> <p/> Obrigado por votar.",
    type = PollType.MULTIPLE,
    context = LocalContext.current,
    remainingVotes = 1
  )
}

/**
 * Two votes left with partial results on shows the plural message, the button, a 16dp spacer and
 * CheckVotesComposable.
 */
@Preview("Preview")
@Composable
fun VoteConfirmationComposableSingleMultipleRemaining2Preview() {
  VoteConfirmedComposable(
    option = PollOption(title = "Zeca Pagodinho", image = "", id = "1"),
    warning = "<b>Pronto! Você usou seu voto único.</b> <p/> Obrigado por votar.",
    type = PollType.MULTIPLE,
    context = LocalContext.current,
    remainingVotes = 2,
    showPartialResults = true
  )
}
