/*
 * Builds one prop button for the game HUD: a 60x60 icon above a coin symbol and a price label, in
 * a 60x80 group. big sits at y 380 priced 2000, and speed sits at y 300 priced 3000. Other types
 * get no children and no bounds. Touches go to PropItemListener, and each frame act tints the
 * group according to the tip panel's prop-enabled flag.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.screen.GameScreen;

public final class PropItemGroup extends Group {

	ShopItemType itemType;
	GameScreen game;

	public PropItemGroup(GameScreen game, ShopItemType type) {
		this.game = game;
		itemType = type;
		switch (type) {
		case big:
			setBounds(20, 380, 60, 80);
			Image bianda = new Image(game.activity.getAssetManager().get("item/bianda.bin",DataTexture.class));
			bianda.setBounds(0, 20, 60, 60);
			addActor(bianda);
			Image priceCoin = new Image(game.loadTexture("file/priceCoin.bin"));
			priceCoin.setBounds(0, 0, 20, 21);
			addActor(priceCoin);
			// The price here is only display text. The amounts actually charged are literals in
			// PropItemListener and must be kept equal to these.
			Label priceNum = new Label("2000",new Label.LabelStyle(game.loadFont("font/coinNumFont.fnt"), Color.WHITE));
			priceNum.setPosition(20, 0);
			addActor(priceNum);
			
			
			break;
		case speed:
			setBounds(20, 300, 60, 80);
			Image speed = new Image(game.activity.getAssetManager().get("item/jiasu.bin",DataTexture.class));
			speed.setBounds(0, 20, 60, 60);
			addActor(speed);
			Image priceCoin2 = new Image(game.loadTexture("file/priceCoin.bin"));
			priceCoin2.setBounds(0, 0, 20, 21);
			addActor(priceCoin2);
			Label priceNum2 = new Label("3000",new Label.LabelStyle(game.loadFont("font/coinNumFont.fnt"), Color.WHITE));
			priceNum2.setPosition(20, 0);
			addActor(priceNum2);
			
			break;
		default:
			break;
		}

		// The listener is attached for every type, including types that got no children.
		addListener(new PropItemListener(this));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// dimmed while props cannot be used
		if(game.tipPanel.isPropEnabled()){
			setColor(Color.WHITE);
		} else {
			setColor(0,0,0,0.3f);
		}
	}
}
