/*
 * Maps each gender option's display label to its short stored code, with lookups in both
 * directions that scan the entries in declaration order and return null when nothing matches.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

enum class Gender(val label: String, val value: String) {
    FEMALE("Feminino", "f"),
    MALE("Masculino", "m"),
    DONT_INFORM("Não quero informar", "");

    companion object {
        /**
         * ProfileForm treats a null result here as no gender chosen.
         */
        fun getGenderFromLabel(label: String): Gender? {
            for (gender in Gender.values()) {
                if (gender.label == label) {
                    return gender
                }
            }
            return null
        }


        fun getLabelFromValue(value: String): String? {
            for (gender in Gender.values()) {
                if (gender.value == value) {
                    return gender.label
                }
            }
            return null
        }
    }
}
