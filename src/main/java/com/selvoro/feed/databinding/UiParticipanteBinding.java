/*
 * Declares the data binding type for the participant layout, with two RadiusImageView fields,
 * cabecogramaParticipanteIv and cabecogramaParticipanteStatusIv, that a concrete subclass fills.
 * Each static factory ends in ViewDataBinding.inflateInternal or the base bind, using the
 * ui_participante layout. When no component is given, the factories use DataBindingUtil's default
 * component.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.RadiusImageView;

public abstract class UiParticipanteBinding extends ViewDataBinding {
  @NonNull
  public final RadiusImageView cabecogramaParticipanteIv;

  @NonNull
  public final RadiusImageView cabecogramaParticipanteStatusIv;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the subclass shown
   * passes zero.
   */
  protected UiParticipanteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusImageView cabecogramaParticipanteIv,
      RadiusImageView cabecogramaParticipanteStatusIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cabecogramaParticipanteIv = cabecogramaParticipanteIv;
    this.cabecogramaParticipanteStatusIv = cabecogramaParticipanteStatusIv;
  }

  @NonNull
  public static UiParticipanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiParticipanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is passed through here, so inflation itself
    // attaches the tree to root.
    return ViewDataBinding.<UiParticipanteBinding>inflateInternal(inflater, R.layout.ui_participante, root, attachToRoot, component);
  }

  @NonNull
  public static UiParticipanteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiParticipanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parentless variant inflates with a null root and false, so the tree stays detached.
    return ViewDataBinding.<UiParticipanteBinding>inflateInternal(inflater, R.layout.ui_participante, null, false, component);
  }

  @NonNull
  public static UiParticipanteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiParticipanteBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class with this layout's ID. The cast relies on that layout being
    // mapped to this binding type.
    return (UiParticipanteBinding)bind(component, view, R.layout.ui_participante);
  }
}
