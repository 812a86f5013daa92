package com.galrator.ui.login

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * The wallet's sign-in screen, opened from the intro with isLogin (true: an existing user signs in, false: a new
 * one signs up). Its pages go into the framelayout container; the page host (ui/sendmoney/DetailFragment and the
 * login steps) is still out of the build, so the container stays empty (README, P18).
 */
class LoginActivity : AppCompatActivity() {

    var isLogin = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLogin = intent.getBooleanExtra("isLogin", false)
        setContentView(FrameLayout(this).apply { id = com.galrator.R.id.framelayout })
    }
}
