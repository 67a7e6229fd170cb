/*
 * Binds the row_item_dictionaries layout by finding its four required children under the root and
 * keeping them as final fields: two text views, an image view and a switch. Either inflate
 * overload inflates the layout and hands the root to bind. bind checks every lookup and either
 * builds the binding through the private constructor or throws with the name of the first absent
 * id.
 */
package com.garmedor.french5000wordswithpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garmedor.french5000wordswithpictures.R;

public final class RowItemDictionariesBinding implements ViewBinding {
  /**
   * The object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dictionaryDescriptionTextView;

  @NonNull
  public final ImageView dictionaryImageView;

  @NonNull
  public final Switch dictionarySwitch;

  @NonNull
  public final TextView dictionaryTextView;

  private RowItemDictionariesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dictionaryDescriptionTextView, @NonNull ImageView dictionaryImageView,
      @NonNull Switch dictionarySwitch, @NonNull TextView dictionaryTextView) {
    this.rootView = rootView;
    this.dictionaryDescriptionTextView = dictionaryDescriptionTextView;
    this.dictionaryImageView = dictionaryImageView;
    this.dictionarySwitch = dictionarySwitch;
    this.dictionaryTextView = dictionaryTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemDictionariesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemDictionariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root itself; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.row_item_dictionaries, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in the order below and stops at the first one that returns null; if several
   * are missing, only that first one is named.
   */
  @NonNull
  public static RowItemDictionariesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dictionaryDescriptionTextView;
      TextView dictionaryDescriptionTextView = rootView.findViewById(id);
      if (dictionaryDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.dictionaryImageView;
      ImageView dictionaryImageView = rootView.findViewById(id);
      if (dictionaryImageView == null) {
        break missingId;
      }

      id = R.id.dictionarySwitch;
      Switch dictionarySwitch = rootView.findViewById(id);
      if (dictionarySwitch == null) {
        break missingId;
      }

      id = R.id.dictionaryTextView;
      TextView dictionaryTextView = rootView.findViewById(id);
      if (dictionaryTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new RowItemDictionariesBinding((LinearLayout) rootView,
          dictionaryDescriptionTextView, dictionaryImageView, dictionarySwitch, dictionaryTextView);
    }
    // Builds the message from the resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
