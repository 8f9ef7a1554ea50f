package com.app.viewmodel

import androidx.lifecycle.ViewModel

/** The picture tab keeps no state of its own. */
class ThirdViewModel : ViewModel()
