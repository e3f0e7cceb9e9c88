/*
 * Draws a grid of rounded square cells, each showing one character, and reports which cell the
 * user taps. update(row, column) creates or reuses the cell objects in sparseArray, fills them
 * with a placeholder character and requests layout; updateZi then replaces their text from a
 * string. onMeasure sizes the cells from the given width and sets the update flag, and onDraw
 * lazily lays out cell rectangles and text positions before painting. A tap that stays within the
 * touch slop highlights its cell while pressed and, on release, passes the cell's index and text
 * to the bound GeziAnswerListener.
 */
package com.telnelor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telnelor.common.utils.ViewHelper;
import com.telnelor.tzhero.R;
import com.telnelor.utils.FontUtils;
import com.telnelor.utils.LogUtil;

public class GeziAnswerView extends View {
    private static final String TAG = "GeziAnswerView";
    private static final String ZI = "战";
    private int colorGeziSelected;
    private int colorGeziUnSelected;
    private int colorText;

    /**
     * One grid cell: its rectangle in view coordinates, pressed state, text, and the baseline
     * point (fx, fy) where that text is drawn.
     */
    public class Gezi {
        public RectF rect = new RectF();
        public ZiStatus ziStatus = ZiStatus.UnSelected;
        public String tianZi;
        public String answer;

        public int row;
        public int column;
        public int index;

        private float fx;
        private float fy;

        /**
         * Centers the text in rect using the shared ziWidth and text size, which measureGezi must
         * set first. E.g. a cell from 0 to 100 with ziWidth 40 and font size 50 gives fx 30 and fy
         * 25 + 50 - textShift. A cell with no answer keeps its previous point.
         */
        public void updateFont() {
            if (answer == null) {
                return;
            }

            float ziLeft = (rect.right - rect.left - ziWidth) * 0.5f;
            fx = rect.left + ziLeft;
            float fontSize = textPaint.getTextSize();
            float ziTop = (rect.bottom - rect.top - fontSize) * 0.5f;
            fy = (rect.top + ziTop) + fontSize - textShift;
        }

        public boolean contains(float x, float y) {
            return rect.contains(x, y);
        }

        /**
         * Clears the text as well as the pressed state, so callers that need text must set answer
         * afterwards.
         */
        public void reset() {
            ziStatus = ZiStatus.UnSelected;
            answer = null;
            tianZi = null;
        }
    }

    enum ZiStatus {
        UnSelected,
        Selected
    }

    private float geziSize;
    private float geziHSpace;
    private float geziVSpace;

    private int row;
    private int column;

    private float thresholdSpace;

    private float textShift;
    private float ziWidth;
    private float round;

    private float maxFontSize;
    private float minFontSize;

    /**
     * One text paint is shared by all cells; measureGezi sets its size from the current cell size.
     */
    private Paint textPaint = new Paint();
    private Paint bgPaint = new Paint();

    /**
     * Cells are keyed by i * column + j and are reused across update calls rather than discarded.
     */
    SparseArray<Gezi> sparseArray = new SparseArray<>();

    private GeziAnswerListener geziAnswerListener;
    /**
     * update marks cell rectangles and font metrics as stale so the next onDraw recomputes them.
     * click is true from a down event until the gesture moves past the slop, ends or is cancelled.
     */
    private boolean update = false;
    private boolean click = false;

    public GeziAnswerView(Context context) {
        super(context);
        init();
    }

