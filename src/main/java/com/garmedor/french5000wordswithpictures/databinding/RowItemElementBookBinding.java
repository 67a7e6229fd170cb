/*
 * Binds the row_item_element_book layout, keeping its card (id card_view) and its image view as
 * final fields. inflate builds the view tree and passes the root to bind, which looks up both ids
 * and throws with the name of the first one missing, so a returned binding holds no null view.
 */
package com.garmedor.french5000wordswithpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garmedor.french5000wordswithpictures.R;

public final class RowItemElementBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the id card_view, not cardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewTopic;

  private RowItemElementBookBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageViewTopic) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewTopic = imageViewTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemElementBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemElementBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root, which bind needs; the parent, if
    // any, only shapes its layout params.
    View root = inflater.inflate(R.layout.row_item_element_book, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemElementBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewTopic;
      ImageView imageViewTopic = rootView.findViewById(id);
      if (imageViewTopic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowItemElementBookBinding((LinearLayout) rootView, cardView, imageViewTopic);
    }
    // id still holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
