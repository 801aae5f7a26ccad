/*
 * Shows a base image with a mutable top layer over it, and lets the user either paint strokes into
 * that layer or pan and pinch-zoom the view. The top layer, blurBitmap, starts as a copy of the
 * source bitmap. In paint mode each touch builds currentPath, which is drawn into blurBitmap
 * through blurCanvas with brushPaint; finished paths go to pathHistory. Outside paint mode,
 * touches move mPosX/mPosY and feed a ScaleGestureDetector that changes scaleFactor, and onDraw
 * applies both before drawing the layers. onDraw also records clipBounds, which onTouch needs to
 * map a touch to bitmap pixels, while Handler tasks separately ease imageMatrix toward a clamped
 * position and imageScale toward fitScale.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanvirel.edgeblurapp.EditActivity;

import java.util.ArrayList;

public class BlurPaintView extends View implements View.OnTouchListener {

    /**
     * Holds the constructor's blurbitmap argument, or Reset's bitmap; it is read only to fill
     * blurBitmap and for the null check and size in checkImageConstraints.
     */
    public Bitmap sourceBitmap;
    /**
     * Background layer; its size fixes the size of blurBitmap and the centering offsets.
     */
    public Bitmap baseBitmap;

    /**
     * Mutable ARGB_8888 layer that strokes are painted into; blurCanvas draws into it, and Reset
     * swaps in a new one.
     */
    public Bitmap blurBitmap;

    public Bitmap bitmap;

    /**
     * Draws currentPath in onDraw; onTouch sets its alpha to 0, so this preview is invisible and
     * strokes show only through blurBitmap.
     */
    public Paint pathPaint = new Paint();
    /**
     * Draws strokes into blurBitmap; its color is transparent, and onTouch switches its transfer
     * mode between CLEAR and SRC on every event.
     */
    public Paint brushPaint = new Paint();
    /**
     * finishPath appends each finished stroke; undonePaths is emptied when a new stroke starts and
     * on Reset.
     */
    public ArrayList<Path> pathHistory = new ArrayList<>();
    public ArrayList<Path> undonePaths = new ArrayList<>();

    /**
     * Last touch position converted by onTouch to blurBitmap pixel coordinates.
     */
    public int eventX = -100;
    public int eventY = -100;
    /**
     * Stroke smoothing anchor: where the stroke started or where the last curve segment moved it.
     */
    public int lastPathX;
    public int lastPathY;

    public Canvas blurCanvas;
    public Path currentPath = new Path();
    /**
     * Top-left point at which both layers are drawn in the default layer mode; the constructor
     * sets it to center the base bitmap.
     */
    public int offsetX = 0;
    public int offsetY = 0;


    /**
     * When viewMode is not 1, the value 1 makes onDraw place both layers at the clipBounds origin
     * instead of at offsetX/offsetY.
     */
    public  int layerMode=0;
    public float imageScale;
    public Matrix imageMatrix = new Matrix();
    // savedMatrix for storing matrix for calculation
    // Remember some things for zooming
    public PointF dragStart = new PointF();
    public Matrix savedMatrix = new Matrix();
    public PointF mid = new PointF();
    public float oldDist = 1f;
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger pinch; set in onTouch outside paint mode.
     */
    public int mode = 0;

    public float focusX;
    public float focusY;

    public ScaleGestureDetector scaleDetector;
    /**
     * Total pinch zoom; onDraw applies it and onTouch divides by it. ScaleListener keeps it within
     * MIN_SCALE..MAX_SCALE.
     */
    public float scaleFactor = 1.f;
    /**
     * Pan offset applied by onDraw after the scale, so it is in pre-scale canvas units.
     */
    public float mPosX;
    public float mPosY;

    public float mLastTouchX;
    public float mLastTouchY;
    private static final int INVALID_POINTER_ID = -1;

    // The ‘active pointer’ is the one currently moving our object.
    public int mActivePointerId = INVALID_POINTER_ID;
    public float scaleStep;

    public float scalePointX;
    public float scalePointY;
    public int selectedLayer=0;    //holds 0 for background image and 1 for blur image
    /**
     * 1 shows only the layer chosen by selectedLayer; any other value draws the base and then
     * blurBitmap over it.
     */
    public int viewMode=0;
    /**
     * Visible area in canvas-local coordinates, taken at the end of each onDraw; it is null until
     * the first draw.
     */
    public Rect clipBounds;

    public int scaledWidth;
    public int scaledHeight;


    public int screenWidth;
    public int screenHeight;
    public int imageWidth;
    public int imageHeight;


    /**
     * Attached to scaleDetector, which receives events only outside paint mode.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector reports the change since its previous event, so multiplying builds the
            // total zoom; e.g. 4.0 × 1.5 = 6.0, which the clamp below cuts to 5.0.
            scaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            scaleFactor = Math.max(MIN_SCALE, Math.min(scaleFactor, MAX_SCALE));

            // setScale replaces the whole matrix and drops any translation it held.
            imageMatrix.setScale(scaleFactor,scaleFactor);



            invalidate();
            return true;
        }
    }

    /**
     * Distance between the first two pointers, so the event must carry at least two; e.g. pointers
     * at (0,0) and (3,4) give 5.
     */
    public final float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        System.out.println("spacing x :---- " + x + "  spacing y :---- " + y);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The zoom and pan arguments are stored as given; scaleFactor and posX/posY drive onDraw, and
     * the scale point is only read back through its getters.
     */
    public BlurPaintView(Context context, Bitmap backgroundbitmap, Bitmap blurbitmap, float scalefactor,float scalePointX,float scalePointY, float posX, float posY) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);

        this.setOnTouchListener(this);

        // The arguments cross over: blurbitmap becomes sourceBitmap and backgroundbitmap becomes
        // baseBitmap.
        this.sourceBitmap = blurbitmap;
        this.baseBitmap = backgroundbitmap;

        //Setting x & y & width & height values to fit the image to canvas
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        final float scale = getResources().getDisplayMetrics().density;
        screenWidth = displaymetrics.widthPixels;
          screenHeight = (displaymetrics.heightPixels);
        // Centers the base bitmap horizontally, and vertically within the screen height minus 140
        // density-scaled pixels. E.g. width 1080 with an 800-pixel bitmap gives offsetX 140;
        // height 1920 at density 2 with a 1000-pixel bitmap gives (1920 - 280 - 1000) / 2 = 320.
        offsetX = (screenWidth - baseBitmap.getWidth()) / 2;
        offsetY = (int) ((screenHeight - (140 * scale) - baseBitmap.getHeight()) / 2);
        System.out.println("&&&&&&&& x "+ offsetX + "&&&&&&&& y "+ offsetY);


        this.scaleFactor = scalefactor;
        this.scalePointX = scalePointX;
        this.scalePointY = scalePointY;
        this.mPosX = posX;
        this.mPosY = posY;

        imageWidth = baseBitmap.getWidth();
        imageHeight = baseBitmap.getHeight();

        System.out.println("imagewidth"+ imageWidth + "imageheight" + imageHeight);

        // The layer takes the base bitmap's size and the source is drawn at 0,0, so any part of a
        // larger source falls outside it.
        blurBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        blurCanvas = new Canvas();
        blurCanvas.drawColor(Color.TRANSPARENT);
        blurCanvas.setBitmap(blurBitmap);
        // This copy must come before brushPaint is made transparent below: drawBitmap uses the
        // paint's alpha, and brushPaint still has its default opaque alpha here.
        blurCanvas.drawBitmap(sourceBitmap, 0, 0, brushPaint);

        brushPaint.setColor(Color.TRANSPARENT);
        brushPaint.setStyle(Paint.Style.STROKE);
        // Defaults.brushSize is read again on every touch, so a size change takes effect on the
        // next event.
        brushPaint.setStrokeWidth(Defaults.brushSize);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);

        currentPath = new Path();

        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setXfermode(null);
        pathPaint.setAntiAlias(true);


        // scale gesture detector for pinch-to-zoom
        scaleDetector =
                new ScaleGestureDetector(context, new ScaleListener() );
        // The radius-1 blur mask softens stroke edges slightly; onTouch sets a fresh one on every
        // event.
        brushPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

    }

    /**
     * Ends the stroke at the anchor, draws the whole path into the layer and stores it.
     * currentPath then becomes a new Path, so later strokes cannot alter the stored one.
     */
    public void finishPath() {
        currentPath.lineTo(lastPathX, lastPathY);
        blurCanvas.drawPath(currentPath, brushPaint);
        pathHistory.add(currentPath);
        currentPath = new Path();
        currentPath.reset();
    }

    /**
     * Keeps imageMatrix's translation in range. availableWidth is 0 minus the scaled source width,
     * so x may lie between -scaledWidth and 0. E.g. width 1000 at scale 0.5 gives -500: imageX 30
     * targets 0, imageX -700 targets -500, and imageX -200 needs no move. The y axis works the
     * same way.
     */
    public static void checkImageConstraints(BlurPaintView paintView) {
        if (paintView.sourceBitmap == null)
            return;

        float[] values = new float[9];
        paintView.imageMatrix.getValues(values);

        paintView.imageScale = values[Matrix.MSCALE_X];

        // Below minScaleLimit only a redraw is requested; this method leaves the scale itself
        // unchanged.
        if (paintView.imageScale < paintView.minScaleLimit) {
            paintView.invalidate();
        }

        paintView.imageMatrix.getValues(values);

        paintView.imageScale = values[Matrix.MSCALE_X];
        paintView.imageX = values[Matrix.MTRANS_X];
        paintView.imageY = values[Matrix.MTRANS_Y];

        int targetOffX=0;
        int targetOffY=0;
        int availableWidth = targetOffX - (int) (paintView.sourceBitmap.getWidth() * paintView.imageScale);
        int availableHeight = targetOffY - (int) (paintView.sourceBitmap.getHeight() * paintView.imageScale);


        boolean xval=false;
        boolean yval=false;

        if (availableWidth < 0) {
            if (paintView.imageX > 0) {
                xval = true;
                paintView.targetX = 0;
            } else if (paintView.imageX < availableWidth) {
                xval = true;
                paintView.targetX = availableWidth;
            }

        } else {
            // Reached only when the scaled width is zero or less; the target is then half of that
            // value.
            xval = true;
            paintView.targetX = availableWidth / 2;
        }

        if (availableHeight < 0) {
            if (paintView.imageY > 0) {
                yval = true;
                paintView.targetY = 0;
            } else if (paintView.imageY < availableHeight) {
                yval = true;
                paintView.targetY = availableHeight;
            }

        } else {
            yval = true;
            paintView.targetY = availableHeight / 2;
        }

        // An axis with no correction keeps its current value as its target, so only the
        // out-of-range axis moves. Pending runs are removed first, so one position animation is
        // queued, starting after 100 ms.
        if ((xval) || (yval)) {

            if (!yval)
                paintView.targetY = paintView.imageY;

            if (!xval)
                paintView.targetX = paintView.imageX;


            paintView.handler.removeCallbacks(paintView.updatePositionTask);
            paintView.handler.postDelayed(paintView.updatePositionTask, 100);
        }
        System.out.println("Entered checkImageConstraints");
    }

    public Handler handler = new Handler();
    public float targetX;
    public float targetY;
    public float imageX;
    public float imageY;
    public float fitScale;
    public float minScaleLimit = 0.4f;
    public boolean isAnimating;
    /**
     * Each run moves imageMatrix 30% of the remaining gap toward (targetX, targetY) and reposts
     * itself after 25 ms; e.g. a gap of 100 becomes 70, then 49, then 34.3. Once both gaps are
     * under 5 pixels it translates by the exact remaining difference and stops.
     */
    public Runnable updatePositionTask = new Runnable() {
        @Override
        public void run() {
            // The test uses imageX/imageY as read on the previous run, or as set by
            // checkImageConstraints.
            if ((Math.abs(targetX - imageX) < 5) && (Math.abs(targetY - imageY) < 5)) {

                isAnimating = false;
                handler.removeCallbacks(updatePositionTask);

                float[] values = new float[9];
                imageMatrix.getValues(values);

                imageScale = values[Matrix.MSCALE_X];
                imageX = values[Matrix.MTRANS_X];
                imageY = values[Matrix.MTRANS_Y];
                imageMatrix.postTranslate(targetX - imageX, targetY - imageY);


            } else {
                isAnimating = true;

                float[] values = new float[9];
                imageMatrix.getValues(values);

                imageScale = values[Matrix.MSCALE_X];
                imageX = values[Matrix.MTRANS_X];
                imageY = values[Matrix.MTRANS_Y];

                float xdiff = (targetX - imageX) * 0.30f;
                float ydiff = (targetY - imageY) * 0.30f;

                imageMatrix.postTranslate(xdiff, ydiff);
                handler.postDelayed(this, 25);
            }

            invalidate();
            System.out.println("Entered mUpdateImagePositionTask");
        }
    };
    /**
     * While fitScale and imageScale differ by more than 5%, each run steps imageScale toward
     * fitScale and reposts after 15 ms. When done, it sets imageScale to fitScale exactly and
     * calls checkImageConstraints. Only the imageScale field changes; imageMatrix is not rescaled
     * here.
     */
    public Runnable updateScaleTask = new Runnable() {
        @Override
        public void run() {
            float scale = fitScale / imageScale;

            float xdiff = scale - 1;
            if (Math.abs(scale - 1) > 0.05) {
                isAnimating = true;

                if (fitScale > imageScale) {
                    // Growing closes a fifth of the remaining ratio; e.g. fitScale 2 and
                    // imageScale 1 give ratio 2, step 1.2 and imageScale 1.2.
                    scaleStep = 1.0f + (xdiff * 0.20f);
                    imageScale *= scaleStep;

                    // A step that passes fitScale is undone, and a step of 1 marks the animation
                    // as finished below.
                    if (imageScale > fitScale) {
                        imageScale /= scaleStep;
                        scaleStep = 1.0f;
                    }

                } else {
                    // Shrinking closes half of the remaining ratio; e.g. fitScale 1 and imageScale
                    // 2 give ratio 0.5, step 0.75 and imageScale 1.5.
                    scaleStep = 1.0f - ((1 - scale) * 0.5f);

                    imageScale *= scaleStep;

                    if (imageScale < fitScale) {
                        imageScale /= scaleStep;
                        scaleStep = 1.0f;
                    }

                }


                if (scaleStep != 1.0f) {
                    handler.postDelayed(updateScaleTask, 15);
                    invalidate();
                } else {
                    isAnimating = false;
                    scaleStep = 1.0f;
                    imageScale = fitScale;

                    handler.removeCallbacks(updateScaleTask);
                    invalidate();
                    checkImageConstraints(BlurPaintView.this);
                }
            } else {
                isAnimating = false;
                scaleStep = 1.0f;
                imageScale = fitScale;

                handler.removeCallbacks(updateScaleTask);
                invalidate();
                checkImageConstraints(BlurPaintView.this);
            }

            System.out.println("Entered mUpdateImageScale");
        }
    };




    /**
     * Bounds for scaleFactor during pinch zoom.
     */
    static final float MIN_SCALE = 0.5f;
    static final float MAX_SCALE = 5.0f;


    /**
     * These getters return the zoom and pan state as gestures last left it, in the units the
     * constructor and Reset accept.
     */
    public float getScalePointX(){
        return scalePointX;
    }

    public float getScalePointY(){
        return scalePointY;
    }


    public float getPosX(){
        return mPosX;
    }

    public float getPosY(){
        return mPosY;
    }

    public float getScaleFactor(){
         return scaleFactor;
    }

    /**
     * Each event first becomes eventX/eventY in blurBitmap pixels and sets up brushPaint. Paint
     * mode then turns the gesture into a stroke, and otherwise the event drives pan and pinch
     * zoom. Events that reach the end redraw and return true; unhandled paint-mode actions return
     * false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {

        // Set back to false in the pan/zoom branch, so it stays true only for touches in paint
        // mode.
        Defaults.painting  = true;

        brushPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        Log.i("TouchTest", "rrrrr calltouched event:" + (event.getAction() & event.getActionMasked()));

        // These values are replaced below once clipBounds is set; if it is not set, the method
        // returns before using them.
        if(scaleFactor == 1.0) {
            eventX = (int) (event.getX());
            eventY = (int) (event.getY());


        }else if (scaleFactor > 1.0){
            eventX = (int) (event.getX()/ getScaleFactor());
            eventY = (int) (event.getY()/getScaleFactor());
        } else {

            eventX = (int) (event.getX() / getScaleFactor());
            eventY = (int) (event.getY() / getScaleFactor());

        }


        // Only onDraw sets clipBounds, so touches before the first draw return false.
        if (clipBounds==null){ return false;}



         // Reverses onDraw's transform: the screen position divided by scaleFactor, plus the clip
         // origin, gives canvas-local coordinates, and subtracting the offsets gives the bitmap
         // pixel. E.g. touch x 300, scaleFactor 2, clip left 100 and offsetX 140 give 300/2 + 100
         // - 140 = 110.
         eventX = (int) (event.getX() / (float) scaleFactor + (float) clipBounds.left);
         eventY = (int) (event.getY() / (float) scaleFactor + (float) clipBounds.top);



        eventX= (int) (eventX- offsetX);
        eventY= (int) (eventY- offsetY);



        System.out.println("&&&&&& Xleft:="+clipBounds.left+"top:="+clipBounds.top);
        System.out.println("&&&&&& eventX"+eventX+"Y"+eventY);
        System.out.println("&&&&&& eventx"+event.getX()+"eventy"+event.getY());


        brushPaint.setStrokeWidth(Defaults.brushSize);

        // Erase mode clears pixels with CLEAR; otherwise SRC writes brushPaint's transparent color
        // in place of the layer's pixels instead of blending.
        if(EditActivity.eraseMode)
        {
            brushPaint.setAlpha(0);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            brushPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
            brushPaint.setColorFilter(null);
            brushPaint.setStrokeWidth(Defaults.brushSize);
            pathPaint.setAlpha(0);
            pathPaint.setColor(Color.TRANSPARENT);
            this.invalidate();
        }
        else {
            System.out.println("########################");
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            pathPaint.setAlpha(0);


        }




        // With paintMode, touches paint strokes. Otherwise they pan and zoom the view.
        if (EditActivity.paintMode) {
            // A locked paint mode consumes the event without drawing.
            if(EditActivity.paintLocked)
            {

            }
            else {
                int action      = event.getAction();

                // getAction() & getActionMasked() equals the masked action, since the mask keeps
                // only bits already in getAction().
                switch (action & event.getActionMasked())
                {


                    case MotionEvent.ACTION_DOWN: {


                        if (!scaleDetector.isInProgress())
                        {


                            int mX = eventX;
                            int mY = eventY;



                            // Starting a stroke drops the redo list.
                            undonePaths.clear();

                            // reset clears a stroke that never got an up event; the new Path
                            // object leaves paths already stored by finishPath untouched.
                            currentPath.reset();
                            currentPath = new Path();
                            currentPath.moveTo(mX, mY);
                            lastPathX = mX;
                            lastPathY = mY;


                            blurCanvas.drawPath(currentPath, brushPaint);
                        }
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {


                        if (!scaleDetector.isInProgress()) {




                            int mX = eventX;
                            int mY = eventY;

                            float dX = Math.abs(mX - lastPathX);
                            float dY = Math.abs(mY - lastPathY);

                            // Once the finger has moved 4 or more pixels on either axis, a
                            // quadratic segment with the old anchor as control ends at the
                            // midpoint, and the anchor moves up. E.g. anchor (10,10) and touch
                            // (20,12) add a curve to (15,11) and move the anchor to (20,12).
                            if (dX >= 4 || dY >= 4) {
                                currentPath.quadTo(lastPathX, lastPathY, (lastPathX + mX) / 2, (lastPathY + mY) / 2);
                                lastPathX = mX;
                                lastPathY = mY;
                            } 
                            // A straight segment to the touch is added on every move so the stroke
                            // reaches the finger, and the whole path is redrawn into the layer.
                            currentPath.lineTo(  eventX , eventY  );
                            blurCanvas.drawPath(currentPath, brushPaint);

                        }
                        break;
                    }

                    case MotionEvent.ACTION_UP: {

                        if (!scaleDetector.isInProgress())
                        {
                            // The stroke ends at the smoothing anchor, not at the up event's
                            // position.
                            finishPath();
                        }
                        break;
                    }

                    default:
                        // Other actions, such as a second finger going down, go unhandled and are
                        // not consumed.
                        return false;
                }

            }
        }
        else
        {

            // Every event goes to the scale detector first, so isInProgress below reflects this
            // event.
            scaleDetector.onTouchEvent(event);
            Defaults.painting = false;

            switch (event.getAction() & event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN: {

                    if (!scaleDetector.isInProgress())
                    {
                        final float x = event.getX();
                        final float y = event.getY();

                        mLastTouchX = x;
                        mLastTouchY = y;
                        // The first finger becomes the active pointer whose movement pans the
                        // view.
                        mActivePointerId = event.getPointerId(0);
                    }

                    // The matrix and start point are saved so each drag move can rebuild
                    // imageMatrix from them.
                    savedMatrix.set(imageMatrix);
                    dragStart.set(event.getX(), event.getY() );
                    Log.d("PaintView", "mode=DRAG" );
                    mode = 1;

                    break;
                }

                case MotionEvent.ACTION_MOVE: {


                    // The active pointer can change on ACTION_POINTER_UP, so its index is looked
                    // up on every move.
                    int pointerIndex = event.findPointerIndex(mActivePointerId);
                    // Find the index of the active pointer and fetch its position


                    if (!scaleDetector.isInProgress()) {







                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);

                        // Calculate the distance moved
                        float dx = x - mLastTouchX;
                        float dy = y - mLastTouchY;

                        // Pan adds the active pointer's raw movement since the last event.
                        mPosX += dx;
                        mPosY += dy;

                        System.out.println("@@@@@@@@@@@ mposx "+ mPosX);
                        System.out.println("@@@@@@@@@@@ mposy "+ mPosY);
                        invalidate();

                        mLastTouchX = x;
                        mLastTouchY = y;


                    } else if (scaleDetector.isInProgress()) {

                        // During a pinch only the focus point is recorded; ScaleListener changes
                        // scaleFactor.
                        final float touchX1 = scaleDetector.getFocusX();
                        final float touchY1 = scaleDetector.getFocusY();

                        invalidate();

                        focusX = touchX1;
                        focusY = touchY1;

                        System.out.println("move1:" + focusX +"move2:" + focusY);
                    }


                    // Drag sets imageMatrix to the saved matrix plus the first pointer's offset
                    // from dragStart, so offsets do not pile up across moves.
                    if (mode ==1) {
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - dragStart.x, event.getY() - dragStart.y);
                        // create the transformation in the matrix of points
                    }

                    else if (mode == 2) {
                        // pinch zooming
                        float newDist = getFingerSpacing(event);
                        Log.d("PaintView", "newDist=" + newDist );            // if newDist is greater than 5, means we are actually pinch dragging
                        // With more than 5 pixels between the fingers, the matrix is set back to
                        // its value when the second finger went down.
                        if (newDist > 5) {
                            imageMatrix.set(savedMatrix);
                            System.out.println("@@@@@@@@@ mid x "+ mid.x + "@@@@@@@@@ mid y "+ mid.y);

                        }
                    }
                      break;
                }

                case MotionEvent.ACTION_UP:
                    // Lifting the last finger ends drag and pinch handling.
                    mActivePointerId = INVALID_POINTER_ID;
                    mode =0;
                    break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        //otherwise if second finger is in place, stores the spacing and midpoint and sets mode to pinch zoom 2
                        if (scaleDetector.isInProgress()) {
                            final float touchX1 = scaleDetector.getFocusX();
                            final float touchY1 = scaleDetector.getFocusY();

                            focusX = touchX1;
                            focusY = touchY1;

                        }
                        // A second finger at least 5 pixels from the first saves the matrix and
                        // the midpoint and switches to pinch mode; e.g. fingers at (100,200) and
                        // (300,200) give spacing 200 and mid (200,200).
                        oldDist = getFingerSpacing(event);
                        Log.d("PaintView", "oldDist=" + oldDist);

                        if (oldDist > 5) {
                            savedMatrix.set(imageMatrix);
                            mid.set((event.getX(0) + event.getX(1)) / 2,(event.getY(0) + event.getY(1)) / 2); // Calculates Spot in middle
                            mode = 2;
                            Log.d("PaintView", "mode=ZOOM" );

                        }


                    break;

                // Cancel clears the active pointer but leaves mode unchanged.
                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {


                    // Index of the lifting pointer, taken from the action's pointer-index bits.
                    final int pointerIndex = (event.getAction() &
                            MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    final int pointerId = event.getPointerId(pointerIndex);

                    // If the active finger lifts, the other of the first two pointers takes over
                    // and the last-touch point moves to it, so the next delta does not jump; e.g.
                    // lifting index 0 hands over to index 1.
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    } else {
                        final int tempPointerIndex = event.findPointerIndex(mActivePointerId);
                        mLastTouchX = event.getX(tempPointerIndex);
                        mLastTouchY = event.getY(tempPointerIndex);
                    }
                    // Any finger lifting ends drag or pinch mode, even if other fingers stay down.
                    mode=0;

                    break;

                }

            }
        }
        System.out.println("");

        invalidate();
        return true;


    }


    /**
     * Scales around the center of blurBitmap's density-scaled size, then pans by mPosX/mPosY in
     * pre-scale units.
     */
    @Override
    public void onDraw(Canvas canvas) {


        canvas.save();

        scaledWidth=blurBitmap.getScaledWidth( canvas);
        scaledHeight= blurBitmap.getScaledHeight( canvas );


        canvas.scale(scaleFactor, scaleFactor, scaledWidth/2, scaledHeight/2);
        canvas.translate(mPosX,mPosY);

        // clipBounds here comes from the previous frame, so viewMode 1 and layerMode 1 need an
        // earlier draw that set it.
        if(viewMode==1){
            if(selectedLayer==1 ){
                canvas.drawBitmap(blurBitmap, clipBounds.left, clipBounds.top, null);


            }
            else if (selectedLayer==0) {
                // selectedLayer values other than 0 and 1 draw nothing in this mode.
                canvas.drawBitmap(baseBitmap, clipBounds.left, clipBounds.top, null);


            }
        }
        else {
            if (layerMode == 1) {
                canvas.drawBitmap(baseBitmap, clipBounds.left, clipBounds.top, null);
                canvas.drawBitmap(blurBitmap, clipBounds.left, clipBounds.top, null);
            } else {
                // Default placement: both layers at the centering offsets, with blurBitmap over
                // the base.
                canvas.drawBitmap(baseBitmap, offsetX, offsetY, null);
                canvas.drawBitmap(blurBitmap, offsetX, offsetY, null);

            }
        }
        // Taken under the current scale and pan, this is the visible area in the same coordinates
        // as offsetX/offsetY, which onTouch needs to map touches.
        clipBounds = canvas.getClipBounds();

        //drawing paths
        canvas.drawPath(currentPath, pathPaint);


        scaledWidth=blurBitmap.getScaledWidth( canvas);
        scaledHeight= blurBitmap.getScaledHeight( canvas );

        // Returns the canvas to the state saved before the scale and pan.
        canvas.restore();
    }


    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width , height , oldw , oldh);
    }

    public Bitmap signBitmap;

    /** Keeps a copy of the blur layer as painted so far (cleared strokes included). */
    public void saveSign() {
        // Bitmap.copy makes a separate bitmap, so later strokes leave it unchanged; getSignBitmap
        // returns null until this has run.
        signBitmap = blurBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getSignBitmap() {
        return signBitmap;
    }

    /** Reloads the top layer from bitmap and restores the given zoom and pan. */
    public void Reset(Bitmap bitmap, float scale, float spx, float spy, float posX, float posY) {
        sourceBitmap = bitmap;
        // The new layer takes baseBitmap's size, not the given bitmap's, and the bitmap is drawn
        // with a null paint at full opacity; the offsets and signBitmap stay unchanged.
        blurBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        blurCanvas.setBitmap(blurBitmap);
        blurCanvas.drawBitmap(bitmap, 0, 0, null);
        scaleFactor = scale;
        scalePointX = spx;
        scalePointY = spy;
        mPosX = posX;
        mPosY = posY;
        // Both stroke lists are emptied and a fresh path started, so no stroke from before the
        // reset remains.
        pathHistory.clear();
        undonePaths.clear();
        currentPath = new Path();
        invalidate();
    }
}
