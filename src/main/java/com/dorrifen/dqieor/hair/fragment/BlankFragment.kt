/*
 * A minimal fragment that supplies fragment_blank as its layout and, in the widget hook, sets the
 * top bar title to a fixed test string.
 */
package com.dorrifen.dqieor.hair.fragment

import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_blank.*

class BlankFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {
        topBar.setTitle("Test")
    }
}
