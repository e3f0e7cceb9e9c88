/*
 * Draws a crossword-style grid of character cells from a TianziInfo and lets the user fill it in
 * one character at a time. update() sizes the grid, and initGezi() resets every Gezi and binds the
 * horizontal and vertical entries to their cells before selecting the first active cell. Touches
 * and updateZi() move the touched cell and highlight the entries running through it. checkGezi()
 * flags fill errors, and updateGeziFinishStatus() records solved entries in the level status,
 * saves it when the count changes and notifies the listener once every entry is solved. Cell
 * rectangles and the font size are computed lazily, on the first onDraw after each onMeasure.
 */
package com.telnelor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.elraro.model.GeziInfo;
import com.elraro.model.TianziInfo;
import com.telnelor.common.utils.ViewHelper;
import com.telnelor.tzhero.GameTZSettings;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.model.LevelStatusInfo;
import com.telnelor.utils.FontUtils;
import com.telnelor.utils.LogUtil;

public class GeziView extends View {
    /**
     * Sample glyph whose measured width is used to centre text in each cell; it is also the log
     * tag.
     */
    private final static String ZI = "战";
    private Paint textPaint = new Paint();
    private int columns,rows;
    private Paint bgPaint = new Paint();
    /**
     * Cells keyed by row * columns + column. Entries are created once and reused by later update()
     * calls.
     */
    SparseArray<Gezi> sparseArray = new SparseArray<>();
    /**
     * Direction updateZi() advances in when the touched cell belongs to both a horizontal and a
     * vertical entry; it flips when input wraps past the last entry of one direction.
     */
    boolean verticalFirst = false;
    private GeziTouchListener geziTouchListener;
    /**
     * Equals rows * columns and bounds the touch and release loops over sparseArray.
     */
    private int geziSize = 0;
    private int colorGeziSelected;
    private int colorGeziUnSelected;
    private int colorGeziDefault;
    private int colorGeziTouchSelected;
    private int colorAnswerError;
    private int colorText;
    private int colorTouchText;
    /**
     * Cell that receives typed input. It stays null until a grid with at least one active cell has
     * been bound.
     */
    private Gezi touchGezi;
    /**
     * Set in measureGezi and read by Gezi.updateFont to centre each character.
     */
    private float ziWidth;
    private float textShift;
    /**
     * Bounds for the font size derived from the cell size, 24dp and 6dp.
     */
    private float maxFontSize;
    private float minFontSize;
    private TianziInfo tianziInfo;

    public GeziView(Context context) {
        super(context);
        init();
    }

