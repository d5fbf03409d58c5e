/*
 * Reusable Compose buttons for the live-events screens, styled with the shared theme colors,
 * shapes and typography. Callers own the expanded and checked flags and pass click callbacks in.
 * CheckedButton keeps its own remembered Animatable so that its background color fades whenever
 * the caller flips checked. The previews at the end render sample instances.
 */
package com.selvoro.liveevents.view.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Animatable
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.selvoro.liveevents.R
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_extra_dark

/**
 * The caller's modifier is applied before the dark circle background and the size. The icon is
 * drawn at half the button size, so size 48.dp gives a 24.dp white icon.
 */
@Composable
fun CircleButton(
    size: Dp,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    onClickListener: () -> Unit
) {
    IconButton(
        onClick = onClickListener,
        modifier = modifier
            .background(theme_extra_dark, shape = CircleShape)
            .size(size),
    ) {

        Icon(
            painter = painterResource(
                icon
            ),
            contentDescription = "image description",
            tint = Color.White,
            modifier = Modifier.size(size / 2)
        )
    }
}

@Composable
fun SimpleIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.wrapContentSize()
    ) {
    }
}

@Composable
fun SeeMoreButton(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onClick: () -> Unit
) {
    OutlinedButton(
        modifier = modifier,
        shape = liveEventsShapes.smallAllCornerRounded,
        content = {
            val iconId =
                if (expanded) R.drawable.ic_arrow_upward_24 else R.drawable.ic_arrow_downward_24
            val text = if (expanded) "menos" else "mais"
            Text(
                text = "Ver $text",
                color = Color.Black,
                style = liveEventsTypography.subTitleSmall.copy(
                    color = theme_extra_dark,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.size(4.dp))
            Icon(

                painter = painterResource(
                    iconId
                ),
                contentDescription = "image description",
                tint = Color.Black,
                modifier = Modifier.size(14.dp)
            )
        },
        onClick = onClick,
        border = BorderStroke(width = 2.dp, Color.Black)
    )
}


@Composable
fun CheckedButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    hasUncheckIcon: Boolean = true,
    checked: Boolean = false,
    buttonClick: () -> Unit = {}
) {

    // remember keeps the same Animatable across recompositions, so each new animation starts from
    // the color currently shown. It always starts white, so a button first composed with checked
    // true fades to black over 300 ms on first display.
    val buttonBackgroundColor = remember { Animatable(Color.White) }
    // The text color switches instantly while the background is still fading, so white text can
    // briefly sit on a light background.
    val buttonTextColor = if (checked) Color.White else Color.Black
    // The effect is keyed on checked, so every change cancels any running fade and starts a new
    // one toward the new target.
    LaunchedEffect(checked) {
        buttonBackgroundColor.animateTo(
            targetValue = if (checked) Color.Black else Color.White,
            animationSpec = tween(durationMillis = 300)
        )
    }
    // animateContentSize on the button smooths the width change when the check icon appears or
    // disappears.
    Button(
        modifier = modifier
            .wrapContentSize()
            .animateContentSize(),
        shape = liveEventsShapes.fullRounded,
        border = BorderStroke(width = 2.dp, Color.Black),
        colors = ButtonDefaults.buttonColors(backgroundColor = buttonBackgroundColor.value),
        onClick = buttonClick

    ) {
        Text(
            text = buttonText,
            modifier = Modifier
                .wrapContentSize()
                .animateContentSize(),
            style = liveEventsTypography.subTitleMedium.copy(
                color = buttonTextColor
            )
        )
        // When hasUncheckIcon is false, no icon is added and the button width stays the same in
        // both states.
        if (hasUncheckIcon) {
            // The icon animates in and out together with checked, and it is tinted white to match
            // the black checked background.
            AnimatedVisibility(visible = checked) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_check_circle_outline_24),
                    contentDescription = "",
                    tint = Color.White
                )
            }
        }
    }

}


@Preview
@Composable
fun SimpleIconButtonPreview() {
    SimpleIconButton()
}

@Preview
@Composable
fun CircleButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Two sizes show the halving rule: 48.dp and 64.dp buttons get 24.dp and 32.dp icons.
        CircleButton(size = 48.dp, icon = R.drawable.ic_share_24) {

        }
        CircleButton(size = 64.dp, icon = R.drawable.ic_play_arrow_24) {

        }
    }


}

@Preview
@Composable
fun SeeMoreButtonPreview() {
    // Only the collapsed state is previewed, so it shows the downward arrow with "Ver mais".
    SeeMoreButton(expanded = false,
        onClick = {})

}


@Preview
@Composable
fun CheckedButtonPreview() {
    // The defaults leave checked false, so this previews the white, unchecked look with no icon.
    CheckedButton(
        buttonText = "Hello"
    )
}
