package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.texture.DataTexture;

/**
 * The hero, in screen coordinates: x stays at 250 while the world scrolls past, y is the feet. It
 * runs, jumps, slides and sprints, counts the distance, ends the level and dies. All steps are
 * per frame, like the map's scrolling. The map is read in 16 px tiles, columns 0 to 59 and rows
 * 0 to 33 from the bottom.
 */
public final class LevelEndPanel extends Actor {
	private static final float HERO_X = 250, GRAVITY = 1.2f, MAX_FALL = 22, SPRINT_Y = 220;

	private GameScreen screen;
	private TextureRegion portrait;
	private DataTexture[] jumpFrames, slideFrames, speedFrames, shieldFrames, magnetFrames;
	private Rectangle bounds, hitBox;
	private PlayerAction state;
	private boolean alive, onGround, finishing, shield, big, growing, shrinkingBack, superActive, exiting, runStarted;
	private float vy, scale, savedSpeed, dustY;
	private int frame, slideTimer, shieldTimer, magnetTimer, invincibleTimer, bigTimer, transitionTimer,
			pendingPoints, deathTimer, distFrames, jumpDust;

	public LevelEndPanel(GameScreen screen) {
		this.screen = screen;
		String hero;
		switch (GameData.currentHero) {
		case 0:
			hero = "shaseng";
			break;
		case 1:
			hero = "bajie";
			break;
		default:
			hero = "wukong";
			break;
		}
		portrait = new TextureRegion(screen.activity.getAssetManager().get("file/" + hero + ".bin", DataTexture.class));
		jumpFrames = loadFrames("effect/jump", 2);
		slideFrames = loadFrames("effect/slide", 2);
		speedFrames = loadFrames("effect/speed", 2);
		shieldFrames = loadFrames("effect/jinzhongzhao", 5);
		magnetFrames = loadFrames("effect/xts", 5);
		bounds = new Rectangle();
		hitBox = new Rectangle();

		// TutorialOverlay, built next, divides by the target.
		switch (screen.level) {
		case 1:
			GameData.targetDistance = 2500;
			break;
		case 2:
			GameData.targetDistance = 3000;
			break;
		case 3:
			GameData.targetDistance = 3500;
			break;
		case 4:
			GameData.targetDistance = 4000;
			break;
		default:
			GameData.targetDistance = 2000;
			break;
		}
		GameData.sprinting = false;
		GameData.sprintFinished = false;
		GameData.sprintStarted = false;
		GameData.energyFrozen = false;
		GameData.sprintSuppressed = false;
		GameData.sprintDisabled = GameData.firstTeach;
		GameData.birdsDisabled = GameData.firstTeach;
		GameData.shrinking = false;
		GameData.shrinkScale = 1;
		GameData.shrinkDone = false;
		GameData.gameRunning = false;
		GameData.monsterCount = 0;
		GameData.bossCount = 0;
		GameData.runCoinCount = 0;

		alive = true;
		state = PlayerAction.JUMP;
		scale = 1;
		setTouchable(Touchable.disabled);
		setBounds(HERO_X, 300, 94, 110);
	}

	private DataTexture[] loadFrames(String name, int count) {
		DataTexture[] frames = new DataTexture[count];
		for (int i = 0; i < count; i++) {
			frames[i] = screen.assets.get(name + i + ".bin", DataTexture.class);
		}
		return frames;
	}

