/*
 * Runs the onboarding intro screen: a ViewPager with four fixed IntroItem pages, a page
 * transformer and an indicator, plus a button and a clickable text. Both the button and the text
 * start LoginActivity, and they differ only in the boolean isLogin extra. The IntroViewModel is
 * built directly from ServiceLocator.dataManager() and attached to the activity. setupViews fills
 * and binds the pager, and initListener adds the click and page-change handlers.
 */
package com.galrator.ui.intro

import com.galrator.R
import com.galrator.base.BindingActivity
import com.galrator.di.ServiceLocator
import com.galrator.extensions.launchActivity
import com.galrator.extensions.onPageSelected
import com.galrator.helper.ViewPagerTransformation
import com.galrator.ui.login.LoginActivity
import com.galrator.utils.ClickableTextSpan
import com.galrator.utils.ResourceUtils
import com.galrator.utils.SpanUtils
import com.eltetra.databinding.ActivityIntroBinding

class IntroActivity : BindingActivity<ActivityIntroBinding>(){

    lateinit var viewModel : IntroViewModel

    override fun getLayoutId() = R.layout.activity_intro

    private fun setupViewModel(){
        val dataManager = ServiceLocator.dataManager()
        viewModel = IntroViewModel(dataManager)
        viewModel.attach(this)
    }

    override fun initViewModel() {
        setupViewModel()
    }

    override fun setupViews() {
        val binding = this.binding

        // The binding is rebound before the pager and texts below are set up.
        binding.onRebind()
        val list = ArrayList<IntroItem>()
        // The first page has an empty subtitle; the other three share the same body text.
        list.add(IntroItem(title = "Galrator'e Hoşgeldin", subtitle = ""))
        list.add(IntroItem(title = "Tek hesapla her işlem", subtitle = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed diam nonummy."))
        list.add(IntroItem(title = "Her yerde anında kullan", subtitle = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed diam nonummy."))
        list.add(IntroItem(title = "Kullandıkça kazan", subtitle = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed diam nonummy."))
        val adapter = IntroAdapter(this, list)
        binding.vpIntro.adapter = adapter
        binding.vpIntro.setPageTransformer(true, ViewPagerTransformation())
        // The indicator is bound only after the adapter has been assigned, so the pager it follows
        // already has its four pages.
        binding.indicator.setViewPager(binding.vpIntro)

        binding.button.setBackgroundDrawable(ResourceUtils.getVectorDrawable(R.drawable.back_aqua_outline, this))

        binding.tvIusingpaycell.text = "Galrator kullanıcısıyım"
        // The clickable range is the whole label, so the entire text acts as one white link.
        SpanUtils.setClickableText(binding.tvIusingpaycell,
            arrayOf(Triple("Galrator kullanıcısıyım", ClickableTextSpan(), "Galrator kullanıcısıyım")),
            applicationContext, R.color.white, true
        )

    }

    override fun initListener() {
        val binding = this.binding

        // Selecting any page sets the label to "Üye Ol"; nothing here sets it back when the user
        // returns to an earlier page.
        binding.vpIntro.onPageSelected {
            binding.button.text = "Üye Ol"
        }
        binding.button.setOnClickListener {
            // The button opens LoginActivity with isLogin false. The "Galrator kullanıcısıyım" text
            // below opens it with isLogin true.
            launchActivity<LoginActivity> { putExtra("isLogin", false) }
        }

        binding.tvIusingpaycell.setOnClickListener {
            launchActivity<LoginActivity> { putExtra("isLogin", true) }
        }
    }
}
