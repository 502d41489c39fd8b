/*
 * Presents a centred dialog with three actions: pick an existing photo, take a new one, or cancel.
 * initData attaches a click handler to each. The two photo actions call the matching Listener
 * method when a listener is set, then dismiss, so the dialog never stays open after a choice.
 * Cancel just dismisses.
 */
package com.torleren.dream_stage.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseDialogFragment;

public class SelectHeadDialog extends BaseDialogFragment {

    /**
     * May stay null, because setListener is optional; the photo clicks then dismiss without
     * reporting anything.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_select_head;
    }

    @Override
    protected void initWindow(Window window) {
        // Gravity.CENTER centres the window; the other values are handed unchanged to the base
        // class helper.
        setLayoutParams(window,
                Gravity.CENTER,
                240,
                288,
                0,
                0);
    }

    @Override
    protected void initData(View view) {
        view.findViewById(R.id.tv_photo_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.pickPhoto();
                }
                SelectHeadDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.tv_photo_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.takePhoto();
                }
                SelectHeadDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectHeadDialog.this.dismiss();
            }
        });
    }

    public interface Listener {

        void pickPhoto();

        void takePhoto();
    }
}
