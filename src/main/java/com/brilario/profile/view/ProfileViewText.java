/*
 * Custom profile field that shows one detail's value as tappable text and reports taps to an
 * AProfileTextListener. Callers construct it and then call init, which inflates profile_view_text,
 * stores the detail, and shows either the given value or an italic blue prompt when the value is
 * missing. Taps are wired three ways: year of study gets no listener from init, interest fields on
 * real tablets get a feedback-only handler, and every other field flashes grey and reports its
 * detail.
 */
package com.brilario.profile.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.brilario.R;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.Device;

public class ProfileViewText extends AProfileText {

  public ProfileViewText(Context context) {
    super(context);
  }

  public ProfileViewText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ProfileViewText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Inflate base view and set title string
   *
   * @return this ProfileViewText
   */
  public ProfileViewText init(final ProfileEnum.Detail detailState, String title, AProfileTextListener listener) {
    initListener(listener);
    this._detail = detailState;

    // Hands the inflated layout to the base class init; with a null root, the inflated view is
    // returned unattached.
    init(LayoutInflater.from(getContext()).inflate(R.layout.profile_view_text, null, true));
    setState(detailState);
    setInterestLabel(detailState);

    // Null, empty, and the literal text "[]" or "null" all count as missing, so they show the
    // prompt instead of being displayed.
    if (title == null
            || title.length() <= 0
            || title.equals("[]")
            || title.equals("null"))
      editMode();
    else
      setValue(title);

    // Interest rows on tablets get their own handler and skip the generic handler below.
    boolean interestOnTablet = Device.isRealTablet(getContext()) && (detailState == ProfileEnum.Detail.FIRSTINTEREST || detailState == ProfileEnum.Detail.SECONDINTEREST);
    if (interestOnTablet)
      editModeForInterestOnly();

    if (detailState == ProfileEnum.Detail.YEAROFSTUDY) {
      _tvTitle.setText(R.string.profileYear);

      displayYearOfStudyInformation();

    } else if (!interestOnTablet) {
      _tvTitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Passes mid grey and light grey to FeedBackTool as tap feedback; when _listener is
          // null, only the feedback runs.
          FeedBackTool.changeBackgroundColor(_tvTitle, ContextCompat.getColor(getContext(), R.color.mid_grey), ContextCompat.getColor(getContext(), R.color.light_grey));
          if (_listener != null)
            _listener.onClickEvent(v.getId(),_detail);
        }
      });
    }
    return this;
  }

  private void editModeForInterestOnly() {
    _tvTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FeedBackTool.changeBackgroundColor(_tvTitle, ContextCompat.getColor(getContext(), R.color.light_grey), ContextCompat.getColor(getContext(), R.color.light_grey));
        if (_listener != null)
          _listener.onClickEvent(v.getId(), _detail);
      }
    });
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void editMode() {
    Context context = getContext();
    // Formats profileEnterYour with the detail's localised name in lower case; for example, a
    // format of "Enter your %s" with "School" gives "Enter your school".
    setValue(String.format(context.getString(R.string.profileEnterYour), _detail.getLocalisedString(context).toLowerCase()));
    _tvTitle.setTextColor(ContextCompat.getColor(context, R.color.TSBlue));
    _tvTitle.setTypeface(null, Typeface.ITALIC);
  }


}
