/*
 * Declares the typed binding for the lesson_history_list_layout row. It exposes four text views
 * and the row container as public final fields and holds a LessonScoreHistory in mData. As in the
 * other row bindings, the inflate and bind forms without a component pass DataBindingUtil's
 * default component to ViewDataBinding. ViewDataBinding then builds the concrete binding for this
 * layout id. The field names do not decide which value each view shows; that is set in
 * LessonHistoryListLayoutBindingImpl.executeBindings.
 */
package com.norleto.namastehindi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norleto.namastehindi.R;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;

public abstract class LessonHistoryListLayoutBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor and never replaced, so callers can use
   * them directly.
   */
  @NonNull
  public final TextView balanceTx;

  @NonNull
  public final TextView coinDate;

  @NonNull
  public final TextView earnCoinTx;

  @NonNull
  public final TextView lessonTx;

  /**
   * rowLy is found by its view id rather than a binding tag, and the shown binding writes no value
   * into it.
   */
  @NonNull
  public final LinearLayout rowLy;

  @Bindable
  protected LessonScoreHistory mData;

  /**
   * The view arguments are stored exactly as given and must be the inflated views of this layout.
   */
  protected LessonHistoryListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView balanceTx, TextView coinDate, TextView earnCoinTx,
      TextView lessonTx, LinearLayout rowLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTx = balanceTx;
    this.coinDate = coinDate;
    this.earnCoinTx = earnCoinTx;
    this.lessonTx = lessonTx;
    this.rowLy = rowLy;
  }

  /**
   * Null is accepted; the implementation then shows "0" in both coin views, because the integer
   * defaults stay 0.
   */
  public abstract void setData(@Nullable LessonScoreHistory data);

  @Nullable
  public LessonScoreHistory getData() {
    return mData;
  }

  @NonNull
  public static LessonHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LessonHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LessonHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout id maps to this binding type.
    return (LessonHistoryListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lesson_history_list_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LessonHistoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent drops the root's XML layout parameters until the view is added to
    // a container.
    return (LessonHistoryListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lesson_history_list_layout, null, false, component);
  }

  public static LessonHistoryListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LessonHistoryListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a lesson_history_list_layout.
    return (LessonHistoryListLayoutBinding) ViewDataBinding.bind(component, view, R.layout.lesson_history_list_layout);
  }
}
