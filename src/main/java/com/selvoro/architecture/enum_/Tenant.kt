/*
 * Maps product identifiers to tenants, each carrying a code and a display colour. get accepts
 * either a bare name or a string ending in HOST and throws NativeSDKException for anything it does
 * not recognise.
 */
package com.selvoro.architecture.enum_

import com.selvoro.architecture.exception.NativeSDKException
import java.io.Serializable
import java.net.URI

enum class Tenant(val code: String, val hexColor: String) : Serializable {
    GE("ge", "#06aa48"),
    GSHOW("gshow", "#ec7d00"),
    G1("g1", "#C4170C"),
    RECEITAS("receitas", "#A5147D"),
    GLOBOESPORTE("globoesportes", "#06aa48");

    companion object {
        private const val HOST = ".portal.example"

        /**
         * A string ending in HOST is reduced to its URI host, falling back to the whole string,
         * and HOST is then stripped. Matching uses fixed literals rather than the code fields, so
         * "globoesporte" resolves to GE.
         */
        fun get(productTenant: String): Tenant {
            var tenant: String = productTenant

            if (tenant.endsWith(HOST)) {
                val tenantURI = URI(productTenant).host ?: productTenant
                tenant = tenantURI.replace(HOST, "")
            }

            return when (tenant) {
                "ge" -> GE
                "gshow" -> GSHOW
                "globoesporte" -> GE
                "g1" -> G1
                "receitas" -> RECEITAS
                else -> throw NativeSDKException("Este tenant inválido: $tenant")
            }
        }
    }
}