	@Override
	public void act(float delta) {
		frame++;
		updateTimers();
		if (!runStarted && GameData.sceneState == 0) {
			startRun();
		}
		if (transitionTimer > 0) {
			flyToSprintHeight();
			if (--transitionTimer == 0) {
				finishTransition();
			}
			updateSize();
			return;
		}
		if (finishing) {
			// runs off to the right; walls and pits no longer count
			setX(getX() + 10);
			verticalPhysics();
			updateSize();
			return;
		}
		if (!alive) {
			vy -= GRAVITY;
			setY(getY() + vy);
			if (--deathTimer == 0) {
				afterDeath();
			}
			return;
		}
		if (GameData.sprintFinished) {
			endSprint();
		}
		if (state == PlayerAction.SPRINT) {
			flyToSprintHeight();
			// After the sprint the hero glides until there is ground under its feet; at the end of
			// a super sprint it first waits for the exit transition, which endSprint has just begun.
			if (!GameData.sprinting && transitionTimer == 0 && groundBelow(539) >= 0) {
				state = PlayerAction.JUMP;
				vy = 0;
				GameData.jumpCount = 1;
			}
		} else {
			verticalPhysics();
			wallCheck();
			pitCheck();
		}
		if ((GameData.sceneState == 0 || GameData.sceneState == 7) && !isStopped()
				&& screen.background.getSpeed() != 0) {
			// Every fourth moving frame, like the map's score: 1 running, 15 sprinting.
			if (++distFrames > 3) {
				distFrames = 0;
				GameData.distance += GameData.sprinting ? 15 : 1;
			}
		}
		updateSize();
	}

	private void updateTimers() {
		if (slideTimer > 0 && --slideTimer == 0 && state == PlayerAction.SLIDE) {
			state = PlayerAction.RUN;
		}
		if (shield && --shieldTimer <= 0) {
			setShield(false);
		}
		if (magnetTimer > 0) {
			magnetTimer--;
		}
		if (invincibleTimer > 0) {
			invincibleTimer--;
		}
		if (jumpDust > 0) {
			jumpDust--;
		}
		// Growing and shrinking take 30 frames each between scale 1 and 1.6.
		if (growing) {
			scale += 0.02f;
			if (scale >= 1.6f) {
				scale = 1.6f;
				growing = false;
			}
		} else if (shrinkingBack) {
			scale -= 0.02f;
			if (scale <= 1) {
				scale = 1;
				shrinkingBack = false;
				big = false;
			}
		} else if (big && --bigTimer <= 0) {
			shrinkingBack = true;
		}
	}

	private void updateSize() {
		setSize(94 * scale, (state == PlayerAction.SLIDE ? 60 : 110) * scale);
	}

	private void startRun() {
		runStarted = true;
		GameData.gameRunning = !GameData.firstTeach;
		if (GameData.firstTeach) {
			return;
		}
		screen.enemySpawner.reset();
		// start items: the shield, then the 800 or else the 400 sprint
		if (GameData.jjzCount > 0) {
			GameData.jjzCount--;
			screen.activity.putInt("jjzCount", GameData.jjzCount);
			setShield(true);
		}
		if (GameData.speed400Count > 0) {
			GameData.speed400Count--;
			screen.activity.putInt("speed400", GameData.speed400Count);
			sprintPoints(800);
		} else if (GameData.speed200Count > 0) {
			GameData.speed200Count--;
			screen.activity.putInt("speed200", GameData.speed200Count);
			sprintPoints(400);
		}
	}

	private void verticalPhysics() {
		vy = Math.max(vy - GRAVITY, -MAX_FALL);
		float newY = getY() + vy;
		float ground = groundBelow(getY() + 1);
		if (vy <= 0 && ground >= 0 && newY <= ground) {
			setY(ground);
			vy = 0;
			onGround = true;
			GameData.jumpCount = 0;
			state = slideTimer > 0 ? PlayerAction.SLIDE : PlayerAction.RUN;
		} else {
			setY(newY);
			if (onGround) {
				// walked off an edge: one jump is left
				onGround = false;
				state = PlayerAction.JUMP;
				GameData.jumpCount = 1;
			}
		}
	}

	/** The highest ground or board top at or below fromY under the feet, or -1. */
	private float groundBelow(float fromY) {
		int firstColumn = (int) ((getX() + 15) / 16);
		int lastColumn = Math.min(59, (int) ((getX() + getWidth() - 15) / 16));
		float top = -1;
		rows: for (int row = Math.min(33, (int) (fromY / 16) - 1); row >= 0; row--) {
			for (int column = firstColumn; column <= lastColumn; column++) {
				if (screen.background.isSolidAt(column, row)) {
					top = (row + 1) * 16;
					break rows;
				}
			}
		}
		return Math.max(top, screen.weaponPanel.topUnder(getX() + 15, getX() + getWidth() - 15, fromY));
	}

