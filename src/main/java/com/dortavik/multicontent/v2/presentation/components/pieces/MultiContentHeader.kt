/*
 * Renders an article header in Compose: title, subtitle, author information, a date line and a
 * closing divider. MultiContentHeader picks one of two author layouts from isAuthor. When true it
 * calls AuthorDetails, which places a circular image, a name and a bio in a ConstraintLayout above
 * the title. When false it shows a compact byline row of name and location below the subtitle. The
 * date text comes from TimeUtil.createDate only when both timestamps are present, and the two
 * previews cover one branch each.
 */
package com.dortavik.multicontent.v2.presentation.components.pieces

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import com.dortavik.multicontent.v2.util.TimeUtil

/**
 * Covers the non-author branch: isAuthor keeps its false default, so the byline row is shown, and
 * the image URL and bio, left empty, are not used here.
 */
@Preview
@Composable
fun PreviewMultiContentHeaderExternalSource() {
    Surface {
        MultiContentHeader(
            authorNameText = "Carlos Mendes Souza",
            titleText = "Messi dribla quase toda a defesa da Juventus e deixa Lautaro livre para fazer um golaço!",
            subtitleText = "LoreM ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
            locationText = "SÃ£o Paulo",
            issued = "2021-05-10 09:15:11",
            modified = "2021-05-10 09:15:11",
        )
    }
}

/**
 * Covers the author branch with no image URL, so AuthorDetails marks the image Gone and the name
 * and bio sit where the collapsed image leaves them.
 */
@Preview
@Composable
fun PreviewMultiContentHeaderAuthor() {
    Surface {
        MultiContentHeader(
            isAuthor = true,
            authorNameText = "Lucas Ferreira",
            authorBioText = "Lucas is a very funny person and always looking for puns",
            titleText = "Messi dribla quase toda a defesa da Juventus e deixa Lautaro livre para fazer um golaço!",
            subtitleText = "LoreM ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
            locationText = "Rio de Janeiro",
            issued = "2021-05-10 09:15:10",
            modified = "2021-05-10 09:15:10",
        )
    }
}

/**
 * Every parameter has an empty or false default, so callers pass only what they have. Empty
 * strings hide the byline pieces, the date call and the AuthorDetails children, but the title and
 * subtitle Text calls always run, even with empty text.
 */
@Composable
fun MultiContentHeader(
    authorImageUrl: String = "",
    authorNameText: String = "",
    authorBioText: String = "",
    titleText: String = "",
    subtitleText: String = "",
    isAuthor: Boolean = false,
    locationText: String = "",
    issued: String = "",
    modified: String = "",
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 10.dp)) {

        // The author block comes before the title. The compact byline is built only in the
        // opposite branch below, so the name appears once in either mode.
        if (isAuthor) {
            AuthorDetails(authorImageUrl, authorNameText, authorBioText)
        }

        Text(
            titleText,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 14.dp),
            style = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold),
        )

        Text(
            subtitleText,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 14.dp),
            style = TextStyle(fontSize = 18.sp, color = Color.Black, lineHeight = 26.sp),
        )

        if (!isAuthor) {
            Row(modifier = Modifier.padding(horizontal = 24.dp)) {
                // Each byline piece is dropped on its own when empty: a name of "" with a location
                // of "Rio" yields only "- Rio".
                if (authorNameText.isNotEmpty()) {
                    Text(
                        "Por $authorNameText",
                        modifier = Modifier,
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = Color(0xff949494),
                            fontWeight = FontWeight.Bold
                        ),
                    )
                }

                if (locationText.isNotEmpty()) {
                    Text(
                        "- $locationText",
                        modifier = Modifier,
                        style = TextStyle(fontSize = 12.sp, color = Color(0xff949494)),
                    )
                }
            }
        }
        // Both timestamps must be non-empty before createDate is called. A missing timestamp or a
        // null result from createDate gives "", and the Text below still runs with that empty
        // string.
        val date = if (issued.isNotEmpty() && modified.isNotEmpty()) {
            TimeUtil.createDate(issued, modified) ?: ""
        } else ""

        Text(
            date,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = TextStyle(fontSize = 12.sp, color = Color(0xff949494))
        )

        // The divider uses the same 24dp side inset as the text above it, so they line up.
        Divider(modifier = Modifier.padding(horizontal = 24.dp, vertical = 10.dp))
    }
}

/**
 * The image is anchored to the parent's start and top. The name hangs off the image's end and top,
 * and the bio hangs off the name, so each reference must exist even when its content is empty.
 */
@Composable
fun AuthorDetails(authorImageUrl: String, authorNameText: String, authorBioText: String) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (authorImage, authorName, authorBio) = createRefs()
        AsyncImage(
            authorImageUrl,
            placeholder = BrushPainter(brush = Brush.linearGradient(listOf(
                Color(0xffffffff),
                Color(0xffdddddd)
            ))),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(authorImage) {
                    start.linkTo(parent.start, margin = 24.dp)
                    top.linkTo(parent.top)

                    // Visibility.Gone is used instead of skipping the AsyncImage call, so
                    // authorImage stays a valid anchor for the name's constraints.
                    visibility = if (authorImageUrl.isEmpty()) Visibility.Gone else Visibility.Visible
                }
                .size(64.dp)
                .clip(CircleShape)
        )
        Text(
            "Por $authorNameText",
            modifier = Modifier.constrainAs(authorName) {
                // The name spans from the image's end to 16dp before the parent's end, and its top
                // is level with the image's top.
                start.linkTo(authorImage.end, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                top.linkTo(authorImage.top)

                visibility =
                    if (authorNameText.isEmpty()) Visibility.Gone else Visibility.Visible

                // fillToConstraints limits the width to the span between the two anchors, so a
                // long name wraps inside it and does not push past the parent's edge.
                width = Dimension.fillToConstraints
            },
            style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
        )

        // The bio is capped at two lines and ends with an ellipsis when longer, so a long bio
        // cannot stretch the header.
        Text(
            authorBioText,
            modifier = Modifier.constrainAs(authorBio) {
                // The bio starts where the name starts, so both stay aligned whether or not the
                // image is visible.
                start.linkTo(authorName.start)
                end.linkTo(parent.end, margin = 16.dp)
                top.linkTo(authorName.bottom, margin = 4.dp)

                visibility = if (authorBioText.isEmpty()) {
                    Visibility.Gone
                } else {
                    Visibility.Visible
                }
                width = Dimension.fillToConstraints
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(color = Color(0xff949494))
        )
    }
}
