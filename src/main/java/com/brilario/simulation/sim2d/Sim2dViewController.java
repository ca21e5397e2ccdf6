/*
 * Keeps one Android view in step with a simulation object that is described by JSON dictionaries
 * in simulation units. A dictionary passed to updateFromDict sets identity, scaling mode, border,
 * position, size, rotation, visibility, alpha and colours, and may start animations. When an
 * animation finishes, the controller reads the view's final geometry back into simulation units,
 * pushes it to the owning canvas and calls the Lua function _sim2dOnAnimComplete with the uuid.
 * getSim2dViewTable writes the stored state back out as a dictionary that uses the same keys.
 */
package com.brilario.simulation.sim2d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.brilario.G;
import com.brilario.simulation.JNIHandler;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for controllers that each own one view. Sorting a list of controllers with compareTo puts
 * the highest z first.
 */
@SuppressWarnings({"unused"})

public abstract class Sim2dViewController implements Comparable<Sim2dViewController> {

	private static final String TAG = Sim2dViewController.class.getSimpleName();

	// Dictionary keys read by updateFromDict and assignAnimation and written by getSim2dViewTable.
	protected static final String KEY_TYPE = "type";
	protected static final String KEY_UUID = "uuid";
	protected static final String KEY_VIDEO_SPACE = "videoSpace";
	protected static final String KEY_POINT_SPACE = "pointSpace";
	protected static final String KEY_NATIVE_NAME = "nativeViewName";
	protected static final String KEY_X = "x";
	protected static final String KEY_Y = "y";
	protected static final String KEY_Z = "z";
	protected static final String KEY_WIDTH = "w";
	protected static final String KEY_HEIGHT = "h";
	protected static final String KEY_ANGLE = "angle";
	protected static final String KEY_BACKCOLOR = "backColor";
	protected static final String KEY_FORECOLOR = "foreColor";
	protected static final String KEY_VISIBLE = "visible";
	protected static final String KEY_ALPHA = "alpha";
	protected static final String KEY_ANIMATION = "animation";
	protected static final String KEY_DURATION = "duration";
	protected static final String KEY_ACTIVE = "active";
	protected static final String KEY_FIT_TO_TEXT = "fitToText";
	protected static final String KEY_CLICKABLE = "nativeClickable";
	protected static final String KEY_CORNER_RADIUS = "cornerRadius";
	protected static final String KEY_BORDER_COLOR = "borderColor";
	protected static final String KEY_BORDER_WIDTH = "borderWidth";

	// Reference size in point-space units. Video space adds 44 to the height, so its reference is
	// 320 by 480.
	static final int POINTSPACE_WIDTH = 320;
	static final int POINTSPACE_HEIGHT = 436;

	// Stays 0 until a dictionary supplies one, and is the id passed to Lua when an animation
	// completes.
	private int uuid;
	private String nativeViewName;
	// Only one of the two flags is read per update. Neither is reset when its key is missing, so a
	// mode set by an earlier dictionary stays in effect.
	private boolean videoSpace = false;
	private boolean pointSpace = false;
	private boolean isActive = true;
	private float z = 0;

	// simX, simY are the top-left corner of the background just outside of the border
	private float simX = 0;
	private float simY = 0;
	// simWidth and simHeight are the width of the background, exclusive of the border
	private float simWidth = 0;
	private float simHeight = 0;

	private float cornerRadius = 0;
	private float borderWidth = 0;

	// Screen pixels per simulation unit. updateInternalScaling recomputes them on every update,
	// and every conversion between the two spaces uses them.
	protected float xScale = 1;
	protected float yScale = 1;

	private int borderColour = 0;
	// Kept because a background animation needs the current colour as its start value.
	private int backgroundColour = 0;
	// Non-null only once updateFromDict has run with overrideStyling. Until then updateDrawable
	// and background-colour animations do nothing.
	private GradientDrawable backgroundDrawable;
	private Sim2dCanvas simCanvas;
	private final View uiView;

	// The view's tag points back to this controller. The view is not clickable until a dictionary
	// sets nativeClickable.
	protected Sim2dViewController(View view, String className) {
		uiView = view;
		uiView.setTag(this);
		uiView.setContentDescription(className);
		uiView.setClickable(false);
	}


