/*
 * Runs one crossword-style puzzle level. onCreate reads the level and sub-level from the intent
 * and builds the grid, answer and tip views; loadData then fetches the puzzle on a background task
 * whose callback stores tianziInfo and redraws through updateLevelData. Touches on the grid arrive
 * in onGeziTouch, which fills the answer view with that entry's candidate text and shows the
 * matching across and down tips, and a picked answer goes back to the grid through onGeziAnswer.
 * When the grid reports completion, onTianziFinish records progress and shows a reusable dialog
 * whose next-level button advances gameLevelStatus and loads again.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.model.GeziInfo;
import com.elraro.model.TianziInfo;
import com.telnelor.common.task.BaseTaskCallback;
import com.telnelor.common.task.DataManager;
import com.telnelor.common.utils.ViewHelper;
import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.taskinfo.GuessLoadTaskInfo;
import com.telnelor.ui.EasyAlertDialog;
import com.telnelor.utils.AppVerify;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.ToastUtil;
import com.telnelor.view.GeziAnswerView;
import com.telnelor.view.GeziView;

public class GameActivity extends AdBaseActivity implements View.OnClickListener, GeziAnswerView.GeziAnswerListener,
        GeziView.GeziTouchListener{

    /**
     * Intent extra keys shared by start and onCreate; onCreate falls back to 1 for either extra
     * when it is absent.
     */
    private static final String KEY_SUB_LEVEL = "sub_level";
    private static final String KEY_LEVEL = "level";

    /**
     * Length of the blank string the answer view shows before any cell is touched; it equals 3
     * times 8, the two values onCreate passes to geziAnswerView.update.
     */
    private static final int SPACE_SIZE = 24;
    private String randomSpace;

    private static final String TAG ="GameActivity";

    GeziView geziView;
    GeziAnswerView geziAnswerView;

    TextView horizonTipView;
    TextView verticalTipView;

    TianziInfo tianziInfo;

    LinearLayout tipPanel;

    View tipPanelFull;
    TextView horizonTipFullView;
    TextView verticalTipFullView;

    String tipGameLevelFormat;
    TextView tipGameLevelView;

    /**
     * Resumes at the stored current level, so the level that updateLevelData saved is where the
     * game restarts.
     */
    public static void start(Context context) {
        GameLevelStatus currentLevelStatus = GameLevelStatus.getCurrentLevelStatus();
        start(context, currentLevelStatus.level, currentLevelStatus.subLevel);
    }

    public static void start(Context context,int level,int subLevel){
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(KEY_LEVEL, level);
        intent.putExtra(KEY_SUB_LEVEL, subLevel);
        context.startActivity(intent);
    }

    /**
     * Hides only the full-screen tip panel; the compact tip row keeps its text.
     */
    private void closeTipPanel(){
        tipPanelFull.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before wiping the grid; setCancelable(false) leaves the two buttons as
     * the only way to close it, and only OK calls clearTianzi.
     */
    private void showClearDialog(){
        final EasyAlertDialog alertDialog=new EasyAlertDialog(GameActivity.this);
        alertDialog.setTitle(getString(R.string.tip));
        alertDialog.setMessage(getString(R.string.tip_clear_level));

        final View.OnClickListener cancelClickListener=new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
        final View.OnClickListener okClickListener=new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                geziView.clearTianzi();
            }
        };
        alertDialog.addPositiveButton(getString(R.string.ok), okClickListener);
        alertDialog.addNegativeButton(getString(R.string.cancel), cancelClickListener);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
               finish();
                break;
            case R.id.game_reset:
                showClearDialog();
                break;
            // Revealing an answer needs a touchable cell; without one a toast explains and no
            // reveal or interstitial follows.
            case R.id.tip_1_answer:
                if(!geziView.touchZiEnable()){
                    ToastUtil.showToast(GameActivity.this, R.string.tz_tip_gezi_no_touch);
                    return;
                }
                // An interstitial ad follows each revealed answer.
                geziView.showTouchAnswer();
                showInterstitial();
                break;
            // Copies the compact tip texts into the full panel each time it opens, so it mirrors
            // the last touched entry.
            case R.id.tip_panel:
                tipPanelFull.setVisibility(View.VISIBLE);
                horizonTipFullView.setText(horizonTipView.getText());
                verticalTipFullView.setText(verticalTipView.getText());
                break;
            case R.id.tip_panel_full:
                closeTipPanel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_game3);

        // Keeps the screen awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The formats are loaded before the grid listener is bound, because onGeziTouch formats
        // tips with them.
        horizonTipFormat=getString(R.string.tz_horizon_tip_format);
        verticalTipFormat=getString(R.string.tz_vertical_tip_format);

        loadRandomSpace();

        geziView=(GeziView)findViewById(R.id.gezi);
        geziView.bindGeziTouchListener(this);

        geziAnswerView=(GeziAnswerView)findViewById(R.id.gezi_answer);
        // The answer view gets the SPACE_SIZE blank string until a grid touch supplies real
        // candidate text.
        geziAnswerView.update(3, 8);
        geziAnswerView.updateZi(randomSpace);
        geziAnswerView.bindAnswer(this);

        tipPanel=(LinearLayout)findViewById(R.id.tip_panel);
        horizonTipView=(TextView)findViewById(R.id.tip_horizon);
        verticalTipView=(TextView)findViewById(R.id.tip_vertical);

        tipPanelFull=findViewById(R.id.tip_panel_full);
        horizonTipFullView=(TextView)findViewById(R.id.tip_horizon_full);
        verticalTipFullView=(TextView)findViewById(R.id.tip_vertical_full);

        tipGameLevelView=(TextView)findViewById(R.id.tip_game_level);
        tipGameLevelFormat=getString(R.string.tz_tianzi_game_level_format);

        //init click listener
        ViewHelper.setViewsAllClickListener(this, tipPanel,tipPanelFull);
        // The back, reset and reveal buttons are looked up inside the op container, while the two
        // tip panels are wired directly above.
        ViewHelper.setViewsClickListener(findViewById(R.id.op),this,R.id.back,R.id.game_reset,R.id.tip_1_answer);

        createBanner();

        final Intent intent = getIntent();
        // Missing extras default to level 1, sub-level 1; the level goes through
        // getGameLevelStatusAndCheck, and the intent's sub-level then overwrites the one it
        // returned.
        final int levelNum = intent.getIntExtra(KEY_LEVEL, 1);
        final int subLevelNum = intent.getIntExtra(KEY_SUB_LEVEL, 1);
        gameLevelStatus = GameLevelStatus.getGameLevelStatusAndCheck(levelNum);
        gameLevelStatus.subLevel = subLevelNum;
        // loadData must come after gameLevelStatus is assigned, since it returns without loading
        // while that is null.
        loadData();
        AppVerify.appVerify(GameActivity.this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open full tip panel and consumes the key; otherwise the key goes to
        // the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            //当提示面板打开的时候
            if(tipPanelFull.getVisibility()==View.VISIBLE){
                closeTipPanel();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Fills randomSpace with SPACE_SIZE spaces, 24 with the current constant.
     */
    private void loadRandomSpace(){
        StringBuilder stringBuilder=new StringBuilder(SPACE_SIZE);
        for(int i=0;i<SPACE_SIZE;i++){
            stringBuilder.append(" ");
        }
        randomSpace=stringBuilder.toString();
    }

    String horizonTipFormat;
    String verticalTipFormat;

    GameLevelStatus gameLevelStatus;

    /**
     * Returns false and keeps the current level when there is no status or isGameOver reports the
     * end; otherwise it moves gameLevelStatus to the next level and starts an asynchronous load,
     * so true means a load began, not that it succeeded.
     */
    boolean loadNextLevelData() {
        if (gameLevelStatus == null) {
            return false;
        }

        if (GameLevelStatus.isGameOver(gameLevelStatus.level, gameLevelStatus.subLevel)) {
            return false;
        }
        gameLevelStatus = GameLevelStatus.getNextGameLevelStatusAndFinish(gameLevelStatus);
        loadData();
        return true;
    }

    void loadData(){
        if (gameLevelStatus == null) {
            return;
        }
        // The result arrives asynchronously; on failure tianziInfo and the screen keep the
        // previous level.
        DataManager.data().execute(new GuessLoadTaskInfo(new BaseTaskCallback() {
            @Override
            public void finishResult(boolean success, Object result) {
                if(success){
                    tianziInfo=(TianziInfo)result;
                    updateLevelData();
                }
            }
        },gameLevelStatus.level,gameLevelStatus.subLevel));
    }

    /**
     * Saves gameLevelStatus as the current level before drawing, so MainActivity and
     * start(Context) resume here; the label is then formatted with the level and sub-level, e.g. 2
     * and 5.
     */
    void updateLevelData() {

        if (tianziInfo == null) {
            return;
        }

        GameLevelStatus.updateCurrentLevelStatus(gameLevelStatus);
        geziView.update(tianziInfo);

        String tipText=String.format(tipGameLevelFormat, gameLevelStatus.level,gameLevelStatus. subLevel);
        tipGameLevelView.setText(tipText);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onGeziAnswer(int value, String text) {
        geziView.updateZi(text);
    }

    @Override
    public void onGeziTouch(GeziInfo horizonGeziInfo, GeziInfo verticalGeziInfo) {
        // The across entry is preferred; the down entry is used only when the cell has no across
        // entry, and a cell with neither is ignored.
        GeziInfo currentGezi = horizonGeziInfo == null ? verticalGeziInfo : horizonGeziInfo;
        if(currentGezi==null){
            return;
        }
        LogUtil.d(TAG, "onGeziTouch:" + currentGezi.randomText + ":" + currentGezi.randomText.length());
        // The answer view is refilled with the chosen entry's candidate text, replacing the
        // initial blanks.
        geziAnswerView.updateZi(currentGezi.randomText);

        if (horizonGeziInfo != null) {
            horizonTipView.setText(String.format(horizonTipFormat, horizonGeziInfo.tip));
            horizonTipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tip row's space in the layout, and clearing the text stops the
            // full panel from copying a stale tip.
            horizonTipView.setVisibility(View.INVISIBLE);
            horizonTipView.setText("");
        }

        if (verticalGeziInfo != null) {
            verticalTipView.setText(String.format(verticalTipFormat, verticalGeziInfo.tip));
            verticalTipView.setVisibility(View.VISIBLE);

        } else {
            verticalTipView.setVisibility(View.INVISIBLE);
            verticalTipView.setText("");
        }
    }

    /**
     * Built once on the first finish and reused; formatDialogMessage is read at that time and
     * reformatted with the current level on every show.
     */
    EasyAlertDialog easyAlertDialog;
    String formatDialogMessage;
    @Override
    public void onTianziFinish() {
        if(gameLevelStatus==null){
            return;
        }
        // Records the finished level; the returned status is ignored here, and gameLevelStatus
        // only moves on when the next-level button calls loadNextLevelData.
        GameLevelStatus.getNextGameLevelStatusAndFinish(gameLevelStatus,false);

        if (easyAlertDialog == null) {
            easyAlertDialog = new EasyAlertDialog(this);
            easyAlertDialog.setTitle(getString(R.string.tip));
            formatDialogMessage = getString(R.string.tz_tianzi_level_finish);
            easyAlertDialog.addNegativeButton(getString(R.string.back), new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    easyAlertDialog.dismiss();
                }
            });
            easyAlertDialog.setCancelable(false);
            easyAlertDialog.addPositiveButton(getString(R.string.next_level), new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    easyAlertDialog.dismiss();
                    // A false result means no next level was loaded, so the toast is shown
                    // instead.
                    if (!loadNextLevelData()) {
                        ToastUtil.showToast(GameActivity.this, R.string.tz_tianzi_finish);
                    }
                    return;
                }
            });
        }
        // Level and sub-level are passed as strings, so the message format must use string
        // placeholders for them.
        String message = String.format(formatDialogMessage, String.valueOf(gameLevelStatus.level),
                String.valueOf(gameLevelStatus.subLevel));
        easyAlertDialog.setMessage(message);
        easyAlertDialog.show();
    }



}
