/*
 * Draws a full-screen player error overlay: a translucent black layer, a back arrow at the
 * top-left, and a centered block with an icon, title, subtitle and one or two buttons, all read
 * from a PlayerErrorType. PlayerErrorSiding wraps ErrorSiding, which stacks the image,
 * ErrorTitleAndSubtitle and ErrorButtons. Clicks leave through two callbacks: the arrow reports
 * PlayerMediaControlActions.Back and the buttons report PlayerErrorActions. Both callbacks default
 * to no-ops, so the preview at the end can draw the overlay without wiring them.
 */
package com.selvoro.liveevents.player.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.player.model.PlayerErrorActions
import com.selvoro.liveevents.player.model.PlayerErrorType
import com.selvoro.liveevents.player.model.PlayerMediaControlActions
import com.selvoro.liveevents.samplepreview.VideoErrorSamplePreview
import com.selvoro.liveevents.view.components.theme.theme_extra_dark
import com.selvoro.liveevents.view.components.theme.theme_gray88
import com.selvoro.liveevents.view.components.theme.liveEventsTypography

@Composable
fun PlayerErrorSiding(
    modifier: Modifier = Modifier,
    error: PlayerErrorType,
    onMediaControlClick: (PlayerMediaControlActions) -> Unit = {},
    onErrorButtonClick: (PlayerErrorActions) -> Unit = {},
) {
    // noRippleClick runs with its empty default handler, so taps on the dimmed area are taken by
    // this Box, do nothing and show no ripple.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.8f))
            .noRippleClick(),
        contentAlignment = Alignment.TopStart,
    ) {
        // This is the first child under TopStart alignment, so it sits top-left, and ErrorSiding,
        // drawn after it, lies above it wherever they overlap.
        IconButton(
            onClick = { onMediaControlClick(PlayerMediaControlActions.Back) },
            content = {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "",
                    modifier = Modifier.size(22.dp),
                )
            },
        )
        // Modifier.align overrides the Box's TopStart alignment for this child only, centering the
        // error block.
        ErrorSiding(
            modifier = Modifier.align(Alignment.Center),
            error = error,
            onErrorButtonClick = onErrorButtonClick,
        )
    }
}

/**
 * Lays out the image, the texts and the buttons in a column with 12dp between each part, sized to
 * its content.
 */
@Composable
fun ErrorSiding(
    modifier: Modifier = Modifier,
    error: PlayerErrorType,
    onErrorButtonClick: (PlayerErrorActions) -> Unit = {},
) {
    Column(
        modifier = modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // error.icon is used as a drawable id, and ContentScale.Inside shrinks a larger drawable
        // to fit 46dp but never enlarges a smaller one.
        Image(
            painter = painterResource(error.icon),
            contentDescription = "",
            modifier = Modifier.size(46.dp),
            contentScale = ContentScale.Inside,
        )
        ErrorTitleAndSubtitle(error = error)
        ErrorButtons(error = error, onErrorButtonClick = onErrorButtonClick)
    }
}

/**
 * A primary button is always shown, and an outlined secondary button is added only for error types
 * that give secondary text.
 */
@Composable
private fun ErrorButtons(
    error: PlayerErrorType,
    onErrorButtonClick: (PlayerErrorActions) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The action reported comes from error.primaryButtonType, so each error type chooses what
        // its primary button does.
        Button(
            onClick = { onErrorButtonClick(error.primaryButtonType) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = error.primaryButtonColor,
            ),
        ) {
            // An explicit color argument takes precedence over the color in the copied style, so
            // theme_extra_dark appears only if primaryButtonTextColor is Color.Unspecified.
            Text(
                text = stringResource(id = error.primaryButtonText),
                color = error.primaryButtonTextColor,
                style = liveEventsTypography.subTitleSmall.copy(
                    color = theme_extra_dark,
                    textAlign = TextAlign.Center,
                ),
            )
        }
        // When secondaryButtonText is null, only the primary button is drawn.
        if (error.secondaryButtonText != null) {
            // let binds the id to a non-null local for stringResource, and the click always
            // reports PlayerErrorActions.Help, whatever the error type.
            error.secondaryButtonText?.let { stringId ->
                OutlinedButton(
                    onClick = { onErrorButtonClick(PlayerErrorActions.Help) },
                    border = BorderStroke(width = 2.dp, color = Color.White),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.Transparent,
                    ),
                ) {
                    // The explicit Color.White overrides the theme_extra_dark in the style, so
                    // this label is always white.
                    Text(
                        text = stringResource(id = stringId),
                        color = Color.White,
                        style = liveEventsTypography.subTitleSmall.copy(
                            color = theme_extra_dark,
                            textAlign = TextAlign.Center,

                            ),
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorTitleAndSubtitle(
    modifier: Modifier = Modifier,
    error: PlayerErrorType,
) {
    // The title and subtitle sit with no gap between them, because the 12dp spacing belongs to the
    // parent column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = error.title),
            color = theme_gray88,
            style = liveEventsTypography.headingSmall.copy(
                color = theme_gray88,
                textAlign = TextAlign.Center,
            ),
        )
        Text(
            text = stringResource(id = error.subtitle),
            color = theme_gray88,
            style = liveEventsTypography.caption.copy(
                color = theme_gray88,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

// Clickable without the ripple indication
fun Modifier.noRippleClick(
    onClick: () -> Unit = {},
) = composed {
    // remember keeps a single interaction source across recompositions, and composed gives each
    // modified element its own instance; indication = null removes the ripple.
    val interaction = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interaction,
        indication = null,
        onClick = { onClick() },
    )
}

/**
 * The PreviewParameter provider supplies sample PlayerErrorType values, and the tool draws one
 * preview per value.
 */
@Preview(name = "Video Error")
@Composable
fun VideoErrorPreview(
    @PreviewParameter(VideoErrorSamplePreview::class) error: PlayerErrorType,
) {
    // 1.7777778f is 16 divided by 9, so the overlay is previewed in a 16:9 frame with both
    // callbacks left as no-ops.
    PlayerErrorSiding(
        modifier = Modifier.aspectRatio(1.7777778f),
        error = error,
    )
}
