/*
 * Score texts are appended by showScore and aged once per frame by act, which drops each after its
 * fortieth frame; draw renders whatever is left with a fading colour.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * Floating score texts in screen coordinates. Each rises 1.5 per frame and fades out over 40
 * frames.
 */
public final class MapPanel extends Actor {
	private BitmapFont font;
	private List<ScoreText> texts;

	private static final class ScoreText {
		String text;
		float x, y;
		int time;
	}

	public MapPanel(GameScreen screen) {
		font = screen.loadFont("font/comboFont.fnt");
		texts = new LinkedList<ScoreText>();
	}

	public void showScore(String text, float x, float y) {
		ScoreText scoreText = new ScoreText();
		scoreText.text = text;
		scoreText.x = x;
		scoreText.y = y;
		texts.add(scoreText);
	}

	@Override
	public void act(float delta) {
		// Runs from the end so that removing index i does not shift the entries still to be
		// visited.
		for (int i = texts.size() - 1; i >= 0; i--) {
			ScoreText scoreText = texts.get(i);
			scoreText.y += 1.5f;
			if (++scoreText.time >= 40) {
				texts.remove(i);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (ScoreText scoreText : texts) {
			// Alpha falls by 1/40 per frame of age: at time 10 it is 0.75, and at time 39, the
			// last before removal, it is 0.025.
			font.setColor(1, 1, 1, 1 - scoreText.time / 40f);
			font.draw(batch, scoreText.text, scoreText.x, scoreText.y);
		}
		// ComboCounter shares this font, so its colour is put back.
		font.setColor(Color.WHITE);
	}

	public void dispose() {
		texts.clear();
	}
}
