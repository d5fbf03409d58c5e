/*
 * Forwards a link click and its multicontent flag unchanged to the fragment's onUrlClicked.
 */
package com.selvoro.appsplatform

class GShortzDraftUrlClick(
  private val fragment: MulticontentFragment
) : Function2<String, Boolean, Unit> {
  override fun invoke(link: String, isMulticontent: Boolean) {
    fragment.onUrlClicked(link, isMulticontent)
  }
}
