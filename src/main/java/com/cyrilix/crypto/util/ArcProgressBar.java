/*
 * Draws an open arc. A grey background arc runs the full 270 degrees, and a colored arc over it
 * covers progress out of 60. The middle shows the progress number, or a description text when one
 * is set. A caption sits low in the arc's gap. Each setter stores its value and calls invalidate,
 * and onDraw works out every size from the view's smaller side.
 */
package com.cyrilix.crypto.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyrilix.crypto.R;

/**
 * An open arc filled by its progress out of the task timer's 60 ticks, with the progress (or a
 * given text) in its middle and a caption in the arc's gap.
 */
public class ArcProgressBar extends View {

    /**
     * Progress is counted out of 60, so 30 fills half the arc.
     */
    private static final int MAX = 60;
    /**
     * 135 degrees, measured clockwise from three o'clock, starts lower left, and a 270-degree
     * sweep ends lower right. This leaves a 90-degree gap at the bottom for the caption.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int progress = 0;
    private String progressDesc = null;
    private String buttonText = "";

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(getResources().getColor(R.color.text_dark));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void onSetTextButton(String text) {
        buttonText = text;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..60: 75 becomes 60 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public void setProgressDesc(String desc) {
        progressDesc = desc;
        invalidate();
    }

    public void restart() {
        progress = 0;
        // With the description cleared, the middle shows the number again, starting from 0.
        progressDesc = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // For a 240px view, the stroke is 20 and the radius is 110, so the bounds are inset by
        // half a stroke and the stroke stays inside the view.
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(getResources().getColor(R.color.text_grey));
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(StaticData.CHART_Vertical_LINE_COLOR);
        // The sweep is progress / 60 of 270 degrees; for example, progress 30 gives 135 degrees.
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * progress / MAX, false, arcPaint);

        String middle = progressDesc != null ? progressDesc : String.valueOf(progress);
        textPaint.setTextSize(size / 5f);
        // Shifting the baseline by half of ascent plus descent centers the text vertically on cy.
        canvas.drawText(middle, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);

        textPaint.setTextSize(size / 10f);
        // The caption sits at 0.85 of the radius below center, inside the bottom gap.
        canvas.drawText(buttonText, cx, cy + radius * 0.85f, textPaint);
    }
}
