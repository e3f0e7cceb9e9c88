/*
 * Shows a title and the across and down tip texts passed as intent extras by start, and closes
 * when the tip panel is tapped; it keeps no other state and offers no other actions.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.common.utils.ViewHelper;
import com.telnelor.tzhero.R;

public class GameDetailActivity extends AdBaseActionBarActivity implements View.OnClickListener{
	private static final String KEY_TITLE="title";

	private static final String KEY_HORIZON_TIP="horizon_tip";
	private static final String KEY_VERTICAL_TIP="vertical_tip";

	LinearLayout tipPanelFull;
	TextView horizonTipFullView;
    TextView verticalTipFullView;
	
	public static void start(Context context,String title,String horizonTip,String verticalTip){
		final Intent intent=new Intent(context, GameDetailActivity.class);
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_HORIZON_TIP, horizonTip);
		intent.putExtra(KEY_VERTICAL_TIP, verticalTip);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_game2_deacribe);
		

		// The panel is the only view given this activity as its click listener, so onClick handles
		// just that id.
		tipPanelFull=(LinearLayout)findViewById(R.id.tip_panel_full);
		horizonTipFullView=(TextView)findViewById(R.id.tip_horizon_full);
	    verticalTipFullView=(TextView)findViewById(R.id.tip_vertical_full);
	    ViewHelper.setViewsAllClickListener(this, tipPanelFull);
	    
	    updateView();
	    createBanner();
	}
	
	private void updateView(){
		Intent intent=getIntent();
		
		// Texts and title are read from the launching intent once, when onCreate calls updateView.
		horizonTipFullView.setText(intent.getStringExtra(KEY_HORIZON_TIP));
		verticalTipFullView.setText(intent.getStringExtra(KEY_VERTICAL_TIP));
		
		setTitle(intent.getStringExtra(KEY_TITLE));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tip_panel_full:
			finish();
			break;
		}
	}

}
