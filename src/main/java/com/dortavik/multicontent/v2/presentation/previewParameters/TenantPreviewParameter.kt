/*
 * Feeds every Tenant enum constant, in declaration order, to a Compose preview so it renders once
 * per tenant.
 */
package com.dortavik.multicontent.v2.presentation.previewParameters

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selvoro.architecture.enum_.Tenant

class TenantPreviewParameter : PreviewParameterProvider<Tenant> {
    override val values: Sequence<Tenant> = Tenant.values().asSequence()

}
