/*
 * Holds typed references to the views of the googlepay_custom_button layout. inflate builds the
 * view tree, and bind finds the pay button in it and wraps the button and the root in one
 * immutable binding.
 */
package com.cybefen.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.wallet.button.PayButton;
import com.cybefen.sdk.R;

public final class GooglepayCustomButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PayButton googlePayButtonWithMF;

  private GooglepayCustomButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull PayButton googlePayButtonWithMF) {
    this.rootView = rootView;
    this.googlePayButtonWithMF = googlePayButtonWithMF;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static GooglepayCustomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglepayCustomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.googlepay_custom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglepayCustomButtonBinding bind(@NonNull View rootView) {
    PayButton googlePayButton = ViewBindings.findChildViewById(rootView, R.id.googlePayButtonWithMF);
    // Fails fast, naming the missing id by its resource name. A root that is not a RelativeLayout
    // fails on the cast below instead.
    if (googlePayButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.googlePayButtonWithMF)));
    }

    return new GooglepayCustomButtonBinding((RelativeLayout) rootView, googlePayButton);
  }
}
