/*
 * Wraps one inflated row_item_collection layout and holds direct references to its sixteen
 * required child views, so callers reach them as fields instead of through repeated id lookups.
 * Control flows from either inflate overload, which inflates the layout and may add it to a
 * parent, into bind. bind finds each child by id under the given root and passes all of them to
 * the private constructor. bind succeeds only when every id is found and the root is a
 * LinearLayout; otherwise it throws, so a returned binding never holds a null view. Fields are
 * final and set once, so a binding stays tied to the view tree it was built from.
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

/**
 * Instances are immutable holders: each field refers to a view inside the tree rooted at rootView,
 * so keeping a binding keeps that whole tree reachable.
 */
public final class RowItemCollectionBinding implements ViewBinding {
  /**
   * The layout's own top-level view: the object passed to bind, cast to LinearLayout, and the
   * value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAmericanAccentPronunciation;

  @NonNull
  public final ImageButton btnBritishAccentPronunciation;

  @NonNull
  public final ImageButton btnRecorder;

  @NonNull
  public final ImageButton btnSaved;

  @NonNull
  public final ImageButton btnWebsiteSearch;

  /**
   * Filled from the id card_view, so the field name and the layout id differ; look for card_view
   * in the layout when renaming.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView idExample;

  @NonNull
  public final TextView idMeaning;

  @NonNull
  public final TextView idTextExample;

  @NonNull
  public final TextView idTextMeaning;

  @NonNull
  public final ImageView imageViewData;

  @NonNull
  public final TextView lblVocabulary;

  @NonNull
  public final TextView lblVocabularyTranslate;

  @NonNull
  public final TextView lblamericanAccentPronunciation;

  @NonNull
  public final TextView lblbritishAccentPronunciation;

  @NonNull
  public final TextView lblwordClasses;

  /**
   * Private so instances come only from bind, which has already checked that each argument was
   * found and is non-null; it only stores references and does no lookup.
   */
  private RowItemCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAmericanAccentPronunciation,
      @NonNull ImageButton btnBritishAccentPronunciation, @NonNull ImageButton btnRecorder,
      @NonNull ImageButton btnSaved, @NonNull ImageButton btnWebsiteSearch,
      @NonNull CardView cardView, @NonNull TextView idExample, @NonNull TextView idMeaning,
      @NonNull TextView idTextExample, @NonNull TextView idTextMeaning,
      @NonNull ImageView imageViewData, @NonNull TextView lblVocabulary,
      @NonNull TextView lblVocabularyTranslate, @NonNull TextView lblamericanAccentPronunciation,
      @NonNull TextView lblbritishAccentPronunciation, @NonNull TextView lblwordClasses) {
    this.rootView = rootView;
    this.btnAmericanAccentPronunciation = btnAmericanAccentPronunciation;
    this.btnBritishAccentPronunciation = btnBritishAccentPronunciation;
    this.btnRecorder = btnRecorder;
    this.btnSaved = btnSaved;
    this.btnWebsiteSearch = btnWebsiteSearch;
    this.cardView = cardView;
    // idExample and idTextExample are separate ids, as are idMeaning and idTextMeaning; each field
    // takes the view whose id matches its own name.
    this.idExample = idExample;
    this.idMeaning = idMeaning;
    this.idTextExample = idTextExample;
    this.idTextMeaning = idTextMeaning;
    this.imageViewData = imageViewData;
    this.lblVocabulary = lblVocabulary;
    this.lblVocabularyTranslate = lblVocabularyTranslate;
    this.lblamericanAccentPronunciation = lblamericanAccentPronunciation;
    this.lblbritishAccentPronunciation = lblbritishAccentPronunciation;
    this.lblwordClasses = lblwordClasses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind; when inflate was called with attachToParent true, this view
    // is already a child of that parent.
    return rootView;
  }

  @NonNull
  public static RowItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: passing the parent still lets
    // the root's layout attributes become that parent's LayoutParams, while the inflater returns
    // the row's own root rather than the parent, and bind needs that root to search and cast.
    View root = inflater.inflate(R.layout.row_item_collection, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be non-null
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was just added to parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each id in turn; rootView must be a LinearLayout,
   * otherwise the cast in the return throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static RowItemCollectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break out of this labelled block skips the return, so reaching the code after the block
    // means the id held in id was not found.
    missingId: {
      id = R.id.btnAmericanAccentPronunciation;
      // findViewById returns the first matching view in rootView's subtree, so if the layout
      // repeats an id, only that first view is bound.
      ImageButton btnAmericanAccentPronunciation = rootView.findViewById(id);
      if (btnAmericanAccentPronunciation == null) {
        break missingId;
      }

      id = R.id.btnBritishAccentPronunciation;
      ImageButton btnBritishAccentPronunciation = rootView.findViewById(id);
      if (btnBritishAccentPronunciation == null) {
        break missingId;
      }

      id = R.id.btnRecorder;
      ImageButton btnRecorder = rootView.findViewById(id);
      if (btnRecorder == null) {
        break missingId;
      }

      id = R.id.btnSaved;
      ImageButton btnSaved = rootView.findViewById(id);
      if (btnSaved == null) {
        break missingId;
      }

      id = R.id.btnWebsiteSearch;
      ImageButton btnWebsiteSearch = rootView.findViewById(id);
      if (btnWebsiteSearch == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.idExample;
      TextView idExample = rootView.findViewById(id);
      if (idExample == null) {
        break missingId;
      }

      id = R.id.idMeaning;
      TextView idMeaning = rootView.findViewById(id);
      if (idMeaning == null) {
        break missingId;
      }

      id = R.id.idTextExample;
      TextView idTextExample = rootView.findViewById(id);
      if (idTextExample == null) {
        break missingId;
      }

      id = R.id.idTextMeaning;
      TextView idTextMeaning = rootView.findViewById(id);
      if (idTextMeaning == null) {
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

      id = R.id.lblamericanAccentPronunciation;
      TextView lblamericanAccentPronunciation = rootView.findViewById(id);
      if (lblamericanAccentPronunciation == null) {
        break missingId;
      }

      id = R.id.lblbritishAccentPronunciation;
      TextView lblbritishAccentPronunciation = rootView.findViewById(id);
      if (lblbritishAccentPronunciation == null) {
        break missingId;
      }

      id = R.id.lblwordClasses;
      TextView lblwordClasses = rootView.findViewById(id);
      if (lblwordClasses == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new RowItemCollectionBinding((LinearLayout) rootView, btnAmericanAccentPronunciation,
          btnBritishAccentPronunciation, btnRecorder, btnSaved, btnWebsiteSearch, cardView,
          idExample, idMeaning, idTextExample, idTextMeaning, imageViewData, lblVocabulary,
          lblVocabularyTranslate, lblamericanAccentPronunciation, lblbritishAccentPronunciation,
          lblwordClasses);
    }
    // Turns the numeric id into its resource name, for example package:id/btnSaved, so the message
    // says which view is absent; only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of producing a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
