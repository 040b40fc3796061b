/*
 * Shared base for image-editing screens. A subclass reads its input path with loadImagePath, wires
 * the top bar through init, shows the image with initImage and, if it offers stickers, fills a
 * sticker strip with initSticker. Save asks for storage permissions and hands doSave to the
 * permission helper. saveSuccess is the shared ending: it opens the preview screen for the written
 * file, posts SaveEvent and closes the editor.
 */
package com.dorrifen.dqieor.hair.activity.function;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dqieor.hair.R;
import com.dorrifen.dqieor.hair.ad.AdActivity;
import com.dorrifen.dqieor.hair.adapter.StickersAdapter;
import com.dorrifen.dqieor.hair.entity.SaveEvent;
import com.dorrifen.dqieor.hair.util.ImageUtils;
import com.dorrifen.dqieor.hair.util.MyPermissionsUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.MagicEngine;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.StickerUtils;
import com.zero.magicshow.stickers.StickerView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFunActivity extends AdActivity {

    /**
     * Intent extra key under which callers must pass the absolute path of the image to edit.
     */
    protected static final String IMAGE_PATH = "imagePath";

    protected String mImagePath;

    @Override
    protected void showTanchuang() {

    }

    /**
     * Returns false and finishes the activity when the extra is missing or empty, or names a file
     * that does not exist. finish does not stop the caller, so callers must end their setup when
     * this returns false.
     */
    protected boolean loadImagePath() {
        mImagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(mImagePath) || !new File(mImagePath).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void init() {
        // Layouts without a top bar skip this wiring and get no Save button.
        QMUITopBarLayout qmuiTopBarLayout = findViewById(R.id.topbar);
        if (qmuiTopBarLayout != null) {
            qmuiTopBarLayout.updateBottomSeparatorColor(Color.TRANSPARENT);
            qmuiTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> finish());
            qmuiTopBarLayout.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v -> save());
        }
    }


    /**
     * Reads mImagePath, so loadImagePath must have succeeded first. Does nothing unless the layout
     * has both fl_pic and magic_preview.
     */
    protected void initImage() {
        FrameLayout flPic = findViewById(R.id.fl_pic);
        MagicImageView mMagicImageView = findViewById(R.id.magic_preview);
        StickerView mStickerView = findViewById(R.id.sticker_view);
        if (flPic != null && mMagicImageView != null) {
            new MagicEngine.Builder().build(mMagicImageView);
            mMagicImageView.setGLScaleType(MagicBaseView.ScaleType.FIT_XY);

            // 640dp, converted to pixels, is passed as both the target width and the target height
            // for decoding.
            Bitmap bitmap = ImageUtils.getBitmapBySimpleSize(mImagePath, QMUIDisplayHelper.dp2px(this, 640), QMUIDisplayHelper.dp2px(this, 640));
            mMagicImageView.setImageBitmap(bitmap);
            mMagicImageView.setZOrderOnTop(false);

            // Posting delays the sizing until flPic has been laid out, so its width and height are
            // real values rather than zero.
            flPic.post(() -> {
                ViewGroup.LayoutParams params = mMagicImageView.getLayoutParams();
                float bitmapRate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                float containerRate = flPic.getWidth() * 1.0f / flPic.getHeight();
                // This fits the image inside the frame and keeps its aspect ratio. A 1000x500
                // bitmap (rate 2.0) in a 1080x1500 frame (rate 0.72) becomes 1080x540. A 500x1000
                // bitmap (rate 0.5) in a 1080x1080 frame becomes 540x1080.
                if (bitmapRate > containerRate) {
                    params.width = flPic.getWidth();
                    params.height = (int) (flPic.getWidth() / bitmapRate);
                } else {
                    params.width = (int) (flPic.getHeight() * bitmapRate);
                    params.height = flPic.getHeight();
                }
                mMagicImageView.setLayoutParams(params);
                // The sticker layer is given the same size as the image, so it covers exactly the
                // image area.
                if (mStickerView != null) {
                    ViewGroup.LayoutParams layoutParams = mStickerView.getLayoutParams();
                    layoutParams.width = params.width;
                    layoutParams.height = params.height;
                    mStickerView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Each list item is a drawable resource id; tapping one adds that sticker to mStickerView.
     */
    protected void initSticker(StickerView mStickerView, RecyclerView mRvSticker, List<Integer> stickers) {
        StickersAdapter adapter = new StickersAdapter(stickers);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            StickerUtils.addSticker(mStickerView, adapter.getItem(position));
        });
        mRvSticker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvSticker.setAdapter(adapter);
    }

    protected void save() {
        // doSave is passed as the permission helper's callback with the write and read storage
        // permissions, so the actual save goes through the permission request first.
        MyPermissionsUtils.requestPermissionsTurn(this, BaseFunActivity.this::doSave, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    protected abstract void doSave();


    /**
     * Calls hideLoading, which clears a loading indicator a subclass may have shown during doSave,
     * before the preview screen opens.
     */
    protected void saveSuccess(String path) {
        hideLoading();
        Toast.makeText(BaseFunActivity.this, "图片保存成功~", Toast.LENGTH_SHORT).show();
        Intent intent1 = new Intent(BaseFunActivity.this, PreviewPicActivity.class);
        intent1.putExtra("path", path);
        startActivity(intent1);
        // SaveEvent goes to the default EventBus so other subscribers can react to the new file
        // before this editor finishes.
        EventBus.getDefault().post(new SaveEvent());
        BaseFunActivity.this.finish();
    }
}
