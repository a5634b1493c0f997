/*
 * Declares the typed binding for the conversation_key_words_list_item layout and holds the
 * ConversationWords being shown in mData. The static factories either inflate that layout or wrap
 * a view that is already inflated. Each form without a component argument forwards to its
 * deprecated form, passing DataBindingUtil's default component. That form asks ViewDataBinding to
 * build the binding for this layout id and casts the result. The concrete setData in
 * ConversationKeyWordsListItemBindingImpl stores the value and schedules the views to refresh.
 */
package com.norleto.namastehindi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norleto.namastehindi.R;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords;

public abstract class ConversationKeyWordsListItemBinding extends ViewDataBinding {
  @Bindable
  protected ConversationWords mData;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the shown
   * implementation passes 0.
   */
  protected ConversationKeyWordsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null value is accepted here and is handled in executeBindings.
   */
  public abstract void setData(@Nullable ConversationWords data);

  @Nullable
  public ConversationWords getData() {
    return mData;
  }

  @NonNull
  public static ConversationKeyWordsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationKeyWordsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConversationKeyWordsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout id maps to this binding type.
    return (ConversationKeyWordsListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.conversation_key_words_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConversationKeyWordsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return (ConversationKeyWordsListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.conversation_key_words_list_item, null, false, component);
  }

  public static ConversationKeyWordsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationKeyWordsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of a conversation_key_words_list_item layout.
    return (ConversationKeyWordsListItemBinding) ViewDataBinding.bind(component, view, R.layout.conversation_key_words_list_item);
  }
}
