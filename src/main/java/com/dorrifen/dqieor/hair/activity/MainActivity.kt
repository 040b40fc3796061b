/*
 * Main screen with two tabs in the `tabs` row, each paired by index with a fragment from
 * `fragments`. init adds both fragments to R.id.container in one transaction and then selects tab
 * 0. select shows the chosen fragment, hides the other and dims the other tab to 0.4 alpha, so tab
 * models, tab views and fragments must stay in the same order. As an AdActivity it requests an ad
 * after init has run.
 */
package com.dorrifen.dqieor.hair.activity

import android.view.Gravity
import android.widget.*
import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.ad.AdActivity
import com.dorrifen.dqieor.hair.entity.MainModel
import com.dorrifen.dqieor.hair.fragment.BlankFragment
import com.dorrifen.dqieor.hair.fragment.HomeFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AdActivity() {

    private val fragments = listOf(HomeFragment(), BlankFragment())

    override fun getContentViewId() = R.layout.activity_main

    override fun init() {
        val transaction = supportFragmentManager.beginTransaction()
        listOf(MainModel(R.drawable.tab_home, "首页", "Home"), MainModel(R.drawable.tab_test, "测试", "Test")).forEachIndexed { index, model ->
            val tab = TextView(this)
            tab.gravity = Gravity.CENTER
            tab.text = "${model.title}\n${model.enTitle}"
            tab.setCompoundDrawablesWithIntrinsicBounds(0, model.icon, 0, 0)
            tab.setOnClickListener { select(index) }
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            transaction.add(R.id.container, fragments[index])
        }
        transaction.commit()
        select(0)
    }

    private fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            tabs.getChildAt(i).alpha = if (i == index) 1f else 0.4f
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
    }
}
