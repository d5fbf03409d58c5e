/*
 * Top-level Custom Tabs service action and Chrome package names that Navigator queries.
 */
@file:JvmName("NavigatorKt")

package com.dortavik.navigatorcore

const val ACTION_CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"
const val PACKAGE_CHROME = "com.android.chrome"
