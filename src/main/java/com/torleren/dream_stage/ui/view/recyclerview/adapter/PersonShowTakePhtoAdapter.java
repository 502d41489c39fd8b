/*
 * Shows the photo paths in mData as a grid, with a trailing add cell while there are fewer than
 * nine. getItemCount and getItemViewType decide which position is the add cell, and convert binds
 * either that cell or a photo. Three listeners report add taps, taps on a photo's position, and
 * delete requests. A delete only asks the DeleteListener for an Observable; the row leaves mData
 * once that Observable completes.
 */
package com.torleren.dream_stage.ui.view.recyclerview.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;
import com.caltavik.basic.persenter.ObserverOnComplete;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PersonShowTakePhtoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * TYPE_PLUS marks the trailing add cell and TYPE_NORMAL every photo; both use the same item
     * layout, and only convert treats them differently.
     */
    private static final int TYPE_PLUS = 1;
    private static final int TYPE_NORMAL = 2;
    private AddListener mAddListener;
    private ShowListener mShowListener;
    private DeleteListener mDeleteListener;

    public PersonShowTakePhtoAdapter() {
        super(R.layout.item_person_show_take_photo);
    }

    public void setAddListener(AddListener addListener) {
        mAddListener = addListener;
    }

    public void setShowListener(ShowListener showListener) {
        mShowListener = showListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        // The type is recomputed from the holder's adapter position, because the add cell has no
        // path of its own in mData.
        if (getItemViewType(holder.getAdapterPosition()) == TYPE_PLUS) {
            Glide.with(mContext)
                    .load(R.mipmap.icon_photo)
                    .into((ImageView) holder.getView(R.id.iv));
            // The add cell hides its delete icon and sends taps on the image to mAddListener.
            holder.setVisible(R.id.iv_del, false);
            holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddListener.add();
                }
            });
        } else {
            Glide.with(mContext)
                    .load(path)
                    .into((ImageView) holder.getView(R.id.iv));
            holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShowListener != null) {
                        // getLayoutPosition is read at tap time, so the index given to
                        // ShowListener matches the cell as currently laid out rather than as first
                        // bound.
                        mShowListener.show(holder.getLayoutPosition());
                    }
                }
            });
            holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time; a cell already being removed has
                    // none. The row is removed only after the delete observable completes, on
                    // the main thread, where it is looked up again by its url, as other deletes
                    // may have moved it meanwhile.
                    final int clicked = holder.getAdapterPosition();
                    if (clicked == -1) {
                        return;
                    }
                    String url = mData.get(clicked);
                    Observable observable = mDeleteListener.delete(url);
                    observable.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ObserverOnComplete() {
                                @Override
                                public void onComplete() {
                                    int index = mData.indexOf(url);
                                    if (index != -1) {
                                        mData.remove(index);
                                        notifyItemRemoved(index);
                                        // Rebinds the rows from the removed index onward, so their
                                        // positions and the trailing add cell refresh.
                                        notifyItemRangeChanged(index, mData.size());
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_PLUS : TYPE_NORMAL;
    }

    private boolean isShowAddItem(int position) {
        // The add cell sits just past the last photo: with three photos it is position 3.
        int size = mData.size() == 0 ? 0 : mData.size();
        return position == size;
    }

    @Override
    public int getItemCount() {
        int size = mData.size();
        // Adds one slot for the add cell below nine photos: 3 photos give 4 items and 9 give 9, so
        // the add cell disappears once the grid is full.
        return size < 9 ? size + 1 : size;
    }

    public interface AddListener {
        void add();
    }

    public interface ShowListener {
        void show(int position);
    }

    public interface DeleteListener {
        Observable delete(String url);
    }
}
