/*
 * Fills the three text views of a conversation keyword row from a ConversationWords object.
 * setData stores the object and sets bit 0x1, and invalidateAll sets 0x2; both then request a
 * rebind. When executeBindings runs later, it takes and clears the bits under the lock and reads
 * English, Hindi and transliteration once. It writes them to views 1, 2 and 3. No observable
 * fields are registered, so a change inside a ConversationWords object shows only after setData or
 * invalidateAll is called again.
 */
package com.norleto.namastehindi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norleto.namastehindi.BR;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords;

public class ConversationKeyWordsListItemBindingImpl extends ConversationKeyWordsListItemBinding {
  /**
   * No included layouts and no views looked up by id, so mapBindings gathers only the tagged
   * views.
   */
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView3;

    /**
     * Bit 0x1 means a new data value and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces this initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

  public ConversationKeyWordsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root LinearLayout at 0 and the three text views at 1 to 3, indexed by their
    // binding tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ConversationKeyWordsListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Each view's binding tag was only needed to find it during mapping, so it is cleared once the
    // view is held in a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
    // Marks everything dirty so the first pass writes the views even if setData is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough, because 0x2 alone already matches the 0x3 mask in
        // executeBindings.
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
    // BR.data is the only variable this layout declares; any other id is reported as not set.
    if (BR.data == variableId) {
      setData((ConversationWords) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable ConversationWords Data) {
    this.mData = Data;
    synchronized(this) {
      // The flag is set under the lock so a concurrent executeBindings() cannot lose it while it reads and
      // clears.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    // requestRebind schedules executeBindings instead of running it, so several setData calls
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
      // The bits are read and cleared together under the lock, so a setData that arrives
      // afterwards sets a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataEnglish = null;
    java.lang.String dataTransliteration = null;
    // mData is read once into a local, so all three texts come from the same object even if
    // setData runs meanwhile.
    com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords data = mData;
    java.lang.String dataHindi = null;

    // The 0x3 mask covers the data bit and the invalidation bit; with neither bit set, the views
    // are left unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
        // read data != null
        boolean dataJavaLangObjectNull = false;


        dataJavaLangObjectNull = (data) != (null);
        // With null data the three strings stay null and are written to the views that way.
        if (dataJavaLangObjectNull) {


            dataTransliteration = data.getTransliteration();
            dataEnglish = data.getEnglish();
            dataHindi = data.getHindi();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // TextViewBindingAdapter.setText skips the write when the new text equals the text the
        // view already shows.
        TextViewBindingAdapter.setText(this.mboundView1, dataEnglish);
        TextViewBindingAdapter.setText(this.mboundView2, dataHindi);
        TextViewBindingAdapter.setText(this.mboundView3, dataTransliteration);
    }
  }
}
