/*
 * Ad-showing bases: AdActivity requests an ad with no container once onCreate has run init, and it
 * ignores the close. AdFragment requests one on demand and forwards the close to fragmentAdClose,
 * which does nothing until it is overridden.
 */
package com.dorrifen.dqieor.hair.ad

import ad.AdService
import android.os.Bundle
import com.dorrifen.dqieor.hair.base.BaseActivity
import com.dorrifen.dqieor.hair.base.BaseFragment

abstract class AdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTanchuang()
    }

    protected open fun showTanchuang() = AdService.show(this, null) {}
}

abstract class AdFragment : BaseFragment() {

    protected fun showVideoAd() = AdService.show(requireActivity(), null, ::fragmentAdClose)

    protected open fun fragmentAdClose() {
    }
}
