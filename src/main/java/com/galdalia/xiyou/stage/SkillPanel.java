/*
 * Keeps spawned buffs in a list in world coordinates. On each act pass, every buff's x is turned
 * into a screen x with screen.toScreenX. Buffs that have scrolled off the left edge are dropped,
 * and the rest get a 60×60 box tested against the hero's bounds. A hit plays the buff sound,
 * removes the buff, and either starts the magnet or raises the shield on levelEndPanel, adding to
 * that buff's count and setting its mission flag in GameData. draw renders whatever is left.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

import java.util.LinkedList;
import java.util.List;

/**
 * The maps' buff pickups in world coordinates. Each is a magnet or a shield, chosen at random when
 * it is spawned.
 */
public final class SkillPanel extends Actor {
	private GameScreen screen;
	private DataTexture magnetIcon, shieldIcon;
	private List<Buff> buffs;
	private Rectangle buffBounds;

	private static final class Buff {
		float x, y;
		boolean magnet;
	}

	public SkillPanel(GameScreen screen) {
		this.screen = screen;
		magnetIcon = screen.assets.get("effect/xts0.bin", DataTexture.class);
		shieldIcon = screen.assets.get("effect/jinzhongzhao0.bin", DataTexture.class);
		buffs = new LinkedList<Buff>();
		buffBounds = new Rectangle();
	}

	public void spawn(Vector2 pos) {
		Buff buff = new Buff();
		buff.x = pos.x;
		buff.y = pos.y;
		// The type is fixed here, at spawn time, with even odds, so draw and act always agree on
		// which icon a buff is.
		buff.magnet = MathUtils.randomBoolean();
		buffs.add(buff);
	}

	@Override
	public void act(float delta) {
		// Walking from the end lets remove(i) drop the current entry without shifting the entries
		// still to be visited.
		for (int i = buffs.size() - 1; i >= 0; i--) {
			Buff buff = buffs.get(i);
			float screenX = screen.toScreenX(buff.x);
			// A buff is dropped once its right edge is more than 50 px past the left edge. For
			// example, screenX -111 gives -51 and is removed, while -110 gives -50 and is kept.
			if (screenX + 60 < -50) {
				buffs.remove(i);
			} else {
				// The box pairs the screen x with the unconverted y and uses the same 60×60 size
				// that draw uses.
				buffBounds.set(screenX, buff.y, 60, 60);
				// This tests the hero's full bounds. PausePanel instead tests the smaller
				// getHitBox.
				if (screen.levelEndPanel.getBounds().overlaps(buffBounds)) {
					SoundManager.getInstance(screen).playBuff();
					// The buff is removed before its effect is applied, but the local variable
					// still holds its type for the branch below.
					buffs.remove(i);
					if (buff.magnet) {
						screen.levelEndPanel.startMagnet();
						GameData.magnetCount++;
						// Each pickup adds one to the count, while the mission flag is only set to
						// 1.
						GameData.mission205Flag = 1;
					} else {
						screen.levelEndPanel.setShield(true);
						GameData.shieldCount++;
						GameData.mission202Flag = 1;
					}
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		for (Buff buff : buffs) {
			// Both icons are scaled to 60×60 whatever their image size.
			batch.draw(buff.magnet ? magnetIcon : shieldIcon, buff.x, buff.y, 60, 60);
		}
	}

	@Override
	public void clear() {
		// Besides removing actions, this also empties the list, so no pickups are left on screen.
		super.clear();
		buffs.clear();
	}
}
