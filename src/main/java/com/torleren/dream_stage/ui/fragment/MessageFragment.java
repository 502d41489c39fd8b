/*
 * A fragment that supplies only its layout resource, fragment_message, and adds no behaviour of
 * its own.
 */
package com.torleren.dream_stage.ui.fragment;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseFragment;

public class MessageFragment extends BaseFragment {

    @Override
    public int setLayoutId() {
        return R.layout.fragment_message;
    }
}
