/*
 * Connects EvaluateLeaderActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the submit button to onViewClicked. The one-argument constructor uses the
 * window's decor view as that source. unbind reverses all of this once: it nulls the fields and
 * removes the click listener, and it throws if called again.
 */
package com.torleren.dream_stage.ui_model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torleren.dream_stage.R;
import com.caltavik.basic.view.TitleLayout;
import com.caltavik.my_rating_bar.MyRatingBar;

public class EvaluateLeaderActivity_ViewBinding implements Unbinder {
  private EvaluateLeaderActivity target;

  /**
   * The button is kept so that unbind can remove the click listener set on it.
   */
  private View btnSubmitView;

  @UiThread
  public EvaluateLeaderActivity_ViewBinding(EvaluateLeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateLeaderActivity_ViewBinding(final EvaluateLeaderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present in the source, and the quoted text names the field
    // in the error raised when it is not.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'mTvModelName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleLayout.class);
    target.mRbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'mRbStar'", MyRatingBar.class);
    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // on submit leads to one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateLeaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.mIvHead = null;
    target.mTvModelName = null;
    target.mTitle = null;
    target.mRbStar = null;
    target.mEtEvaluate = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
