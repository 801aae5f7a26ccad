// Stand-in for the hint overlay library's guide view (library not served): dims the screen except the target view, shows a title and a text next to it; a touch outside the target dismisses it.
package f.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class f_2 extends FrameLayout {
    public f.a.a.a.g.b_2 z = f.a.a.a.g.b_2.auto;
    public f.a.a.a.g.a_2 A = f.a.a.a.g.a_2.outside;
    public f.a.a.a.h.a_2 y;

    public final View target;
    public final ViewGroup container;
    public final LinearLayout box;
    public final TextView titleView, contentView;
    public final RectF targetRect = new RectF();
    public final Paint dimPaint = new Paint();
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    /** container: where the hint goes; null = the activity's content view. */
    public f_2(Context context, View target, ViewGroup container) {
        super(context);
        this.target = target;
        this.container = container;
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xB3000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(2 * density);

        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xFF263238);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(14);
        box.addView(titleView);
        box.addView(contentView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    /** Shows the hint over the container, its text below or above the target. */
    public void e() {
        ViewGroup parent = container != null ? container
                : (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        int[] p = new int[2];
        int[] t = new int[2];
        parent.getLocationInWindow(p);
        target.getLocationInWindow(t);
        float left = t[0] - p[0];
        float top = t[1] - p[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
        int gap = (int) (12 * density);
        LayoutParams lp = (LayoutParams) box.getLayoutParams();
        if (targetRect.centerY() < parent.getHeight() / 2f) {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = (int) targetRect.bottom + gap;
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = parent.getHeight() - (int) targetRect.top + gap;
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dim.addRect(targetRect, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);
        canvas.drawRect(targetRect, ringPaint);
    }

    /** Touches on the target pass through to it; any other touch is kept, and its release dismisses. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (targetRect.contains(event.getX(), event.getY())) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (A == f.a.a.a.g.a_2.outside && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (y != null) {
                y.a(target);
            }
        }
        return true;
    }
}
