package com.galrator.ui.login

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.galrator.di.ServiceLocator
import com.galrator.ui.sendmoney.DetailFragment
import com.galrator.remote.model.UrlRefState
import com.galrator.utils.AppHolder
import shared.UrlRefStore

/**
 * The wallet's sign-in screen, opened from the intro with isLogin (true: an existing user signs in, false: a new
 * one signs up) and, from a host that opens the wallet for a job, urlRef (a UrlRefState name: where the signed-in
 * wallet goes; none: its pages stay). It hosts the wallet's page host (DetailFragment, the one its pages navigate through) in the
 * framelayout container, where the host adds each page. The wallet starts here: its requests' device info is
 * read from this application (AppHolder.context), and its pages share this screen's view models (ServiceLocator).
 */
class LoginActivity : AppCompatActivity() {

    var isLogin = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLogin = intent.getBooleanExtra("isLogin", false)
        AppHolder.context = applicationContext
        ServiceLocator.screen(this)
        UrlRefStore.setUrlRef(UrlRefState.entries.find { it.name == intent.getStringExtra("urlRef") })
        setContentView(FrameLayout(this).apply { id = com.galrator.R.id.framelayout })
        if (savedInstanceState == null) {
            val host = DetailFragment()
            DetailFragment.mDetailFrafment = host
            supportFragmentManager.beginTransaction().add(com.galrator.R.id.framelayout, host).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.screen(this)
    }
}
