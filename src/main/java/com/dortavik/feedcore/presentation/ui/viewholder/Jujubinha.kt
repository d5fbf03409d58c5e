/*
 * Lists fixed feed sections, each with a slug id, a display name, a background hex color and an
 * emoji image address. Every color is a seven-character "#RRGGBB" string.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

/**
 * Colors repeat: OUTROS and PODCASTS share one, and MODA_E_BELEZA and HOROSCOPO_ETC share another.
 * Only id and section are unique. PODCASTS uses id "podcast", in the singular.
 */
internal enum class Jujubinha(
    val id: String,
    val section: String,
    val backgroundColor: String,
    val emojiUrl: String,
) {
    OUTROS(
        "outros",
        "Outros",
        "#FF6700",
        "https://static.media.example/emojis/emoji-programas.png",
    ),
    TUDO_MAIS(
        "tudo-mais",
        "Tudo Mais",
        "#D7008D",
        "http://images.media.example/emojis/emoji-trends.png",
    ),
    NOVELAS(
        "novelas",
        "Novelas",
        "#E72500",
        "http://images.media.example/emojis/emoji-novelas.png",
    ),
    REALITIES(
        "realities",
        "Realities",
        "#5001B3",
        "http://images.media.example/emojis/emoji-realities.png",
    ),
    PODCASTS(
        "podcast",
        "Podcasts",
        "#FF6700",
        "http://images.media.example/emojis/emoji-podcasts.png",
    ),
    MODA_E_BELEZA(
        "moda-e-beleza",
        "Moda e Beleza",
        "#9B00D4",
        "http://images.media.example/emojis/emoji-beleza.png",
    ),
    HOROSCOPO_ETC(
        "horoscopo-etc",
        "Horóscopo Etc",
        "#9B00D4",
        "http://images.media.example/emojis/emoji-horoscopo.png",
    ),
}
