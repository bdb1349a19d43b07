/*
 * World map with ten level buttons over a 1920-wide image, seen through a 960 × 540 stage camera.
 * show builds the map, the footprints from foot.json (lit for rows below passedLevels) and the
 * buttons, then centers the camera on the current level. After setLevelPassed, render lights the
 * level that was just cleared, raises passedLevels and lights that row's footprints one at a time.
 * Releasing a touch on a button either starts that level through LoadingScreen2 or opens a hint.
 * onStageReady switches the input multiplexer between the map stage with its gestures and the UI
 * stage.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.dialog.BaseScreen;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.stage.BuyDialog;
import com.galdalia.xiyou.stage.Footprint;
import com.galdalia.xiyou.stage.HintDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MapScreen extends BaseScreen
{
	/**
	 * animatingFootsteps and levelPassedFlag drive the footprint animation in render;
	 * startRequested defers the level start until after the frame is drawn.
	 */
	private boolean animatingFootsteps, levelPassedFlag, startRequested;
	private Image mapImage;
	private Image levelImages[];
	private Image shineImage;
	private Vector2 levelPositions[];
	private float rotation;

	/**
	 * Maps keys made of row and index joined as text, e.g. row 2, footprint 3 gives "23", to the
	 * Footprint actor.
	 */
	private Map footMap;
	private InputMultiplexer inputMultiplexer;
	private JSONArray footData;
	private JSONArray footRow;
	private JSONObject footEntry;
	/**
	 * Package-private so MapGestureListener can write the pan start, the current pan x and the
	 * camera snapshot.
	 */
	float panStartX;
	float panX;

	Vector3 cameraStart;

	private GestureDetector gestureDetector;
	private float timer;
	private int footIndex;

	public MapScreen(GameActivity activity)
	{
		super(activity);
	}

	private void addLevelButton(int index, String name)
	{
		// The origin is set to the center so the 0.8 press scale in touchDown shrinks the button
		// around its middle.
		levelImages[index] = new Image(loadTexture(name));
		levelImages[index].setBounds(levelPositions[index].x, levelPositions[index].y, 100, 86);
		levelImages[index].setOrigin(levelImages[index].getWidth() / 2, levelImages[index].getHeight() / 2);
		stage.addActor(levelImages[index]);
	}

	private void positionShine(int index, boolean hidden)
	{
		// The 150 × 150 shine, offset by -25 and -32, surrounds the 100 × 86 button; when hidden
		// it is moved off-stage to x -200, not removed.
		if (!hidden)
			shineImage.setBounds(levelPositions[index].x - 25, levelPositions[index].y - 32, 150, 150);
		else
			shineImage.setBounds(-200, 0, 150, 150);
	}

	private void loadFootprints()
	{
		// The JSON text is cached in GameData.footJson, so the file is read once; row i belongs to
		// level i and is lit when i < passedLevels.
		if (GameData.footJson == null)
			GameData.footJson = Gdx.files.internal("bg/foot.json").readString();
		try
		{
			footData = new JSONArray(GameData.footJson);
			if (footData != null)
			{
				for (int i = 0; i < footData.length(); i++)
				{
					footRow = footData.getJSONArray(i);
					for (int j = 0; j < footRow.length(); j++)
					{
						footEntry = footRow.getJSONObject(j);
						Footprint footPrint;
						if (i < GameData.passedLevels)
						{
							if (footEntry.getInt("dir") == 0)
							{
								footPrint = new Footprint(loadTexture("bg/lightfootleft.bin"), footEntry.getInt("x"), footEntry.getInt("y"), 40, 30, footEntry.getInt("angle"));
								stage.addActor(footPrint);
								footMap.put(i + "" + j, footPrint);
							}
							else
							{
								footPrint = new Footprint(loadTexture("bg/lightfootright.bin"), footEntry.getInt("x"), footEntry.getInt("y"), 40, 30, footEntry.getInt("angle"));
								stage.addActor(footPrint);
								footMap.put(i + "" + j, footPrint);
							}
						}
						else
						{
							if (footEntry.getInt("dir") == 0)
							{
								footPrint = new Footprint(loadTexture("bg/darkfootleft.bin"), footEntry.getInt("x"), footEntry.getInt("y"), 40, 30, footEntry.getInt("angle"));
								stage.addActor(footPrint);
								footMap.put(i + "" + j, footPrint);
							}
							else
							{
								footPrint = new Footprint(loadTexture("bg/darkfootright.bin"), footEntry.getInt("x"), footEntry.getInt("y"), 40, 30, footEntry.getInt("angle"));
								stage.addActor(footPrint);
								footMap.put(i + "" + j, footPrint);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lights one footprint of the given row per call. After the last one it stops the animation,
	 * resets footIndex and moves the shine to the new current level. From five passed levels on,
	 * it shows hint 16.
	 */
	private void animateFootsteps(int row)
	{
		try
		{
			// footRow is the row that render selected when the level was passed.
			if (footIndex < footRow.length())
			{
				footEntry = footRow.getJSONObject(footIndex);
				// Swaps the dark texture for the lit one on the actor that loadFootprints stored
				// under the same row and index key.
				if (footEntry.getInt("dir") == 0)
					((Footprint) footMap.get(row + "" + footIndex)).setTexture(loadTexture("bg/lightfootleft.bin"));
				else
					((Footprint) footMap.get(row + "" + footIndex)).setTexture(loadTexture("bg/lightfootright.bin"));
				footIndex++;
			}
			else
			{
				animatingFootsteps = false;
				levelPassedFlag = false;
				footIndex = 0;
				positionShine(GameData.passedLevels, false);
				if (GameData.passedLevels >= 5)
					showMapHint(DialogType.MAPHINT, 16, true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void createLevelButtons()
	{
		levelImages = new Image[10];
		levelPositions = new Vector2[10];
		levelPositions[0] = new Vector2(80, 378);
		levelPositions[1] = new Vector2(300, 30);
		levelPositions[2] = new Vector2(505, 215);
		levelPositions[3] = new Vector2(550, 360);
		levelPositions[4] = new Vector2(870, 270);
		levelPositions[5] = new Vector2(1060, 90);
		levelPositions[6] = new Vector2(1340, 110);
		levelPositions[7] = new Vector2(1420, 310);
		levelPositions[8] = new Vector2(1750, 180);
		levelPositions[9] = new Vector2(1800, 400);

		for (int i = 0; i < levelImages.length; i++)
		{
			// Below five passed levels, each level before passedLevels is lit; from five on, only
			// the first five are lit. The shine goes on level passedLevels and is added before
			// that button, so it draws beneath it.
			if (GameData.passedLevels < 5)
			{
				if (i == GameData.passedLevels)
				{
					shineImage = new Image(loadTexture("bg/shine.bin"));
					positionShine(i, false);
					shineImage.setOrigin(75, 75);
					stage.addActor(shineImage);
				}

				if (i < GameData.passedLevels)
				{
					addLevelButton(i, "bg/levelOn.bin");
				}
				else
				{
					addLevelButton(i, "bg/levelOff.bin");
				}
			}
			else
			{
				if (i == GameData.passedLevels)
				{
					shineImage = new Image(loadTexture("bg/shine.bin"));
					positionShine(i, false);
					shineImage.setOrigin(75, 75);
					stage.addActor(shineImage);
				}

				if (i < 5)
				{
					addLevelButton(i, "bg/levelOn.bin");
				}
				else
				{
					addLevelButton(i, "bg/levelOff.bin");
				}
			}
			// The screen itself is the listener, so presses reach touchDown and touchUp below.
			levelImages[i].addListener(this);
		}
	}

	@Override
	public void onStageReady(Stage stage)
	{
		// The map stage also gets the gesture detector; the UI stage alone gets none, so while a
		// hint shows the map can't be dragged.
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(stage);
		if (stage == this.stage)
			inputMultiplexer.addProcessor(gestureDetector);
	}

	public void setLevelPassed(boolean passed)
	{
		levelPassedFlag = true;
	}

	public void startGame(boolean exit)
	{
		startRequested = true;
	}

	private void showMapHint(DialogType type, int index, boolean visible)
	{
		// Routing input to uiStage after showing the dialog keeps touches away from the map behind
		// it.
		hintDialog.showDialog(type, index);
		onStageReady(uiStage);
	}

	@Override
	public void hide()
	{
		// Also empties footMap and both stages, so show can rebuild everything when the screen
		// returns.
		releaseResources();
		footMap.clear();
		levelImages = null;
		levelPositions = null;
		inputMultiplexer.clear();
		stage.clear();
		uiStage.clear();
	}

	@Override
	public void render(float delta)
	{

		// backKeyHeld makes one press cause one screen switch. Holding the key does not repeat it.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyHeld)
		{
			GameData.backKeyHeld = true;
			activity.setScreen(new ShopScreen(activity));
		}
		else if (!Gdx.input.isKeyPressed(Keys.BACK))
		{
			GameData.backKeyHeld = false;
		}
		// Pumps any queued asset loads while the map is open.
		activity.getAssetManager().update();
		try
		{
			timer += delta;
			if (shineImage != null)
			{
				rotation += 1f;
				shineImage.setRotation(rotation);
			}
			// Only a pass of the frontier level counts: with passedLevels 3 and currentLevel 3,
			// the shine is hidden, row 3 is chosen, button 3 is lit, and passedLevels becomes 4
			// and is saved.
			if (levelPassedFlag)
				if (GameData.currentLevel == GameData.passedLevels)
					if (GameData.passedLevels <= 10)
					{
						positionShine(GameData.passedLevels, true);
						footRow = footData.getJSONArray(GameData.passedLevels);
						levelImages[GameData.passedLevels].setDrawable(new TextureRegionDrawable(new TextureRegion(loadTexture("bg/levelOn.bin"))));
						GameData.passedLevels++;
						activity.putInt("levelPassed", GameData.passedLevels);
						animatingFootsteps = true;
					}
			// One footprint every 0.3 s; the timer is reset only when a step runs, so the first
			// step may come at once.
			if (animatingFootsteps)
				if (timer >= 0.3f)
				{
					animateFootsteps(GameData.passedLevels - 1);
					timer = 0;
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		stage.act();
		stage.draw();
		uiStage.act();
		uiStage.draw();
		// Handled after drawing; currentLevel takes selectedLevel, which the pass check in render
		// later compares with passedLevels.
		if (startRequested)
		{
			startRequested = false;
			GameData.currentLevel = GameData.selectedLevel;
			LobbySoundManager.getInstance(activity).stopLobbyMusic();
			activity.setScreen(new LoadingScreen2(activity, GameData.currentLevel));
		}
	}

	@Override
	public void show()
	{
		// Both stages are 960 × 540 over a 1920-wide map, so camera x values from 480 to 1440 keep
		// the view on the map.
		stage = new Stage(960, 540, false);
		uiStage = new Stage(960, 540, false);
		gestureDetector = new GestureDetector(new MapGestureListener(this));
		hintDialog = new HintDialog(this);
		buyDialog = new BuyDialog(this);

		LobbySoundManager.getInstance(activity).playLobbyMusic();
		mapImage = new Image(loadTexture("bg/map.bin"));
		mapImage.setBounds(0, 0, 1920, 540);
		stage.addActor(mapImage);

		footMap = new HashMap();
		loadFootprints();
		createLevelButtons();

		// Centers on the button of level passedLevels: level 5 at x 1060 is used as it is, level 8
		// at 1750 is clamped to 1440, and levels left of 480 keep the camera's starting position.
		float cameraX = levelImages[GameData.passedLevels].getX();
		if (cameraX > 480 && cameraX < 1440)
			stage.getCamera().position.x = cameraX;
		else
		{
			if (cameraX >= 1440)
				stage.getCamera().position.x = 1440;
		}
		inputMultiplexer = new InputMultiplexer();

		Gdx.input.setInputProcessor(inputMultiplexer);
		onStageReady(stage);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{

		if (activity.getScreen() == this)
		{
			Actor actor = event.getListenerActor();
			// Records which button was pressed and shrinks it to 0.8 as press feedback.
			for (int i = 0; i < 10; i++)
			{
				if (actor == levelImages[i])
				{
					LobbySoundManager.getInstance(activity).playClick();
					GameData.selectedLevel = i;
					levelImages[GameData.selectedLevel].setScale(0.8f);
				}
			}
		}
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{

		if (activity.getScreen() == this)
		{
			Actor actor = event.getListenerActor();

			// isInside checks that the release is still over the pressed button. With passedLevels
			// 3: level 2 starts, level 4 shows hint 12, and level 3 shows its mission hint. A
			// level at or past 5 that is already passed, or equal to 5, shows hint 16.
			if (GameData.selectedLevel != -1)
			{
				levelImages[GameData.selectedLevel].setScale(1f);
				if (isInside(actor, levelImages[GameData.selectedLevel], x, y))
				{
					if (GameData.selectedLevel > GameData.passedLevels)
					{
						showMapHint(DialogType.MAPHINT, 12, true);
					}
					else if (GameData.selectedLevel < GameData.passedLevels)
						if (GameData.selectedLevel < 5)
							startRequested = true;
						else
						{
							showMapHint(DialogType.MAPHINT, 16, true);
						}
					else if (GameData.selectedLevel == 5)
					{
						showMapHint(DialogType.MAPHINT, 16, true);
					}
					else
					{
						showMapHint(DialogType.MISSIONHINT, GameData.selectedLevel, true);
					}
				}
			}
		}

	}

}