	// Applies only the keys present in the dictionary, so a partial dictionary changes only those
	// attributes. A null dictionary is logged and ignored. The canvas must be stored before
	// updateInternalScaling runs, because the scale comes from the canvas's screen size.
	public void updateFromDict(Sim2dCanvas canvas, final JSONObject dict,
	                           boolean overrideStyling) {
		if (dict == null) {
			tsLog.w(TAG, "updateViewFromDict: null dict passed for view " + this);
		} else {
			tsLog.d(TAG, "updateViewFromDict: " + this + " override styling? " + overrideStyling);

			// Overriding styling swaps in a fresh GradientDrawable, which discards any earlier
			// background. updateDrawable later fills it with the current corner radius, border and
			// colour.
			if (overrideStyling) {
				backgroundDrawable = new GradientDrawable();
				uiView.setBackground(backgroundDrawable);
			}

			simCanvas = canvas;

			if (dict.has(KEY_UUID)) {
				setUuid(dict.optInt(KEY_UUID));
			}

			if (dict.has(KEY_NATIVE_NAME)) {
				nativeViewName = dict.optString(KEY_NATIVE_NAME);
			}

			if (dict.has(KEY_CLICKABLE)) {
				uiView.setClickable(dict.optBoolean(KEY_CLICKABLE));
			}

			// Video space wins when both keys are present, and the point-space key is then not
			// read.
			if (dict.has(KEY_VIDEO_SPACE)) {
				videoSpace = dict.optBoolean(KEY_VIDEO_SPACE);
			} else if (dict.has(KEY_POINT_SPACE)) {
				pointSpace = dict.optBoolean(KEY_POINT_SPACE);
			}

			if (dict.has(KEY_CORNER_RADIUS)) {
				cornerRadius = (float) dict.optDouble(KEY_CORNER_RADIUS);
			}

			if (dict.has(KEY_BORDER_WIDTH)) {
				borderWidth = (float) dict.optDouble(KEY_BORDER_WIDTH);
			}

			// A border colour that is not a JSON array is ignored, and the previous colour stays.
			if (dict.has(KEY_BORDER_COLOR)) {
				JSONArray cptsArray = dict.optJSONArray(KEY_BORDER_COLOR);
				if (cptsArray != null) {
					borderColour = getArgbColorFromJsonArray(cptsArray);
				}
			}

			// Must come before the padding and geometry steps below, which multiply by the new
			// scale.
			updateInternalScaling();

			// The border is drawn inside the view, so padding keeps content clear of it. For
			// example, borderWidth 2 with xScale 1.5 gives 3 px of horizontal padding.
			if (dict.has(KEY_BORDER_WIDTH)) {
				int paddingX = (int) (borderWidth * xScale);
				int paddingY = (int) (borderWidth * yScale);
				uiView.setPadding(paddingX, paddingY, paddingX, paddingY);
			}

			// A border-width change alone also lands here, because the screen frame grows by twice
			// the border on each axis.
			if (dict.has(KEY_X) || dict.has(KEY_Y) || dict.has(KEY_WIDTH)
					|| dict.has(KEY_HEIGHT) || dict.has(KEY_BORDER_WIDTH)) {
				final boolean needLayout = updatePosAndSizeFromDict(dict);
				if (needLayout) {
					updateViewFrame();
				}
			}

			if (dict.has(KEY_ANGLE)) {
				// The dictionary gives the angle in radians. The view expects degrees.
				setRotation((float) Math.toDegrees(dict.optDouble(KEY_ANGLE)));
			}

			if (dict.has(KEY_Z)) {
				z = (float) dict.optDouble(KEY_Z);
			}

			if (dict.has(KEY_VISIBLE)) {
				uiView.setVisibility(dict.optBoolean(KEY_VISIBLE) ? View.VISIBLE : View.INVISIBLE);
			}

			if (dict.has(KEY_ACTIVE)) {
				isActive = dict.optBoolean(KEY_ACTIVE);
			}

			if (dict.has(KEY_ALPHA)) {
				final float alpha = (float) dict.optDouble(KEY_ALPHA);
				uiView.setAlpha(alpha);
			}

			{
				// No has() check is needed, because optJSONArray yields null when the key is
				// missing or is not an array.
				final JSONArray cptsArray = dict.optJSONArray(KEY_BACKCOLOR);
				if (cptsArray != null) {
					backgroundColour = getArgbColorFromJsonArray(cptsArray);
				}
			}

			updateDrawable();

			uiView.invalidate();

			if (dict.has(KEY_ANIMATION)) {
				// Animation targets depend on layout params and the current position, so creation
				// waits for the first layout when the view has not been laid out yet.
				if (ViewCompat.isLaidOut(uiView)) {
					tsLog.d(TAG, "immediate animation creation");
					assignAnimation(dict);
				} else {
					tsLog.d(TAG, "deferring animation creation");
					uiView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							tsLog.d(TAG, "animation: onGlobalLayout");
							// The listener removes itself first, so the animation is built only
							// once even though global layout fires repeatedly.
							uiView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							assignAnimation(dict);
						}
					});
				}
			}
		}
	}


	// The animation value may be one object or an array of them. Each entry builds its own
	// animators, all started here at once, so the entries run in parallel and not one after
	// another. A JSONException, such as an array element that is not an object, is logged and
	// stops the remaining entries.
	private void assignAnimation(JSONObject dict) {
		try {
			final Object animObj = dict.get(KEY_ANIMATION);
			final JSONArray animationPropertiesList;
			if (animObj instanceof JSONArray) {
				animationPropertiesList = (JSONArray) animObj;
			} else {
				animationPropertiesList = new JSONArray();
				animationPropertiesList.put(animObj);
			}

			tsLog.d(TAG, "> view " + this + " has animation: " + animObj);

			for (int i = 0; i < animationPropertiesList.length(); i++) {
				final JSONObject animationProperties = animationPropertiesList.getJSONObject(i);

				List<PropertyValuesHolder> viewPropertyValuesHolders = new ArrayList<>();

				ObjectAnimator backgroundAnimator = null;

				int target;

				if (animationProperties.has(KEY_ALPHA)) {
					// A single-value holder animates from the view's current value to the target.
					viewPropertyValuesHolders.add(PropertyValuesHolder.ofFloat(View.ALPHA, (float) animationProperties.optDouble(KEY_ALPHA)));
				}

				if (animationProperties.has(KEY_X)) {
					// Targets are converted like static positions. For example, x 10 with border 2
					// and xScale 2 gives 16 px.
					target = convertSimXToScreen(animationProperties.optDouble(KEY_X));
					viewPropertyValuesHolders.add(PropertyValuesHolder.ofFloat(View.X, target));
				}

				if (animationProperties.has(KEY_Y)) {
					target = convertSimYToScreen(animationProperties.optDouble(KEY_Y));
					viewPropertyValuesHolders.add(PropertyValuesHolder.ofFloat(View.Y, target));
				}

				if (animationProperties.has(KEY_WIDTH)) {
					float rawTarget = (float) animationProperties.optDouble(KEY_WIDTH);
					target = convertSimWidthToScreen(rawTarget);
					// Width and height animate the layout params through the custom properties
					// below, not the view's scale.
					viewPropertyValuesHolders.add(PropertyValuesHolder.ofInt(new WidthProperty(), target));
				}

				if (animationProperties.has(KEY_HEIGHT)) {
					float rawTarget = (float) animationProperties.optDouble(KEY_HEIGHT);
					target = convertSimHeightToScreen(rawTarget);
					viewPropertyValuesHolders.add(PropertyValuesHolder.ofInt(new HeightProperty(), target));
				}


				if (animationProperties.has(KEY_ANGLE)) {
					// The start angle is passed explicitly as the current rotation. The target is
					// converted from radians.
					viewPropertyValuesHolders.add(PropertyValuesHolder.ofFloat(View.ROTATION, getUiView().getRotation(),
							(float) Math.toDegrees(animationProperties.optDouble(KEY_ANGLE))));
				}

				if (animationProperties.has(KEY_BACKCOLOR)) {
					final JSONArray cptsArray = animationProperties.optJSONArray(KEY_BACKCOLOR);
					if (backgroundDrawable != null && cptsArray != null) {
						final int color = getArgbColorFromJsonArray(cptsArray);
						backgroundAnimator = ObjectAnimator.ofInt(backgroundDrawable, "color", backgroundColour, color);
						backgroundAnimator.setEvaluator(new ArgbEvaluator());
						// Stored at the start of the animation, so a later animation starts from
						// this colour even if this one has not finished.
						backgroundColour = color;
					}
				}

				// Text colour is animated only for label controllers. The property then casts the
				// view to a TextView.
				if (animationProperties.has(KEY_FORECOLOR) && this instanceof Sim2dLabelController) {
					final JSONArray cptsArray = animationProperties.optJSONArray(KEY_FORECOLOR);
					if (cptsArray != null) {
						final int color = getArgbColorFromJsonArray(cptsArray);
						final PropertyValuesHolder holder = PropertyValuesHolder.ofInt(new TextColorProperty(), color);
						holder.setEvaluator(new ArgbEvaluator());
						viewPropertyValuesHolders.add(holder);
					}
				}

				// Missing visible or active values default to the state at the moment the
				// animation is built. They are applied only when it ends.
				final boolean isVisible = animationProperties.optBoolean(KEY_VISIBLE, (uiView.getVisibility() == View.VISIBLE));
				final boolean isActive = animationProperties.optBoolean(KEY_ACTIVE, this.isActive);

				// Weak references keep a running animation from holding on to the controller or
				// canvas. If either has been collected, the end callback does nothing.
				final WeakReference<Sim2dCanvas> canvasReference = new WeakReference<>(simCanvas);
				final WeakReference<Sim2dViewController> targetViewReference = new WeakReference<>(this);

				AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						Sim2dViewController targetViewStrongRef = targetViewReference.get();
						tsLog.d(TAG, "> animation ended callback for " + targetViewStrongRef);
						Sim2dCanvas canvasStrongRef = canvasReference.get();
						if (targetViewStrongRef != null && canvasStrongRef != null) {
							if (isVisible) {
								targetViewStrongRef.uiView.setVisibility(View.VISIBLE);
							} else {
								targetViewStrongRef.uiView.setVisibility(View.INVISIBLE);
							}
							targetViewStrongRef.setActive(isActive);
							// Reads the animated geometry back into simulation units, so the
							// canvas and Lua see the final values.
							updateSimValuesFromUi();
							canvasStrongRef.updateLuaWithViewController(targetViewStrongRef);
							tsLog.i(TAG, "> calling _sim2dOnAnimComplete with uuid " + targetViewStrongRef.getUuid());
							JNIHandler.JNI_approachCallLuaFnWithString("_sim2dOnAnimComplete",
									"{\"uuid\":" + targetViewStrongRef.getUuid() + "}");
						}
					}
				};

				// The end listener goes on only one animator, the view animator if it exists and
				// otherwise the background one, so Lua is told only once per entry. An entry with
				// nothing to animate starts nothing and reports nothing.
				boolean listenerAssigned = false;

				// Duration is given in seconds and defaults to 1. For example, 0.25 becomes 250
				// ms.
				final long duration = (long) (animationProperties.optDouble(KEY_DURATION, 1.0)*1000);

				if (!viewPropertyValuesHolders.isEmpty()) {
					PropertyValuesHolder[] propsToAnim = new PropertyValuesHolder[viewPropertyValuesHolders.size()];
					viewPropertyValuesHolders.toArray(propsToAnim);
					final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getUiView(), propsToAnim);
					animator.setDuration(duration);
					tsLog.d(TAG, "> setting animation listener for " + this);
					animator.addListener(animationListener);
					listenerAssigned = true;
					animator.start();
				}

				if (backgroundAnimator != null) {
					backgroundAnimator.setDuration(duration);

					if (!listenerAssigned) {
						tsLog.d(TAG, "> setting background animation listener for " + this);
						backgroundAnimator.addListener(animationListener);
					}

					backgroundAnimator.start();
				}
			}
		} catch (JSONException e) {
			tsLog.e(TAG, e.getMessage());
		}
	}


	// In neither space the scale is 1 before the density factor. For example, in point space with
	// a 360-wide screen, xScale is 360/320 = 1.125, and with G.screenDensity 320 it is multiplied
	// by 2 to give 2.25.
	private void updateInternalScaling() {
		final float screenWidth = simCanvas.getScreenWidthPts();
		final float screenHeight = simCanvas.getScreenHeightPts();

		if (videoSpace) {
			xScale = screenWidth / (float) POINTSPACE_WIDTH;
			yScale = screenHeight / (float) (POINTSPACE_HEIGHT + 44);
		} else if (pointSpace) {
			xScale = screenWidth / (float) POINTSPACE_WIDTH;
			yScale = screenHeight / (float) POINTSPACE_HEIGHT;
		} else {
			xScale = yScale = 1;
		}

		xScale *= G.screenDensity / 160f;
		yScale *= G.screenDensity / 160f;
	}


	// Inverse of the convertSim* helpers. For example, getX 16 with xScale 2 and border 2 gives
	// simX 10. Width and height are left unchanged when the view has no layout params.
	private void updateSimValuesFromUi() {
		simX = uiView.getX() / xScale + borderWidth;
		simY = uiView.getY() / yScale + borderWidth;
		final ViewGroup.LayoutParams layoutParams = uiView.getLayoutParams();

		if (layoutParams != null) {
			simWidth = layoutParams.width / xScale - borderWidth * 2;
			simHeight = layoutParams.height / yScale - borderWidth * 2;
		}
	}


	// Position and size come from the stored simulation values. Visibility, alpha and clickability
	// are read live from the view.
	public JSONObject getSim2dViewTable() {
		JSONObject json = new JSONObject();
		try {
			final View view = getUiView();
			json.put(KEY_UUID, uuid);
			json.put(KEY_X, simX);
			json.put(KEY_Y, simY);
			json.put(KEY_WIDTH, simWidth);
			json.put(KEY_HEIGHT, simHeight);
			json.put(KEY_VISIBLE, view.getVisibility() == View.VISIBLE);
			json.put(KEY_ACTIVE, isActive);
			json.put(KEY_ALPHA, view.getAlpha());
			json.put(KEY_Z, z);
			json.put(KEY_CLICKABLE, view.isClickable());
			json.put(KEY_CORNER_RADIUS, cornerRadius);

			// get the view background color
			final Drawable background = view.getBackground();
			// Only a plain ColorDrawable refreshes the stored colour. With a GradientDrawable the
			// last applied colour is reported.
			if (background instanceof ColorDrawable) {
				backgroundColour = ((ColorDrawable) background).getColor();
			}

			json.put(KEY_BACKCOLOR, getJsonArrayFromArgbColor(backgroundColour));

			// Border width and colour are written only when a non-zero border colour has been set.
			if (borderColour != 0) {
				json.put(KEY_BORDER_WIDTH, borderWidth);
				json.put(KEY_BORDER_COLOR, getJsonArrayFromArgbColor(borderColour));
			}

		} catch (JSONException e) {
			tsLog.e(TAG, e.getMessage());
		}

		return json;
	}


	public View getUiView() {
		return uiView;
	}

	// Reads and writes the layout-param width, so an animator can drive it. setLayoutParams is
	// called again so the change is re-laid out.
	private static final class WidthProperty extends Property<View, Integer> {
		WidthProperty() {
			super(int.class, "width");
		}

		@Override
		public Integer get(View object) {
			return object.getLayoutParams().width;
		}

		@Override
		public void set(View object, Integer value) {
			final ViewGroup.LayoutParams params = object.getLayoutParams();
			params.width = value;
			object.setLayoutParams(params);
		}
	}

	private static final class HeightProperty extends Property<View, Integer> {
		HeightProperty() {
			super(int.class, "height");
		}

		@Override
		public Integer get(View object) {
			return object.getLayoutParams().height;
		}

		@Override
		public void set(View object, Integer value) {
			final ViewGroup.LayoutParams params = object.getLayoutParams();
			params.height = value;
			object.setLayoutParams(params);
		}
	}

	// Lets an animator drive a TextView's text colour through an ArgbEvaluator.
	private static final class TextColorProperty extends Property<TextView, Integer> {
		TextColorProperty() {
			super(int.class, "textColor");
		}

		@Override
		public Integer get(TextView object) {
			return object.getCurrentTextColor();
		}

		@Override
		public void set(TextView object, Integer value) {
			object.setTextColor(value);
		}
	}

	private int convertSimXToScreen(final double x) {
		return (int) ((x - borderWidth) * xScale);
	}

	private int convertSimYToScreen(final double y) {
		return (int) ((y - borderWidth) * yScale);
	}

	// The screen size includes the border on both sides. For example, width 100 with border 2 and
	// xScale 2 gives (100 + 4) × 2 = 208 px.
	private int convertSimWidthToScreen(final float w) {
		return (int) ((w + 2 * borderWidth) * xScale);
	}

	private int convertSimHeightToScreen(final float h) {
		return (int) ((h + 2 * borderWidth) * yScale);
	}


	// Returns false when fitToText is set. The simulation values are still stored, but the view is
	// left alone and no frame is built. isNull treats a missing key and an explicit JSON null the
	// same, so neither changes a value.
	private boolean updatePosAndSizeFromDict(JSONObject dict) {
		final boolean fitToText;
		boolean updateView = true;
		boolean updateX = false, updateY = false, updateW = false, updateH = false;

		fitToText = dict.optBoolean(KEY_FIT_TO_TEXT, false);
		if (fitToText) {
			updateView = false;
		}

		// A border change moves the origin and enlarges the size, so all four screen values are
		// recomputed from the stored simulation values.
		if (!dict.isNull(KEY_BORDER_WIDTH)) {
			updateX = true;
			updateY = true;
			updateW = true;
			updateH = true;
		}

		if (!dict.isNull(KEY_X)) {
			simX = (float) dict.optDouble(KEY_X);
			updateX = true;
		}

		if (!dict.isNull(KEY_Y)) {
			simY = (float) dict.optDouble(KEY_Y);
			updateY = true;
		}

		if (!dict.isNull(KEY_WIDTH)) {
			simWidth = (float) dict.optDouble(KEY_WIDTH);
			updateW = true;
		}

		if (!dict.isNull(KEY_HEIGHT)) {
			simHeight = (float) dict.optDouble(KEY_HEIGHT);
			updateH = true;
		}

		if (updateView) {
			if (updateX) {
				uiView.setX(convertSimXToScreen(simX));
			}

			if (updateY) {
				uiView.setY(convertSimYToScreen(simY));
			}

			if (updateW) {
				// The minimum sizes carry the converted size to updateViewFrame, which copies them
				// into the layout params.
				uiView.setMinimumWidth(convertSimWidthToScreen(simWidth));
			}

			if (updateH) {
				uiView.setMinimumHeight(convertSimHeightToScreen(simHeight));
			}
		}

		return updateView;
	}


	// Only the rectangle's width and height reach the layout params. New params are created when
	// the view has none.
	private void updateViewFrame() {
		final Rect r = new Rect();

		int x = (int) uiView.getX();
		int y = (int) uiView.getX();
		int w = uiView.getMinimumWidth();
		int h = uiView.getMinimumHeight();
		r.set(x, y, x + w, y + h);

		ViewGroup.LayoutParams lp = uiView.getLayoutParams();

		if (lp == null) {
			lp = new ViewGroup.LayoutParams(r.width(), r.height());
			uiView.setLayoutParams(lp);
		} else {
			lp.width = r.width();
			lp.height = r.height();
		}
	}


	@Override
	public int compareTo(@NonNull Sim2dViewController v) {
		return v.z > z ? 1 : v.z < z ? -1 : 0;
	}


	// Components come in red, green, blue, alpha order and are parsed with Integer.decode, so
	// forms like "0x10" or "16" work. Missing ones stay 255. For example, ["0x10","0x20","0x30"]
	// gives 0xFF102030. A JSONException returns red.
	static int getArgbColorFromJsonArray(JSONArray cptsArray) {
		int argb = Color.RED;
		try {
			int[] rgbaArray = { 255, 255, 255, 255 };
			for (int c = 0; c < cptsArray.length(); c++) {
				rgbaArray[c] = Integer.decode(cptsArray.getString(c));
			}
			argb = Color.argb(rgbaArray[3], rgbaArray[0], rgbaArray[1], rgbaArray[2]);
		}
		catch (JSONException e) {
			tsLog.e(TAG, e.getMessage());
		}

		return argb;
	}


	// Inverse of getArgbColorFromJsonArray. For example, 0xFF102030 becomes
	// ["0x10","0x20","0x30","0xff"], in red, green, blue, alpha order.
	static JSONArray getJsonArrayFromArgbColor(int argb) {
		int a = (argb >> 24) & 0xFF;
		int r = (argb >> 16) & 0xFF;
		int g = (argb >> 8) & 0xFF;
		int b = (argb >> 0) & 0xFF;
		List<String> values = new ArrayList<>(4);

		values.add("0x" + String.format("%02x", r));
		values.add("0x" + String.format("%02x", g));
		values.add("0x" + String.format("%02x", b));

		values.add("0x" + String.format("%02x", a));

		return new JSONArray(values);
	}


	private void setRotation(float angle) {
		uiView.setRotation(angle);
	}


	// Corner radius and stroke width are both scaled by xScale, even on the vertical edges. The
	// stroke width is truncated to whole pixels.
	private void updateDrawable() {
		if (backgroundDrawable != null) {
			backgroundDrawable.setCornerRadius(cornerRadius * xScale);
			final float borderWidth = this.borderWidth * xScale;
			backgroundDrawable.setStroke((int) borderWidth, borderColour);
			backgroundDrawable.setColor(backgroundColour);
		}
	}


	public int getUuid() {
		return uuid;
	}


	private void setUuid(int uuid) {
		this.uuid = uuid;
	}


	private void setActive(boolean active) {
		isActive = active;
	}


	public String getNativeViewName() {
		return nativeViewName;
	}

	protected boolean isVideoSpace() {
		return videoSpace;
	}

	protected boolean isPointSpace() {
		return pointSpace;
	}

}
