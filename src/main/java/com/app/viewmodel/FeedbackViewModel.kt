/*
 * Submits feedback and publishes the outcome as a string. The work runs in viewModelScope, so it
 * stops when the view model is cleared, and the value is set on the main thread.
 */
package com.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.FeedbackRepository
import com.app.model.ApiResult
import com.app.model.FeedbackRequest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FeedbackViewModel : ViewModel(), KoinComponent {

    private val result = MutableLiveData<String>()

    /** The reply's message, success or failure. */
    fun resultLiveData(): LiveData<String> = result

    fun submit(request: FeedbackRequest) {
        viewModelScope.launch {
            // A fresh repository is built per submit from Koin's RemoteDataSource; success and
            // error both become plain strings, so observers cannot tell them apart.
            result.value = when (val reply = FeedbackRepository(get()).feedback(request)) {
                is ApiResult.Success -> reply.data
                is ApiResult.Error -> reply.message
            }
        }
    }
}
