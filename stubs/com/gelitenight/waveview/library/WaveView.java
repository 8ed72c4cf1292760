// Stand-in for the WaveView library, which no registry here serves: a small View that draws two
// waves in the colours and border it is given, shifted sideways as WaveHelper drives it. Only
// the members that SecondActivity and WaveHelper call are here.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    /**
     * The library's ShapeType also has CIRCLE, its default shape. Here SQUARE is the only value
     * and setShapeType ignores its argument, so the waves always fill the whole rectangle.
     */
    public enum ShapeType { SQUARE }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int behindWaveColor, frontWaveColor;
    private float waveShiftRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    /** SQUARE, the only shape here, is how the waves are always drawn. */
    public void setShapeType(ShapeType shapeType) {
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    /** The share of one wave length by which the waves are moved sideways, 0 to 1. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, behindWaveColor, waveShiftRatio + 0.25f);
        drawWave(canvas, frontWaveColor, waveShiftRatio);
        float inset = borderPaint.getStrokeWidth() / 2;
        if (inset > 0) {
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        int width = getWidth(), height = getHeight();
        Path path = new Path();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (height / 2.0 + height / 8.0 * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        wavePaint.setColor(color);
        canvas.drawPath(path, wavePaint);
    }
}
