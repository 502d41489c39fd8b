package com.brivodor.img_video_picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.caltavik.basic.fragment.help.HelpFragmentUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that opens the picture selector and delivers the chosen file paths through a
 * PublishSubject.
 */
public class PickPhotoFragment extends Fragment {
    private List<LocalMedia> mSelectList;
    private PublishSubject<List<String>> mPublishSubject;
    public static final int PICTURE_DEFAULT_STYLE = R.style.picture_default_style;

    /**
     * pickPhoto uses mSelectList, which exists only after onCreate has run.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示的图片的list
        mSelectList = new ArrayList<>();
    }


    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * and only once.
     */
    private static class PickPhotoFragmentHolder {
        private static final PickPhotoFragment mInstance = new PickPhotoFragment();
    }

    /**
     * Every caller shares the one instance, which is passed to HelpFragmentUtils.init with the
     * given manager before it is returned.
     */
    public static PickPhotoFragment getInstance(FragmentManager fragmentManager) {
        PickPhotoFragment instance = PickPhotoFragmentHolder.mInstance;
        HelpFragmentUtils.init(fragmentManager, instance);
        return instance;
    }

    /**
     * 选取图片
     *
     * @param count 选取图片的最大值
     * @return 返回选取图片的集合
     */
    public PublishSubject<List<String>> pickPhoto(int count) {
        // Clearing first means the selector opens with nothing preselected.
        mSelectList.clear();
        // A new subject per call means subscribers from an earlier pick never get this pick's
        // paths. It must exist before the selector opens, because onActivityResult emits on it.
        mPublishSubject = PublishSubject.create();
        pick(count);
        return mPublishSubject;
    }

    /**
     * pick photo
     *
     * @param count 可以选取的图片张数
     */
    private void pick(int count) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(PICTURE_DEFAULT_STYLE)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(count)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(mSelectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188 must match the forResult code in pick.
                case 188:
                    // 图片、视频、音频选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Crop and compress are off in pick, so only the original path is collected.
                    List<String> pickList = new ArrayList<>();
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    for (LocalMedia localMedia : mSelectList) {
                        pickList.add(localMedia.getPath());
                    }
                    // The subject never completes. A cancelled pick emits nothing.
                    mPublishSubject.onNext(pickList);
                    break;
            }
        }
    }
}