	/** A step of up to 32 px is climbed; a higher wall is a hazard. */
	private void wallCheck() {
		int column = (int) ((getX() + getWidth() - 15) / 16);
		int firstRow = Math.max(0, (int) ((getY() + 4) / 16));
		int lastRow = Math.min(33, (int) ((getY() + getHeight() - 10) / 16));
		for (int row = firstRow; row <= lastRow; row++) {
			if (screen.background.isSolidAt(column, row)) {
				int topRow = row;
				while (topRow < 33 && screen.background.isSolidAt(column, topRow + 1)) {
					topRow++;
				}
				float top = (topRow + 1) * 16;
				if (top <= getY() + 32 || hitHazard()) {
					setY(top);
				}
				return;
			}
		}
	}

	private void pitCheck() {
		if (getY() + getHeight() < 0) {
			if (GameData.firstTeach) {
				// the tutorial hero drops back in from above
				setY(400);
				vy = 0;
			} else {
				die();
			}
		}
	}

	private void flyToSprintHeight() {
		vy = 0;
		setY(getY() + MathUtils.clamp(SPRINT_Y - getY(), -6, 6));
	}

	/**
	 * A block, wall or bird hit. Returns true when the hero survives it: invincible, sprinting,
	 * big, or saved by the shield, which breaks. Otherwise the hero dies.
	 */
	public boolean hitHazard() {
		if (isInvincible() || isSprinting() || isProtected()) {
			return true;
		}
		if (hasShield()) {
			setShield(false);
			return true;
		}
		die();
		return false;
	}

	private void die() {
		SoundManager.getInstance(screen).playDead();
		screen.setMode(8);
		setAlive(false);
	}

	/** After the death hop: a death item sprints on, otherwise the revive offer opens. */
	private void afterDeath() {
		if (GameData.deadSpeed5Count > 0) {
			GameData.deadSpeed5Count--;
			screen.activity.putInt("DeadSpeed5", GameData.deadSpeed5Count);
			revive();
			startSprint(5);
			screen.setMode(0);
		} else if (GameData.deadSpeedCount > 0) {
			GameData.deadSpeedCount--;
			screen.activity.putInt("deadSpeed", GameData.deadSpeedCount);
			revive();
			sprintPoints(2500);
			screen.setMode(0);
		} else {
			endRun(false);
			screen.setMode(3);
		}
	}

	/** Counts the run for the daily missions and checks them. */
	private void endRun(boolean cleared) {
		GameData.mission101Count++;
		GameData.mission103Count += GameData.score;
		GameData.missionHero = GameData.currentHero;
		if (cleared) {
			GameData.mission301Done = true;
			if (GameData.reviveCount == 0) {
				GameData.mission302Done = true;
			}
		}
		if (screen.fallingGold.getExtraCoins() > 0) {
			GameData.mission303Done = true;
		}
		screen.missionChecker.checkMissions();
	}

	public void revive() {
		alive = true;
		state = PlayerAction.SPRINT;
		setPosition(HERO_X, SPRINT_Y);
		vy = 0;
		onGround = false;
		invincibleTimer = 120;
		GameData.gameOver = false;
		GameData.gameRunning = !GameData.firstTeach;
		GameData.reviveCount++;
		GameData.mission305Done = true;
	}

	public void setAlive(boolean alive) {
		if (alive) {
			revive();
		} else if (this.alive) {
			this.alive = false;
			state = PlayerAction.DEAD;
			vy = 12;
			deathTimer = 60;
			GameData.gameOver = true;
			GameData.gameRunning = false;
			if (GameData.sprinting) {
				GameData.sprinting = false;
				screen.background.setSpeed(savedSpeed);
				screen.background.setAutoScroll(false);
			}
			GameData.sprintFinished = false;
			GameData.energyFrozen = false;
			slideTimer = 0;
			big = growing = shrinkingBack = false;
			scale = 1;
		}
	}

