/*
 * The home screen sends each menu tap through a video ad, a storage permission check and a picture
 * picker to one editing activity. A tap stores a code in position and shows the ad.
 * fragmentAdClose then requests the permission and launches the picker with that code as its
 * request code. The onAttach callback reads the code back to choose the activity to open with the
 * picked image.
 */
package com.dorrifen.dqieor.hair.fragment

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.activity.function.FilterActivity
import com.dorrifen.dqieor.hair.activity.function.HairStyleActivity
import com.dorrifen.dqieor.hair.activity.function.StickersActivity
import com.dorrifen.dqieor.hair.activity.function.WordsActivity
import com.dorrifen.dqieor.hair.ad.AdFragment
import com.dorrifen.dqieor.hair.util.MyPermissionsUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResutl
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : AdFragment() {

    // This holds the menu choice from the click through the ad and permission steps to the picker;
    // it is -1 until a menu is tapped.
    private var position = -1
    // This stays null until onAttach registers it, which is why the launch uses a safe call.
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topBar.setTitle("首页")
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is done here because activity result launchers must be registered before
        // the fragment reaches STARTED.
        pickerMedia =
            registerForActivityResult(PickerMediaContract()) { resutl: PickerMediaResutl ->
                if (resutl.isPicker) {
                    // The request code echoes position. For example, 1 opens FilterActivity and 4
                    // opens StickersActivity, while any other code, including -1, opens nothing.
                    // Only the first picked item's path is passed on.
                    when (resutl.requestCode) {
                        0 -> {
                            HairStyleActivity.show(mContext, resutl.resultData[0].path)
                        }
                        1 -> {
                            FilterActivity.show(mContext, resutl.resultData[0].path)
                        }
                        2 -> {
                            WordsActivity.show(mContext, resutl.resultData[0].path)
                        }
                        4 -> {
                            StickersActivity.show(mContext, resutl.resultData[0].path)
                        }
                    }
                }
            }
    }

    private fun initView() {
        // Each menu only records its code and shows the ad; the picker opens later from
        // fragmentAdClose.
        menu1.setOnClickListener {
            position = 0
            showVideoAd()
        }

        menu2.setOnClickListener {
            position = 1
            showVideoAd()
        }

        menu3.setOnClickListener {
            position = 2
            showVideoAd()
        }

        menu5.setOnClickListener {
            position = 4
            showVideoAd()
        }
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting defers the permission request to a later UI-thread pass, after the ad-close
        // callback returns.
        menu1.post {
            MyPermissionsUtils.requestPermissionsTurn(
                requireActivity(),
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        pickerMedia?.launch(PickerMediaParameter().picture().requestCode(position))
                    }
                },
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }
    }
}
