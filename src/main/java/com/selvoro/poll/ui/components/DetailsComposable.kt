/*
 * Renders a poll detail header: a bold title, a full-width image loaded by Coil's AsyncImage from
 * the given string, an optional subtitle, and a rounded grey box telling the user how many votes
 * remain. Colors arrive as hex strings and go through Color.fromHex, with fixed defaults when
 * null. WarningText wraps the vote message and passes it to HtmlText, which is why the message
 * strings carry bold and line-break tags. The previews cover the one, two and zero remaining-vote
 * cases.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans

/**
 * Stacks title, image, subtitle and vote box from top to bottom; a negative remainingVotes, for
 * example -1, leaves the vote box out entirely.
 */
@Composable
fun DetailsComposable(
    modifier: Modifier = Modifier,
    title: String?,
    titleColor: String?,
    subTitle: String?,
    subTitleColor: String?,
    remainingVotes: Int,
    image: String
) {
    Surface(modifier = modifier) {
        Column {
            // A null title becomes an empty string rather than removing this Text, and a null
            // titleColor falls back to the dark default.
            Text(
                text = title.orEmpty(),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                style = TextStyle(
                    color = Color.fromHex(titleColor ?: "#111111"),
                    fontWeight = FontWeight.Bold,
                    fontSize = 32.sp,
                    letterSpacing = (-0.04).em,
                    lineHeight = 38.sp
                )
            )
            // contentDescription is null, so accessibility services treat the image as decorative.
            AsyncImage(
                model = image,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                contentDescription = null
            )
            // Both null and empty subtitles skip this block; inside it the smart cast lets
            // subTitle be passed as a non-null String.
            if (!subTitle.isNullOrEmpty()) {
                Text(
                text = subTitle,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 32.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = Color.fromHex(subTitleColor ?: "#616161"),
                    fontSize = 16.sp,
                        fontFamily = openSans,
                        lineHeight = 24.sp,
                        letterSpacing = (-0.02).em
                    )
                )
            }
            // Zero still passes this check, so the limit-reached message shows; only negative
            // counts drop the box.
            if (remainingVotes >= 0) {
                WarningText(
                    text = when (remainingVotes) {
                        // The count picks the wording: 0 gives the limit-reached thank-you, 1 the
                        // singular form, and any other value such as 2 the plural form.
                        0 -> "<b>Você atingiu o limite de votos.</b><br/>Obrigado por votar!."
                        // The interpolated count sits inside bold tags, which reach HtmlText
                        // unchanged.
                        1 -> "Você tem <b>$remainingVotes </b> voto disponível."
                        else -> "Você tem <b>$remainingVotes </b> votos disponíveis."

                    },
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
                )
            }

        }

    }
}

/**
 * The caller's modifier is applied before fillMaxWidth, clip and background, so any outer padding
 * it carries lands outside the grey rounded card.
 */
@Composable
fun WarningText(modifier: Modifier = Modifier, text: String) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = Color.fromHex("#f3f3f3"))
            .padding(
                vertical = 20.dp,
                horizontal = 16.dp
            )
    ) {
        // The text may contain markup such as bold and line-break tags, so it goes to HtmlText
        // instead of a plain Text.
        HtmlText(
            text = text,
            style = TextStyle(
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
                fontFamily = openSans,
                letterSpacing = (-0.02).em
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}


/**
 * Preview for the singular branch, with remainingVotes set to 1.
 */
@Preview
@Composable
fun DetailsComposablePreview() {
    DetailsComposable(
        title = "Voto Único: quem você quer que vença o BBB 24? ",
        titleColor = "#111111",
        subTitle = "Vote para definir o vencedor do BBB 24 na grande final da temporada!",
        subTitleColor = "#555555",
        image = "",
        remainingVotes = 1
    )

}@Preview
/**
 * Preview for the plural branch, with two votes and a longer subtitle.
 */
@Composable
fun DetailsComposableMultipleVotesPreview() {
    DetailsComposable(
        title = "Voto Único: quem você quer que vença o BBB 24? ",
        titleColor = "#111111",
        subTitle = "A última eliminação formada pela casa no dia (04/06), colocou o grupo só canto no chuveiro na berlinda.",
        subTitleColor = "#555555",
        image = "",
        remainingVotes = 2
    )
}

/**
 * Preview for the zero branch, which shows the limit-reached message.
 */
@Preview
@Composable
fun DetailsComposableNoVotesPreview() {
    DetailsComposable(
        title = "Voto Único: quem você quer que vença o BBB 24? ",
        titleColor = "#111111",
        subTitle = "A última eliminação formada pela casa no dia (04/06), colocou o grupo só canto no chuveiro na berlinda.",
        subTitleColor = "#555555",
        image = "",
        remainingVotes = 0

    )
}
