/*
 * Wraps the mfsdk_view layout in one binding with a final field per view: a LinearLayout root
 * holding an app bar, a toolbar, a swipe-to-refresh container and a WebView. The inflate overloads
 * build the tree and hand it to bind. bind resolves each view by id and builds the binding only
 * when all four are found.
 */
package com.cybefen.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cybefen.sdk.R;

public final class MfsdkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webViewMfsdk;

  private MfsdkViewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull Toolbar toolbar,
      @NonNull WebView webViewMfsdk) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
    this.webViewMfsdk = webViewMfsdk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfsdkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfsdkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps the layout params derived from
    // parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.mfsdk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfsdkViewBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below,
    // while id keeps the last id tried. For example, if the toolbar is absent, id holds
    // R.id.toolbar when the block exits.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView_mfsdk;
      WebView webViewMfsdk = ViewBindings.findChildViewById(rootView, id);
      if (webViewMfsdk == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new MfsdkViewBinding((LinearLayout) rootView, appBar, swipeToRefresh, toolbar,
          webViewMfsdk);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
