/*
 * Renders one Offer as a padded card: an image, a bold title, an optional subtitle, then a bullet
 * line per bullet text and a button per link, stacked top to bottom and centred horizontally. The
 * tenant is passed down to the bullet and button pieces, which use it for their own styling. The
 * card never opens a link itself; a button click hands that link's URL to the caller's callback. A
 * preview function renders the card for each tenant the preview parameter provider supplies.
 */
package com.dortavik.multicontent.v2.presentation.components.pieces

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.v2.data.model.Link
import com.dortavik.multicontent.v2.data.model.Offer
import com.dortavik.multicontent.v2.presentation.components.button.LinkButton
import com.dortavik.multicontent.v2.presentation.components.text.BulletText
import com.dortavik.multicontent.v2.presentation.previewParameters.TenantPreviewParameter

/**
 * Tenant defaults to G1 and onLinkClicked to a no-op, so callers that omit them get G1 styling and
 * buttons that do nothing.
 */
@Composable
fun CardOffer(
    modifier: Modifier = Modifier,
    tenant: Tenant = Tenant.G1,
    offer: Offer,
    onLinkClicked: (url: String) -> Unit = {}
) {
    // Padding is chained onto the caller's modifier, so any size or placement the caller sets
    // applies outside this 24dp inset.
    Card (
        modifier = modifier.padding(24.dp)
    ) {

        // The column starts from a fresh Modifier rather than the caller's, so the caller's
        // modifier affects only the card.
        Column(
            modifier = Modifier
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // While the image loads, the white-to-grey gradient fills the 128dp square; with a
            // null content description, accessibility services skip the image.
            AsyncImage(
                model = offer.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(128.dp)
                    .clip(RectangleShape),
                placeholder = BrushPainter(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFFFFFFF),
                            Color(0xFFDDDDDD)
                        )
                    )
                )
            )

            Text(
                text = offer.title,
                modifier = Modifier.padding(vertical = 4.dp),
                style = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // The check skips the whole Text for an empty subtitle, so its 16dp vertical padding
            // leaves no gap.
            if (offer.subTitle.isNotEmpty()) {
                Text(
                    text = offer.subTitle,
                    modifier = Modifier.padding(vertical = 16.dp),
                    style = TextStyle(
                        fontSize = 18.sp
                    )
                )
            }

            // Bullets appear in list order; an empty list adds nothing.
            offer.bulletTexts.forEach {
                BulletText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    tenant = tenant,
                    text = it
                )
            }

            // Each lambda captures its own link, so a button reports the URL of the link it was
            // built from.
            offer.links.forEach { link ->
                LinkButton(
                    tenant = tenant,
                    buttonText = link.text,
                    onClick = {
                        onLinkClicked(link.url)
                    }
                )
            }
        }
    }
}

/**
 * The preview tool renders this once per tenant value TenantPreviewParameter provides.
 */
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
fun CardOfferPreview(
    @PreviewParameter(TenantPreviewParameter::class) tenant: Tenant,
) {
    CardOffer(
        tenant = tenant,
        offer = Offer(
            title = "Black+Decker AVT12",
            subTitle = "Eficiente para aspirar do chão ao sofá, tanto na versão completa, como na portátil.",
            bulletTexts = listOf(
                "Vem embalado",
                "Testado e aprovado"
            ),
            links = listOf(
                Link(text = "Conheça o produto", url = ""),
                Link(text = "Conheça o produto", url = "")
            )
        ),
        onLinkClicked = {}
    )
}
