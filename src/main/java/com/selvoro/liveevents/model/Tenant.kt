/*
 * Maps raw tenant strings to enum constants, defaulting to Unknown.
 */
package com.selvoro.liveevents.model

enum class Tenant(val value: String) {
    G1("g1"),
    GShow("gshow"),
    GE("ge"),
    GloboEsporte("globoesporte"),
    Unknown("unknown");

    companion object {
        /**
         * Operator form allows Tenant[value]; null or unmatched strings, case-sensitive, yield
         * Unknown.
         */
        operator fun get(value: String?): Tenant {
            return when (value) {
                "g1" -> G1
                "gshow" -> GShow
                "ge" -> GE
                "globoesporte" -> GloboEsporte
                else -> Unknown
            }
        }
    }
}
