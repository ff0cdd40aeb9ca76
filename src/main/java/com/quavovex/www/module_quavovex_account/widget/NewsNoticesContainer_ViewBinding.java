package com.quavovex.www.module_quavovex_account.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavovex.www.module_quavovex_account.R;

/**
 * Wires the three notice views to their fields and to the clickOne, clickTwo and clickThree
 * handlers. Every view is required, so a layout missing one of them throws during binding.
 */
public class NewsNoticesContainer_ViewBinding implements Unbinder {
  private NewsNoticesContainer target;

  private View newsNoticesOneView;
  private View newsNoticesTwoView;
  private View newsNoticesThreeView;

  @UiThread
  public NewsNoticesContainer_ViewBinding(NewsNoticesContainer target) {
    this(target, target);
  }

  @UiThread
  public NewsNoticesContainer_ViewBinding(final NewsNoticesContainer target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.news_notices_one, "field 'newsNoticesOne' and method 'clickOne'");
    target.newsNoticesOne = Utils.castView(view, R.id.news_notices_one, "field 'newsNoticesOne'", TextView.class);
    newsNoticesOneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap fires only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_notices_two, "field 'newsNoticesTwo' and method 'clickTwo'");
    target.newsNoticesTwo = Utils.castView(view, R.id.news_notices_two, "field 'newsNoticesTwo'", TextView.class);
    newsNoticesTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_notices_three, "field 'newsNoticesThree' and method 'clickThree'");
    target.newsNoticesThree = Utils.castView(view, R.id.news_notices_three, "field 'newsNoticesThree'", TextView.class);
    newsNoticesThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThree();
      }
    });
  }

  /**
   * This may run only once. A second call throws, because target is nulled first and acts as the
   * "already cleared" flag.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsNoticesContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsNoticesOne = null;
    target.newsNoticesTwo = null;
    target.newsNoticesThree = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the container can be
    // garbage collected.
    newsNoticesOneView.setOnClickListener(null);
    newsNoticesOneView = null;
    newsNoticesTwoView.setOnClickListener(null);
    newsNoticesTwoView = null;
    newsNoticesThreeView.setOnClickListener(null);
    newsNoticesThreeView = null;
  }
}
