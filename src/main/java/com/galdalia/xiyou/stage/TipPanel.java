package com.galdalia.xiyou.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * Gates the props and drives the tutorial (level 11). Even steps 0 to 6 are prompts that stop the
 * world until the awaited button is pressed; odd steps run until the hero has gone 60 further and
 * is ready. Step 8 waits for a tap anywhere, which opens mode 11. TutorialOverlay draws the
 * prompts, so this draws nothing.
 */
public final class TipPanel extends Actor {
	private GameScreen screen;
	private int stepStart;

	public TipPanel(final GameScreen screen) {
		this.screen = screen;
		setBounds(0, 0, 960, 540);
		if (GameData.firstTeach) {
			GameData.teachStep = 0;
			stepStart = 0;
			// over the slide button on the left
			screen.tutorialOverlay.setArrowState(60, 115, false, true);
		}
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				screen.setMode(11);
				return true;
			}
		});
	}

	/** True while a tutorial prompt is shown; the world stands still meanwhile. */
	public boolean isPrompting() {
		if (!GameData.firstTeach) {
			return false;
		}
		switch (GameData.teachStep) {
		case 0:
		case 2:
		case 4:
		case 6:
			return true;
		case 8:
			return screen.levelEndPanel.isReady();
		default:
			return false;
		}
	}

	/**
	 * Whether a button press may act. At a prompt only the awaited action passes, and it moves the
	 * tutorial on. The sprint prompt starts a sprint demo instead.
	 */
	public boolean allowInput(PlayerAction action) {
		if (!GameData.firstTeach) {
			return true;
		}
		switch (GameData.teachStep) {
		case 0:
			return nextStep(action == PlayerAction.SLIDE);
		case 2:
		case 4:
			return nextStep(action == PlayerAction.JUMP);
		case 6:
			nextStep(true);
			GameData.speed200Count = 0;
			screen.levelEndPanel.startSprint(GameData.boostTimer);
			return false;
		case 8:
			return false;
		default:
			return true;
		}
	}

	private boolean nextStep(boolean awaited) {
		if (awaited) {
			GameData.teachStep++;
			stepStart = GameData.distance;
		}
		return awaited;
	}

	public boolean isPropEnabled() {
		return !GameData.firstTeach && GameData.sceneState == 0 && !screen.levelEndPanel.isStunned()
				&& !screen.levelEndPanel.isSprinting() && !screen.levelEndPanel.isStopped();
	}

	@Override
	public void act(float delta) {
		if (!GameData.firstTeach) {
			return;
		}
		switch (GameData.teachStep) {
		case 1:
		case 3:
			if (GameData.distance - stepStart >= 60 && screen.levelEndPanel.isReady()) {
				GameData.teachStep++;
				// over the jump button on the right
				screen.tutorialOverlay.setArrowState(800, 115, false, true);
			}
			break;
		case 5:
			if (GameData.distance - stepStart >= 60 && screen.levelEndPanel.isReady()) {
				GameData.teachStep++;
				// over the energy bar
				screen.tutorialOverlay.setArrowState(430, 115, false, true);
			}
			break;
		case 7:
			if (!screen.levelEndPanel.isSprinting() && screen.levelEndPanel.isReady()) {
				GameData.teachStep++;
				// pointing up at the props
				screen.tutorialOverlay.setArrowState(20, 205, false, true);
			}
			break;
		}
	}

	/** Takes touches only while the last prompt is shown. */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (GameData.firstTeach && GameData.teachStep == 8 && screen.levelEndPanel.isReady()) {
			return super.hit(x, y, touchable);
		}
		return null;
	}
}
