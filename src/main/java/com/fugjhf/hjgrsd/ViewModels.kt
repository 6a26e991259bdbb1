/*
 * View models built from repositories. Only the feedback one does any work: it sends a request and
 * posts the ApiResult.
 */
package com.fugjhf.hjgrsd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.FeedbackRepository
import app.data.repository.MainRepository
import app.data.repository.SplashRepository
import com.yuhjkg.fhghbn.ApiResult
import com.yuhjkg.fhghbn.FeedbackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The feedback screen's view model.
 */
class FeedbackViewModel(val repository: FeedbackRepository) : ViewModel() {
    val result = MutableLiveData<ApiResult<String>>()

    fun feedback(request: FeedbackRequest) {
        // Runs on the main dispatcher, so result.value can be set directly once the suspending
        // repository call returns.
        CoroutineScope(Dispatchers.Main).launch {
            result.value = repository.feedback(request)
        }
    }
}

class SplashViewModel(val repository: SplashRepository) : ViewModel()

class MainViewModel(val repository: MainRepository) : ViewModel()
