/*
 * View model for adding shortcuts, with a showKey LiveData flag that starts true.
 */
package com.evralia.sdk.ui.shortcutsadd

import android.app.Application

import androidx.lifecycle.MutableLiveData

import viewmodel.ConnectionMode

class ShortcutsAddViewModel(application: Application) : ConnectionMode(application) {
    var showKey = MutableLiveData(true)
}
