/*
 * Builds sample BlockEntity values for previews from a block type string. Fixed text, title, style
 * ranges, a link range and photo data sit in private values, and make picks among them: "unstyled"
 * gets the long text with both range lists, "atomic" gets the photo and no text, and other types
 * get the title or the long text.
 */
package com.selvoro.liveevents.samplepreview

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.EntityMap
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.EntityRange
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.InlineStyleRange
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPhoto
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockDataFileEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockDataSizesEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockSizeEntity

internal object BlockEntitySampleFactory {
    /**
     * Long body text; the offsets in inlineStyleRanges and entityRanges are counted against this
     * exact string.
     */
    private val text =
        "Contrary to popular belief, Lorem Ipsum is not simply random text. " +
            "It has roots in a piece of classical Latin literature from 45 BC, " +
            "making it over 2000 years old."
    /**
     * Shorter text given to the heading and list block types.
     */
    private val title = "Contrary to popular belief, Lorem Ipsum is not simply random text."

    /**
     * Offset 0 with length 8 covers the first word, and offset 9 with length 10 covers the two
     * words after it, so editing `text` shifts what these spans mark.
     */
    private val inlineStyleRanges = listOf(
        InlineStyleRange(offset = 0, length = 8, style = "BOLD"),
        InlineStyleRange(offset = 9, length = 10, style = "ITALIC")
    )

    /**
     * One link span: offset 28 starts just after the first comma and its space, and length 25 ends
     * it at index 52, before the next space.
     */
    private val entityRanges = listOf(
        EntityRange(
            offset = 28,
            length = 25,
            key = 0,
            entityMap = EntityMap(
                type = "LINK",
                mutability = "MUTABLE",
                url = "https://portal.example/mundo/noticia/2023/12/02/" +
                    "netanyahu-fala-a-jornalistas-apos-retomada-dos-combates-israel-hamas.ghtml"
            )
        )
    )

    /**
     * Photo data for atomic blocks; the large size reuses the same image address as the file
     * itself.
     */
    private val blockDataPhoto = BlockDataPhoto(
        type = "backstage-photo",
        rightsHolder = "Contrary to popular belief",
        caption = "It has roots in a piece of classical Latin literature from 45 BC, " +
            "making it over 2000 years old.",
        display = "normal",
        file = BlockDataFileEntity(
            url = "https://images.example/v1/AUTH_ACCOUNT_ID" +
                "/internal_photos/bs/2023/O/Y/r9l3aQQVC8L9Cf2BKWoQ/5e326a60-9169-11ee-952c-5f8de97ee99b.png",
            sizes = BlockDataSizesEntity(
                l = BlockSizeEntity(
                    url = "https://images.example/v1/AUTH_ACCOUNT_ID" +
                        "/internal_photos/bs/2023/O/Y/" +
                        "r9l3aQQVC8L9Cf2BKWoQ/5e326a60-9169-11ee-952c-5f8de97ee99b.png"
                )
            )
        )
    )

    /**
     * Types not listed, such as "blockquote", fall to the else branch and get the long text but no
     * ranges. Ranges are attached only where the text is `text`, so their offsets stay inside the
     * string they index.
     */
    fun make(type: String): BlockEntity {
        return BlockEntity(
            null,
            type = type,
            text = when (type) {
                "unstyled" -> text
                "header-two" -> title
                "unordered-list-item" -> title
                "ordered-list-item" -> title
                "atomic" -> null
                else -> text
            },
            0,
            data = if (type == "atomic") blockDataPhoto else null,
            inlineStyleRanges = if (type == "unstyled") inlineStyleRanges else listOf(),
            entityRanges = if (type == "unstyled") entityRanges else listOf()
        )
    }
}
