/*
 * Plays one of three background particle effects chosen by id and, as it picks one, sets
 * GameData.sceneBonus and, for snow and meteor, a scene flag. The effect is both advanced and
 * rendered in draw, using the frame's delta time.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public final class BgEffectActor extends Actor {
	private ParticleEffect effect;
	private GameScreen screen;

	public BgEffectActor(GameScreen screen, int id) {
		this.screen = screen;
		// id must be 0, 1 or 2, because setPosition and draw use effect; e.g. snow sets sceneBonus
		// to 3f, which the HUD shows as + 300 %.
		switch (id) {
		case 0:
			effect = this.screen.obtainParticleEffect("effect/bg-snow.p",
					"effect/", 1, 1);
			GameData.sceneBonus = 3f;
			GameData.snowScene = true;
			break;
		case 1:
			effect = this.screen.obtainParticleEffect("effect/yinhuo.p",
					"effect/", 1, 1);
			GameData.sceneBonus=0;
			break;
		case 2:
			effect = this.screen.obtainParticleEffect("effect/bg-meteor.p",
					"effect/", 1, 1);
			GameData.sceneBonus=2f;
			GameData.meteorScene=true;
			break;
		}
		// Centre of the 960 by 540 screen.
		effect.setPosition(960 / 2, 540 / 2);
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		effect.draw(batch, Gdx.graphics.getDeltaTime());
	}
}
