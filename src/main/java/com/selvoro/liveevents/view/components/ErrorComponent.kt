/*
 * Draws a full-width connection-error panel: an illustration, a heading, an explanatory paragraph
 * and a red retry button, stacked and centred. The caller supplies the layout modifier and the
 * retry callback. The column chains its own width and padding after the caller's modifier, and the
 * button passes clicks straight to the callback. Both parameters have defaults, which lets the
 * preview call it with no arguments.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.R
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_error_button_red
import com.selvoro.liveevents.view.components.theme.theme_gray62

@Composable
fun ErrorComponent(
    modifier: Modifier = Modifier,
    onTryAgainClick: () -> Unit = {}
) {
    // Caller modifiers come first, with full width and 40 dp horizontal padding chained after
    // them; children sit 24 dp apart and are centred horizontally.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.tower_connection_error),
            contentDescription = "",
            modifier = Modifier
                .size(150.dp)
        )
        // Both texts copy their base typography styles and override only the colour and the
        // centred alignment.
        Text(
            text = "Perdemos o contato com os nossos correspondentes",
            style = liveEventsTypography.headingLarge.copy(
                color = theme_gray62,
                textAlign = TextAlign.Center
            )
        )
        Text(
            text = "Verifique sua conexão ou aguarde alguns instantes e tente novamente.",
            style = liveEventsTypography.paragraphLarge.copy(
                color = theme_gray62,
                textAlign = TextAlign.Center
            )
        )
        // A click calls onTryAgainClick directly; the default callback does nothing.
        Button(
            onClick = onTryAgainClick,
            shape = liveEventsShapes.smallAllCornerRounded,
            colors = ButtonDefaults.buttonColors(backgroundColor = theme_error_button_red)
        ) {

        }
    }
}

@Preview
@Composable
fun ErrorComponentPreview() {
    ErrorComponent()
}
