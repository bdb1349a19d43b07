/*
 * Runs the daily reward screen. show() builds a 960x540 stage with a background, frame, title,
 * random tip, claim button and seven day cells, whose states come from the saved "dayIndex".
 * render() turns the back key into a single exit and draws the stage each frame. The screen is its
 * own listener for the claim button. Lifting a touch inside the button credits that day's coins,
 * saves the coins, "lastTime" and the advanced index, then opens the tutorial loading screen or
 * the shop. GameData.dayIndex is shared static state, and show() sets it before any touch can read
 * it.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.stage.DayRewardActor;
import com.galdalia.xiyou.stage.DayRewardState;

public final class DailyRewardScreen extends BaseScreen {
	private Image bgImage, rewardFrameImage, starImage;
	private Label titleLabel, tipLabel;
	private ImageButton claimButton;
	private DayRewardActor[] dayCells;

	public DailyRewardScreen(final GameActivity gameActivity) {
		super(gameActivity);
	}

	/**
	 * show() builds a new stage and new cells each time, so nothing dropped here has to survive.
	 */
	public void hide() {
		releaseResources();
		dayCells=null;
		stage.clear();
	}

	public void render(float delta) {
		// The shared backKeyHeld flag makes a held key fire once: exitGame() runs on the first
		// frame the key is down, and the flag clears only on a frame where it is up. A press still
		// held over from another screen therefore does not exit here.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !GameData.backKeyHeld) {
			GameData.backKeyHeld = true;
			exitGame();
		} else if (!Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			GameData.backKeyHeld = false;
		}
		stage.act();
		stage.draw();
	}

	public void show() {
		LobbySoundManager.getInstance(activity).playLobbyMusic();
		stage = new Stage(960, 540, false);
		// Input must go to the new stage, or the claim button's listener never gets touches.
		Gdx.input.setInputProcessor(stage);
		bgImage = new Image(activity.getAssetManager().get("bg/bg.bin", DataTexture.class));
		// The background is added first so that every later actor draws over it.
		stage.addActor(bgImage);
		
		rewardFrameImage = new Image(loadTexture("file/rewardFrame.bin"));
		rewardFrameImage.setPosition(82, 96);
		stage.addActor(rewardFrameImage);
		
		starImage = new Image(loadTexture("file/xinxin.bin"));
		starImage.setPosition(325, 450);
		stage.addActor(starImage);
		
		titleLabel = new Label("每日登陆奖励", new LabelStyle(activity.getAssetManager().get("font/titleFont.fnt",  BitmapFont.class), Color.WHITE));
		// Centres the title on x=520: a label 200 wide starts at x=420.
		titleLabel.setPosition(520 - titleLabel.getWidth() / 2, 460);
		stage.addActor(titleLabel);
		
		// MathUtils.random(29) returns 0 to 29 inclusive, so GameConfig.tips needs at least 30
		// entries.
		tipLabel = new Label(GameConfig.tips[MathUtils.random(29)], new LabelStyle(activity.getAssetManager().get("font/gameFont.fnt",  BitmapFont.class), Color.BLACK));
		tipLabel.setPosition(483 - tipLabel.getWidth() / 2, 130);
		stage.addActor(tipLabel);
		
		claimButton = createImageButton(activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取奖励", activity.getAssetManager().get("font/btnYellowFont.fnt",BitmapFont.class), 350, 20, 260, 80);
		// This screen is the listener, and touchDown and touchUp filter on the listener actor.
		claimButton.addListener(this);
		stage.addActor(claimButton);
		
		// The default of 0 makes a fresh install treat the first cell as today's.
		GameData.dayIndex=activity.getPrefInt("dayIndex", 0);
		dayCells = new DayRewardActor[7];

		// days before today are already claimed, today is claimable, later days are locked
		for (int n = 0; n < dayCells.length; n++) {
			// With dayIndex 2, cells 0 and 1 are ACCEPTED, cell 2 is TODAY and cells 3 to 6 are
			// DISACCEPT. The GameConfig position and coin arrays are read at 0..6, so they need at
			// least seven entries.
			if (n<GameData.dayIndex) {
				dayCells[n] = new DayRewardActor(this, DayRewardState.ACCEPTED,  GameConfig.dayRewardX[n], GameConfig.dayRewardY[n], n, GameConfig.dayRewardCoins[n]);
			}else if(n==GameData.dayIndex){
				dayCells[n] = new DayRewardActor(this, DayRewardState.TODAY,  GameConfig.dayRewardX[n], GameConfig.dayRewardY[n], n, GameConfig.dayRewardCoins[n]);
			}else{
				dayCells[n] = new DayRewardActor(this, DayRewardState.DISACCEPT,  GameConfig.dayRewardX[n], GameConfig.dayRewardY[n], n, GameConfig.dayRewardCoins[n]);
			}
			stage.addActor(dayCells[n]);
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
		if (event.getListenerActor() == claimButton) {
			LobbySoundManager.getInstance(activity).playClick();
		}
		// Returning true makes scene2d send the matching touchUp to this listener. The click sound
		// plays on press, and only for the claim button.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (event.getListenerActor() == claimButton) {
			// x and y are local to the button, so the reward is granted only if the touch is
			// lifted inside its bounds; dragging off before release grants nothing.
			if (x > 0 && x < claimButton.getWidth() && y > 0
					&& y < claimButton.getHeight()) {
				// Coins come from the index before it advances. At dayIndex 6 this credits
				// dayRewardCoins[6], and the index then becomes 7 and wraps to 0, so the cycle is
				// seven days.
				GameData.coinNum+= GameConfig.dayRewardCoins[GameData.dayIndex];
				activity.putInt("coinNum", GameData.coinNum);
				activity.putInt("lastTime", getDayIndex());
				GameData.dayIndex++;
				if (GameData.dayIndex > 6) {
					GameData.dayIndex = 0;
				}
				activity.putInt("dayIndex", GameData.dayIndex);
				
				// In the tutorial the next screen loads level 11 and the lobby music stops;
				// otherwise the shop opens with the music still playing.
				if(GameData.firstTeach){
					activity.setScreen(new LoadingScreen2(activity, 11));
					LobbySoundManager.getInstance(activity).stopLobbyMusic();
				}else{
					activity.setScreen(new ShopScreen(activity));
				}
			}
		}
	}
}
