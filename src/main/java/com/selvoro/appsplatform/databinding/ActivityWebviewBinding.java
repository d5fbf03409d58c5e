/*
 * Gives typed access to the web view and loading progress bar of the activity_webview layout
 * through the data binding runtime. Callers either inflate the layout with an inflate overload or
 * wrap an existing hierarchy with bind. The overloads without a component argument pass
 * DataBindingUtil's default binding component to the deprecated overloads that take one. Those
 * overloads hand the layout resource to ViewDataBinding, which builds the concrete subclass. The
 * abstract class only holds the two view references; the subclass supplies the rebind behaviour.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvoro.appsplatform.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webviewComponent;

  @NonNull
  public final ProgressBar webviewLoading;

  /**
   * The subclass locates the views and passes them in here; _localFieldCount goes unchanged to
   * ViewDataBinding, which uses it to size its observable-field tracking.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webviewComponent, ProgressBar webviewLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webviewComponent = webviewComponent;
    this.webviewLoading = webviewLoading;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With the default component, any DataBindingComponent set on DataBindingUtil applies to this
    // binding too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_webview into root (attaching only when
    // attachToRoot is true) and returns the binding the runtime builds for that layout.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false leaves the inflated view detached and without parent-derived
    // layout params.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime mapping R.layout.activity_webview to a subclass of this type;
    // a view from another layout would not yield one.
    return (ActivityWebviewBinding) bind(component, view, R.layout.activity_webview);
  }
}
