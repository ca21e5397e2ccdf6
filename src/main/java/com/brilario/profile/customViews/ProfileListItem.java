/*
 * A reusable list row that inflates a title, a delete label and a background container, then
 * restyles them through a set of state methods. Callers put the row into one state by calling
 * initStage, primaryInterestSelected, secondaryInterestSelected, warningBox or itemSelectInList.
 * Each of these sets the background drawable, the title colour and the delete label's visibility.
 * All but warningBox also set the selected flag. The registration flag only changes which colours
 * those methods pick, so setRegistration has to be called before the state method for it to take
 * effect.
 */
package com.brilario.profile.customViews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

public class ProfileListItem extends LinearLayout {

    private TSTextView _title;
    private TSTextView _delete;
    private RelativeLayout _llGeneral;

    private View _currentView;

    /**
     * Kept separately from the View's built-in selected state. Only the state methods change it,
     * and isSelected() reports it.
     */
    private boolean isSelected = false;
    /**
     * Chooses the alternate colour set in initStage, secondaryInterestSelected and
     * itemSelectInList. It has no effect until one of those methods runs again.
     */
    private boolean isRegistration = false;

    public ProfileListItem(Context context) {
        super(context);
        initLayout(context);
    }

    public ProfileListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ProfileListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a root and attachToRoot set to true, inflate returns the root, so _currentView is
        // this row itself and the layout's children are added under it.
        _currentView = inflater.inflate(R.layout.profile_list_item, this, true);
        _title = (TSTextView) _currentView.findViewById(R.id.tvTitle);
        _llGeneral = (RelativeLayout) _currentView.findViewById(R.id.llgeneral);
         _delete = (TSTextView) _currentView.findViewById(R.id.CtfDelete);
    }

    /**
     * The unselected state. It clears the flag and hides delete, but leaves the title's layout
     * params as the last state set them.
     */
    public void initStage() {
        _llGeneral.setBackgroundResource(R.drawable.blue_line_container);
        if (!isRegistration) {
            _title.setTextColor(ContextCompat.getColor(getContext(), R.color.mid_grey));
        } else {
            _title.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        }
        isSelected = false;
        _delete.setVisibility(View.GONE);
    }

    public void primaryInterestSelected() {
        _llGeneral.setBackgroundResource(R.drawable.filled_blue_button);
        _title.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        // LayoutParams sizes are raw pixels, so the title gets a fixed width of 650 px whatever
        // the screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(650, LayoutParams.WRAP_CONTENT);
        _title.setLayoutParams(params);
        isSelected = true;
        _delete.setVisibility(View.VISIBLE);
        _delete.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
    }

    public void secondaryInterestSelected() {
        _llGeneral.setBackgroundResource(R.drawable.blue_line_container);
        isSelected = true;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(650, LayoutParams.WRAP_CONTENT);
        _title.setLayoutParams(params);
        if (!isRegistration) {
            _title.setTextColor(ContextCompat.getColor(getContext(), R.color.TSBlue));
            _delete.setTextColor(ContextCompat.getColor(getContext(), R.color.TSBlue));
        } else {
            _title.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
            _delete.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        }
        _delete.setVisibility(View.VISIBLE);
    }

    /**
     * This state leaves the selected flag unchanged. It restores a full-width title that a
     * selected state may have narrowed to 650 px.
     */
    public void warningBox() {
        _delete.setVisibility(View.GONE);
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        _title.setLayoutParams(params);
        _llGeneral.setBackgroundResource(R.drawable.orange_border_container);
        _title.setTextColor(ContextCompat.getColor(getContext(), R.color.TSDarkOrange));
    }

    /**
     * Marks the row selected but, unlike the two interest states, keeps delete hidden.
     */
    public void itemSelectInList() {
        _llGeneral.setBackgroundResource(R.drawable.blue_line_container);
        if (!isRegistration) {
            _title.setTextColor(ContextCompat.getColor(getContext(), R.color.mid_light_grey));
        } else {
            _title.setTextColor(ContextCompat.getColor(getContext(), R.color.mid_grey));
        }
        isSelected = true;
        _delete.setVisibility(View.GONE);
    }

    /**
     * Returns the flag the state methods keep, not the View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public View getCurrentView() {
        return _currentView;
    }

    /**
     * The colour lasts only until the next state method, which sets the title colour again.
     */
    public void setTextColor(int color) {
        _title.setTextColor(color);
    }

    public String getTitle() {
        return _title.getText().toString();
    }

    public void setTitle(String title) {
        _title.setText(title);
    }

    public TSTextView getDeleteView() {
        return _delete;
    }

    public boolean isRegistration() {
        return isRegistration;
    }

    public void setRegistration(boolean isRegistration) {
        this.isRegistration = isRegistration;
    }
}
