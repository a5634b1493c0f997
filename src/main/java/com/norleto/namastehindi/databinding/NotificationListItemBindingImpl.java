/*
 * Fills a notification card with a title, a description and a time from a NotificationData.
 * setData and invalidateAll set dirty bits and request a rebind. executeBindings then takes and
 * clears the bits under the lock and reads the three strings once. It parses the title and
 * description as HTML with Html.fromHtml and writes the styled text to titleTx and description.
 * timeTx gets the date string unchanged. The bell icon is only held as a field and is not updated
 * here. Changes inside the NotificationData object after setData are not observed.
 */
package com.norleto.namastehindi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norleto.namastehindi.BR;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.model.vo.NotificationData;

public class NotificationListItemBindingImpl extends NotificationListItemBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Only bell_icon is found by id, at slot 4; the root and the three text views use binding tags
    // at slots 0 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bell_icon, 4);
  }

  // views
  @NonNull
  private final CardView mboundView0;

    /**
     * 0x1 means new data and 0x2 a full invalidation; the constructor's invalidateAll replaces
     * this initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

  public NotificationListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the CardView root, three text views and the bell icon.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NotificationListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order: bellIcon is slot 4, description 2, timeTx 3 and titleTx
    // 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Tags are cleared on the views found by tag; bellIcon was found by id and has no binding tag
    // to remove.
    this.description.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.timeTx.setTag(null);
    this.titleTx.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass writes the card even before setData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment may drop a pending 0x1, which does no harm because either bit leads to the
        // same writes.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings still has views to write.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.data is the only variable; any other id is reported as unset.
    if (BR.data == variableId) {
      setData((NotificationData) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable NotificationData Data) {
    this.mData = Data;
    synchronized(this) {
      // Set under the lock so a concurrent executeBindings() cannot miss the change.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of BR.data that the value changed, before the views are refreshed.
    notifyPropertyChanged(BR.data);
    // requestRebind schedules executeBindings rather than running it, so several setData calls
    // before the next frame lead to one rebind.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every field-change callback is reported as
    // unhandled.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are read and cleared together, so a later setData sets a fresh bit and gets its
      // own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataTitle = null;
    java.lang.String dataDescription = null;
    java.lang.String dataModified_date = null;
    // mData is read once, so the title, description and date all come from the same object.
    com.norleto.namastehindi.model.vo.NotificationData data = mData;
    android.text.Spanned htmlFromHtmlDataTitle = null;
    android.text.Spanned htmlFromHtmlDataDescription = null;

    // On every pass with either bit set, the HTML is parsed again, whether or not the text
    // changed.
    if ((dirtyFlags & 0x3L) != 0) {
        // read data != null
        boolean dataJavaLangObjectNull = false;


        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {
            dataTitle = data.getTitle();
            dataModified_date = data.getModified_date();
            dataDescription = data.getDescription();
        }


        // read Html.fromHtml(data.title)
        htmlFromHtmlDataTitle = android.text.Html.fromHtml(dataTitle);
        // read Html.fromHtml(data.description)
        htmlFromHtmlDataDescription = android.text.Html.fromHtml(dataDescription);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Passing the Spanned result keeps the styling spans parsed from the HTML, while timeTx
        // receives the date string unchanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, htmlFromHtmlDataDescription);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTx, dataModified_date);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTx, htmlFromHtmlDataTitle);
    }
  }
}
