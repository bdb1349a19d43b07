/*
 * Draws the heads-up layer and advances it each frame from GameData: tutorial prompts for the
 * current teach step, or, in play, a distance bar on levels other than 12 and a score and bonus
 * panel on level 12. On distance levels act also ends the level once distance passes
 * targetDistance. Callers set the arrow's start with setArrowState, after which act bounces it;
 * setOverlay and showExchangeMessage toggle a red tint and a timed hint.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameConfig;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * HUD actor drawn over the game. In tutorial mode it shows dimmed step prompts with a bouncing
 * arrow. Otherwise it shows distance or score, bonuses, the energy bar and exchange hints. Fields
 * are loaded per branch, so act and draw must take the same firstTeach and level branches as the
 * constructor.
 */
public final class TutorialOverlay extends Actor {
	private GameScreen screen;
	private DataTexture distanceIcon, stageIcon, bottomBg, energyBg, frameTexture;
	private BitmapFont numberFont, attributeFont, propertyFont, coinFont;
	private TextureRegion arrowRegion, energyFill;
	private boolean arrowForward, arrowReversed;
	/**
	 * arrowX and arrowY place the tutorial arrow, progressScale converts distance to pixels,
	 * heroIconX is the icon's place on the bar, and messageTimer counts seconds since the hint
	 * appeared.
	 */
	private float arrowX, arrowY, messageTimer, heroIconX, progressScale;
	private boolean showOverlay, showMessage, messageSuccess;
	private DataTexture heroIcon, buffHintBg;
	private BitmapFont titleFont, descFont, buffHintFont;
	private Texture dimTexture, redTexture;
	private int messageCost;

	public TutorialOverlay(GameScreen screen) {
		this.screen = screen;
		if (GameData.firstTeach) {
			arrowRegion = new TextureRegion(
					this.screen.assets.get("item/teachArrow.bin", DataTexture.class));
			frameTexture = this.screen.assets.get("item/teachFrame.bin", DataTexture.class);
			descFont = this.screen.assets.get("font/teachFont.fnt", BitmapFont.class);
			titleFont = this.screen.assets.get("font/teach.fnt", BitmapFont.class);
			// Full-screen 70 % black layer that dims the game behind tutorial prompts; the pixmap
			// is disposed once its pixels are in the texture.
			Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
			pixmap.setColor(0, 0, 0, 0.7f);
			pixmap.fill();
			dimTexture = new Texture(pixmap);
			pixmap.dispose();
		} else {
			if (this.screen.level != 12) {
				// The bar spans 690 px from x 20: with targetDistance 1000 the scale is 0.69, so
				// distance 500 puts the hero icon at 20 + 345 = 365.
				progressScale = (960 - 270f) / GameData.targetDistance;
				distanceIcon = this.screen.loadTexture("item/jlProcess.bin");
				stageIcon = this.screen.loadTexture("item/yidujie.bin");
				bottomBg = this.screen.loadTexture("item/dujieJl.bin");
				frameTexture = this.screen.loadTexture("item/mi.bin");
				numberFont = this.screen.activity.getAssetManager().get(
						"font/jl.fnt", BitmapFont.class);
				// currentHero must be 0, 1 or 2, because draw uses heroIcon on this branch.
				switch (GameData.currentHero) {
				case 0:
					heroIcon = this.screen.loadTexture("file/ssIcon.bin");
					break;
				case 1:
					heroIcon = this.screen.loadTexture("file/bjIcon.bin");
					break;
				case 2:
					heroIcon = this.screen.loadTexture("file/wkIcon.bin");
					break;
				}

			} else {
				// On level 12, act never checks targetDistance; this branch loads score and
				// distance panels and the fonts for the bonus breakdown.
				stageIcon = this.screen.loadTexture("item/biaoxian.bin");
				distanceIcon = this.screen.loadTexture("item/juli.bin");
				attributeFont = this.screen.loadFont("font/bx.fnt");
				numberFont = this.screen.activity.getAssetManager().get(
						"font/jl.fnt", BitmapFont.class);
				bottomBg = this.screen.loadTexture("item/additionBg.bin");
				propertyFont = this.screen.loadFont("font/propertyFont.fnt");
				propertyFont.setColor(Color.BLACK);
				propertyFont.setScale(0.9f);
				coinFont = this.screen.loadFont("font/coinNumFont.fnt");
				coinFont.setColor(Color.RED);
				coinFont.setScale(0.9f);
			}
			showOverlay = false;
			showMessage = false;
			// Shared by both play layouts: energy bar, hint box and font, and the red tint.
			energyBg = this.screen.assets.get("item/nlt0.bin", DataTexture.class);
			energyFill = new TextureRegion(
					this.screen.assets.get("item/nlt1.bin", DataTexture.class));
			buffHintBg = this.screen.loadTexture("file/buffHintBg.bin");
			buffHintFont = this.screen.loadFont("font/buffHint.fnt");
			Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
			pixmap.setColor(1, 0, 0, 0.4f);
			pixmap.fill();
			redTexture = new Texture(pixmap);
			pixmap.dispose();
		}
	}

