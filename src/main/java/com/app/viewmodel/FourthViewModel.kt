package com.app.viewmodel

import androidx.lifecycle.ViewModel

/** The fourth tab only opens other screens, so it keeps no state. */
class FourthViewModel : ViewModel()
