package com.selvoro.globoid.connect.mobile.accountchooser

import com.selvoro.globoid.connect.core.livedata.SingleLiveEvent

/** Where the account chooser posts its outcome for the app to observe. */
object AccountChooserResultInstance {
    val accountChooserResultMutableLiveData: SingleLiveEvent<AccountChooserResult> = SingleLiveEvent()
}
