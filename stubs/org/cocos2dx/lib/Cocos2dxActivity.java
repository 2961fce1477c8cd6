// Stand-in for the Cocos2d-x engine's activity. The engine is not rebuilt here: no renderer and
// no native engine run. onCreate sets the frame that holds the game view as the content, with a
// plain view where the engine's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.BLACK);
		mFrameLayout.addView(gameView);
		setContentView(mFrameLayout);
	}

	public Context getContext() {
		return this;
	}
}