    public GeziAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeziAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Resources resources = getResources();
        colorGeziSelected = resources.getColor(R.color.tianzi_color_selected);
        colorGeziUnSelected = resources.getColor(R.color.tianzi_color_unselected);
        colorText = resources.getColor(R.color.black1a);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);

        textPaint.setColor(colorText);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        setClickable(true);
        setFocusable(true);
        Context context = getContext();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Touch slop in pixels: a move farther than this in x or y stops a press from counting as
        // a tap.
        thresholdSpace = viewConfiguration.getScaledTouchSlop();

        maxFontSize = ViewHelper.dimenByDP(24, context);
        minFontSize = ViewHelper.dimenByDP(6, context);
        round = ViewHelper.dimenByDP(4, context);
    }

    /**
     * Call this before updateZi, which reads the cells it creates. It clears any pressed cell and
     * flags a relayout; geziSize is set to the cell count here and is overwritten in onMeasure.
     */
    public void update(int row, int column) {
        this.row = row;
        this.column = column;
        this.geziSize = row * column;
        touchGezi = null;
        update = true;
        initGezi();
        requestLayout();
    }

    public void bindAnswer(GeziAnswerListener geziAnswerListener) {
        this.geziAnswerListener = geziAnswerListener;
    }

    /**
     * Ensures a cell exists for every index below row * column, reset and showing the placeholder
     * ZI until real text arrives. Cells left from a larger earlier grid stay in sparseArray but
     * fall outside the drawing loops.
     */
    private void initGezi() {
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                int index = i * column + j;
                Gezi gezi = sparseArray.get(index);
                if (gezi == null) {
                    gezi = new Gezi();
                    sparseArray.put(index, gezi);
                }
                gezi.reset();
                gezi.index = index;
                gezi.answer = ZI;
            }
        }
    }

    /**
     * tianZi must hold at least row * column characters, one per cell in row-major order, or
     * charAt throws. E.g. with 2 rows and 3 columns, the character at 4 goes to row 1, column 1.
     * Only a redraw is needed, because text positions depend on the placeholder's width.
     */
    public void updateZi(String tianZi) {
        LogUtil.d(TAG, "updateZi=" + tianZi + ":" + row * column+":"+tianZi.length());
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                int index = i * column + j;
                Gezi gezi = sparseArray.get(index);
                gezi.answer = String.valueOf(tianZi.charAt(index));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no rows or no columns, default measuring is used and geziSize keeps its earlier
        // value.
        if (this.row < 1 || this.column < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The cell size may change, so measureGezi must rerun its layout.
        update = true;
        Context context = getContext();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        float deviceWidth = displayMetrics.widthPixels / displayMetrics.density;
        // Cell spacing depends on the screen width in dp.
        if (deviceWidth < 321) {
            geziHSpace = ViewHelper.dimenByDP(4, context);
            geziVSpace = geziHSpace;
        } else if (deviceWidth < 481) {
            geziHSpace = ViewHelper.dimenByDP(8, context);
            geziVSpace = ViewHelper.dimenByDP(6, context);
        } else if (deviceWidth < 601) {
            geziHSpace = ViewHelper.dimenByDP(16, context);
            geziVSpace = ViewHelper.dimenByDP(8, context);
        } else {
            geziSize = ViewHelper.dimenByDP(60, context);
            geziVSpace = ViewHelper.dimenByDP(10, context);
            geziHSpace = (screenWidth - geziSize * 8) / 7.0f;
        }
        // Cells fill the whole measured width: column cells plus column - 1 gaps. E.g. width 1080,
        // 4 columns and 24-pixel gaps give (1080 - 72) / 4 = 252; with 2 rows and an 18-pixel
        // vertical gap the height is 252 * 2 + 18 = 522, truncated to int.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        geziSize = (width - (column - 1) * geziHSpace) / column;
        int height = (int) (geziSize * row + (row - 1) * geziVSpace);
        setMeasuredDimension(width, height);
    }

    private Gezi touchGezi;
    float touchX, touchY;

    /**
     * Ends a press by clearing the cell's highlight. It reports the cell's index and text only
     * when completed is true and movement has not cancelled the press, and it always leaves no
     * pressed cell.
     */
    private void clickUp(boolean completed) {
        if (touchGezi != null) {
            touchGezi.ziStatus = ZiStatus.UnSelected;
        }
        if (completed && click && geziAnswerListener != null) {
            if (touchGezi != null) {
                geziAnswerListener.onGeziAnswer(touchGezi.index, touchGezi.answer);
            }
        }
        click = false;
        touchGezi = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the rest of the gesture, and
        // each event redraws to show or clear the highlight.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                click = true;
                // A down outside every cell still starts a click, but clickUp then has no cell to
                // report.
                touchGezi = getTouchGezi(event);
                if (touchGezi != null) {
                    touchGezi.ziStatus = ZiStatus.Selected;
                }
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture moves past the slop on either axis, click is false and later
                // moves do nothing until the next down.
                if (click) {
                    float dx = Math.abs(event.getX() - touchX);
                    if (dx > thresholdSpace) {
                        clickUp(false);
                    } else {
                        float dy = Math.abs(event.getY() - touchY);
                        if (dy > thresholdSpace) {
                            clickUp(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel clears the highlight without reporting; only a real up can fire the
                // listener.
                clickUp(event.getAction() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Returns the first cell whose rectangle holds the point, or null in the gaps between cells
     * and outside the grid.
     */
    private Gezi getTouchGezi(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Gezi gezi;
        for (int i = 0; i < geziSize; i++) {
            gezi = sparseArray.get(i);
            if (gezi != null && gezi.contains(x, y)) {
                return gezi;
            }
        }
        return null;
    }

    /**
     * Runs once per update flag. It passes 0.68 of the cell size to ViewHelper.clip with the 6 dp
     * and 24 dp bounds to get the text size, and measures ZI for centering. It then places each
     * cell's rect at its row and column offset and recomputes its text point.
     */
    private void measureGezi() {
        if (!update) return;
        if (column <= 0 || row <= 0) return;
        update = false;

        float size = ViewHelper.clip(geziSize * 0.68f, minFontSize, maxFontSize);
        textPaint.setTextSize(size);
        textShift = FontUtils.measureFontShift(textPaint);
        ziWidth = textPaint.measureText(ZI);

        float childLeft, childTop;
        Gezi gezi;
        for (int i = 0; i < row; i++) {
            // Top edges are truncated to whole pixels, while left edges are not.
            childTop = (int) (i * (geziSize + geziVSpace));
            for (int j = 0; j < column; j++) {
                int index = i * column + j;
                gezi = sparseArray.get(index);
                if (gezi != null) {
                    childLeft = j * (geziSize + geziHSpace);
                    gezi.rect.set(
                            childLeft,
                            childTop,
                            childLeft + geziSize,
                            childTop + geziSize
                    );
                    gezi.updateFont();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until update has given the grid a size.
        if (geziSize <= 0) {
            return;
        }
        measureGezi();
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                int index = i * column + j;
                Gezi gezi = sparseArray.get(index);
                if (gezi == null) continue;
                // Pressed cells use the selected color, and the background is drawn before the
                // text so the text stays visible.
                switch (gezi.ziStatus) {
                    case Selected:
                        bgPaint.setColor(colorGeziSelected);
                        break;
                    case UnSelected:
                        bgPaint.setColor(colorGeziUnSelected);
                        break;
                    default:
                        break;
                }
                canvas.drawRoundRect(gezi.rect, round, round, bgPaint);
                if (gezi.answer != null) {
                    canvas.drawText(gezi.answer, gezi.fx, gezi.fy, textPaint);
                }
            }
        }
    }

    /**
     * Receives the index (i * column + j) and text of a tapped cell.
     */
    public interface GeziAnswerListener {
        void onGeziAnswer(int index, String answer);
    }
}
