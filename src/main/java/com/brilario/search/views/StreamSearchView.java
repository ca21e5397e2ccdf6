/*
 * Restyles the platform SearchView: white italic query text on a rounded background, a blue search
 * plate, a custom close icon, a dropdown as wide as the screen, and a hint that starts with a
 * search icon. Its internal child views are found through framework ids looked up by name at
 * runtime, and private members are reached by reflection. Every constructor runs initUI once after
 * the superclass has built its children. The typeface helpers switch the query text between italic
 * and regular.
 */
package com.brilario.search.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StreamSearchView extends SearchView{
	private ImageView closeIcon;
	private AutoCompleteTextView searchText;

	public StreamSearchView(Context context) {
		super(context);
		initUI(context);
	}

	public StreamSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public StreamSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initUI(context);
	}

	public StreamSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initUI(context);
	}

	@TargetApi(19)
	private void initUI(final Context context) {
		setBackgroundResource(R.drawable.rounded_searchview);
		setSubmitButtonEnabled(false);
		// Not iconified means the query field is expanded and shown at once instead of as a search
		// icon.
		setIconified(false);
		Typeface italicFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Italic.ttf");
		int id = context.getResources().getIdentifier("android:id/search_src_text", null, null);
		// The cast relies on the framework query field being an AutoCompleteTextView, which
		// SearchView's SearchAutoComplete extends.
		searchText = (AutoCompleteTextView) this.findViewById(id);
		searchText.setTextColor(Color.WHITE);
		searchText.setGravity(Gravity.BOTTOM);
		searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		searchText.setHintTextColor(Color.WHITE);
		searchText.setTypeface(italicFont);

		//Set our own cursor color
		try {
			// This is the hacky part
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(searchText, R.drawable.white_cursor);
		} catch (Exception ignored) {
		}

		searchText.setThreshold(1);//will start working from first character
		//Set the position of the dropdown
		View dropDownAnchor = findViewById(searchText.getDropDownAnchor());
		// Offset and width are applied again on every layout change of the anchor. The offset is
		// 33 pixels and the width is the full display width in pixels.
		if (dropDownAnchor != null) {
			dropDownAnchor.addOnLayoutChangeListener(new OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					searchText.setDropDownVerticalOffset(33);
					searchText.setDropDownWidth(getContext().getResources().getDisplayMetrics().widthPixels);
				}
			});
		}

		id = context.getResources().getIdentifier("android:id/search_plate", null, null);
		View searchPlate = this.findViewById(id);
		// The plate is looked up by name and may be absent, hence the null check.
		if (searchPlate != null) {
			searchPlate.setBackgroundColor(getResources().getColor(R.color.TSBlueSearch));
		}
		//close button
		id = context.getResources().getIdentifier("android:id/search_close_btn", null, null);
		closeIcon = (ImageView) findViewById(id);
		closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		closeIcon.setImageResource(R.drawable.tuto_close_n);
		closeIcon.setPadding(0, 0, 0, 0);
		// The close icon starts hidden, and callers reach it through getCloseIcon. setMaxWidth of
		// 18dp takes effect only because adjustViewBounds is true.
		closeIcon.setVisibility(View.GONE);
		closeIcon.setAdjustViewBounds(true);
		closeIcon.setMaxWidth((int) Utils.convertDpToPixel(18, getContext()));
		try {
			Class<?> acTextViewCls = Class.forName("android.widget.SearchView$SearchAutoComplete");
			// The hint is three spaces followed by the hint text. The span from 1 to 2 replaces
			// the middle space with the icon.
			SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
			stopHint.append(getContext().getString(R.string.searchHintTitle));
			// Set the new hint text
			Drawable iconSearch = getResources().getDrawable(R.drawable.ic_action_search);
			Method method = acTextViewCls.getMethod("getTextSize");
			// The icon is 1.25 times the text size, truncated: a text size of 42 px gives 52.5, so
			// the icon is a 52 px square.
			int tsize = (int) (((Float) method.invoke(searchText)) * 1.25);
			assert iconSearch != null;
			iconSearch.setBounds(0, 0, tsize, tsize);
			stopHint.setSpan(new ImageSpan(iconSearch), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Method m = acTextViewCls.getMethod("setHint", new Class[]{CharSequence.class});
			m.invoke(searchText, stopHint);
		} catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public ImageView getCloseIcon() {
		return closeIcon;
	}

	public AutoCompleteTextView getSearchText() {
		return searchText;
	}
	public void setSearchTextItalic() {
		// The font is loaded from assets again on every call.
		Typeface italicFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceSansPro-Italic.ttf");
		searchText.setTypeface(italicFont);
	}

	public void setSearchTextNormal() {
		Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceSansPro-Regular.ttf");
		searchText.setTypeface(regularFont);
	}
}
