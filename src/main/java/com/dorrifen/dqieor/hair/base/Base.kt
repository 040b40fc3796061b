/*
 * Shared screen bases. BaseActivity sets the getContentViewId layout, binds ButterKnife and then
 * calls init, so views are ready inside init; the binding is released in onDestroy, and one
 * loading dialog can be shown and hidden. BaseFragment inflates getLayoutId without attaching it
 * and calls initKotlinWidget once its view exists.
 */
package com.dorrifen.dqieor.hair.base

import android.content.Context
import android.os.Bundle
import android.view.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {

    private lateinit var unbinder: Unbinder
    private var loading: QMUITipDialog? = null

    protected abstract fun getContentViewId(): Int

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        // Binding must come after setContentView, because ButterKnife looks views up in the layout
        // that has been set.
        unbinder = ButterKnife.bind(this)
        init()
    }

    fun showLoading(text: String) {
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create().apply { show() }
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }
}

abstract class BaseFragment : Fragment() {

    /**
     * requireContext throws while the fragment is detached, so this works only between attach and
     * detach.
     */
    protected val mContext: Context get() = requireContext()

    protected abstract fun getLayoutId(): Int

    protected open fun initKotlinWidget() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }
}
