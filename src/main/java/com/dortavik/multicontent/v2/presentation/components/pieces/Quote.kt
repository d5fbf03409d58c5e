/*
 * Renders a pull quote using ConstraintLayout, with a 4 dp vertical bar in the tenant's colour
 * beside semi-bold 24 sp text. The bar takes its top and bottom from the text, so its height
 * follows however many lines the text wraps to. QuotePreview renders one sample quote once for
 * each tenant that TenantPreviewParameter supplies.
 */
package com.dortavik.multicontent.v2.presentation.components.pieces

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.v2.extension.codex
import com.dortavik.multicontent.v2.extension.toColor
import com.dortavik.multicontent.v2.presentation.previewParameters.TenantPreviewParameter

@Composable
@Preview
fun QuotePreview(
    @PreviewParameter(TenantPreviewParameter::class) tenant: Tenant
){
    Surface {
        Quote(
            tenant = tenant,
            text = "\"A humildade, se você não tem por virtude, precisa ter por esperteza.\" (Augusto Lima)"
        )
    }
}

@Composable
fun Quote(
    tenant: Tenant,
    text: String?
){
    ConstraintLayout(
        modifier = Modifier
            .padding(
                start = 24.dp,
                top = 40.dp,
                end = 42.dp,
                bottom = 40.dp
            )
    ) {
        // Both references must exist before either constraint block runs, because the bar's
        // vertical links point at the text and the text's start points at the bar.
        val (quoteDetail, quoteText) = createRefs()

        // Vertical accent bar spanning the height of the quote text
        Box(
            modifier = Modifier
                .constrainAs(quoteDetail){
                    start.linkTo(parent.start)
                    top.linkTo(quoteText.top)
                    bottom.linkTo(quoteText.bottom)
                    width = Dimension.value(4.dp)
                    // fillToConstraints stretches the bar between quoteText.top and
                    // quoteText.bottom. Without it the content-less Box would have zero height.
                    height = Dimension.fillToConstraints
                }
                .background(tenant.hexColor.toColor())
        )
        // A null text is drawn as an empty string, so the quote still composes and the bar spans
        // one empty line.
        Text(
            text = text ?: "",
            modifier = Modifier
                .constrainAs(quoteText) {
                    // Only the text is tied to the parent's top, so the text sets the layout's
                    // height and the bar follows it.
                    start.linkTo(quoteDetail.end, margin = 32.dp)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            style = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 28.sp,
                fontFamily = codex
            )
        )
    }
}
