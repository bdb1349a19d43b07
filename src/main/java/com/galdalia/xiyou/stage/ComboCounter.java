/*
 * Tracks hit combos. combo is set from outside, and act adds it to total once more than one second
 * of act time passes without resetTimer. While the hero is not stunned, not sprinting, falling
 * gold is inactive and the game is not paused, a rise of more than 10 over lastCombo starts
 * falling gold and banks the combo at once. In those other states lastCombo follows combo, so hits
 * made then don't count toward the trigger. draw shows the combo only while it is above zero.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.GameScreen;

public final class ComboCounter extends Actor
{
	/**
	 * 当前连击
	 */
	private int combo;

	/**
	 * Baseline for the trigger; for example lastCombo 5 and combo 16 differ by 11, which starts
	 * falling gold.
	 */
	private int lastCombo;
	
	/**
	 * 总连击
	 */
	private int total;
	/**
	 * 定时清空
	 */
	private float timer;

	private GameScreen game;
	private DataTexture comboImage;
	private BitmapFont font;
	

	public ComboCounter(GameScreen game)
	{
		this.game = game;
		total = 0;
		comboImage = game.loadTexture("item/combo.bin");
		font = game.loadFont("font/comboFont.fnt");

	}

	/**
	 * @return the combo
	 */
	public int getCombo()
	{
		return combo;
	}

	/**
	 * 重置计时
	 */
	public void resetTimer(float delta)
	{
		timer = 0;
	}

	/**
	 * @param combo
	 *            the combo to set
	 */
	public void setCombo(int combo)
	{
		this.combo = combo;
	}

	@Override
	public void act(float delta)
	{
		timer += delta;
		if (timer > 1f)
		{
			total += combo;
			combo = 0;
			timer = 0f;
			lastCombo = 0;
		}
		
		if(game.levelEndPanel.isStunned() || game.levelEndPanel.isSprinting() || game.fallingGold.isActive() || GameData.paused)
		{
			lastCombo = combo;
		}else
		{
			if(combo - lastCombo > 10)
			{
				game.fallingGold.setActive(true);
				total += combo;
				combo = 0;
				timer = 0f;
				lastCombo = 0;
				
			}
		}
		
	}

	public int getScore()
	{
		return total;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		batch.setColor(Color.WHITE);
		if (combo > 0)
		{
			batch.draw(comboImage, 700, 400,164,50);
			// Centres the number text on x 788 using the measured string width.
			font.draw(batch, combo + "", 788 - font.getBounds(combo + "").width / 2, 400);
		}
		
	}

}
