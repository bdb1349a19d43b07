/*
 * Runs a one-shot bonus sequence from act. setActive only raises a request, and act turns that
 * request into a fade phase of white flashes. After the flashes comes an active phase in which the
 * gold moves and is tested against the level end panel each frame. draw renders whichever phase is
 * current. Coins gained are added to extraCoins, which nothing resets, so they add up across runs
 * and are read through getExtraCoins.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * Bonus gold. A white screen flash plays first, then a 150x150 gold image scrolls left and bobs.
 * Touching the level end panel's bounds adds 5 to its extra coins.
 */
public final class FallingGoldActor extends Actor{
	private boolean movingUp, startRequested, fading, active;
	/** 透明度, 坐标 */
	private float alpha, speed, x, y, worldX;
	/** 帧 */
	private int frame, extraCoins;
	
	private GameScreen game;
	private Texture overlayTexture, goldTexture;
	private Rectangle bounds;
	
	public FallingGoldActor(GameScreen game) {
		this.game =game;
		// The full-screen white overlay is built once from a pixmap. The pixmap is disposed as
		// soon as the texture has been created from it.
		Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		pixmap.setColor(1, 1, 1, 1);
		pixmap.fill();
		overlayTexture = new Texture(pixmap);
		pixmap.dispose();
		goldTexture =game.loadTexture("item/bigGold.bin");
		this.bounds = new Rectangle();
	}
	
	/** 开始下落 */
	public void setActive(boolean reset) {
		startRequested = true;
	}
	
	public boolean isActive() {
		return active;
	}
	
	@Override
	public void act(float delta) {
		if (startRequested) {
			this.fading = true;
			active = false;
			startRequested = false;
		}
		// Alpha rises by 0.15 per frame and drops back to 0 once it passes 0.6. Each drop counts
		// as one flash, and when frame goes past 3 (the fourth flash) the fade ends and the gold
		// starts.
		if (fading){
			alpha +=0.15f;
			if (alpha > 0.6f) {
				alpha = 0;
				frame++;
				if (frame > 3) {
					frame =0;
					fading = false;
					active = true;
					// The gold starts just off the right edge of the 960 px screen and moves at
					// 1.2 times the background speed.
					x = 1060;
					y = 160;
					speed = game.background.getSpeed()*1.2f;
				}
			}
		}
		if (active){
			this.x-=speed;
			// Bobs one unit per frame, turning around above 180 and below 140.
			if (movingUp) {
				y++;
				if (y > 180) {
					movingUp =false;
				}
			} else {
				y--;
				if (y < 140) {
					movingUp=true;
				}
			}
			bounds.set(this.x, this.y, 150, 150);
			// On overlap, five coin effects spawn at the four corners and the centre of the
			// 150x150 box. Screen x is turned into world x by adding the camera x and subtracting
			// 480, half the screen width.
			if (game.levelEndPanel.getBounds().overlaps(bounds)) {
				extraCoins = extraCoins+5;
				worldX = x +game.cameraStage.getCamera().position.x -480;
				game.itemPanel.addEffect(EffectType.COIN, worldX +115, y +115);
				game.itemPanel.addEffect(EffectType.COIN, worldX +35, y +115);
				game.itemPanel.addEffect(EffectType.COIN, worldX +35, y +35);
				game.itemPanel.addEffect(EffectType.COIN, worldX +115, y +35);
				game.itemPanel.addEffect(EffectType.COIN, worldX +75, y +75);
				// Moving the gold to -200 makes the check below deactivate it in the same frame,
				// so one pass pays out at most once.
				this.x =-200;
				bounds.set(this.x, this.y, 150, 150);
			}
			// Game over sends the gold off screen the same way, so no more coins can be collected.
			if (GameData.gameOver) {
				this.x =-200;
				bounds.set(this.x, this.y, 150, 150);
			}
			if (x <-150) {
				active =false;
			}
		}
	}
	
	public int getExtraCoins() {
		return this.extraCoins;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (fading) {
			batch.setColor(1, 1, 1, alpha);
			batch.draw(overlayTexture, 0, 0);
		}
		// The batch colour is set back to white so the overlay's alpha tint doesn't carry over to
		// the gold.
		if (active) {
			batch.setColor(Color.WHITE);
			batch.draw(goldTexture, x, y,150,150);
		}
	}
	
	
	
}
