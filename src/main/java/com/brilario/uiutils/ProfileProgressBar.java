/*
 * Draws the current user's profile completion as a line ending in a circle, with the percent
 * inside the circle and a hint sentence below. The percent is read once in init, which builds the
 * circle and both text holders and then their paints. onMeasure lays everything out from the width
 * and text bounds, and onDraw only paints the positions it stored. Text bounds need the paints, so
 * init must finish before the first measure.
 */
package com.brilario.uiutils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.R;
import com.brilario.tsui.typeface.Typefaces;
import com.brilario.users.UserManager;

/**
 * @file ProfileProgressBar.java
 * @package com.brilario.uiutils
 *
 * @details A class creating a view to display the user's profile completion.
 *          This class represents :
 *          - a progress bar containing how much has been completed.
 *          - A circle represents the end of the progression
 *          - A text containing the percent completed
 *          - and a sentence about the status
 *
 * <pre>
 * <code>
 *       X-----------------O % Complete.
 * </code>
 * </pre>
 *
 */
public class ProfileProgressBar extends View
{
    /**
     * Range 0 to 100 as used in the percent arithmetic; no setter is shown, so it keeps the value
     * read in init.
     */
    private int percentCompleted;
    
    private Paint _strokePaint;
    
    /**
     * Left inset of the hint text, also added to the height as bottom space.
     */
    private int _padding;
    /**
     * Circle center x and end of the filled line, set in onMeasure.
     */
    private int   _posX;
    /**
     * Starts as the stroke width, then is replaced by the circle radius at every measure, so
     * getMargin depends on whether layout has run.
     */
    private int   _posY;
    
    private int _textSize;
    
    private CircleShape _circle;
    
    private TextInfo _percentTextInfo;
    
    private TextInfo _hintTextInfo;
    
    public ProfileProgressBar(Context context) {
        super(context);
        
        init(context, null);
    }
    
