/*
 * Closed set of three tab kinds, each a stateless singleton object.
 */
package com.selvoro.feed.model

sealed class TabsType{
    object Novidades: TabsType()
    object TaBombando: TabsType()
    object Recomendado: TabsType()
}
