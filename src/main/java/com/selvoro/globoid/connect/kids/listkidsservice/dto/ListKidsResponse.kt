/*
 * One kid profile entry as returned by the list-kids request.
 */
package com.selvoro.globoid.connect.kids.listkidsservice.dto

data class ListKidsResponse (
  val nickname: String,
  val birthDate: String,
  val gender: String?,
  val originService: Int = 0,
  val globoid: String = ""
)
