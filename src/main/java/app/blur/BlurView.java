/*
 * Draws a source bitmap, erases a soft-edged area over it shaped like a mask image, and draws a
 * marker image on top while a finger is down. setSourceBitmap must run before the first draw,
 * since it loads and sizes the mask and marker and sets the paints that onDraw reads. Dragging
 * adds to offsetX and offsetY, and pinching changes scale through ScaleListener; both then
 * invalidate so onDraw repaints with the new values.
 */
package app.blur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanvirel.edgeblurapp.R;

public class BlurView extends View {
    /**
     * Drawn at the canvas origin and copied into the mask layer on every draw; null until
     * setSourceBitmap runs.
     */
    public Bitmap sourceBitmap;

    /**
     * Static, so every BlurView shares them; each onDraw overwrites them, and their halves are the
     * scale pivot.
     */
    public static int scaledWidth;
    public static int scaledHeight;
    public int filterColor;

    /**
     * Set by setSourceBitmap; a screenWidth above 1000 gives 600-pixel mask and marker bitmaps
     * instead of 400, and above 1100 raises the pinch limit from 1.5 to 2.0.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Drag translation, used by onDraw only once centered is false; setSourceBitmap starts offsetX
     * at half the screen width minus 100, so 440 on a 1080-pixel screen.
     */
    public float offsetX;
    public float offsetY;

    public Matrix matrix;
    public Matrix savedMatrix;
    public int touchMode;
    public PointF startPoint;
    public float oldDistance;
    public PointF midPoint;
    public float focusX;
    public float focusY;
    /**
     * Canvas scale applied around the source's center in onDraw; starts at 0.6 and is multiplied
     * and clamped by ScaleListener.
     */
    public float scale;
    public int activePointerId;
    public float lastX;
    public float lastY ;
    public Canvas canvas;
    public ScaleGestureDetector scaleDetector;
    public Paint clearPaint;
    public Bitmap maskBitmap;
    public Bitmap touchBitmap;
    public Paint maskPaint;
    public Paint colorPaint;
    /**
     * Set to false by the first touch event of any kind; while true, onDraw centers the erased
     * area and ignores the offsets.
     */
    public Boolean centered;
    public float touchX;
    public float touchY;
    public boolean touching;

