package com.quavovex.www.module_quavovex_account.ui.accountdrawer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavovex.www.module_quavovex_account.R;

/**
 * Wires two click handlers into the fragment; DebouncingOnClickListener suppresses rapid repeated
 * clicks.
 */
public class AccountDrawerFragment_ViewBinding implements Unbinder {
  private AccountDrawerFragment target;

  private View aboutShareLayoutView;

  private View officialChannelLayoutView;

  @UiThread
  public AccountDrawerFragment_ViewBinding(final AccountDrawerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the string names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.about_share_layout, "method 'shareApp'");
    aboutShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.officialChannelLayout, "method 'joinUs'");
    officialChannelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.joinUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may be called only once; a second call throws. Listeners are cleared to drop
    // references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    aboutShareLayoutView.setOnClickListener(null);
    aboutShareLayoutView = null;
    officialChannelLayoutView.setOnClickListener(null);
    officialChannelLayoutView = null;
  }
}
