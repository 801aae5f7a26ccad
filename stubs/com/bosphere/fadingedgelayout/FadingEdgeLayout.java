// Stand-in for the fading-edge layout library (not served): fades its children to transparent at the enabled edges.
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {
    /** Edge enabled: top, left, bottom, right. */
    public boolean b_4, c, d, e;
    /** Fade size in px: top, left, bottom, right. */
    public int f, g, h, i;
    /** Dirty bits: 1 top, 2 left, 4 bottom, 8 right. */
    public int r;

    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        int saved = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        if (b_4 && f > 0) fade(canvas, 0, 0, width, f, 0, 0, 0, f);
        if (c && g > 0) fade(canvas, 0, 0, g, height, 0, 0, g, 0);
        if (d && h > 0) fade(canvas, 0, height - h, width, height, 0, height, 0, height - h);
        if (e && i > 0) fade(canvas, width - i, 0, width, height, width, 0, width - i, 0);
        canvas.restoreToCount(saved);
        r = 0;
    }

    /** Keeps the children's alpha inside the rect only by the gradient: 0 at (x0,y0), full at (x1,y1). */
    private void fade(Canvas canvas, float left, float top, float right, float bottom,
                      float x0, float y0, float x1, float y1) {
        fadePaint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, fadePaint);
    }
}
