/*
 * Pairs a top and bottom Signature, as used by BrandedContent.
 */
package com.dortavik.multicontent.domain

data class Logo(
        val signatureTop: Signature,
        val signatureBottom: Signature
)