    public ProfileProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context, attrs);
    }
    
    public ProfileProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        init(context, attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProfileProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs)
    {
        // In the layout editor there is no current user, so a full bar is shown instead.
        if(isInEditMode())
        {
            percentCompleted = 100;
        }
        else
        {
            percentCompleted = UserManager.currentUser.getPercentComplete();
        }
        
        _posX = 0;
        _posY = getResources().getDimensionPixelSize(R.dimen.profile_progress_stroke_width);
        _padding = getResources().getDimensionPixelSize(R.dimen.profile_side_padding);
        
        _textSize = getResources().getDimensionPixelSize(R.dimen.font_size_body_2);
        
        _circle = new CircleShape();
        _percentTextInfo = new TextInfo(percentCompleted+"%");
        // The hint is formatted from a string resource with the percent as its argument.
        _hintTextInfo = new TextInfo(String.format(getResources().getString(R.string.profilePercentComplete), percentCompleted));
        
        initPaint(context);
    }
    
    /**
     * Each holder copies the Paint it is given, so these locals are not shared with the holders
     * afterward.
     */
    private void initPaint(Context context)
    {
        _strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _strokePaint.setColor(ContextCompat.getColor(context, R.color.TSBlue));
        _strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.profile_progress_stroke_width));
    
        Paint _whiteColorText = new Paint(Paint.ANTI_ALIAS_FLAG);
        _whiteColorText.setColor(Color.WHITE);
        _whiteColorText.setTextSize(_textSize);
        _whiteColorText.setTypeface(Typefaces.get(context, "fonts/SourceSansPro-Regular.otf"));
        _percentTextInfo.setPaint(_whiteColorText);
        
        Paint _greycolor = new Paint(Paint.ANTI_ALIAS_FLAG);
        _greycolor.setColor(ContextCompat.getColor(context, R.color.mid_grey));
        _greycolor.setTextSize(_textSize);
        _greycolor.setTypeface(Typefaces.get(context, "fonts/SourceSansPro-Regular.otf"));
        _hintTextInfo.setPaint(_greycolor);
    
        Paint _circleColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        _circleColor.setColor(ContextCompat.getColor(context, R.color.TSBlue));
        _circleColor.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.profile_progress_circle_radius));
        _circle.setPaint(_circleColor);
    }

    /**
     * Width depends on the mode, while the circle x is always a percent of the offered size,
     * clamped so the circle fits inside the chosen width.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        
        int width;
        
        switch (widthMode)
        {
            case MeasureSpec.AT_MOST:
                // Wrap-content case: the view shrinks to the filled part. Example: 1000 px offered
                // at 40 percent gives a width of 400.
                width = calculateWidthPercent(widthSize, percentCompleted);
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            default:// MeasureSpec.UNSPECIFIED.
                width = widthSize;
                break;
        }
            
        // Height is the circle diameter plus the hint text height plus the padding.
        int height = _circle.radius * 2 + _hintTextInfo.getTextBounds().height() + _padding;
        _posX = calculateWidthPercent(widthSize, percentCompleted);
        // Clamping keeps the whole circle inside the view. Example with radius 20: AT_MOST at 1000
        // px and 40 percent gives x 400, which exceeds 380 and becomes 380; at 0 percent x 0 is
        // raised to 20.
        if(_posX > width-_circle.radius) _posX = width - _circle.radius;
        else if(_posX < _circle.radius) _posX = _circle.radius;
        _posY = _circle.radius;
        
        _circle.setPosition(_posX, _circle.radius);
        
        // Centers the percent text on the circle: half its width to the left, and its baseline
        // half its height below the center line.
        _percentTextInfo.setPosition( _posX - _percentTextInfo.getTextBounds().width()/2,
                                     _circle.radius + _percentTextInfo.getTextBounds().height()/2);
        
        // Puts the hint baseline one text height below the circle's bottom edge.
        _hintTextInfo.setPosition( _padding,
                                   _circle.radius * 2 + _hintTextInfo.getTextBounds().height());
    
        setMeasuredDimension(width, height);
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        // The line runs along the circle's center line from the left edge to the circle center.
        canvas.drawLine(0,_posY, _posX,_posY, _strokePaint);
        
        canvas.drawCircle(_circle.centerX,
                          _circle.centerY,
                          _circle.radius,
                          _circle.paint);
        
        canvas.drawText(_percentTextInfo.text,
                        _percentTextInfo.posX,
                        _percentTextInfo.posY,
                        _percentTextInfo.paint);
    
        canvas.drawText(_hintTextInfo.text,
                        _hintTextInfo.posX,
                        _hintTextInfo.posY,
                        _hintTextInfo.paint);
    }
    
    public int getMargin() {
        return _posY;
    }
    
    /**
     * Integer math truncates, e.g. 333 px at 50 percent gives 166.
     */
    private int calculateWidthPercent(int sizeX, int percent) {
        return sizeX * percent / 100;
    }
    
    /**
     * Inner (non-static) class so its constructors can reach the view's resources.
     */
    private class TextInfo
    {
        public Paint paint;
        
        public String text;
        /**
         * Stored but not used when drawing; the Paint's text size applies.
         */
        public int    size;
        public int posX;
        public int posY;
        
        public  TextInfo()
        {
            this("");
        }
    
        public  TextInfo(String text)
        {
            this(text, 
                 getResources().getDimensionPixelOffset(R.dimen.font_size_body_2),
                 0, 0);
        }
        
        public  TextInfo(String text, int size)
        {
            this(text, size, 0, 0);
        }
    
        public  TextInfo(String text, int size, int posX, int posY)
        {
            this.text = text;
            this.size = size;
            this.posX = posX;
            this.posY = posY;
        }
        
        public void setPosition(int posX, int posY)
        {
            this.posX = posX;
            this.posY = posY;
        }
        
        public void setPaint(Paint paint)
        {
            this.paint = new Paint(paint);
        }
        
        /**
         * Measures with the stored paint, so setPaint must be called before any bounds are asked
         * for.
         */
        public Rect  getTextBounds()
        {
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return  bounds;
        }
        
    }
    
    /**
     * Inner class for the same resource access; the radius defaults to the dimension resource used
     * by the no-argument constructor.
     */
    private class CircleShape
    {
        public int centerX;
        public int centerY;
        
        public int radius;
        
        public Paint paint;
        
        public  CircleShape()
        {
            this(0, 0, getResources().getDimensionPixelSize(R.dimen.profile_progress_circle_radius));
        }
    
        public  CircleShape(int radius)
        {
            this(0, 0, radius);
        }
        
        public  CircleShape(int centerX, int centerY)
        {
            this(centerX, centerY, getResources().getDimensionPixelSize(R.dimen.profile_progress_circle_radius));
        }
        
        public  CircleShape(int centerX, int centerY, int radius)
        {
            this.centerX = centerX;
            this.centerY = centerY;
            
            this.radius = radius;
            
            this.paint = new Paint();
        }
    
        public void setPosition(int centerX, int centerY)
        {
            this.centerX = centerX;
            this.centerY = centerY;
        }
    
        public void setPaint(Paint paint)
        {
            this.paint = new Paint(paint);
        }
        
    }
}
