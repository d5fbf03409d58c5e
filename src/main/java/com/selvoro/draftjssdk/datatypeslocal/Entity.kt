/*
 * Generic entity whose payload type T the implementing class fixes, as EntityLink does.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface Entity<T> { val data: T }
