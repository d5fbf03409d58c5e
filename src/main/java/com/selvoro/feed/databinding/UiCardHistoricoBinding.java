/*
 * Binds the history card layout to seven TextViews. bind resolves their ids under the inflated
 * root in a fixed order, from lider to xepa, and throws on the first id that has no view. Both
 * inflate overloads build the view tree from layout/ui_card_historico and finish in bind, so a
 * binding exists only once all seven views were found.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_historico.xml (its views are the ones the code reaches).
 */
public final class UiCardHistoricoBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot as the CardView at the top of the layout.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The seven public fields are final and non-null, each assigned once in the constructor from
   * bind's lookups.
   */
  @NonNull
  public final TextView headerParticipanteHistoricoLiderInfoTv;

  @NonNull
  public final TextView headerParticipanteHistoricoParedaoInfoTv;

  @NonNull
  public final TextView headerParticipanteHistoricoImuneInfoTv;

  @NonNull
  public final TextView headerParticipanteHistoricoAnjoInfoTv;

  @NonNull
  public final TextView headerParticipanteHistoricoMonstroInfoTv;

  @NonNull
  public final TextView headerParticipanteHistoricoVipInfoTv;

  @NonNull
  public final TextView headerParticipanteHistoricoXepaInfoTv;

  /**
   * Only bind calls this constructor, and only after all seven lookups succeed.
   */
  private UiCardHistoricoBinding(@NonNull CardView rootView, @NonNull TextView headerParticipanteHistoricoLiderInfoTv, @NonNull TextView headerParticipanteHistoricoParedaoInfoTv, @NonNull TextView headerParticipanteHistoricoImuneInfoTv, @NonNull TextView headerParticipanteHistoricoAnjoInfoTv, @NonNull TextView headerParticipanteHistoricoMonstroInfoTv, @NonNull TextView headerParticipanteHistoricoVipInfoTv, @NonNull TextView headerParticipanteHistoricoXepaInfoTv) {
    this.rootView = rootView;
    this.headerParticipanteHistoricoLiderInfoTv = headerParticipanteHistoricoLiderInfoTv;
    this.headerParticipanteHistoricoParedaoInfoTv = headerParticipanteHistoricoParedaoInfoTv;
    this.headerParticipanteHistoricoImuneInfoTv = headerParticipanteHistoricoImuneInfoTv;
    this.headerParticipanteHistoricoAnjoInfoTv = headerParticipanteHistoricoAnjoInfoTv;
    this.headerParticipanteHistoricoMonstroInfoTv = headerParticipanteHistoricoMonstroInfoTv;
    this.headerParticipanteHistoricoVipInfoTv = headerParticipanteHistoricoVipInfoTv;
    this.headerParticipanteHistoricoXepaInfoTv = headerParticipanteHistoricoXepaInfoTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardHistoricoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardHistoricoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // Passing the parent with false lets the inflater give the root the parent's layout params
    // without attaching it; attaching happens just below.
    View root = inflater.inflate(R.layout.ui_card_historico, parent, false);
    if (attachToRoot) {
      // Runs only when attachToRoot is true, and then parent has to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardHistoricoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.header_participante_historico_lider_info_tv;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when no view carries the id.
      TextView headerParticipanteHistoricoLiderInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoLiderInfoTv == null) {
        break missingId;
      }

      id = R.id.header_participante_historico_paredao_info_tv;
      TextView headerParticipanteHistoricoParedaoInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoParedaoInfoTv == null) {
        break missingId;
      }

      id = R.id.header_participante_historico_imune_info_tv;
      TextView headerParticipanteHistoricoImuneInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoImuneInfoTv == null) {
        break missingId;
      }

      id = R.id.header_participante_historico_anjo_info_tv;
      TextView headerParticipanteHistoricoAnjoInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoAnjoInfoTv == null) {
        break missingId;
      }

      // If the monstro view is missing, for example, the lookup stops here with id set to
      // header_participante_historico_monstro_info_tv; the vip and xepa lookups are skipped and
      // the exception names the monstro id.
      id = R.id.header_participante_historico_monstro_info_tv;
      TextView headerParticipanteHistoricoMonstroInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoMonstroInfoTv == null) {
        break missingId;
      }

      id = R.id.header_participante_historico_vip_info_tv;
      TextView headerParticipanteHistoricoVipInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoVipInfoTv == null) {
        break missingId;
      }

      id = R.id.header_participante_historico_xepa_info_tv;
      TextView headerParticipanteHistoricoXepaInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHistoricoXepaInfoTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a CardView or the cast
      // throws ClassCastException.
      return new UiCardHistoricoBinding((CardView) rootView, headerParticipanteHistoricoLiderInfoTv, headerParticipanteHistoricoParedaoInfoTv, headerParticipanteHistoricoImuneInfoTv, headerParticipanteHistoricoAnjoInfoTv, headerParticipanteHistoricoMonstroInfoTv, headerParticipanteHistoricoVipInfoTv, headerParticipanteHistoricoXepaInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and it carries the resource name resolved just
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