	public void jump() {
		if (GameData.sceneState != 0 || !alive || finishing || state == PlayerAction.SPRINT) {
			return;
		}
		if (onGround) {
			vy = 20;
			onGround = false;
			GameData.jumpCount = 1;
			state = PlayerAction.JUMP;
			slideTimer = 0;
			jumpDust = 10;
			dustY = getY();
			SoundManager.getInstance(screen).playJump();
		} else if (GameData.jumpCount < 2) {
			vy = 17;
			GameData.jumpCount = 2;
			SoundManager.getInstance(screen).playJump();
		}
	}

	public void slide() {
		if (GameData.sceneState != 0 || !alive || finishing || state == PlayerAction.SPRINT || !onGround) {
			return;
		}
		state = PlayerAction.SLIDE;
		slideTimer = 36;
	}

	/** A head bounce off an enemy; the caller has set SPECIALFALL. */
	public void bounce() {
		vy = 16;
		onGround = false;
		GameData.jumpCount = 1;
		GameData.mission304Count++;
	}

	public void setAction(PlayerAction action) {
		state = action;
	}

	public void startSprint(float seconds) {
		sprintPoints(Math.round(seconds * 225));
	}

	public void startEnergySprint(float seconds) {
		startSprint(seconds);
	}

	/** The speed prop. */
	public void speedUp(float seconds) {
		GameData.mission204Count++;
		startSprint(seconds);
	}

	/**
	 * A sprint of the given score points. In mode 2, set by the caller for the energy sprint, it is
	 * a super sprint on the super map set after a 60-frame transition; otherwise it starts now.
	 */
	private void sprintPoints(int points) {
		state = PlayerAction.SPRINT;
		vy = 0;
		slideTimer = 0;
		onGround = false;
		GameData.energyFrozen = true;
		if (GameData.sceneState == 2) {
			superActive = true;
			exiting = false;
			transitionTimer = 60;
			pendingPoints = points;
			GameData.energy = 0;
			if (GameData.sprintStarted) {
				GameData.mission201Flag = 1;
				GameData.sprintStarted = false;
			}
		} else {
			beginSprint(points);
		}
	}

	/** The map ends the sprint once the score passes sprintEndScore. */
	private void beginSprint(int points) {
		if (!GameData.sprinting) {
			savedSpeed = screen.background.getSpeed();
		}
		screen.background.setSpeed(22);
		screen.background.setAutoScroll(true);
		GameData.sprinting = true;
		GameData.sprintFinished = false;
		GameData.sprintEndScore = GameData.score + points;
		SoundManager.getInstance(screen).playSpeedUp();
	}

	private void endSprint() {
		GameData.sprintFinished = false;
		screen.background.setSpeed(savedSpeed);
		screen.background.setAutoScroll(false);
		GameData.energyFrozen = false;
		invincibleTimer = 120;
		if (superActive) {
			exiting = true;
			transitionTimer = 60;
			screen.setMode(2);
		}
	}

	private void finishTransition() {
		if (exiting) {
			superActive = false;
			screen.levelIndex = screen.level;
			screen.background.startLevel(screen.level);
		} else {
			screen.levelIndex = 10;
			screen.background.startLevel(10);
			beginSprint(pendingPoints);
			screen.showBoost(BoostType.SUPER);
		}
		screen.setMode(0);
	}

	/** The level is cleared: the hero runs off to the right. Only the first call counts. */
	public void finishLevel() {
		if (finishing) {
			return;
		}
		finishing = true;
		transitionTimer = 0;
		if (GameData.sprinting) {
			screen.background.setSpeed(savedSpeed);
			GameData.sprinting = false;
			GameData.sprintFinished = false;
			screen.background.setAutoScroll(false);
		}
		if (state == PlayerAction.SPRINT) {
			state = PlayerAction.JUMP;
		}
		// The success dialog names levelNames[levelIndex + 1], so 10 must not stay.
		if (superActive) {
			superActive = false;
			screen.levelIndex = screen.level;
		}
		GameData.stageCleared = true;
		GameData.gameRunning = false;
		endRun(true);
	}

