package com.fugjhf.hjgrsd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.FeedbackRepository
import app.data.repository.MainRepository
import app.data.repository.SplashRepository
import com.yuhjkg.fhghbn.KDLGD
import com.yuhjkg.fhghbn.KDLGO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The feedback screen's view model.
 */
class KDLMA(val repository: FeedbackRepository) : ViewModel() {
    val result = MutableLiveData<KDLGD<String>>()

    fun feedback(request: KDLGO) {
        CoroutineScope(Dispatchers.Main).launch {
            result.value = repository.feedback(request)
        }
    }
}

class KDLMB(val repository: SplashRepository) : ViewModel()

class KDLMC(val repository: MainRepository) : ViewModel()
