/*
 * Gives each of the four constants a fixed string, held in value.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

enum class TenantJujuba(val value: String) {
    GE("ge"),
    GlOBOESPORTE("globoesporte"),
    GSHOW("gshow"),
    G1("G1");
}
