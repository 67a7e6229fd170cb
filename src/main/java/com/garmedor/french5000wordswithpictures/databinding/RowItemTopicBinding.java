/*
 * Binds the row_item_topic layout and holds its seven required children as final fields: two image
 * views, an image button, a card, a progress bar and two text views. inflate creates the view tree
 * from the layout and passes its root to bind. bind finds each child by id and either builds the
 * binding through the private constructor or throws with the name of the first id it could not
 * find. Each field is set once, so a binding refers to one row's views for its whole life.
 */
package com.garmedor.french5000wordswithpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garmedor.french5000wordswithpictures.R;

public final class RowItemTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field and the id both start with a capital letter, ImageViewLockTopic; references must
   * match that spelling exactly.
   */
  @NonNull
  public final ImageView ImageViewLockTopic;

  @NonNull
  public final ImageButton buttonSave;

  /**
   * Looked up by the id card_view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar idProgressBar;

  @NonNull
  public final TextView idTextProgress;

  @NonNull
  public final ImageView imageViewTopic;

  @NonNull
  public final TextView textTopic;

  /**
   * Private: only bind, which has null-checked every argument, creates instances.
   */
  private RowItemTopicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewLockTopic, @NonNull ImageButton buttonSave,
      @NonNull CardView cardView, @NonNull ProgressBar idProgressBar,
      @NonNull TextView idTextProgress, @NonNull ImageView imageViewTopic,
      @NonNull TextView textTopic) {
    this.rootView = rootView;
    this.ImageViewLockTopic = ImageViewLockTopic;
    this.buttonSave = buttonSave;
    this.cardView = cardView;
    this.idProgressBar = idProgressBar;
    this.idTextProgress = idTextProgress;
    this.imageViewTopic = imageViewTopic;
    this.textTopic = textTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row root for bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.row_item_topic, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemTopicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // On the first null lookup, break leaves this block with id holding that lookup's id.
    missingId: {
      id = R.id.ImageViewLockTopic;
      ImageView ImageViewLockTopic = rootView.findViewById(id);
      if (ImageViewLockTopic == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageButton buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.idProgressBar;
      ProgressBar idProgressBar = rootView.findViewById(id);
      if (idProgressBar == null) {
        break missingId;
      }

      id = R.id.idTextProgress;
      TextView idTextProgress = rootView.findViewById(id);
      if (idTextProgress == null) {
        break missingId;
      }

      id = R.id.imageViewTopic;
      ImageView imageViewTopic = rootView.findViewById(id);
      if (imageViewTopic == null) {
        break missingId;
      }

      id = R.id.textTopic;
      TextView textTopic = rootView.findViewById(id);
      if (textTopic == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new RowItemTopicBinding((LinearLayout) rootView, ImageViewLockTopic, buttonSave,
          cardView, idProgressBar, idTextProgress, imageViewTopic, textTopic);
    }
    // Converts the id number into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
