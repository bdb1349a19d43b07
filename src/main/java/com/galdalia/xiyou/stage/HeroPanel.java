package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * The run's controls: slide on the left, jump on the right, pause at the top right, and the two
 * prop buttons at the top left.
 */
public final class HeroPanel extends Group {
	private GameScreen screen;

	public HeroPanel(final GameScreen screen) {
		this.screen = screen;
		setTouchable(Touchable.childrenOnly);

		Image slideButton = new Image(screen.assets.get("item/slideBtn.bin", DataTexture.class));
		slideButton.setPosition(20, 20);
		slideButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (screen.tipPanel.allowInput(PlayerAction.SLIDE)) {
					screen.levelEndPanel.slide();
				}
				return true;
			}
		});
		addActor(slideButton);

		Image jumpButton = new Image(screen.assets.get("item/jumpBtn.bin", DataTexture.class));
		jumpButton.setPosition(940 - jumpButton.getWidth(), 20);
		jumpButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (screen.tipPanel.allowInput(PlayerAction.JUMP)) {
					screen.levelEndPanel.jump();
				}
				return true;
			}
		});
		addActor(jumpButton);

		ImageButton pauseButton = new ImageButton(
				new TextureRegionDrawable(new TextureRegion(screen.assets.get("item/zantingBtn0.bin", DataTexture.class))),
				new TextureRegionDrawable(new TextureRegion(screen.assets.get("item/zantingBtn1.bin", DataTexture.class))));
		pauseButton.setPosition(940 - pauseButton.getWidth(), 520 - pauseButton.getHeight());
		pauseButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The pause dialog's resume button goes back to mode 0.
				if (GameData.sceneState == 0 && !GameData.firstTeach) {
					GameData.paused = true;
					screen.setMode(1);
				}
			}
		});
		addActor(pauseButton);

		addActor(new PropItemGroup(screen, ShopItemType.big));
		addActor(new PropItemGroup(screen, ShopItemType.speed));
	}

	/** A prop was used. */
	public void useTool(ToolKind kind) {
		SoundManager.getInstance(screen).playBuff();
		GameData.mission203Count++;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// paused clears the birds and freezes the combo; it ends with the first frame back in
		// mode 0, before the birds are drawn.
		if (GameData.paused && GameData.sceneState == 0) {
			GameData.paused = false;
		}
	}

	/** The textures belong to the asset managers, so only the children go. */
	public void dispose() {
		clearChildren();
	}
}
