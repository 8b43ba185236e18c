package com.dravevel.resource.resource.investigation.newweb

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dravevel.resource.resource.investigation.R

/**
 * The check a person passes before an SMS code is sent. The extra "list" may carry pictures (the
 * first is shown); passing answers RESULT_PASSED, leaving answers RESULT_CANCELED.
 */
class VerfiryNetActivity : AppCompatActivity() {

    companion object {
        const val RESULT_PASSED = 2001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verfiry_net)
        val pictures = intent.getStringArrayListExtra("list")
        if (!pictures.isNullOrEmpty()) {
            Glide.with(this).load(pictures[0]).into(findViewById<ImageView>(R.id.iv_verify_pic))
        }
        findViewById<View>(R.id.btn_verify).setOnClickListener {
            setResult(RESULT_PASSED)
            finish()
        }
    }
}