	/**
	 * Bounces arrowY between min and max by stepY per call, clamping at each limit, and every
	 * bounce flips the horizontal drift of 0.1 px per call; with stepY 0.7 over 115 to 140, a half
	 * cycle takes about 36 calls.
	 */
	private void moveArrow(float stepX, float stepY, float max, float min) {
		if (arrowForward) {
			arrowY += stepY;
			if (arrowY > max) {
				arrowForward = !arrowForward;
				arrowReversed = !arrowReversed ? true : false;
				arrowY = max;
			}
			if (arrowReversed) {
				arrowX -= 0.1f;
			} else {
				arrowX += 0.1f;
			}
		} else {
			arrowY -= stepY;
			if (arrowY < min) {
				arrowForward = !arrowForward;
				arrowReversed = !arrowReversed ? true : false;
				arrowY = min;
			}
			if (arrowReversed) {
				arrowX -= 0.1f;
			} else {
				arrowX += 0.1f;
			}
		}
	}

	/**
	 * Start point for the arrow. reversed makes x drift left first, and forward makes y move up first.
	 */
	public final void setArrowState(float x, float y, boolean reversed, boolean forward) {
		arrowX = x;
		arrowY = y;
		arrowReversed = reversed;
		arrowForward = forward;
	}

	public final void setOverlay(boolean visible) {
		showOverlay = visible;
	}

	/**
	 * Shows the exchange hint and restarts its five-second timer: success with gold as the cost
	 * when both flags are true, otherwise the lack-of-gold message.
	 */
	public final void showExchangeMessage(boolean b, boolean b2, int gold) {
		showMessage = true;
		messageSuccess = b && b2;
		messageCost = gold;
		messageTimer = 0;
	}

