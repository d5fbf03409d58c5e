/*
 * Renders poll results as a vertical list of cards, one per option, each showing the option title,
 * its percentage, an image and a progress bar. OptionsResultComposable stacks the options in a
 * Column and hands each one to OptionsResultCellComposable. Each cell keeps its own remembered
 * progress value, which starts at 0 and is set to the option's fraction after a short delay.
 * animateFloatAsState then eases the bar toward that value. The bar takes PollSDK.tenantColor when
 * it is set and a fixed hex colour otherwise.
 */
package com.selvoro.poll.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvoro.poll.data.model.PollOption
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans
import kotlinx.coroutines.delay

@Composable
fun OptionsResultComposable(
    modifier: Modifier = Modifier,
    options: List<PollOption>
) {
    Surface {
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Cells have no keys, so each cell's remembered progress is tied to its position
                // in the list rather than to a particular option.
                for (option in options) {
                    OptionsResultCellComposable(option)
                }
            }
        }
    }
}

@Composable
fun OptionsResultCellComposable(option: PollOption) {
    // Starting at 0 makes the bar grow from empty when the cell first appears instead of showing
    // its final value at once.
    val progress = remember { mutableFloatStateOf(0f) }

    // Percentages run from 0 to 100 and the bar needs 0 to 1, so 60.52 becomes 0.6052. A null
    // percentage gives an empty bar.
    val targetProgress = (option.percentage ?: 0f) / 100

    // Starts the bar animation shortly after the cell is shown
    LaunchedEffect(targetProgress) {
        delay(400)
        // The effect is keyed on targetProgress, so a new percentage cancels any pending wait and
        // restarts it. After another 400 ms the bar animates from its current value to the new
        // one.
        progress.floatValue = targetProgress
    }

    // Each change in progress runs a 1000 ms tween, so a fresh cell fills its bar about 1.4 s
    // after it appears.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = tween(durationMillis = 1000),
        label = ""
    )

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(78.dp),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            Column {
                // The 92 dp end padding keeps the text clear of the image, which sits at the
                // cell's right edge.
                Text(
                    text = option.title,
                    modifier = Modifier
                        .padding(end = 92.dp)
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    fontFamily = openSans,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        fontSize = 18.sp
                    )
                )

                Text(
                    text = "${option.percentage ?: 0}%",
                    modifier = Modifier
                        .padding(end = 92.dp)
                        .fillMaxWidth(),
                    fontFamily = openSans,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        fontSize = 16.sp,
                        color = Color.fromHex("#555555")
                    )
                )
            }

            // Background and padding come before size, so a 54 dp image sits inside a white 8 dp
            // frame. The gradient shows while the image loads.
            AsyncImage(
                model = option.image,
                contentDescription = null,
                modifier = Modifier
                    .background(Color.White)
                    .padding(8.dp)
                    .size(54.dp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(6.dp)),
                placeholder = BrushPainter(
                    Brush.linearGradient(
                        listOf(Color.Gray, Color.LightGray)
                    )
                ),
                contentScale = ContentScale.FillHeight,
            )

            // The bar is pinned to the bottom of the cell and uses the animated value, not the
            // target.
            LinearProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .padding(end = 8.dp, top = 10.dp)
                    .clip(RoundedCornerShape(16.dp)),
                color = Color.fromHex(PollSDK.tenantColor ?: "#032E7F")
            )
        }

    }
}

@Preview
@Composable
fun OptionsResultComposablePreview() {
    // The sample percentages add up to 100, showing three bars of different lengths.
    OptionsResultComposable(
        modifier = Modifier.width(720.dp),
        options = listOf(
            PollOption("Alex", "#111111", "testUrl", percentage = 60.52f),
            PollOption("Bruna", "#111111", "testUrl", percentage = 14.98f),
            PollOption("Caio", "#111111", "testUrl", percentage = 24.5f)
        )
    )
}

@Preview
@Composable
fun OptionsResultCellComposablePreview() {
    // A percentage of 100 shows a completely full bar.
    OptionsResultCellComposable(
        PollOption("Alex", "#111111", "testUrl", percentage = 100f)
    )
}
