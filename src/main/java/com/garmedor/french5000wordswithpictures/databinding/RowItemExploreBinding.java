/*
 * Binds the row_item_explore layout and exposes its seven required children as final fields: three
 * image buttons, a card, an image view and two text views. Calls go from inflate, which inflates
 * the layout under an optional parent and may attach it, to bind, which looks up each id beneath
 * the root in a fixed order. The first failed lookup ends the search and raises an exception
 * naming that id. Only when all seven lookups succeed does bind call the private constructor, so a
 * binding never holds a null child.
 */
package com.garmedor.french5000wordswithpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garmedor.french5000wordswithpictures.R;

public final class RowItemExploreBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDescription;

  @NonNull
  public final ImageButton btnSavedVocabulary;

  @NonNull
  public final ImageButton btnSpeak;

  /**
   * Looked up by the id card_view, which differs from the field name.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewData;

  @NonNull
  public final TextView lblVocabulary;

  @NonNull
  public final TextView lblVocabularyTranslate;

  /**
   * Private; reached only from bind, after every view was found.
   */
  private RowItemExploreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDescription, @NonNull ImageButton btnSavedVocabulary,
      @NonNull ImageButton btnSpeak, @NonNull CardView cardView,
      @NonNull ImageView imageViewData, @NonNull TextView lblVocabulary,
      @NonNull TextView lblVocabularyTranslate) {
    this.rootView = rootView;
    this.btnDescription = btnDescription;
    this.btnSavedVocabulary = btnSavedVocabulary;
    this.btnSpeak = btnSpeak;
    this.cardView = cardView;
    this.imageViewData = imageViewData;
    this.lblVocabulary = lblVocabulary;
    this.lblVocabularyTranslate = lblVocabularyTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row comes back detached, and the caller
    // adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from the parent while
    // returning the root itself, not the parent, for bind to search.
    View root = inflater.inflate(R.layout.row_item_explore, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemExploreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break out of this block skips the return and lands on the exception code below it.
    missingId: {
      id = R.id.btnDescription;
      ImageButton btnDescription = rootView.findViewById(id);
      if (btnDescription == null) {
        break missingId;
      }

      id = R.id.btnSavedVocabulary;
      ImageButton btnSavedVocabulary = rootView.findViewById(id);
      if (btnSavedVocabulary == null) {
        break missingId;
      }

      id = R.id.btnSpeak;
      ImageButton btnSpeak = rootView.findViewById(id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewData;
      ImageView imageViewData = rootView.findViewById(id);
      if (imageViewData == null) {
        break missingId;
      }

      id = R.id.lblVocabulary;
      TextView lblVocabulary = rootView.findViewById(id);
      if (lblVocabulary == null) {
        break missingId;
      }

      id = R.id.lblVocabularyTranslate;
      TextView lblVocabularyTranslate = rootView.findViewById(id);
      if (lblVocabularyTranslate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RowItemExploreBinding((LinearLayout) rootView, btnDescription,
          btnSavedVocabulary, btnSpeak, cardView, imageViewData, lblVocabulary,
          lblVocabularyTranslate);
    }
    // Resolves id to a name such as package:id/btnSpeak for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
