/*
 * Declares the typed binding for the notification_list_item layout. It exposes a bell icon and
 * three text views as fields and holds the NotificationData being shown in mData. The static
 * inflate and bind methods turn either a LayoutInflater or an existing view into this binding. The
 * forms without a component pass DataBindingUtil's default component to their deprecated forms.
 * Those forms ask ViewDataBinding to build the binding for this layout id and cast the result.
 */
package com.norleto.namastehindi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norleto.namastehindi.R;
import com.norleto.namastehindi.model.vo.NotificationData;

public abstract class NotificationListItemBinding extends ViewDataBinding {
  /**
   * bellIcon is found by its view id, and the shown binding never writes a value into it.
   */
  @NonNull
  public final ImageView bellIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView timeTx;

  @NonNull
  public final TextView titleTx;

  @Bindable
  protected NotificationData mData;

  /**
   * The view arguments are stored exactly as given and must be the inflated views of this layout.
   */
  protected NotificationListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bellIcon, TextView description, TextView timeTx,
      TextView titleTx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bellIcon = bellIcon;
    this.description = description;
    this.timeTx = timeTx;
    this.titleTx = titleTx;
  }

  /**
   * Storing a value here only schedules the refresh; the views change when executeBindings runs.
   */
  public abstract void setData(@Nullable NotificationData data);

  @Nullable
  public NotificationData getData() {
    return mData;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new item is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout id maps to this binding type.
    return (NotificationListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.notification_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's XML layout parameters are not applied until the view is
    // added to a container.
    return (NotificationListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.notification_list_item, null, false, component);
  }

  public static NotificationListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a notification_list_item layout.
    return (NotificationListItemBinding) ViewDataBinding.bind(component, view, R.layout.notification_list_item);
  }
}
