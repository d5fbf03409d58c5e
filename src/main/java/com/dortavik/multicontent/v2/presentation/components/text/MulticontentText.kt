/*
 * Renders a paragraph of rich text in Compose. The raw string is wrapped in an annotated string.
 * Inline style ranges add highlight, bold or italic spans. Entity ranges add tenant-colored,
 * underlined link spans plus an "Entity" annotation holding the URL looked up in the entity map by
 * the range's key. Each range is moved by an amount computed from the text before its end. Taps
 * resolve to those annotations, and each URL is handed to the caller's callback.
 */
package com.dortavik.multicontent.v2.presentation.components.text

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.v2.data.entity.BodyDataEntity
import com.dortavik.multicontent.v2.data.entity.EntityRange
import com.dortavik.multicontent.v2.data.entity.InlineStyleRange
import com.dortavik.multicontent.v2.extension.codex
import com.dortavik.multicontent.v2.extension.toColor
import com.dortavik.multicontent.v2.presentation.previewParameters.TenantPreviewParameter
import com.dortavik.multicontent.v2.util.calculateTotalLengthOfSpaces

@Composable
fun MulticontentText(
    style: TextStyle = TextStyle(fontFamily = codex),
    tenant: Tenant = Tenant.G1,
    text: String? = "",
    inlineStyleRanges: List<InlineStyleRange> = listOf(),
    entityRanges: List<EntityRange> = listOf(),
    entityMap: Map<Int, BodyDataEntity>? = mapOf(),
    onLinkClicked: (link: String) -> Unit = {},
) {
    // A null text renders nothing. An empty text still builds the annotated string but draws
    // nothing, because of the emptiness check further down.
    text?.let { notNullTxt ->
        val annotatedLinkString = buildAnnotatedString {
            append(notNullTxt)

            inlineStyleRanges.forEach { inlineStyle ->
                val start = inlineStyle.offset ?: 0
                // A missing offset or length counts as zero, so a range with no length yields a
                // zero-width span. Offset plus length must not exceed the text length, or the
                // substring call below throws.
                val end = start + (inlineStyle.length ?: 0)

                // Ranges are shifted by the extra length found in the text up to their end
                val countOfSpaces = calculateTotalLengthOfSpaces(notNullTxt.substring(startIndex = 0, endIndex = end))

                // Each span repeats the caller's font family so styled runs keep it. An
                // unrecognized style name gets an empty span that changes nothing.
                val spanStyle = when (inlineStyle.style) {
                    "HIGHLIGHT" -> SpanStyle(
                        fontFamily = style.fontFamily,
                        background = tenant.hexColor.toColor().copy(alpha = 0.2f),
                    )

                    "BOLD" -> SpanStyle(
                        fontFamily = style.fontFamily,
                        fontWeight = FontWeight.Bold,
                    )

                    "ITALIC" -> SpanStyle(
                        fontFamily = style.fontFamily,
                        fontStyle = FontStyle.Italic,
                    )

                    else -> SpanStyle()
                }
                // Start and end get the same shift, so the span keeps its original length and is
                // only moved.
                addStyle(
                    style = spanStyle,
                    start = start + countOfSpaces,
                    end = end + countOfSpaces,
                )
            }

            entityRanges.forEach { eRange ->
                val start = eRange.offset ?: 0
                val end = (eRange.length ?: 0) + start

                // For example, offset 13 and length 25 give end 38, so the helper sees the first
                // 38 characters. If it returns n, both the style and the annotation cover 13+n to
                // 38+n.
                val countOfSpaces = calculateTotalLengthOfSpaces(notNullTxt.substring(startIndex = 0, endIndex = end))

                addStyle(
                    style = SpanStyle(
                        color = tenant.hexColor.toColor(),
                        fontWeight = FontWeight.Bold,
                        fontFamily = style.fontFamily,
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = start + countOfSpaces,
                    end = end + countOfSpaces,
                )
                // A missing map, entry, data or url still adds the annotation, so a tap on that
                // range still reaches the callback.
                addStringAnnotation(
                    tag = "Entity",
                    annotation = entityMap?.get(eRange.key)?.data?.url.orEmpty(),
                    start = start + countOfSpaces,
                    end = end + countOfSpaces,
                )
            }
        }
        if (notNullTxt.isNotEmpty()) {
            // The font size is forced to 18 sp whatever the passed style says. The click handler
            // is remembered against both the string and the callback, so it never reads a stale
            // one. It asks for annotations covering the tapped offset, and overlapping entity
            // ranges each fire the callback once.
            ClickableText(
                text = annotatedLinkString,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 7.dp),
                style = style.copy(fontSize = 18.sp),
                onClick = remember(annotatedLinkString, onLinkClicked) {
                    { offset ->
                        annotatedLinkString.getStringAnnotations(tag = "Entity", start = offset, end = offset)
                            .forEach { annotation -> onLinkClicked(annotation.item) }
                    }
                },
            )
        }
    }
}

@Preview
@Composable
fun StyledTextPreview(@PreviewParameter(TenantPreviewParameter::class) tenant: Tenant) {
    Surface {
        // No entity map is passed, so the key 2 lookups find nothing, and the sample links carry
        // no URL.
        MulticontentText(
            tenant = tenant,
            text = "O presidente Luiz Inácio Lula da Silva (PT) assinou nesta terça-feira (9) uma medida provisória que tem o objetivo de diminuir a conta de luz em 3,5% em 2024, com o pagamento de empréstimos tomados por distribuidoras.",
            inlineStyleRanges = listOf(
                InlineStyleRange(offset = 145, length = 4, style = "BOLD"),
                InlineStyleRange(offset = 78, length = 79, style = "HIGHLIGHT"),
            ),
            entityRanges = listOf(
                EntityRange(offset = 13, length = 25, key = 2),
                EntityRange(offset = 40, length = 2, key = 2),
            ),
        )
    }
}
