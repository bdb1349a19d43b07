/*
 * Builds one leaderboard row from the text fields of an entry: rank, name, coin count and a prop
 * kind code. rank must parse as an integer, and propKind must be an integer or the text "null".
 * Labels and icons are centred on fixed columns at x 45, 150, 270 and 365.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;
import com.galdalia.xiyou.dialog.FontFactory;
import com.galdalia.xiyou.screen.ShopScreen;

public final class RewardRowTable extends Table{

	public RewardRowTable(ShopScreen game, String rank, String name, String coinNum,String propKind, DataTexture[] rowBgArray) {
		int rankNumber=Integer.parseInt(rank);
		// The player's own row is found by exact name match; it gets background 2 and its rank is
		// stored in GameData.rankLevel. If several rows share the name, the last one built sets
		// rankLevel.
		if(name.equals(GameData.playerName)){
			setBackground(new TextureRegionDrawable(new TextureRegion(rowBgArray[2])));//框框
			GameData.rankLevel=rankNumber;
		} else {
			// Other rows use background 0 for ranks 1 to 10 and background 1 for later ranks.
			if(rankNumber<11){
				setBackground(new TextureRegionDrawable(new TextureRegion(rowBgArray[0])));//框框
			} else {
				setBackground(new TextureRegionDrawable(new TextureRegion(rowBgArray[1])));//框框
			}
		}
		if(rankNumber<4){
			Image rankIcon = null;
			if(rankNumber==1){
				rankIcon = new Image (game.loadTexture("file/one.bin"));
			}else if(rankNumber==2){
				rankIcon = new Image(game.loadTexture("file/two.bin"));
			} else if(rankNumber==3){
				rankIcon = new Image(game.loadTexture("file/three.bin"));
			}
			// Medals for ranks 1 to 3 are centred at (45, 33), and the rank label is still drawn
			// over them.
			rankIcon.setPosition(45-rankIcon.getWidth()/2, 33-rankIcon.getHeight()/2);
			addActor(rankIcon);
		}

		Label rankLabel = new Label(rank,new Label.LabelStyle(game.loadFont("font/coinPrice.fnt"), Color.RED));
		// Ranks from 12 up are squeezed to 60% width; rank 11 keeps full width.
		if(rankNumber>11){
			rankLabel.setFontScale(0.6f, 1);
		}
		// Each item is centred on its column with column minus half its width. For example, a 30
		// px label in the 45 column starts at x 30.
		rankLabel.setPosition(45-rankLabel.getPrefWidth()/2, 28-rankLabel.getPrefHeight()/2);
		addActor(rankLabel);
		// The name font is built for each row from the name string itself.
		Label nameLabel = new Label(name,new Label.LabelStyle(FontFactory.buildFont(name), Color.RED));
		nameLabel.setPosition(150-nameLabel.getPrefWidth()/2, 28-nameLabel.getPrefHeight()/2);
		
		addActor(nameLabel);
		
		Label coinLabel = new Label(coinNum,new Label.LabelStyle(game.loadFont("font/coinPrice.fnt"), Color.RED));
		coinLabel.setFontScale(0.6f, 1);
		coinLabel.setPosition(270-coinLabel.getPrefWidth()/2, 28-coinLabel.getPrefHeight()/2);
		addActor(coinLabel);

		
		Image useImage = null;
		int roleIndex=0;
		// The text "null" counts as kind 0. Kinds 0, 1 and 2 pick one of three icons.
		if(!propKind.equals("null")){
			roleIndex = Integer.parseInt(propKind);
		}
		if(roleIndex==0){
			useImage = new Image(game.loadTexture("file/ssIcon.bin"));
		} else if(roleIndex==1){
			useImage = new Image(game.loadTexture("file/bjIcon.bin"));
		} else if(roleIndex==2) {
			useImage = new Image(game.loadTexture("file/wkIcon.bin"));
		}
		useImage.setPosition(365-useImage.getWidth()/2, 28-useImage.getHeight()/2);
		addActor(useImage);
	}

}
