/*
 * Holds a note card's views for two layout shapes, one rooted in a ConstraintLayout and one in a
 * CardView, which is why the root field is typed as ViewGroup.
 */
package com.brilario.video.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class NoteCardBinding implements androidx.viewbinding.ViewBinding {
  public final ViewGroup rootLayout;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView dateText;

  public final TextView countText;

  /**
   * In this shape the title wrapper layout fills divider. In both constructors the timestamp goes
   * to subtitleText, the body to dateText and the wpm text to countText.
   */
  public NoteCardBinding(ConstraintLayout rootLayout,
      TextView noteTitle, TextView noteTimestamp, ConstraintLayout noteTitleWrapper, TextView noteBody,
      TextView noteWpm) {
    this.rootLayout = rootLayout;
    this.titleText = noteTitle;
    this.subtitleText = noteTimestamp;
    this.divider = noteTitleWrapper;
    this.dateText = noteBody;
    this.countText = noteWpm;
  }

  /**
   * In this shape divider holds an ImageView from the card layout.
   */
  public NoteCardBinding(CardView rootLayout,
      ImageView noteDivider, TextView noteTitle, TextView noteTimestamp, TextView noteBody,
      TextView noteWpm) {
    this.rootLayout = rootLayout;
    this.divider = noteDivider;
    this.titleText = noteTitle;
    this.subtitleText = noteTimestamp;
    this.dateText = noteBody;
    this.countText = noteWpm;
  }

  @Override
  public ViewGroup getRoot() {
    return rootLayout;
  }
}