    public GeziView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeziView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Resources resources = getResources();
        colorGeziSelected = resources.getColor(R.color.tianzi_color_selected);
        colorGeziUnSelected = resources.getColor(R.color.tianzi_color_unselected);
        colorGeziDefault = resources.getColor(R.color.tianzi_color_defaul);
        colorGeziTouchSelected = resources.getColor(R.color.tianzi_color_touch_selected);
        colorAnswerError = resources.getColor(R.color.tianzi_color_answer_error);
        colorText = resources.getColor(R.color.black1a);
        colorTouchText = resources.getColor(R.color.white);
        bgPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(colorText);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        setClickable(true);
        setFocusable(true);
        maxFontSize = ViewHelper.dimenByDP(24,getContext());
        minFontSize = ViewHelper.dimenByDP(6,getContext());
    }

    /**
     * Must run before the view shows anything. touchGezi is cleared before initGezi so a cell from
     * the previous grid is not used, and requestLayout leads to onMeasure, which flags the cells
     * for new rectangles.
     */
    public void update(TianziInfo tianziInfo){
        this.tianziInfo = tianziInfo;
        rows = tianziInfo.crossWidth;
        columns = tianziInfo.crossHeight;
        geziSize = rows * columns;
        touchGezi = null;
        initGezi();
        requestLayout();
        invalidate();
    }


    /**
     * Refreshes the error flags along both entries through this cell after its character changes.
     */
    private void checkGezi(Gezi gezi){
        LogUtil.d(ZI, "checkGezi:" + gezi.row + "==========" + gezi.column);
        checkGeziInfo(gezi.geziHInfo, false);
        checkGeziInfo(gezi.geziVInfo, true);
    }

    /**
     * Walks the entry's cells by index until getNextPositionByIndex returns a negative value. The
     * error is per entry, so every cell of the entry gets the same flag. Separate horizontal and
     * vertical flags let a crossing cell show an error from either direction.
     */
    private void checkGeziInfo(GeziInfo geziInfo,boolean isVertical){
        if (geziInfo == null){
            return;
        }

        boolean error = geziInfo.isAnswerFillError();
        LogUtil.d(ZI,"checkGeziInfo:"+error+";"+isVertical);
        int index = 0;
        while (true) {
            int pos = geziInfo.getNextPositionByIndex(index,rows, columns);
            if (pos <= -1) {
                break;
            }
            Gezi gezi = sparseArray.get(pos);
            if (isVertical) {
                gezi.isVerticalFillError = error;
            } else {
                gezi.isHorizonFillError = error;
            }
            index++;
        }
    }

    public boolean touchZiEnable() {
        return touchGezi != null;
    }

    /**
     * Reveals only one entry per call: the horizontal entry through the touched cell if it is not
     * right, otherwise the vertical one.
     */
    public void showTouchAnswer() {
        if (touchGezi == null) {
            return;
        }
        if (touchGezi.geziHInfo != null && !touchGezi.geziHInfo.isAnswerRight()) {
            finishAnswer(touchGezi.geziHInfo, false);
        } else if (touchGezi.geziVInfo != null && !touchGezi.geziVInfo.isAnswerRight()) {
            finishAnswer(touchGezi.geziVInfo, true);
        }
    }

    /**
     * Requires a touched cell, yet resets the whole level status, saves it and rebuilds every
     * cell, so all progress on the grid is cleared.
     */
    public void clearTianzi() {
        if (touchGezi == null) {
            return;
        }
        //删除处理
        tianziInfo.levelStatusInfo.reset();
        GameTZSettings.saveGameLevelStatusInfo(tianziInfo);
        initGezi();
        invalidate();
    }

    /**
     * Writes each expected character through setAnswer, so a crossing entry receives it too, and
     * clears only this direction's error flag. It then recomputes and saves the solved status.
     */
    private void finishAnswer(GeziInfo geziInfo,boolean isVertical) {
        int index = 0;
        while (true) {
            int pos = geziInfo.getNextPositionByIndex(index,rows, columns);
            if (pos <= -1) {
                break;
            }
            Gezi gezi = sparseArray.get(pos);
            gezi.setAnswer(geziInfo.getIndexAnswer(index));
            if (isVertical) {
                gezi.isVerticalFillError = false;
            } else {
                gezi.isHorizonFillError = false;
            }
            index++;
        }
        updateGeziFinishStatus();
        invalidate();
    }

    /**
     * Writes the character into the touched cell, then moves input to the next cell of the current
     * entry, or to the first cell of the next entry.
     */
    public void updateZi(String zi) {
        if (touchGezi == null) {
            return;
        }
        touchGezi.setAnswer(zi);
        checkGezi(touchGezi);
        //依次查找下一个
        if (touchGezi.geziHInfo != null && (!verticalFirst || touchGezi.geziVInfo == null)) {
            verticalFirst = false;
            GeziInfo info = touchGezi.geziHInfo;
            if (!info.isLastPosition( touchGezi.row, touchGezi.column)){
                toNextGezi(info.getNextPosition( touchGezi.row, touchGezi.column, rows, columns));
            }else{
                // Example with 3 horizontal entries: after the last cell of entry 2, 2 + 1 < 3
                // fails, so input wraps to vertical entry 0 and verticalFirst becomes true.
                if (info.index +1 <tianziInfo.horizonSize){
                    toNextGezi(tianziInfo.horizonGezis[info.index + 1].getFirstPosition(rows, columns));
                }else{
                    verticalFirst = true;
                    toNextGezi(tianziInfo.verticalGezis[0].getFirstPosition(rows, columns));
                }
            }
        } else {
            verticalFirst = true;
            GeziInfo info = touchGezi.geziVInfo;
            if (!info.isLastPosition( touchGezi.row, touchGezi.column)){
                toNextGezi(info.getNextPosition( touchGezi.row, touchGezi.column,rows, columns));
            }else{
                if (info.index +1 <tianziInfo.verticalSize){
                    toNextGezi(tianziInfo.verticalGezis[info.index + 1].getFirstPosition(rows, columns));
                }else{
                    verticalFirst = false;
                    toNextGezi(tianziInfo.horizonGezis[0].getFirstPosition(rows, columns));
                }
            }
        }
        updateGeziFinishStatus();
        invalidate();
    }

    /**
     * Recounts every solved entry from the current answers, instead of tracking changes, and
     * mirrors each result into the level status. The status is saved only when the count differs
     * from answeredCount. With 3 horizontal and 4 vertical entries, the listener fires at 7, and
     * again on every later call while all 7 stay solved.
     */
    private void updateGeziFinishStatus() {
        if (tianziInfo == null){
            return;
        }
        int finishCount = 0;
        int size = tianziInfo.horizonSize;
        LevelStatusInfo levelStatusInfo = tianziInfo.levelStatusInfo;
        GeziInfo[] horizonGezis = tianziInfo.horizonGezis;
        for(int i=0;i<size;i++){
            if (horizonGezis[i].isAnswerRight()){
                finishCount++;
                levelStatusInfo.setHorizonAnswer(i,true);
            }else{
                levelStatusInfo.setHorizonAnswer(i,false);
            }
        }

        GeziInfo[] verticalGezis = tianziInfo.verticalGezis;
        int verticalSize = tianziInfo.verticalSize;
        for(int i=0;i<verticalSize;i++){
            if (verticalGezis[i].isAnswerRight()){
                finishCount++;
                levelStatusInfo.setVerticalAnswer(i,true);
            }else{
                levelStatusInfo.setVerticalAnswer(i,false);
            }
        }
        if (finishCount != levelStatusInfo.answeredCount){
            levelStatusInfo.answeredCount = finishCount;
            GameTZSettings.saveGameLevelStatusInfo(tianziInfo);
        }
        if (finishCount == tianziInfo.horizonSize+tianziInfo.verticalSize && geziTouchListener != null){
            geziTouchListener.onTianziFinish();
        }
        LogUtil.d("updateGeziFinishStatus","finishCount:"+finishCount+":"+tianziInfo.horizonSize+tianziInfo.verticalSize);
    }

    /**
     * Clears the old highlighting before selecting the new cell; touchKey then highlights its
     * entries and notifies the listener.
     */
    private void toNextGezi(int nextPosition) {
        releaseTouchKey();
        touchGezi = sparseArray.get(nextPosition);
        touchKey();
    }

    private void toNextGezi() {
        int position = touchGezi.row * columns + touchGezi.column;
        int size = rows * columns;
        Gezi gezi = null;
        while (position < size) {
            gezi = sparseArray.get(position);
            if (gezi.ziStatus != ZiStatus.Default) {
                break;
            }
            position++;
        }
    }

    /**
     * onGeziTouch receives the entries through the touched cell, and either may be null.
     * onTianziFinish is called when every entry is solved.
     */
    public interface GeziTouchListener {
        void onGeziTouch(GeziInfo geziHInfo, GeziInfo geziVInfo);

        void onTianziFinish();
    }

    public void bindGeziTouchListener(GeziTouchListener geziTouchListener) {
        this.geziTouchListener = geziTouchListener;
    }

    /**
     * A horizontal entry starts at row rowOrColumn, column pt and runs along the row. A vertical entry
     * starts at row pt, column rowOrColumn and steps down by columns. A crossing cell gets both entries. A
     * null cell (position outside the grid) is skipped.
     */
    public void initBindAnswer() {
        int size;
        //设置横向数据进来
        GeziInfo[] horizonGezis = tianziInfo.horizonGezis;
        int horizonSize = tianziInfo.horizonSize;
        for (int i = 0; i < horizonSize; i++) {
            GeziInfo geziInfo = horizonGezis[i];
            //找到位置，进行设置相应位置到
            size = geziInfo.size;
            // Example: rowOrColumn 1, pt 2 and 5 columns give pos 7, so an entry of size 3 covers
            // cells 7, 8 and 9.
            int pos = geziInfo.rowOrColumn * columns + geziInfo.pt;
            String answer = geziInfo.answer;
            for (int j = 0; j < size; j++) {
                // answer must have at least size characters, because charAt(j) is read for each
                // cell.
                bindAnswerZi(sparseArray.get(pos + j), String.valueOf(answer.charAt(j)), geziInfo, false);
            }
        }

        GeziInfo[] verticalGezis = tianziInfo.verticalGezis;
        int verticalSize = tianziInfo.verticalSize;
        for (int i = 0; i < verticalSize; i++) {
            GeziInfo geziInfo = verticalGezis[i];
            //找到位置，进行设置相应位置到
            size = geziInfo.size;
            //开始位置
            int pos = geziInfo.pt * columns + geziInfo.rowOrColumn;
            String answer = geziInfo.answer;
            for (int j = 0; j < size; j++) {
                // Example: rowOrColumn 3, pt 0 and 5 columns give cells 3, 8 and 13 for an entry
                // of size 3.
                int k = pos + j * columns;
                bindAnswerZi(sparseArray.get(k), String.valueOf(answer.charAt(j)), geziInfo, true);
            }
        }
        size = rows * columns;
        Gezi gezi;
        //寻找第一个Gezi进行touch
        for (int i = 0; i < size; i++) {
            gezi = sparseArray.get(i);
            if (gezi.ziStatus != ZiStatus.Default) {
                touchGezi = gezi;
                break;
            }
        }
        touchKey();
        //进行处理答案已被填充成功
        for (int i = 0; i < size; i++) {
            gezi = sparseArray.get(i);
            if (gezi.ziStatus != ZiStatus.Default && (gezi.isHorizonAnswerOk() || gezi.isVerticalAnswerOk())) {
                gezi.setAnswer(gezi.answer);
            }
        }
    }

    //绑定答案
    private void bindAnswerZi(Gezi gezi, String text, GeziInfo geziInfo, boolean isVertical) {
        if (gezi == null) {
            return;
        }
        gezi.answer = text;
        gezi.ziStatus = ZiStatus.UnSelected;
        if (isVertical) {
            gezi.geziVInfo = geziInfo;
        } else {
            gezi.geziHInfo = geziInfo;
        }
    }

    /**
     * Creates any missing cells, resets all current cells, then rebinds the answers. Cells left
     * over from a larger earlier grid stay in sparseArray, but every loop here stops at the
     * current size.
     */
    private void initGezi() {
        int pos;
        Gezi gezi;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                pos = j + i * columns;
                gezi = sparseArray.get(pos);
                if (gezi == null) {
                    gezi = new Gezi();
                    sparseArray.put(pos, gezi);
                }
                gezi.row = i;
                gezi.column = j;
                gezi.reset();
            }
        }
        initBindAnswer();
    }

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Set by onMeasure and consumed by onDraw, which recomputes the cell rectangles once per
     * measure pass.
     */
    boolean remeasure = false;

    /**
     * Spec sizes are taken as given, whatever the mode. Cell layout depends on rows and columns,
     * so it is deferred to the next onDraw through remeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used as given, whatever the mode.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        remeasure = true;
    }

    /**
     * Only ACTION_DOWN changes the selection. A down event outside every active cell returns
     * false, so the rest of that gesture is not delivered here.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            Gezi gezi = getTouchGezi(event);
            if (gezi == null) {
                return false;
            }
            releaseTouchKey();
            touchGezi = gezi;
            touchKey();
        }
        invalidate();
        return true;
    }

    /**
     * Marks every cell of both entries Selected, then the touched cell TouchSelected. This order
     * lets the touched cell keep its own colour where the loops also cover it.
     */
    private void touchKey(){
        if (touchGezi == null) {
            return;
        }
        int position;
        Gezi gezi;
        if (touchGezi.geziHInfo != null) {
            int size = touchGezi.geziHInfo.size;
            int pos = touchGezi.geziHInfo.rowOrColumn * columns + touchGezi.geziHInfo.pt;
            for (int j = 0; j < size; j++) {
                position = pos + j;
                gezi = sparseArray.get(position);
                gezi.ziStatus = ZiStatus.Selected;
            }
        }
        if (touchGezi.geziVInfo != null) {
            int size = touchGezi.geziVInfo.size;
            int pos = touchGezi.geziVInfo.pt * columns + touchGezi.geziVInfo.rowOrColumn;
            for (int j = 0; j < size; j++) {
                position = pos + j * columns;
                gezi = sparseArray.get(position);
                gezi.ziStatus = ZiStatus.Selected;
            }
        }
        touchGezi.ziStatus = ZiStatus.TouchSelected;
        if (geziTouchListener != null) {
            geziTouchListener.onGeziTouch(touchGezi.geziHInfo, touchGezi.geziVInfo);
        }
    }

    /**
     * Turns every active cell back to UnSelected. Default cells belong to no entry and are left as
     * they are.
     */
    private void releaseTouchKey(){
        for (int i = 0; i < geziSize; i++) {
            Gezi gezi = sparseArray.get(i);
            if (gezi != null && ZiStatus.Default != gezi.ziStatus) {
                gezi.ziStatus = ZiStatus.UnSelected;
            }
        }
    }


    /**
     * Returns the first active cell whose rectangle contains the point. Default cells can never be
     * touched.
     */
    private Gezi getTouchGezi(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Gezi gezi;
        for (int i = 0; i < geziSize; i++) {
            gezi = sparseArray.get(i);
            if (gezi != null && ZiStatus.Default != gezi.ziStatus && gezi.contains(x, y)) {
                return gezi;
            }
        }
        return null;
    }

    /**
     * Example: width 500 and 5 columns give (500 - 5 + 1) / 5 = 99, in integer arithmetic, leaving
     * a 1px gap between cells. The font is 0.62 of the smaller cell side, clipped to the 6 to 24dp
     * range.
     */
    private int measureGezi(int measuredWidth, int measuredHeight) {
        if (columns <= 0 || rows<=0){
            return 0;
        }
        float w = (measuredWidth-columns+1)/columns;
        float h = (measuredHeight-rows+1)/rows;
        float size = w<h?w:h;
        //然后设置字体大小..
        size *= 0.62f;
        size = ViewHelper.clip(size,minFontSize,maxFontSize);
        textPaint.setTextSize(size);
        textShift = FontUtils.measureFontShift(textPaint);
        ziWidth = textPaint.measureText(ZI);
        // 网格整体居中
        float left = (measuredWidth-(w*columns+columns-1))*0.5f;
        float top = (measuredHeight-(h*rows+rows-1))*0.5f;
        Gezi gezi;
        float _l,_t;
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                //如果为空，则继续
                gezi = sparseArray.get(i*columns+j);
                if (gezi == null){
                    continue;
                }
                // Each cell is offset by j (or i) extra pixels, which makes up the 1px gaps.
                _l = left+j*w+j;
                _t=top+i*h+i;
                gezi.rect.set(_l,_t,_l+w,_t+h);
                // Must follow rect.set, because the text position is derived from the new
                // rectangle.
                gezi.updateFont();
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before update() has given the grid a size.
        if (geziSize <= 0) {
            return;
        }
        if (remeasure) {
            remeasure = false;
            measureGezi(measuredWidth, measuredHeight);
        }
        boolean highlight,error;
        Gezi gezi;
        int pos;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                pos = j + i * columns;
                gezi = sparseArray.get(pos);
                if (gezi != null) {
                    highlight = false;
                    switch (gezi.ziStatus) {
                        case Selected:
                            bgPaint.setColor(colorGeziSelected);
                            break;
                        case UnSelected:
                            bgPaint.setColor(colorGeziUnSelected);
                            break;
                        case TouchSelected:
                            bgPaint.setColor(colorGeziTouchSelected);
                            highlight = true;
                            break;
                        case Default:
                            bgPaint.setColor(colorGeziDefault);
                            break;
                    }
                    canvas.drawRect(gezi.rect, bgPaint);
                    //在中间写文字
                    if (gezi.tianZi != null) {
                        if (highlight) {
                            textPaint.setColor(colorTouchText);
                            canvas.drawText(gezi.tianZi, gezi.fx, gezi.fy, textPaint);
                            textPaint.setColor(colorText);
                        } else {
                            error = gezi.isHorizonFillError || gezi.isVerticalFillError;
                            if (error) {
                                textPaint.setColor(colorAnswerError);
                                canvas.drawText(gezi.tianZi, gezi.fx, gezi.fy, textPaint);
                                textPaint.setColor(colorText);
                            } else {
                                canvas.drawText(gezi.tianZi, gezi.fx, gezi.fy, textPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Default marks a cell that belongs to no entry. UnSelected is an active cell without
     * highlight, Selected lies on an entry through the touched cell, and TouchSelected is the cell
     * receiving input.
     */
    enum ZiStatus {
        UnSelected,//未选择
        Selected,//选择
        TouchSelected,
        Default;
    }

    /**
     * Inner non-static class that reads the outer ziWidth, textPaint, textShift and tianziInfo.
     */
    public class Gezi {
        //位置
        public RectF rect;
        public int column;
        public int row;
        public int index;
        /**
         * answer holds the expected character, and tianZi holds the character currently shown.
         */
        public String answer;
        public String tianZi;
        public ZiStatus ziStatus;
        GeziInfo geziHInfo;
        GeziInfo geziVInfo;
        public boolean isVerticalFillError;
        public boolean isHorizonFillError;
        //获取字体单坐标
        private float fx,fy;
        public Gezi() {
            rect = new RectF();
            ziStatus = ZiStatus.Default;
            isVerticalFillError = false;
            isHorizonFillError = false;
        }

        /**
         * fx centres the measured width of ZI horizontally in rect. fy centres a box of the text
         * size vertically and takes its bottom minus textShift as the baseline.
         */
        public void updateFont(){
            fx = (rect.right - rect.left-ziWidth)*0.5f+rect.left;
            float th = textPaint.getTextSize();
            fy = (rect.bottom - rect.top-th)*0.5f+rect.top+th-textShift;
        }

        public boolean contains(float x, float y) {
            return rect.contains(x, y);
        }

        /**
         * Pushes the character into both entries so that a crossing cell stays consistent in each.
         */
        public void setAnswer(String text) {
            this.tianZi = text;
            if (geziHInfo != null) {
                geziHInfo.setGeziAnswer(row, column, text);
            }
            if (geziVInfo != null) {
                geziVInfo.setGeziAnswer(row, column, text);
            }
        }

        /**
         * Reads the saved solved state by entry index, not the text currently in the cells.
         */
        public boolean isVerticalAnswerOk() {
            if (geziVInfo == null) {
                return false;
            }
            return tianziInfo.levelStatusInfo.isVerticalAnswer(geziVInfo.index);
        }

        public boolean isHorizonAnswerOk() {
            if (geziHInfo == null) {
                return false;
            }
            return tianziInfo.levelStatusInfo.isHorizonAnswer(geziHInfo.index);
        }

        /**
         * Resets the bound entries before unbinding them, and returns the cell to the untouchable
         * Default state.
         */
        public void reset() {
            ziStatus = ZiStatus.Default;
            answer = null;
            tianZi = null;
            if (geziVInfo != null) {
                geziVInfo.reset();
            }
            if (geziHInfo != null) {
                geziHInfo.reset();
            }
            geziVInfo = null;
            geziHInfo = null;
            isVerticalFillError = false;
            isHorizonFillError = false;
        }
    }

    public void updateGeziFinishStatus(int index){

    }
}