    public BlurView(final Context context) {
        super(context);
        this.startPoint = new PointF(100.0f, 100.0f);
        this.activePointerId = MotionEvent.INVALID_POINTER_ID;
        this.canvas = new Canvas();
        this.clearPaint = new Paint();
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.matrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.startPoint = new PointF();
        this.touchMode = 0;
        this.oldDistance = 1.0f;
        this.midPoint = new PointF();
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.centered = true;
        this.scale = 0.6f;
        this.colorPaint = new Paint();
        touching = true;

        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
            public void onReceive(Context context, Intent intent) {
                touching = intent.getBooleanExtra("pos", true);
                if (touching) {
                    System.out.println("Value "+ touching);
                    if (BlurView.this.filterColor != 0) {
                        final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(BlurView.this.filterColor, PorterDuff.Mode.SRC_ATOP);
                        BlurView.this.colorPaint.setColorFilter(porterDuffColorFilter);
                    }
                    else {
                        final PorterDuffColorFilter porterDuffColorFilter2 = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
                        BlurView.this.colorPaint.setColorFilter(porterDuffColorFilter2);
                    }
                }
                else if (!touching) {
                    System.out.println("Value "+ touching);
                    final PorterDuffColorFilter porterDuffColorFilter3 = new PorterDuffColorFilter(0, PorterDuff.Mode.CLEAR);
                    BlurView.this.colorPaint.setColorFilter(porterDuffColorFilter3);
                }
                BlurView.this.invalidate();
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

    }

    /**
     * Returns the distance between the first two pointers, for example 5 for offsets of 3 and 4;
     * with a single pointer getX(1) throws, so call it only while two fingers are down.
     */
    public final float spacingBetween(final MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);

        System.out.println("spacing x :---- "+dx + "  spacing y :---- "+dy);
        return (float)Math.sqrt(dx * dx + dy * dy);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Any touch ends centered placement, so on the first touch the erased area jumps to the
        // offset position, such as x 440 and y 0 before scaling.
        this.centered = false;
        this.scaleDetector.onTouchEvent(motionEvent);
        this.touchX = motionEvent.getX();
        this.touchY = motionEvent.getY();

        System.out.println("######### mcx"+this.touchX);
        System.out.println("######### mcy"+this.touchY);
        // getActionMasked is getAction with only its low 8 bits kept, so the AND yields the masked
        // action; a second finger's down, 0x0105, becomes 5, ACTION_POINTER_DOWN.
        switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                this.touching = true;
                this.invalidate();
                if (!this.scaleDetector.isInProgress()) {
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.activePointerId = motionEvent.getPointerId(0);
                }
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                Log.d("TutorialView", "mode=DRAG");
                this.touchMode = 1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Movement is added only while no pinch runs, so a pinch does not also drag; for
                // example lastX 100 and x 130 add 30 to offsetX.
                if (!this.scaleDetector.isInProgress()) {
                    final int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    final float x = motionEvent.getX(pointerIndex);
                    final float y = motionEvent.getY(pointerIndex);

                    offsetX += x - this.lastX;
                    offsetY += y - this.lastY;
                    System.out.println("@@@@@@@@@@@ mposx "+this.offsetX);
                    System.out.println("@@@@@@@@@@@ mposy "+this.offsetY);

                    this.invalidate();

                    this.lastX = x;
                    this.lastY = y;
                } else if (this.scaleDetector.isInProgress()) {
                    this.focusX = this.scaleDetector.getFocusX();
                    this.focusY = this.scaleDetector.getFocusY();
                    this.invalidate();
                    System.out.println("move1:" + this.focusX + "move2:" + this.focusY);
                }
                if (this.touchMode == 1) {
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                } else if (this.touchMode == 2) {
                    final float spacingBetween = this.spacingBetween(motionEvent);
                    Log.d("TutorialView", "newDist=" + spacingBetween);
                    if (spacingBetween > 5.0f) {
                        this.matrix.set(this.savedMatrix);
                        System.out.println("@@@@@@@@@ mid x " +this.midPoint.x+ "@@@@@@@@@ mid y " +this.midPoint.y);

                    }
                }
                if (this.touchX <= -50.0f) {
                    this.touchX = -50.0f;
                }
                if (this.touchY <= -50.0f) {
                    this.touchY = -50.0f;
                }
                if (this.canvas.getWidth() >= this.touchX) {
                    this.touchX = (float) this.canvas.getWidth();
                }
                if (this.canvas.getHeight() >= this.touchY) {
                    this.touchY = (float) this.canvas.getHeight();
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Lifting the last finger hides the marker and drops the active pointer, so the
                // next drag must begin with a fresh down.
                this.touching = false;
                this.invalidate();
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                this.touchMode = 0;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the lifted pointer sits in bits 8 to 15 of the action and is
                // shifted down here.
                final int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = motionEvent.getPointerId(pointerIndex);
                // When the lifted finger was driving the drag, the other of the first two pointers
                // takes over from its own position, so the offsets do not jump by the gap between
                // fingers.
                if (pointerId == this.activePointerId) {
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    this.lastX = motionEvent.getX(newPointerIndex);
                    this.lastY = motionEvent.getY(newPointerIndex);
                    this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                } else {
                    final int pointerIndex2 = motionEvent.findPointerIndex(this.activePointerId);
                    this.lastX = motionEvent.getX(pointerIndex2);
                    this.lastY = motionEvent.getY(pointerIndex2);
                }
                this.touchMode = 0;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (this.scaleDetector.isInProgress()) {
                    this.focusX = this.scaleDetector.getFocusX();
                    this.focusY = this.scaleDetector.getFocusY();
                }
                this.oldDistance = this.spacingBetween(motionEvent);
                Log.d("TutorialView", "oldDist=" + this.oldDistance);
                // Zoom mode and the midpoint are set only when the fingers are more than 5 pixels
                // apart.
                if (this.oldDistance > 5.0f) {
                    this.savedMatrix.set(this.matrix);
                    this.midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                    this.touchMode = 2;
                    Log.d("TutorialView", "mode=ZOOM");
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
        }
        // Redraw after every event; returning true consumes the gesture, so the moves and the up
        // that follow a down still reach this view.
        this.invalidate();

        return true;
    }

    /**
     * Must be called before the view is drawn; each call also reloads and rescales the mask and
     * marker.
     */
    public void setSourceBitmap(final Bitmap sourceBitmap) {
        this.setWillNotDraw(false);
        // A software layer gives the view its own buffer, so the CLEAR drawing in onDraw erases
        // only this view's pixels, and the blur mask filter, which older hardware rendering skips,
        // is applied.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.sourceBitmap = sourceBitmap;
        // Drawing with this paint clears destination pixels wherever the drawn bitmap has alpha;
        // the 35-pixel normal blur softens the edge of the cleared area.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint.setAntiAlias(false);
        // A fully transparent color under SRC_ATOP leaves the marker's pixels unchanged.
        final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        this.colorPaint.setColorFilter(porterDuffColorFilter);
        this.clearPaint.setColor(Color.WHITE);
        this.clearPaint.setMaskFilter(new BlurMaskFilter(35.0f, BlurMaskFilter.Blur.NORMAL));
        this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.circlemask);

        final Context context = this.getContext();
        // Before Lollipop the framework cannot load vector drawables, so the AppCompat manager
        // loads it; mutate keeps later changes from reaching other users of the drawable.
        final Drawable vectorDrawable = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_touchimg1)).mutate() : androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_touchimg1) ;
        // Render the drawable into a bitmap
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        touchBitmap = bitmap;

        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        System.out.println("widthmetrics "+ screenWidth);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        System.out.println("widthmetrics "+ screenWidth);
        // Both bitmaps become squares, 600 on a screen wider than 1000 pixels and 400 otherwise,
        // unfiltered, so a non-square image is stretched.
        if(screenWidth>1000){
            int maskWidth = 600;
            maskBitmap = Bitmap.createScaledBitmap(maskBitmap,maskWidth,maskWidth,false);
            touchBitmap = Bitmap.createScaledBitmap(touchBitmap,maskWidth,maskWidth,false);
        }else {
            int maskWidth1 = 400;
            maskBitmap = Bitmap.createScaledBitmap(maskBitmap,maskWidth1,maskWidth1,false);
            touchBitmap = Bitmap.createScaledBitmap(touchBitmap,maskWidth1,maskWidth1,false);
        }

        offsetX = (screenWidth / 2) - 100;

        int viewWidth = screenWidth;
        int bitmapWidth = sourceBitmap.getWidth();
        int value1= (viewWidth - bitmapWidth);
        int xLocation = value1/2;

        int viewHeight = screenHeight;
        int bitmapHeight = sourceBitmap.getHeight();
        int value2= (viewHeight - bitmapHeight);
        int yLocation = value2/2;

    }
    @Override
    public void onDraw(final Canvas canvas) {
        final Bitmap sourceBitmap = this.sourceBitmap;

        // An 8-bit alpha layer the size of the mask, since only coverage matters for the erase.
        final Bitmap maskLayer = Bitmap.createBitmap(this.maskBitmap.getWidth(), this.maskBitmap.getHeight(), Bitmap.Config.ALPHA_8);

        final Bitmap touchLayer = Bitmap.createBitmap(this.touchBitmap.getWidth(), this.touchBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        scaledWidth = this.sourceBitmap.getScaledWidth(canvas);
        scaledHeight = this.sourceBitmap.getScaledHeight(canvas);
        System.out.println("@@@@@@@@@@@@ width: "+ scaledWidth);
        System.out.println("@@@@@@@@@@@@ height: "+ scaledHeight);

        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();

        int viewWidth1 = canvas.getWidth();
        int bitmapWidth = this.sourceBitmap.getWidth();
        int value1= (viewWidth1 - bitmapWidth);
        // The offset that would center the source in the canvas; for a 1080 canvas and 800
        // bitmap it is 140, and negative when the bitmap is wider. The mask and marker layers
        // below are drawn from their own corner, not at this offset.
        int xLocation = value1/2;

        int viewHeight1 = canvas.getHeight();
        int bitmapHeight = this.sourceBitmap.getHeight();
        int value2= (viewHeight1 - bitmapHeight);
        int yLocation = value2/2;

        // The source is drawn first at the unscaled origin; the scale and translate below affect
        // only the erased area and the marker.
        canvas.drawBitmap(this.sourceBitmap, 0,0, null);
        float x1 = this.scaledWidth / 2;
        float y1 = this.scaledHeight / 2;
        canvas.scale(this.scale, this.scale,x1,y1);
        float x ;
        float y;
        if(centered){
            // Integer arithmetic: a 1080 by 1920 canvas and a 600-pixel mask give x 240 and y 660,
            // in coordinates already scaled around the source's center.
            x =  canvas.getWidth() / 2 - maskLayer.getWidth() / 2;
            y =   canvas.getHeight() / 2 - maskLayer.getHeight() / 2;
        }else {
            // After this translate the area is drawn at the local origin, so offsetX and offsetY,
            // scaled like everything after them, set its top left corner.
            canvas.translate(this.offsetX, this.offsetY);
            x = 0;
            y = 0;
        }
        System.out.println("@@@@@@@@@@@@@@@@@@ "+ this.offsetX);
        final Canvas maskCanvas = new Canvas(maskLayer);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // The layer keeps only alpha from this draw; DST_ATOP then sets each pixel's alpha to the
        // mask's, so the layer takes the mask image's shape.
        maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        maskCanvas.drawBitmap(this.maskBitmap, 0, 0, this.maskPaint);
        this.maskPaint.setXfermode(null);

        // Drawn with clearPaint, so this erases the canvas, source included, under the mask's
        // shape with a blurred edge.
        canvas.drawBitmap(maskLayer, x,y, this.clearPaint);

        final Canvas touchCanvas = new Canvas(touchLayer);
        touchCanvas.drawBitmap(this.touchBitmap, 0, 0, this.colorPaint);

        if (touching) {
            System.out.println("Value "+ touching);
            // The marker uses the same x and y as the erased area, so it stays over it as it
            // moves.
            canvas.drawBitmap(touchLayer, x, y, null);

        }
        else if (!touching) {
            System.out.println("Value "+ touching);

        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
            // Returning true below makes the detector measure the next factor from this event, so
            // multiplying step by step gives the total pinch.
            BlurView.this.scale *= scaleGestureDetector.getScaleFactor();
            // Limits are 0.3 to 2.0 above 1100 screen pixels and 0.3 to 1.5 otherwise; for example
            // 1.4 times 1.2 on a 1080-pixel screen gives 1.68, clamped to 1.5.
            if(screenWidth>1100){
                BlurView.this.scale = Math.max(0.3f, Math.min(BlurView.this.scale, 2.0f));
            }else {
                BlurView.this.scale = Math.max(0.3f, Math.min(BlurView.this.scale, 1.5f));
            }


            BlurView.this.matrix.setScale(BlurView.this.scale, BlurView.this.scale);
            BlurView.this.invalidate();

            return true;
        }
    }
}
