/*
 * Binds the settings_bottom_sheet_fragment layout, keeping four switches and five text views from
 * it as final fields so callers can read and set them directly. Control goes from inflate, which
 * inflates the layout and may attach it to a parent, to bind, which looks up all nine ids beneath
 * the given root in a fixed order. If any lookup returns null, bind throws with that id's resource
 * name; otherwise it passes every view to the private constructor. The root must be a
 * LinearLayout, because bind casts it before constructing the binding.
 */
package com.garmedor.french5000wordswithpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garmedor.french5000wordswithpictures.R;

public final class SettingsBottomSheetFragmentBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView americanAccentTextView;

  @NonNull
  public final TextView britishAccentTextView;

  /**
   * The four switch fields hold platform Switch widgets; the binding only stores them and sets no
   * state or listeners.
   */
  @NonNull
  public final Switch idIsAmericanAccentAudio;

  @NonNull
  public final Switch idIsBritishAccentAudio;

  @NonNull
  public final Switch idIsRandomVocabularyMode;

  @NonNull
  public final Switch idIsVolume;

  @NonNull
  public final TextView randomTextView;

  /**
   * Looked up by R.id.setingTextView, so this spelling must match the layout's id.
   */
  @NonNull
  public final TextView setingTextView;

  @NonNull
  public final TextView volumeTextView;

  /**
   * Private; bind calls it only after all nine lookups succeed.
   */
  private SettingsBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView americanAccentTextView, @NonNull TextView britishAccentTextView,
      @NonNull Switch idIsAmericanAccentAudio, @NonNull Switch idIsBritishAccentAudio,
      @NonNull Switch idIsRandomVocabularyMode, @NonNull Switch idIsVolume,
      @NonNull TextView randomTextView, @NonNull TextView setingTextView,
      @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.americanAccentTextView = americanAccentTextView;
    this.britishAccentTextView = britishAccentTextView;
    this.idIsAmericanAccentAudio = idIsAmericanAccentAudio;
    this.idIsBritishAccentAudio = idIsBritishAccentAudio;
    this.idIsRandomVocabularyMode = idIsRandomVocabularyMode;
    this.idIsVolume = idIsVolume;
    this.randomTextView = randomTextView;
    this.setingTextView = setingTextView;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind must search and
    // cast; passing parent still lets the root's layout attributes become LayoutParams of the
    // parent's type.
    View root = inflater.inflate(R.layout.settings_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these ids, such as a root produced by inflate.
   */
  @NonNull
  public static SettingsBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Lookups run in the order below; if several views are missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.americanAccentTextView;
      TextView americanAccentTextView = rootView.findViewById(id);
      if (americanAccentTextView == null) {
        break missingId;
      }

      id = R.id.britishAccentTextView;
      TextView britishAccentTextView = rootView.findViewById(id);
      if (britishAccentTextView == null) {
        break missingId;
      }

      id = R.id.idIsAmericanAccentAudio;
      Switch idIsAmericanAccentAudio = rootView.findViewById(id);
      if (idIsAmericanAccentAudio == null) {
        break missingId;
      }

      id = R.id.idIsBritishAccentAudio;
      Switch idIsBritishAccentAudio = rootView.findViewById(id);
      if (idIsBritishAccentAudio == null) {
        break missingId;
      }

      id = R.id.idIsRandomVocabularyMode;
      Switch idIsRandomVocabularyMode = rootView.findViewById(id);
      if (idIsRandomVocabularyMode == null) {
        break missingId;
      }

      id = R.id.idIsVolume;
      Switch idIsVolume = rootView.findViewById(id);
      if (idIsVolume == null) {
        break missingId;
      }

      id = R.id.randomTextView;
      TextView randomTextView = rootView.findViewById(id);
      if (randomTextView == null) {
        break missingId;
      }

      id = R.id.setingTextView;
      TextView setingTextView = rootView.findViewById(id);
      if (setingTextView == null) {
        break missingId;
      }

      id = R.id.volumeTextView;
      TextView volumeTextView = rootView.findViewById(id);
      if (volumeTextView == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new SettingsBottomSheetFragmentBinding((LinearLayout) rootView, americanAccentTextView,
          britishAccentTextView, idIsAmericanAccentAudio, idIsBritishAccentAudio,
          idIsRandomVocabularyMode, idIsVolume, randomTextView, setingTextView, volumeTextView);
    }
    // id holds the lookup that failed, and its resource name, for example package:id/idIsVolume,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
