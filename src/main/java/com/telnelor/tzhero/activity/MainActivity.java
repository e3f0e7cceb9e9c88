/*
 * Home screen offering start, level choice and exit, with a pulsing start button driven by
 * HomeViewAnimation and a label showing the level the player reached. onCreate starts an update
 * check, fetches more-app status in the background into ShareApplication.moreAppStatus, and
 * initializes ads 400 ms later on the shared handler before hiding the loading text. onResume
 * rereads the saved level status every time the screen returns, so progress made in GameActivity
 * shows without a restart.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnelor.ad.Ad;
import com.telnelor.common.task.BaseTaskCallback;
import com.telnelor.common.task.DataManager;
import com.telnelor.common.utils.ViewHelper;
import com.telnelor.more.MoreAppStatus;
import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.tzhero.taskinfo.MoreAppStatusTaskInfo;
import com.telnelor.utils.AppVerify;
import com.telnelor.view.ScaleTextView;

public final class MainActivity extends AdBaseActivity implements View.OnClickListener {
	
	private ScaleTextView startButton;

    private ScaleTextView exitButton;

	private TextView questionTextView;
	private String questionTextFormat;

    private TextView loadingTextView;

    private HomeViewAnimation homeViewAnimation;
	
	public static void start(Context context){
		final Intent intent=new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_home);

		questionTextView=(TextView)findViewById(R.id.question_text);
		questionTextFormat=getString(R.string.tz_tianzi_game_level_format_last);
		userReport();
		initMoreAppStatus();
		ViewHelper.setViewsClickListener(this,R.id.game_choose);

		exitButton=(ScaleTextView)findViewById(R.id.game_exit);
        exitButton.setOnClickListener(this);
        startButton=(ScaleTextView)findViewById(R.id.game_start);
        startButton.setOnClickListener(this);
        // The animation object holds the start button and is driven by onResume and onPause below.
        homeViewAnimation=new HomeViewAnimation(startButton);

        loadingTextView=(TextView)findViewById(R.id.loading);

        updateAdStatus();

        // Ad initialization is posted to run 400 ms after onCreate; the loading label stays
        // visible until then.
        ShareApplication.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				//ad delay init
				Ad.init(MainActivity.this);
                if (loadingTextView != null) {
                    loadingTextView.setVisibility(View.GONE);
                }
			}
		}, 400);

        AppVerify.appVerify(MainActivity.this);
	}

	private void userReport(){
		// Passes true and null to AboutActivity.startCheckUpdate; no result is handled here.
		AboutActivity.startCheckUpdate(this, true, null);
	}
	
	private void initMoreAppStatus(){
		DataManager.data().execute(new MoreAppStatusTaskInfo(new BaseTaskCallback() {
			
			@Override
			public void finishResult(boolean success, Object data) {
				if(success){
					// Stored in the application-wide field so other screens can read it; a failed
					// load leaves the previous value.
					ShareApplication.moreAppStatus=(MoreAppStatus)data;
					updateAdStatus();
				}
			}
		}));
	}
	
	@Override
	protected void onResume() {
		super.onResume();

        homeViewAnimation.onResume();

		GameLevelStatus gameLevelStatus=GameLevelStatus.getCurrentLevelStatus();
		// The label is hidden only at the very first puzzle, level 1 sub-level 1 or lower; level 1
		// sub-level 2, for example, shows it.
		if(gameLevelStatus.level<=1&&gameLevelStatus.subLevel<=1){
			questionTextView.setVisibility(View.INVISIBLE);
		}
		else{
			questionTextView.setVisibility(View.VISIBLE);
			// Values are passed as strings, so the format needs string placeholders.
			String questionText=String.format(questionTextFormat, String.valueOf(gameLevelStatus.level),String.valueOf(gameLevelStatus.subLevel));
			questionTextView.setText(questionText);
		}
	}

	@Override
	protected void onPause() {
        // The animation is paused before super.onPause, removing the pending pulse while the
        // activity is still in front.
        homeViewAnimation.onPause();
		super.onPause();
	}


	@Override
	public void onClick(View v) {
        switch(v.getId()){
            case R.id.game_start:
                // Starts at the saved current level, not at a chosen one.
                GameActivity.start(this);
                break;
            case R.id.game_choose:
                BigLevelActivity.start(this);
                break;
            case R.id.game_exit:
                onBackPressed();
                break;
        }
	}
	
	private void doOpenAppWall(){
		if(!ShareApplication.isAdOpen()){
			return;
		}
		MoreAppActivity.start(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void updateAdStatus(){
	}
}
