/*
 * Draws a poll footer: an uppercase section heading above a rounded, bordered, clickable card
 * whose colours, texts, alignment and optional image come from a PollFooter. The card is a
 * ConstraintLayout. The title and subtitle stack on the left, and their right edge is bounded by
 * the image, which is pinned to the bottom-right corner. Colour fields that are null fall back to
 * fixed hex strings before they go through Color.fromHex. A tap anywhere on the card calls
 * onClick, and a preview function renders the card with sample data and no image.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.selvoro.poll.data.model.PollFooter
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans

@Composable
fun FooterComposable(
    modifier: Modifier = Modifier,
    pollFooter: PollFooter,
    onClick: () -> Unit
) {
    Surface(modifier = modifier) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading comes from a string resource and is uppercased when drawn. Its style is
            // fixed here and does not use any PollFooter colour or alignment.
            Text(
                text = stringResource(id = com.selvoro.poll.R.string.footer_title).uppercase(),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = openSans,
                    letterSpacing = (-0.01).em,
                    lineHeight = 18.sp
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Modifier order matters here: clip comes before background, so the fill gets the same
            // rounded 10dp corners as the border. Because clickable is applied after clip, the
            // touch area and ripple are also limited to the rounded shape.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(color = Color.fromHex(pollFooter.backgroundColor ?: "#b08b38"))
                    .border(
                        BorderStroke(
                            1.dp,
                            color = Color.fromHex(pollFooter.borderColor ?: "#FFFFFF")
                        ),
                        RoundedCornerShape(10.dp)
                    )
                    .clickable { onClick() }
            ) {
                // Both texts end at footerImage.start. The image therefore sets the right edge of
                // the text column, whether it has a real size or zero size.
                val (title, subtitle, footerImage) = createRefs()
                // The textAlignment values "left", "center" and "right" map to Start, Center and
                // End. Any other value, including null, falls back to Start. The subtitle below
                // repeats the same mapping inside its TextStyle.
                Text(
                    text = pollFooter.title,
                    modifier = Modifier.constrainAs(title) {
                        start.linkTo(anchor = parent.start, margin = 16.dp)
                        top.linkTo(anchor = parent.top, margin = 12.dp)
                        end.linkTo(anchor = footerImage.start, margin = 8.dp)
                        // fillToConstraints gives the title the width between its two anchors. For
                        // the 600dp preview, the card is 568dp wide after the 16dp column padding
                        // on each side. With a 110dp image the text is 568 - 16 - 8 - 110 = 434dp
                        // wide; with no image it is 544dp.
                        width = Dimension.fillToConstraints
                    },
                    textAlign = when (pollFooter.textAlignment) {
                        "left" -> TextAlign.Start
                        "center" -> TextAlign.Center
                        "right" -> TextAlign.End
                        else -> TextAlign.Start
                    },
                    style = TextStyle(
                        color = Color.fromHex(pollFooter.titleColor ?: "#FFFFFF"),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = openSans,
                        letterSpacing = (-0.03).em,
                        lineHeight = 19.sp
                    )
                )
                Text(
                    text = pollFooter.subtitle,
                    modifier = Modifier
                        .constrainAs(subtitle) {
                            start.linkTo(anchor = parent.start, margin = 16.dp)
                            // Nothing links the subtitle to the parent's bottom. The padding added
                            // after constrainAs is the only space below it inside the card.
                            top.linkTo(anchor = title.bottom, margin = 8.dp)
                            end.linkTo(anchor = footerImage.start, margin = 8.dp)
                            width = Dimension.fillToConstraints
                        }
                        .padding(bottom = 8.dp),
                    style = TextStyle(
                        color = Color.fromHex(pollFooter.subtitleColor ?: "#FFFFFF"),
                        fontSize = 14.sp,
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = (-0.015).em,
                        textAlign = when (pollFooter.textAlignment) {
                            "left" -> TextAlign.Start
                            "center" -> TextAlign.Center
                            "right" -> TextAlign.End
                            else -> TextAlign.Start
                        },
                        lineHeight = 21.sp
                    )
                )
                // The image has a null contentDescription, so accessibility services treat it as
                // decorative. The gray gradient placeholder is drawn while Coil loads
                // pollFooter.image.
                AsyncImage(
                    model = pollFooter.image,
                    contentDescription = null,
                    modifier = Modifier.constrainAs(footerImage) {
                        bottom.linkTo(anchor = parent.bottom, margin = 0.dp)
                        end.linkTo(anchor = parent.end, margin = 0.dp)
                        // A null or empty image gets a 0dp by 0dp box. This keeps the image from
                        // taking space, and the texts then extend to 8dp before the card's right
                        // edge. Otherwise the image gets a fixed 110dp by 90dp box with no margin,
                        // and FillWidth scales the content to the 110dp width while keeping its
                        // aspect ratio.
                        height = Dimension.value(
                            if (pollFooter.image.isNullOrEmpty()) 0.dp else 90.dp
                        )
                        width = Dimension.value(
                            if (pollFooter.image.isNullOrEmpty()) 0.dp else 110.dp
                        )
                    },
                    placeholder = BrushPainter(
                        Brush.linearGradient(
                            colors = listOf(Color.Gray, Color.LightGray)
                        )
                    ),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}

/**
 * The empty image string exercises the zero-size image branch, and the fixed 160dp by 600dp size
 * bounds the preview.
 */
@Preview
@Composable
fun FooterComposablePreview() {
    FooterComposable(
        modifier = Modifier
            .height(160.dp)
            .width(600.dp),
        pollFooter = PollFooter(
            backgroundColor = "#b08b38",
            borderColor = "#FFFFFF",
            title = "Ainda nao gastou seu voto unico ?",
            titleColor = "#FFFFFF",
            subtitle = "Clique aqui e vote!",
            subtitleColor = "#FFFFFF",
            textAlignment = "left",
            image = ""
        ),
        onClick = {}
    )
}
