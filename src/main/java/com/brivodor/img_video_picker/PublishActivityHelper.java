/*
 * Keeps a list of chosen images, shows it in a 4-column grid through GridImageAdapter, and opens
 * the PictureSelector gallery when the adapter's add tile is tapped. init must run before
 * onActivityResult, because it creates the adapter that the result handler refreshes. The host
 * activity must forward its own onActivityResult here, since the gallery is launched from that
 * activity with request code 188. Each successful pick replaces the whole selection and redraws
 * the grid, and tapping a grid item previews it according to its media type.
 */
package com.brivodor.img_video_picker;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PublishActivityHelper {
    /**
     * The current selection, handed to the adapter for display and to the gallery as the
     * pre-checked set; it is reassigned to a new list on every successful pick.
     */
    private List<LocalMedia> selectList;
    private GridImageAdapter adapter;
    /**
     * Used both as the adapter's tile cap and as the gallery's maxSelectNum, so the grid never
     * asks for more than the gallery allows.
     */
    private static final int MAX_SELECT_NUM = 8;
    public static final int PICTURE_DEFAULT_STYLE = R.style.picture_default_style;

    public PublishActivityHelper() {
        selectList = new ArrayList<>();
    }

    /**
     * init recycleView ,,,,,,初始化 图片选择功能
     *
     * @param rv 显示图片的列表
     * @param activity 当前activity
     *
     */
    public void init(RecyclerView rv, Activity activity) {
        new FullyGridLayoutManager(rv.getContext(),
                4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager manager = new GridLayoutManager(rv.getContext(), 4);
        rv.setLayoutManager(manager);
        GridImageAdapter.onAddPicClickListener adapterOnAddPicClickListener = initOnAddPicClickListener(activity);
        // The add-tile listener captures the activity, so the gallery result comes back to that
        // activity and not to this helper.
        adapter = new GridImageAdapter(activity, adapterOnAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_SELECT_NUM);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // With an empty selection a tap does nothing; otherwise position indexes
                // selectList directly, so adapter positions must match list order.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // The cases follow the labels below: 1 previews an image, 2 a video and 3 an
                    // audio file; any other value falls through and nothing opens.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(activity).themeStyle(PICTURE_DEFAULT_STYLE).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(activity).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(activity).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @NonNull
    private GridImageAdapter.onAddPicClickListener initOnAddPicClickListener(final Activity activity) {
        return new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                boolean mode = true;
                if (mode) {
                    // 进入相册 以下是例子：不需要的api可以不写
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(PICTURE_DEFAULT_STYLE)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                            .maxSelectNum(MAX_SELECT_NUM)// 最大图片选择数量 int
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
                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                            .openClickSound(false)// 是否开启点击声音 true or false
                            .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(188);//结果回调onActivityResult code
                }
            }
        };
    }

    /**
     * Only RESULT_OK with code 188 is handled; a cancelled gallery or any other code leaves the
     * selection and the grid as they were.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The returned list replaces the old selection, so images the user unchecked in
                // the gallery drop out as well.
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // selectList now refers to a new list, so it is handed to the adapter again
                    // before the refresh.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, and after each pick it is a different list
     * object, so callers should read it again after a result.
     */
    public List<LocalMedia> getSelectList() {
        return selectList;
    }
}
