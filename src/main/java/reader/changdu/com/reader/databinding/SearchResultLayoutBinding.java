/*
 * Binds the search_result_layout resource, whose root is a LinearLayout, to typed fields, and
 * wraps three included sub-layouts in their own binding classes. The inflate methods inflate the
 * layout and pass its root to bind. bind looks up each child in order and throws at the first
 * missing id; otherwise it constructs the binding. tagSearchList and tagTopBook are separate
 * instances of the same binding class, each over its own subtree.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class SearchResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView searchCountTv;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Refers to the same object as the root returned by getRoot, not to a child of it.
   */
  @NonNull
  public final LinearLayout searchResultLl;

  @NonNull
  public final TextView searchWorkTv;

  @NonNull
  public final LayoutSearchBookCategoryBinding tagSearchList;

  @NonNull
  public final LayoutSearchBookCategoryBinding tagTopBook;

  @NonNull
  public final RecyclerView topBook;

  private SearchResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NoDataLayoutBinding noDataLayout, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView searchCountTv, @NonNull RecyclerView searchList,
      @NonNull LinearLayout searchResultLl, @NonNull TextView searchWorkTv,
      @NonNull LayoutSearchBookCategoryBinding tagSearchList,
      @NonNull LayoutSearchBookCategoryBinding tagTopBook, @NonNull RecyclerView topBook) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.refreshGroup = refreshGroup;
    this.searchCountTv = searchCountTv;
    this.searchList = searchList;
    this.searchResultLl = searchResultLl;
    this.searchWorkTv = searchWorkTv;
    this.tagSearchList = tagSearchList;
    this.tagTopBook = tagTopBook;
    this.topBook = topBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's LinearLayout root. parent,
    // when given, only supplies layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.search_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.no_data_layout;
      // The included layout is found as a plain View and then passed to NoDataLayoutBinding.bind,
      // which resolves that layout's own children. This nested call runs before the remaining
      // lookups here.
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.search_count_tv;
      TextView searchCountTv = ViewBindings.findChildViewById(rootView, id);
      if (searchCountTv == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The root itself serves as this field; findChildViewById searches only below the root, so
      // the root is cast directly and needs no null check.
      LinearLayout searchResultLl = (LinearLayout) rootView;

      id = R.id.search_work_tv;
      TextView searchWorkTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWorkTv == null) {
        break missingId;
      }

      id = R.id.tag_search_list;
      // Both tag views are bound with LayoutSearchBookCategoryBinding, each over its own subtree,
      // so tagSearchList and tagTopBook reference different child views even though they share a
      // type.
      View tagSearchList = ViewBindings.findChildViewById(rootView, id);
      if (tagSearchList == null) {
        break missingId;
      }
      LayoutSearchBookCategoryBinding binding_tagSearchList = LayoutSearchBookCategoryBinding.bind(tagSearchList);

      id = R.id.tag_top_book;
      View tagTopBook = ViewBindings.findChildViewById(rootView, id);
      if (tagTopBook == null) {
        break missingId;
      }
      LayoutSearchBookCategoryBinding binding_tagTopBook = LayoutSearchBookCategoryBinding.bind(tagTopBook);

      id = R.id.top_book;
      RecyclerView topBook = ViewBindings.findChildViewById(rootView, id);
      if (topBook == null) {
        break missingId;
      }

      return new SearchResultLayoutBinding((LinearLayout) rootView, binding_noDataLayout,
          refreshGroup, searchCountTv, searchList, searchResultLl, searchWorkTv,
          binding_tagSearchList, binding_tagTopBook, topBook);
    }
    // id still holds the first id whose lookup failed. Its resource name goes into the
    // NullPointerException message, so no binding with an absent child is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
