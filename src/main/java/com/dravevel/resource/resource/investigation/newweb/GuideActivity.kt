/*
 * Shows the guide layout, and its enter button starts LoginActivity.
 */
package com.dravevel.resource.resource.investigation.newweb

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravevel.resource.resource.investigation.R
import com.dravevel.resource.resource.investigation.ui.LoginActivity

/** The guide shown on the first run; entering goes on to login. */
class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        findViewById<View>(R.id.btn_guide_enter).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing removes the guide from the back stack, so Back on the login screen does
            // not return to it.
            finish()
        }
    }
}
