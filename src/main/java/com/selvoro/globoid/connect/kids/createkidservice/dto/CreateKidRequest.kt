package com.selvoro.globoid.connect.kids.createkidservice.dto

/**
 *
 * The DTO to request for creating a kid.
 *
 * @param nickname the kid nickname.
 * @param birthDate the kid's birthday.
 * @param gender the kid's gender.
 * @param originService the origin number for the service.
 */
public data class CreateKidRequest(
    public val nickname: String,
    public val birthDate: String,
    public val gender: String?,
    public val originService: Int
)
