/*
 * Gives typed access to the six views of the fragment_family_products layout. inflate creates the
 * layout and forwards its root to bind; bind also accepts an existing tree. bind finds each child
 * in a fixed order, wraps the included toolbar in its own binding, and throws with the first
 * missing ID. Only the toolbar is an included layout, and there is no loading view or feedback
 * scene in this binding.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.HtmlTextView;

public final class FragmentFamilyProductsBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to LinearLayout once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutGloboToolbarBinding accountManagementToolbar;

  /**
   * Here container is a NestedScrollView, whereas some other bindings type the same ID as a
   * different view, so the type depends on this layout only.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final View divisor;

  @NonNull
  public final HtmlTextView message;

  /**
   * bind only finds this RecyclerView. Its adapter and layout manager are not set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private FragmentFamilyProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull NestedScrollView container, @NonNull View divisor, @NonNull HtmlTextView message,
      @NonNull RecyclerView productsList, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.container = container;
    this.divisor = divisor;
    this.message = message;
    this.productsList = productsList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no layout params until some container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater. A true attachToParent with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_family_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyProductsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup, which then reports whatever id
    // holds at the break.
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // Child lookups inside the toolbar happen in the nested bind and may throw before this
      // method checks container.
      LayoutGloboToolbarBinding binding_accountManagementToolbar = LayoutGloboToolbarBinding.bind(accountManagementToolbar);

      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.message;
      HtmlTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.products_list;
      RecyclerView productsList = rootView.findViewById(id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The constructor's parameter order is toolbar, container, divisor, message, productsList,
      // title, matching the lookup sequence above.
      return new FragmentFamilyProductsBinding((LinearLayout) rootView,
          binding_accountManagementToolbar, container, divisor, message, productsList, title);
    }
    // For example, a missing products_list leaves id at R.id.products_list, and getResourceName
    // yields a name ending in :id/products_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
