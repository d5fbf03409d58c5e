/*
 * Draws a live-event author header: a round tenant icon, an "updated ago" line and a "Redação"
 * label on the left, with a trailing slot on the right. AuthorBlock lays out the outer row and
 * fills the slot, which shows a refresh button unless the caller passes other content.
 * AuthorTextAndImageInformation resolves the tenant string with Tenant[tenant] twice, once for the
 * drawable and once for the display name. AuthorTextInformation then stacks the duration text
 * above the label.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.liveevents.R
import com.selvoro.liveevents.model.Tenant
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_extra_dark_gray
import com.selvoro.liveevents.view.components.theme.theme_night_gray
import com.selvoro.liveevents.view.components.titleandtext.UpdatedAgoText

@Composable
fun AuthorBlock(
    modifier: Modifier = Modifier,
    duration: String = "",
    tenant: String,
    content: @Composable (RowScope.() -> Unit) = {
        RefreshButton()
    }
) {
    // SpaceBetween pins the author info to the start and the slot content to the end, across the
    // full width inside the 24dp side padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AuthorTextAndImageInformation(
            tenant = tenant,
            duration = duration
        )
        // The slot runs with the Row as its receiver, so the caller's content can use RowScope
        // modifiers such as weight or align.
        this.content()
    }
}


@Composable
private fun AuthorTextAndImageInformation(
    modifier: Modifier = Modifier,
    tenant: String,
    duration: String
) {
    Row(
        modifier.wrapContentWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before size, so the 8dp gap sits outside the 32dp circle. The icon takes
        // 40dp of width, and only the 32dp image is clipped.
        val authorImageModifier = Modifier
            .padding(end = 8.dp)
            .size(32.dp)
            .clip(CircleShape)

        // GE and GloboEsporte share one favicon. Any tenant outside the four listed cases gets
        // unknown_icon.
        val icn = when (Tenant[tenant]) {
            Tenant.G1 -> R.drawable.icn_g1
            Tenant.GShow -> R.drawable.icn_gshow
            Tenant.GE -> R.drawable.faviconge
            Tenant.GloboEsporte -> R.drawable.faviconge
            else -> R.drawable.unknown_icon
        }

        Image(
            painter = painterResource(id = icn),
            contentDescription = "image description",
            contentScale = ContentScale.FillBounds,
            modifier = authorImageModifier
        )

        // Any unmatched tenant gives an empty name, so the label renders as "Redação " with a
        // trailing space.
        val redactor = when (Tenant[tenant]) {
            Tenant.G1 -> "g1"
            Tenant.GShow -> "gshow"
            Tenant.GE -> "ge"
            Tenant.GloboEsporte -> "ge"
            else -> ""
        }
        AuthorTextInformation(
            duration = duration,
            redactor = redactor
        )

    }

}

@Composable
private fun AuthorTextInformation(
    duration: String = "",
    redactor: String = Tenant.Unknown.value
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // The duration string passes through unchanged, and AuthorBlock's default for it is empty.
        UpdatedAgoText(
            duration = duration,
            textStyle = liveEventsTypography.caption.copy(
                color = theme_night_gray,
                fontSize = 16.sp
            ),
        )

        Text(
            text = "Redação $redactor",
            style = liveEventsTypography.subTitleSmall.copy(
                color = theme_extra_dark_gray,
                letterSpacing = (-0.05).sp,
                fontSize = 16.sp
            )
        )
    }
}

@Preview(heightDp = 180, fontScale = 1f)
@Composable
fun AuthorBlockPreview() {
    // Tenant.Unknown is not among the matched cases, so the preview should show the fallback icon
    // and the bare label with no trailing content.
    AuthorBlock(
        tenant = Tenant.Unknown.value,
        content = {},
    )
}
