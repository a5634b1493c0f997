/*
 * Shows one lesson score history row with the completion date, the lesson source, the coins earned
 * or spent, and the total coins, all taken from a LessonScoreHistory. setData and invalidateAll
 * set dirty bits and request a rebind. executeBindings later reads and clears those bits under the
 * lock before writing the views. The two integers are turned into decimal strings. Note how values
 * are routed: the local dataBalanceTx holds the earned or spent amount and goes to earnCoinTx,
 * while dataTotalCoinsBalanceTx holds the total and goes to balanceTx.
 */
package com.norleto.namastehindi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norleto.namastehindi.BR;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;

public class LessonHistoryListLayoutBindingImpl extends LessonHistoryListLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only row_ly is found by id, at slot 5; the root and the four text views are found by their
    // binding tags at slots 0 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.row_ly, 5);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts fully dirty so the first executeBindings() writes every view.
   */
  private long mDirtyFlags = -1L;

  public LessonHistoryListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root, four text views and the row container.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LessonHistoryListLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order: balanceTx is slot 4, coinDate 3, earnCoinTx 2, lessonTx
    // 1 and rowLy 5.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        );
    // Tags are cleared only on views found by tag; rowLy was found by id and has no binding tag to
    // remove.
    this.balanceTx.setTag(null);
    this.coinDate.setTag(null);
    this.earnCoinTx.setTag(null);
    this.lessonTx.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass writes all four texts even before setData.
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
    // Only BR.data exists here; other ids return false.
    if (BR.data == variableId) {
      setData((LessonScoreHistory) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable LessonScoreHistory Data) {
    this.mData = Data;
    synchronized(this) {
      // OR under the lock keeps a 0x2 already set by invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    // requestRebind schedules executeBindings instead of running it, so several setData calls
    // before the next frame lead to one rebind.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field-change callbacks are never handled here.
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
    java.lang.String dataCompletedOn = null;
    java.lang.String dataBalanceTx = null;
    java.lang.String dataTotalCoinsBalanceTx = null;
    java.lang.String dataSource = null;
    // mData is read once, so all four values come from the same object.
    com.norleto.namastehindi.model.vo.LessonScoreHistory data = mData;
    // These zero defaults become the "0" shown in both coin views when data is null.
    int dataCoinSpendOrEarned = 0;
    int dataTotalCoins = 0;

    // The 0x3 mask matches either a new value or a full invalidation; otherwise the views are not
    // touched.
    if ((dirtyFlags & 0x3L) != 0) {
        // read data != null
        boolean dataJavaLangObjectNull = false;


        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {




            dataCompletedOn = data.getCompletedOn();
            dataCoinSpendOrEarned = data.getCoinSpendOrEarned();
            dataSource = data.getSource();
            dataTotalCoins = data.getTotalCoins();
        }


        // read Integer.toString(data.coinSpendOrEarned)
        dataBalanceTx = java.lang.Integer.toString(dataCoinSpendOrEarned);
        // read Integer.toString(data.totalCoins)
        dataTotalCoinsBalanceTx = java.lang.Integer.toString(dataTotalCoins);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: coinSpendOrEarned 15 and totalCoins 240 put "240" in balanceTx and "15" in
        // earnCoinTx.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTx, dataTotalCoinsBalanceTx);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinDate, dataCompletedOn);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.earnCoinTx, dataBalanceTx);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonTx, dataSource);
    }
  }
}
