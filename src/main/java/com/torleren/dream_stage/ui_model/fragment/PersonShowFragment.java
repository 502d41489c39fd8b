/*
 * Shows and edits the current user's show page: one video and four photo grids. Three grids are
 * filled by camera shots and one by a multi-image picker. initData binds the views, builds each
 * grid's adapter from the images stored for its photo type, and then attaches add listeners to
 * those adapters. Picking and uploading follow one chain: the pick result shows a loading
 * indicator, the upload runs on an io thread, and the result returns to the main thread, which
 * updates the view and hides the indicator. Deleting a photo is handed to the adapter as an
 * Observable built by generateDeleteListener.
 */
package com.torleren.dream_stage.ui_model.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.avos.avoscloud.AVUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.presenter.UserPhotoPresenter;
import com.torleren.dream_stage.ui.view.recyclerview.adapter.PersonShowTakePhtoAdapter;
import com.luck.picture.lib.PictureSelector;
import com.caltavik.basic.base.BaseFragment;
import com.caltavik.basic.fragment.help.PickPhotoFragment;
import com.caltavik.basic.persenter.ObserverOnNext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonShowFragment extends BaseFragment {

    @BindView(R.id.rv_photo_without_makeup)
    RecyclerView mRvPhotoWithoutMakeup;
    @BindView(R.id.rv_photo_with_makeup)
    RecyclerView mRvPhotoWithMakeup;
    @BindView(R.id.rv_photo_full)
    RecyclerView mRvPhotoFull;
    @BindView(R.id.rv_photo_moka)
    RecyclerView mRvPhotoMoka;
    @BindView(R.id.tv_video_duration)
    TextView mTvVideoDuration;
    Unbinder unbinder;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    /**
     * Passed to the picker in pickPhoto as the most images a single pick may return.
     */
    public final static int MAX_SELECT_NUM = 9;// 图片选择最大数量

    @Override
    public int setLayoutId() {
        return R.layout.fragment_person_show;
    }

    @Override
    protected void initData(View parent) {
        unbinder = ButterKnife.bind(this, parent);

        // This must run before the add listeners, because takePhoto and pickPhoto read
        // recyclerView.getAdapter(), which stays null until initPhoto has set an adapter on that
        // grid. Each grid uses the same type string in both calls.
        initVideoAndPhoto();
        takePhoto(mRvPhotoWithoutMakeup,"photoWithoutMakeup");
        takePhoto(mRvPhotoWithMakeup,"photoWithMakeup");
        takePhoto(mRvPhotoFull,"photoFull");
        // Only the moka grid uses the multi-select picker, so adding there replaces its whole set
        // instead of appending one shot.
        pickPhoto(mRvPhotoMoka,"photoMocha");
    }

    private void initVideoAndPhoto() {
        // The current LeanCloud user is wrapped once here to read the stored video URL for the
        // preview.
        User user = new User(AVUser.getCurrentUser());
        showVideo(user.getVideo());
        initPhoto(mRvPhotoWithoutMakeup,"photoWithoutMakeup", user);
        initPhoto(mRvPhotoWithMakeup,"photoWithMakeup", user);
        initPhoto(mRvPhotoFull,"photoFull", user);
        initPhoto(mRvPhotoMoka,"photoMocha", user);
    }

    private void takeVideo() {
        Observable<String> observable = PickPhotoFragment.getInstance(getChildFragmentManager()).pickVideoFromCamera();
        observable.doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // This runs on whatever thread the picker emits on, before the observeOn below
                // moves the upload to an io thread.
                showLoading();
            }
        }).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        // The upload blocks this io thread and returns the remote URL. The next
                        // observeOn carries that URL back to the main thread for Glide and the
                        // views.
                        String url = UserPhotoPresenter.uploadVideoInWorkerThread(path);
                        return url;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverOnNext<String>() {
                    @Override
                    public void onNext(String url) {
                        showVideo(url);
                        hideLoading();
                    }
                });
    }

    private void initPhoto(RecyclerView recyclerView,String photoType,User user) {
        // The grid has three columns per row and starts from the images UserPhotoPresenter already
        // holds for photoType. Its delete listener removes photos of that same type.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        PersonShowTakePhtoAdapter adapter = new PersonShowTakePhtoAdapter();
        List<String> imgs = UserPhotoPresenter.getImg(photoType);
        adapter.setNewData(imgs);
        adapter.setDeleteListener(generateDeleteListener(photoType));
        recyclerView.setAdapter(adapter);
    }

    private void takePhoto(RecyclerView recyclerView, String photoType){
        PersonShowTakePhtoAdapter adapter = (PersonShowTakePhtoAdapter) recyclerView.getAdapter();
        adapter.setAddListener(new PersonShowTakePhtoAdapter.AddListener() {
            @Override
            public void add() {
                Observable<String> observable = PickPhotoFragment.getInstance(getChildFragmentManager()).pickPhotoFromCamera();
                observable.doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        showLoading();
                    }
                }).observeOn(Schedulers.io())
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String path) throws Exception {
                                // The upload takes a list, so the single camera path is wrapped
                                // and only the first returned URL is used. For example, one path
                                // in gives a one-element URL list, and urls.get(0) is that path's
                                // URL.
                                List<String> paths = new ArrayList<>();
                                paths.add(path);
                                List<String> urls = UserPhotoPresenter.uploadImgInWorkerThread(paths, photoType);
                                return urls.get(0);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ObserverOnNext<String>() {
                            @Override
                            public void onNext(String path) {
                                hideLoading();
                                // addData appends, so each successful shot adds one cell after the
                                // photos already shown.
                                adapter.addData(path);
                            }
                        });
            }
        });
    }

    private void pickPhoto(RecyclerView recyclerView,String photoType){
        PersonShowTakePhtoAdapter adapter = (PersonShowTakePhtoAdapter) recyclerView.getAdapter();
        adapter.setAddListener(new PersonShowTakePhtoAdapter.AddListener() {
            @Override
            public void add() {
                adapter.getData();
                PublishSubject<List<String>> observable = com.brivodor.img_video_picker.PickPhotoFragment.getInstance(getChildFragmentManager()).pickPhoto(MAX_SELECT_NUM);
                observable.doOnNext(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> imgs) throws Exception {
                        showLoading();
                    }
                })
                        .observeOn(Schedulers.io())
                        .map(new Function<List<String>, List<String>>() {
                            @Override
                            public List<String> apply(List<String> paths) throws Exception {
                                // This replaces rather than appends: every image stored for this
                                // type is deleted before the picked paths, at most nine, are
                                // uploaded. For example, with 4 photos stored and 2 picked, all 4
                                // are deleted and the grid is reset to the URLs returned for the 2
                                // uploads.
                                List<String> imgs = UserPhotoPresenter.getImg(photoType);
                                UserPhotoPresenter.deleteImgInWorkerThread(imgs,photoType);
                                List<String> urls = UserPhotoPresenter.uploadImgInWorkerThread(paths,photoType);
                                return urls;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ObserverOnNext<List<String>>() {
                            @Override
                            public void onNext(List<String> urls) {
                                adapter.setNewData(urls);
                                hideLoading();
                            }
                        });
            }
        });
    }

    @NonNull
    private PersonShowTakePhtoAdapter.DeleteListener generateDeleteListener(String photoType) {
        return new PersonShowTakePhtoAdapter.DeleteListener() {
            @Override
            public Observable delete(String url) {
                // Nothing runs until the adapter subscribes. The delete then runs on an io thread,
                // and the Observable completes without emitting any item, so a subscriber learns
                // only that it finished.
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) throws Exception {
                        UserPhotoPresenter.deleteImgInWorkerThread(Arrays.asList(url),photoType);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io());
            }
        };
    }

    private void showVideo(String url) {
        // The label is reset to its play prompt each time a video is shown, whether the URL comes
        // from the stored profile or from a fresh upload.
        mTvVideoDuration.setText("(点击播放)");
        // DiskCacheStrategy.ALL keeps both the fetched data and the cropped result on disk. The
        // placeholder colour shows until the frame loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getContext())
                .load(url)
                .apply(options).into(mIvVideo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the views bound in initData.
        unbinder.unbind();
    }

    @OnClick({R.id.cl_video, R.id.cl_photo_with_makeup, R.id.cl_photo_moka, R.id.cl_photo_full, R.id.tv_video_duration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_video:
                takeVideo();
                break;
            case R.id.tv_video_duration:
                // Playback reads the video from the current user instead of from the preview, and
                // is skipped when none is stored. A click on a bound container with no case here,
                // such as cl_photo_full, does nothing.
                String video = User.getCurrentUser().getVideo();
                if (video != null) {
                    PictureSelector.create(this).externalPictureVideo(video);
                }
                break;
        }
    }
}
