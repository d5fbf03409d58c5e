package com.selvoro.globoid.connect.mobile.accountchooser

/**
 * Outcome of the account chooser: a profile was chosen (Success) or the user left it (Cancel).
 */
sealed class AccountChooserResult {
    class Success : AccountChooserResult()
    class Cancel : AccountChooserResult()
}
