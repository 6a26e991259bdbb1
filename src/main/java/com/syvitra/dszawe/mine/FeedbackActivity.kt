/*
 * Collects feedback text and sends it through FeedbackViewModel, then reacts to the ApiResult it
 * posts to result. The observer is bound to this activity's lifecycle, so results stop being
 * delivered once the screen is destroyed.
 */
package com.syvitra.dszawe.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dh.wifi.yaoyao.R
import com.fugjhf.hjgrsd.FeedbackViewModel
import com.yuhjkg.fhghbn.ApiResult
import com.yuhjkg.fhghbn.FeedbackRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sends the user's feedback; success thanks and closes, an error says why.
 */
class FeedbackActivity : AppCompatActivity() {
    private val viewModel: FeedbackViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // ApiResult is sealed with only Success and Error, so these two branches cover every
        // value.
        viewModel.result.observe(this, Observer {
            if (it is ApiResult.Success) {
                Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                finish()
            } else if (it is ApiResult.Error) {
                Toast.makeText(this, "提交失败：" + it.message, Toast.LENGTH_SHORT).show()
            }
        })
        findViewById<View>(R.id.tv_feedback_submit).setOnClickListener {
            // The typed text is sent as content unchanged, and contact is always sent empty.
            viewModel.feedback(FeedbackRequest(findViewById<EditText>(R.id.et_feedback).text.toString(), ""))
        }
    }
}
