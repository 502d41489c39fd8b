/*
 * Lets the user choose between two sex values in a centred dialog and reports the final choice
 * through a Listener. The caller must pass the current value under the SEX argument key; initData
 * reads it into mCurrentSex, and initViews highlights the matching option and wires the options
 * and the submit button. Tapping an option overwrites mCurrentSex and swaps both icons, so exactly
 * one appears selected afterward. Submit passes whatever mCurrentSex holds, then dismisses.
 */
package com.torleren.dream_stage.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseDialogFragment;

public class SelectSexDialog extends BaseDialogFragment {

    /**
     * Argument key under which the caller stores the current sex string; initData reads it back
     * with getString.
     */
    public static final String SEX = "sex";

    private Listener mListener;
    /**
     * Holds one of the two literal values compared in initViews, or the raw incoming argument,
     * which may be null or any other string.
     */
    private String mCurrentSex = null;
    private TextView mTvMale;
    private TextView mTvFemale;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_select_sex;
    }

    @Override
    protected void initWindow(Window window) {
        setLayoutParams(window,
                Gravity.CENTER,
                240,
                288,
                0,
                0);
    }

    @Override
    protected void initData(View view) {
        Bundle arguments = getArguments();
        mCurrentSex = arguments.getString(SEX);
        initViews(view);
    }

    private void initViews(View view) {
        mTvMale = (TextView) view.findViewById(R.id.tv_sex_male);
        mTvFemale = (TextView) view.findViewById(R.id.tv_sex_female);

        // Only the matching option gets its selected icon here; the other keeps the top drawable
        // the layout supplies, and an unmatched or null value highlights neither.
        if ("男".equals(mCurrentSex)) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_select_sex_male);
            mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if ("女".equals(mCurrentSex)) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_select_sex_female);
            mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        mTvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMale();
            }
        });

        mTvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFemale();
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports mCurrentSex as it stands, so submitting without a tap returns the
                // incoming argument unchanged.
                mListener.select(mCurrentSex);
                SelectSexDialog.this.dismiss();
            }
        });
    }

    /**
     * Sets the first of the two literal values and repaints both options, male icon selected and
     * female icon unselected; clickFemale does the mirror image.
     */
    private void clickMale() {
        mCurrentSex = "男";

        Drawable drawableMaleSelect = getContext().getResources().getDrawable(R.mipmap.icon_select_sex_male);
        mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, drawableMaleSelect, null, null);

        Drawable drawableFemaleUnselect = getContext().getResources().getDrawable(R.mipmap.icon_unselect_sex_female);
        mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, drawableFemaleUnselect, null, null);
    }

    private void clickFemale() {
        mCurrentSex = "女";

        Drawable drawableFemaleSelect = getContext().getResources().getDrawable(R.mipmap.icon_select_sex_female);
        mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, drawableFemaleSelect, null, null);

        Drawable drawableMaleUnselect = getContext().getResources().getDrawable(R.mipmap.icon_unselect_sex_male);
        mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, drawableMaleUnselect, null, null);
    }

    public interface Listener {
        void select(String sex);
    }
}
