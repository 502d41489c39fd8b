/*
 * Connects EvaluateModelActivity's @BindView fields and its submit click handler to views found
 * under a source view; ButterKnife.bind in the activity reaches this class. The constructor looks
 * up each id and fails if a view is absent or of the wrong type. It keeps the submit view so that
 * unbind can detach its listener. unbind clears the target's fields and that listener, and may run
 * only once.
 */
package com.torleren.dream_stage.ui_leader.activity;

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

public class EvaluateModelActivity_ViewBinding implements Unbinder {
  private EvaluateModelActivity target;

  private View btnSubmitView;

  @UiThread
  public EvaluateModelActivity_ViewBinding(EvaluateModelActivity target) {
    // With no source given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateModelActivity_ViewBinding(final EvaluateModelActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'mTvModelName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleLayout.class);
    target.mRbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'mRbStar'", MyRatingBar.class);
    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // quick double tap on submit reaches onViewClicked once.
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
    EvaluateModelActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
