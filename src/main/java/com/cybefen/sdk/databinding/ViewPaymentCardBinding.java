/*
 * Binds the view_payment_card layout: a ConstraintLayout root holding an NFC flag image, a
 * scanning progress bar, a backdrop view and a WebView. inflate builds the tree and passes it to
 * bind. bind looks up those four children by id and returns a binding only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.cybefen.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybefen.sdk.R;

public final class ViewPaymentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icNFCFlag;

  @NonNull
  public final ProgressBar icNFCScanningProgress;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout llEmbeddedPaymentLayout;

  @NonNull
  public final View viewNFCTransparentBack;

  @NonNull
  public final WebView webViewCardView;

  private ViewPaymentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icNFCFlag, @NonNull ProgressBar icNFCScanningProgress,
      @NonNull ConstraintLayout llEmbeddedPaymentLayout, @NonNull View viewNFCTransparentBack,
      @NonNull WebView webViewCardView) {
    this.rootView = rootView;
    this.icNFCFlag = icNFCFlag;
    this.icNFCScanningProgress = icNFCScanningProgress;
    this.llEmbeddedPaymentLayout = llEmbeddedPaymentLayout;
    this.viewNFCTransparentBack = viewNFCTransparentBack;
    this.webViewCardView = webViewCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added to it by hand after
    // inflating.
    View root = inflater.inflate(R.layout.view_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentCardBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.icNFCFlag;
      AppCompatImageView icNFCFlag = ViewBindings.findChildViewById(rootView, id);
      if (icNFCFlag == null) {
        break missingId;
      }

      id = R.id.icNFCScanningProgress;
      ProgressBar icNFCScanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (icNFCScanningProgress == null) {
        break missingId;
      }

      // The root itself serves as this view. findChildViewById searches only the root's children
      // and their descendants, so it would not find an id carried by the root.
      ConstraintLayout llEmbeddedPaymentLayout = (ConstraintLayout) rootView;

      id = R.id.viewNFCTransparentBack;
      View viewNFCTransparentBack = ViewBindings.findChildViewById(rootView, id);
      if (viewNFCTransparentBack == null) {
        break missingId;
      }

      // A missing view breaks out with id still set to its id, here R.id.webView_cardView. The
      // code after the block turns that id into its resource name for the exception.
      id = R.id.webView_cardView;
      WebView webViewCardView = ViewBindings.findChildViewById(rootView, id);
      if (webViewCardView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewPaymentCardBinding((ConstraintLayout) rootView, icNFCFlag,
          icNFCScanningProgress, llEmbeddedPaymentLayout, viewNFCTransparentBack, webViewCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
