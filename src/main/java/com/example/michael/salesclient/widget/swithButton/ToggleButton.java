package com.example.michael.salesclient.widget.swithButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.michael.salesclient.R;

/**
 * An on/off switch: a rounded track, green with the knob on the right when on, grey with the knob
 * on the left when off. Its owner flips it from a click listener.
 */
public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(getResources().getColor(toggleOn ? R.color.toggle_on : R.color.toggle_off));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(toggleOn ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
