/*
 * Lists relationship kinds, each with a numeric code; Gson writes a constant as its SerializedName
 * string, so OTHER becomes "5", and value holds 5 as an Int.
 */
package com.selvoro.globoid.connect.kids.model

import com.google.gson.annotations.SerializedName

enum class RelationshipStatus(val value: Int) {
  @SerializedName("1") FATHER_MOTHER(1),
  @SerializedName("2") GRANDFATHER_GRANDMOTHER(2),
  @SerializedName("3") LEGAL_RESPONSIBLE(3),
  @SerializedName("4") OTHER_FAMILIARIES(4),
  @SerializedName("5") OTHER(5),
  @SerializedName("6") DONT_INFORM(6)
}
