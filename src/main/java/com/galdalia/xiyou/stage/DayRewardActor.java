/*
 * Draws one day's slot of a daily reward calendar: a shared icon, a "day N" caption, the coin
 * amount, and a marker chosen by the slot's state. The three base assets come from the screen's
 * asset manager at construction, so they must already be loaded there. The shadow and tick
 * textures are fetched on every draw.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.DailyRewardScreen;

public final class DayRewardActor extends Actor{
	/**第几天, 金币数 */
	private int day, amount;
	private DayRewardState state;
	private DailyRewardScreen game;
	
	private DataTexture icon;
	private BitmapFont dayFont;
	private BitmapFont amountFont;
	
	public DayRewardActor(DailyRewardScreen game, DayRewardState state, float x, float y, int day, int amount) {
		this.game =game;
		this.state = state;
		// Stored one-based, so a zero-based index of 0 is shown as day 1.
		this.day =day +1;
		this.amount = amount;
		setPosition(x, y);
		icon = game.activity.getAssetManager().get("file/rewardIcon.bin", DataTexture.class);
		dayFont = game.activity.getAssetManager().get("font/dayFont.fnt",BitmapFont.class);
		amountFont = game.activity.getAssetManager().get("font/jl.fnt",BitmapFont.class);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(icon, getX(), getY());
		dayFont.draw(batch, "第"+day+"天", getX() +35, getY() +135);
		// Amounts for days 1 to 3 are drawn 10 px further right than the amounts for later days.
		if (day < 4) {
			amountFont.draw(batch, amount +"", getX() +45, getY() +50);
		} else {
			amountFont.draw(batch, amount +"", getX() +35, getY() +50);
		}

		// ACCEPTED covers the whole icon with a shadow, and TODAY puts a tick at offset (120, 10).
		// Any other state draws no marker.
		switch (state) {
		case ACCEPTED:
			batch.draw(game.activity.getAssetManager().get("file/rewardShadow.bin", DataTexture.class), getX(), getY());
			break;
		case TODAY:
			batch.draw(game.activity.getAssetManager().get("file/duihao.bin", DataTexture.class), getX() +120, getY() +10);
			break;
		default:
			break;
		}
	}
}