	public boolean isFinished() {
		return finishing && (getX() > 960 || getY() + getHeight() < 0);
	}

	/** The map stands still at tutorial prompts and during the run-off. */
	public boolean isStopped() {
		return finishing || screen.tipPanel.isPrompting();
	}

	public boolean isReady() {
		return alive && !finishing && onGround && state == PlayerAction.RUN && !GameData.sprinting;
	}

	public boolean isSprinting() {
		return GameData.sprinting || state == PlayerAction.SPRINT;
	}

	public boolean isBoosting() {
		return isSprinting();
	}

	public boolean isSpeedUp() {
		return isSprinting();
	}

	public boolean isMagnetActive() {
		return magnetTimer > 0;
	}

	/** The tutorial hero cannot die. */
	public boolean isInvincible() {
		return invincibleTimer > 0 || finishing || GameData.firstTeach;
	}

	/** While growing, big or shrinking back. */
	public boolean isProtected() {
		return big;
	}

	public boolean isStunned() {
		return !alive;
	}

	public boolean isBig() {
		return big;
	}

	public boolean hasShield() {
		return shield;
	}

	/** Lasts 900 frames or until it takes a hit; losing it gives 60 invincible frames. */
	public void setShield(boolean shield) {
		this.shield = shield;
		GameData.hasShield = shield;
		if (shield) {
			shieldTimer = 900;
		} else {
			invincibleTimer = Math.max(invincibleTimer, 60);
		}
	}

	public void startMagnet() {
		magnetTimer = 600;
	}

	/** Big lasts 600 frames, then the hero shrinks back. */
	public void setBig(boolean big) {
		this.big = big;
		if (big) {
			bigTimer = 600;
		}
	}

	public void setShrinkingBack(boolean shrinkingBack) {
		this.shrinkingBack = shrinkingBack;
	}

	public void setGrowing(boolean growing) {
		this.growing = growing;
	}

	public PlayerAction getState() {
		return state;
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	public Rectangle getBounds() {
		return bounds.set(getX(), getY(), getWidth(), getHeight());
	}

	/** The bounds less 15 px left and right and 10 px top and bottom. */
	public Rectangle getHitBox() {
		return hitBox.set(getX() + 15, getY() + 10, getWidth() - 30, getHeight() - 20);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX(), y = getY(), width = getWidth(), height = getHeight();
		batch.setColor(Color.WHITE);
		if (state == PlayerAction.SPRINT) {
			batch.draw(speedFrames[(frame / 4) % 2], x - width, y, width, height);
		}
		if (state == PlayerAction.SLIDE) {
			batch.draw(slideFrames[(frame / 4) % 2], x - width / 2, y, width, height / 2);
		}
		if (jumpDust > 0) {
			batch.draw(jumpFrames[jumpDust > 5 ? 0 : 1], x, dustY - 20, width, 40);
		}

		if (!alive) {
			batch.setColor(Color.RED);
		} else if (invincibleTimer > 0 && (frame / 4) % 2 == 0) {
			batch.setColor(1, 1, 1, 0.4f);
		}
		float bob = state == PlayerAction.RUN ? 3 * MathUtils.sin(frame * 0.4f) : 0;
		float rotation = state == PlayerAction.SPECIALFALL ? frame * 20 : 0;
		batch.draw(portrait, x, y + bob, width / 2, height / 2, width, height, 1, 1, rotation);
		batch.setColor(Color.WHITE);

		if (shield) {
			batch.draw(shieldFrames[(frame / 5) % 5], x - 15, y - 15, width + 30, height + 30);
		} else if (magnetTimer > 0) {
			batch.draw(magnetFrames[(frame / 5) % 5], x - 10, y - 10, width + 20, height + 20);
		}
	}
}