	@Override
	public final void act(float delta) {
		if (!GameData.firstTeach) {
			if (screen.level != 12) {
				// Clamping distance stops the bar at its right end before switching to mode 7 and
				// finishing the level.
				if (GameData.distance > GameData.targetDistance) {
					GameData.distance = GameData.targetDistance;
					screen.setMode(7);
					screen.levelEndPanel.finishLevel();
				} else {
					heroIconX = 20 + GameData.distance * progressScale;
				}
			}
			// energy serves as the u2 texture coordinate, so the region width, and with it the
			// drawn fill width, grows with energy.
			energyFill.setRegion(0, 0, GameData.energy, 1);
			if (showMessage) {
				// delta is in seconds, so the hint hides after five seconds.
				messageTimer += delta;
				if (messageTimer > 5) {
					showMessage = false;
				}
			}
		} else {
			// Only even teach steps animate the arrow; step 8 waits for levelEndPanel.isReady and
			// bounces higher and faster, between 205 and 230.
			switch (GameData.teachStep) {
			case 0:
				moveArrow(0.1f, 0.7f, 140, 115);
				break;
			case 2:
				moveArrow(0.1f, 0.7f, 140, 115);
				break;
			case 4:
				moveArrow(0.1f, 0.7f, 140, 115);
				break;
			case 6:
				moveArrow(0.1f, 0.7f, 140, 115);
				break;
			case 8:
				if (screen.levelEndPanel.isReady()) {
					moveArrow(0.1f, 0.9f, 230, 205);
				}
				break;
			}
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (GameData.firstTeach) {
			titleFont.draw(batch, "新手训练教程", 660, 530);
			switch (GameData.teachStep) {
			case 0:
				batch.draw(dimTexture, 0, 0);
				// The arrow is drawn 117 by 114 and rotated about (60, 55): -20 degrees here, 20
				// on steps 2 to 6 and -170 on step 8.
				batch.draw(arrowRegion, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						-20);
				batch.draw(frameTexture, 100, 250);
				// drawMultiLine takes the top of the text, so adding half its height centres it on
				// y 335 inside the frame; the teachTexts index is the step divided by two.
				descFont.drawMultiLine(batch, GameConfig.teachTexts[0], 115, 335 + descFont.getMultiLineBounds(GameConfig.teachTexts[0]).height / 2);
				break;
			case 2:
				batch.draw(dimTexture, 0, 0);
				batch.draw(arrowRegion, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						20);
				batch.draw(frameTexture, 570, 250);
				descFont.drawMultiLine(batch, GameConfig.teachTexts[1], 585, 335+descFont.getMultiLineBounds(GameConfig.teachTexts[1]).height/2);
				break;
			case 4:
				batch.draw(dimTexture, 0, 0);
				batch.draw(arrowRegion, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						20);
				batch.draw(frameTexture, 570, 250);
				descFont.drawMultiLine(batch, GameConfig.teachTexts[2], 585, 335+descFont.getMultiLineBounds(GameConfig.teachTexts[2]).height/2);
				break;
			case 6:
				batch.draw(dimTexture, 0, 0);
				batch.draw(arrowRegion, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						20);
				batch.draw(frameTexture, 570, 250);
				descFont.drawMultiLine(batch, GameConfig.teachTexts[3], 585, 335+descFont.getMultiLineBounds(GameConfig.teachTexts[3]).height/2);
				break;
			case 8:
				if (screen.levelEndPanel.isReady()) {
					batch.draw(dimTexture, 0, 0);
					batch.draw(arrowRegion, arrowX, arrowY, 60, 55, 117, 114, 1, 1, -170);
					batch.draw(frameTexture, 450, 20);
					descFont.drawMultiLine(batch, GameConfig.teachTexts[4], 465, 105+descFont.getMultiLineBounds(GameConfig.teachTexts[4]).height/2);
				}
				break;
			}
		} else {
			if (screen.level != 12) {
				batch.draw(distanceIcon, 10, 470);
				batch.draw(heroIcon, heroIconX, 498, 25, 25);
				batch.draw(stageIcon, 60, 471);
				numberFont.draw(batch, "" + GameData.distance, 170, 497);
				// This frame follows the distance digits, so its x shifts right when distance
				// gains a digit.
				batch.draw(frameTexture, 170
						+ numberFont.getBounds("" + GameData.distance).width,
						470);
				batch.draw(bottomBg, 370, 469);
				numberFont.draw(batch, "" + GameData.targetDistance, 500, 497);
				batch.draw(frameTexture, 590, 470);
			} else {
				batch.draw(stageIcon, 10, 480, 300, 40);
				// Score is right-aligned to x 265 and distance to x 835 by subtracting the text
				// width.
				attributeFont.draw(batch,
						GameData.score + "",
						(265 - attributeFont.getBounds(GameData.score
								+ "").width), 513);
				batch.draw(distanceIcon, 580, 480, 300, 40);
				numberFont.draw(batch,
						GameData.distance + "",
						(835 - numberFont.getBounds(GameData.distance
								+ "").width), 513);
				batch.draw(bottomBg, 325, 430, 229, 120);
				// Each rate shows as a whole percent cut by the int cast, while the total is cast
				// after summing, so two rates of 0.155 show 15 each but the total can show 31.
				propertyFont.draw(batch, "+ "+((int)(100*GameData.bonusRate))+" %", 475, 530);
				propertyFont.draw(batch, "+ "+((int)(100*GameData.petBonus))+" %", 475, 470);
				propertyFont.draw(batch, "+ "+((int)(100*GameData.sceneBonus))+" %", 475, 490);
				propertyFont.draw(batch, "+ "+((int)(100*GameData.tsBonus))+" %", 475, 510);
				coinFont.draw(batch, "+"+(int)(100*GameData.bonusRate + 100*GameData.petBonus + 100*GameData.sceneBonus + 100*GameData.tsBonus) +"%" , 352,
						500);
			}
			batch.draw(energyBg, 354, 10, 253, 45);
			batch.draw(energyFill, 354, 10, energyFill.getRegionWidth(), 45);

			if (showOverlay) {
				// Drawn after the HUD so the red tint covers it.
				batch.draw(redTexture, 0, 0);
			}
			if (showMessage) {
				// Success uses a 410 px box; the lack-of-gold text gets a 590 px box.
				if (messageSuccess) {
					batch.draw(buffHintBg, 300, 100, 410, 40);
					buffHintFont.draw(batch, "兑换道具成功，消耗金币"+messageCost, 330, 130);
				} else {
					batch.draw(buffHintBg, 190, 100, 590, 40);
					buffHintFont.draw(batch, "金币不足，兑换道具失败，赶快去金币商城充值吧",
							200, 130);
				}
			}
		}
	}
}
