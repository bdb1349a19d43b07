/*
 * Scrolls a stage by keeping two tiled maps side by side and drawing each through the shared
 * camera, shifted so the pair looks continuous. Once the camera moves past the seam, the right map
 * becomes the left and a new right map is chosen. Each map that enters has its object layer turned
 * into coins, blocks, buffs and spawner points at world positions. update() moves the camera each
 * frame and applies the score, shrink and speed-up rules held in GameData, while isSolidAt()
 * checks tile collision across both loaded maps. startLevel() must run first, because it loads the
 * renderers and sets mapWidth.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;
import com.a.a.LayoutStyle;

public class MapScroller {

	private GameScreen gameScreen;
	private OrthographicCamera camera;
	private TileMapRenderer leftRenderer;
	private TileMapRenderer rightRenderer;
	private boolean autoScroll;
	/**
	 * World x where the right map starts; the left map starts at scrollOffset - mapWidth.
	 */
	private int scrollOffset;
	/**
	 * Counts frames in which the camera moved; score is added on every fourth one.
	 */
	private int stepCounter;
	/**
	 * Width in world units of the left map, not the right one.
	 */
	private int mapWidth;
	/**
	 * Position in mapNames of the current right map; startLevel loads mapIndex - 1 on the left and
	 * mapIndex on the right.
	 */
	private int mapIndex;
	private String[] mapNames;
	private float speed;
	/**
	 * Direction of the camera's vertical bob while auto-scrolling.
	 */
	private boolean bobbingUp;

	/**
	 * Score at the last speed-up or sprint end; the next speed-up waits until score exceeds this
	 * by more than 403.
	 */
	private int lastSpeedUpScore;

	public MapScroller(GameScreen screen) {
		gameScreen = screen;


		speed = 9;

		camera = (OrthographicCamera) gameScreen.cameraStage.getCamera();

		mapIndex = 1;

		startLevel(gameScreen.levelIndex);
	}

	/**
	 * Moves the camera left by xOffset so a map drawn from x = 0 shows up at world x xOffset, then
	 * restores x so the real camera position is unchanged.
	 */
	private void renderView(TileMapRenderer renderer, int xOffset) {
		float cameraX = camera.position.x;
		camera.position.x -= xOffset;
		// Auto-scroll bobs y between 270 and just above 276 at 0.8 per call; advanceMap calls this
		// twice per frame, so y moves 1.6 per frame.
		if (!autoScroll) {
			camera.position.y = 270;
			bobbingUp = false;
		} else {
			float y = camera.position.y;
			if (bobbingUp) {
				if (y >= 276) {
					bobbingUp = false;
				} else {
					camera.position.y += .8f;
				}
			} else {
				if (y <= 270) {
					bobbingUp = true;
				} else {
					camera.position.y -= .8f;
				}
			}
		}
		camera.update();
		renderer.render(camera);
		camera.position.x = cameraX;
	}

	/**
	 * Adds xOffset to scrollOffset first, so scrollOffset becomes the start of this map. In
	 * startLevel, the left map is spawned at 0 and the right at mapWidth.
	 */
	private void spawnObjects(TiledMap map, int xOffset) {
		scrollOffset += xOffset;
		int mapStartX = scrollOffset;

		for (TiledObjectGroup og : map.objectGroups) {
			for (TiledObject tiledObject : og.objects) {
				if (tiledObject.name.equals("gold")) {
					float x = tiledObject.x + mapStartX;
					// Flips Tiled's y-down position to y-up using the object's bottom edge, e.g.
					// y=500 and height=20 give 540-520 = 20.
					float y = 540 - (tiledObject.y + tiledObject.height);
					Vector2 pos = new Vector2(x, y);
					gameScreen.coinSpawner.spawn(pos);
				} else if (tiledObject.name.equals("block")) {
					float x = tiledObject.x + mapStartX;
					float y = 540 - (tiledObject.y + tiledObject.height);
					Vector2 pos = new Vector2(x, y);
					// Block types other than these four spawn nothing, and objects with any other
					// name are ignored.
					if (tiledObject.type.equals("di1")) {
						gameScreen.pausePanel.spawn(ObjectType.DI1, pos);
					} else if (tiledObject.type.equals("di2")) {
						gameScreen.pausePanel.spawn(ObjectType.DI2, pos);
					} else if (tiledObject.type.equals("kong1")) {
						gameScreen.pausePanel.spawn(ObjectType.KONG1, pos);
					} else if (tiledObject.type.equals("kong2")) {
						gameScreen.pausePanel.spawn(ObjectType.KONG2, pos);
					}
				} else if (tiledObject.name.equals("buff")) {
					float x = tiledObject.x + mapStartX;
					float y = 540 - (tiledObject.y + tiledObject.height);
					Vector2 pos = new Vector2(x, y);
					gameScreen.skillPanel.spawn(pos);
				} else if (tiledObject.name.equals("emission")) {
					float x = tiledObject.x + mapStartX;
					float y = 540 - (tiledObject.y + tiledObject.height);
					Vector2 pos = new Vector2(x, y);
					gameScreen.birdSpawner.spawn(pos);
				} else if (tiledObject.name.equals("footboard")) {
					float x = tiledObject.x + mapStartX;
					float y = 540 - (tiledObject.y + tiledObject.height);
					Vector2 pos = new Vector2(x, y);
					gameScreen.weaponPanel.spawn(pos);
				}
			}
		}
	}

	/**
	 * Draws the left map at its start (scrollOffset - mapWidth) and the right map at scrollOffset.
	 * It swaps maps once the camera's x is more than 480 past the right map's start.
	 */
	public final void advanceMap() {
		renderView(leftRenderer, scrollOffset - mapWidth);
		renderView(rightRenderer, scrollOffset);

		if (camera.position.x > scrollOffset + 480) {
			leftRenderer = rightRenderer;
			// mapWidth now holds the width of the map that was on the right, so the spawnObjects
			// call below moves scrollOffset by exactly that width.
			mapWidth = leftRenderer.getMapWidthUnits();

			// 新地图
			if (GameData.firstTeach) {
				rightRenderer = gameScreen.assets.get(
						"map/tth/teachMap1.tmx", TileMapRenderer.class);
			} else {

				// Level index 10 always picks at random among the first seven names. Level 12 goes
				// through names 2 to 24 in order and then repeats random picks from 10 to 24, both
				// ends included. Other levels go in order up to 6 and then pick at random from 0
				// to 6.
				if(gameScreen.levelIndex != 10){
					if (gameScreen.level == 12) {
						if (mapIndex < 24) {
							mapIndex++;
							rightRenderer = gameScreen.assets.get(mapNames[mapIndex], TileMapRenderer.class);
						}else{//第12章节，循环地图
							rightRenderer = gameScreen.assets.get(mapNames[MathUtils.random(10, 24)], TileMapRenderer.class);
						}
					} else {
						if (mapIndex < 6) {
							mapIndex++;
							rightRenderer = gameScreen.assets.get(mapNames[mapIndex], TileMapRenderer.class);
						} else {
							rightRenderer = gameScreen.assets.get(mapNames[MathUtils.random(6)], TileMapRenderer.class);
						}
					}
				}else{
					rightRenderer = gameScreen.assets.get(mapNames[MathUtils.random(6)], TileMapRenderer.class);
				}
				LayoutStyle.logError(MapScroller.class.getSimpleName(), "index=" + mapIndex, false);
			}

			spawnObjects(rightRenderer.getMap(), mapWidth);
		}
	}

	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Resets the camera and scroll position and clears everything the spawners placed before
	 * loading this level's two starting maps. The map choice depends on mapIndex as it stands, and
	 * that value is not reset here.
	 */
	public final void startLevel(int levelIndex) {
		camera.position.x = 480;
		scrollOffset = 0;

		gameScreen.coinSpawner.clearAll();
		gameScreen.pausePanel.clear();
		gameScreen.skillPanel.clear();
		gameScreen.birdSpawner.clearItems();
		gameScreen.weaponPanel.clear();

		switch (levelIndex) {
		case 0:
			mapNames = new String[] { "map/hg/hgMap0.tmx", "map/hg/hgMap1.tmx",
					"map/hg/hgMap2.tmx", "map/hg/hgMap3.tmx",
					"map/hg/hgMap4.tmx", "map/hg/hgMap5.tmx", "map/hg/hgMap6.tmx" };
			leftRenderer = gameScreen.assets.get(mapNames[mapIndex - 1],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[mapIndex],
					TileMapRenderer.class);
			break;
		case 1:
			mapNames = new String[] { "map/glz/glzMap0.tmx",
					"map/glz/glzMap1.tmx", "map/glz/glzMap2.tmx",
					"map/glz/glzMap3.tmx", "map/glz/glzMap4.tmx",
					"map/glz/glzMap5.tmx", "map/glz/glzMap6.tmx" };
			leftRenderer = gameScreen.assets.get(mapNames[mapIndex - 1],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[mapIndex],
					TileMapRenderer.class);
			break;
		case 2:
			mapNames = new String[] { "map/tth/tthMap13.tmx",
					"map/tth/tthMap14.tmx", "map/tth/tthMap15.tmx",
					"map/tth/tthMap16.tmx", "map/tth/tthMap17.tmx",
					"map/tth/tthMap18.tmx", "map/tth/tthMap19.tmx" };
			leftRenderer = gameScreen.assets.get(mapNames[mapIndex - 1],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[mapIndex],
					TileMapRenderer.class);
			break;
		case 3:
			mapNames = new String[] { "map/wdd/wddMap0.tmx",
					"map/wdd/wddMap1.tmx", "map/wdd/wddMap2.tmx",
					"map/wdd/wddMap3.tmx", "map/wdd/wddMap4.tmx",
					"map/wdd/wddMap5.tmx", "map/wdd/wddMap6.tmx" };
			leftRenderer = gameScreen.assets.get(mapNames[mapIndex - 1],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[mapIndex],
					TileMapRenderer.class);
			break;
		case 4:
			mapNames = new String[] { "map/neg/negMap0.tmx",
					"map/neg/negMap1.tmx", "map/neg/negMap2.tmx",
					"map/neg/negMap3.tmx", "map/neg/negMap4.tmx",
					"map/neg/negMap5.tmx", "map/neg/negMap6.tmx" };
			leftRenderer = gameScreen.assets.get(mapNames[mapIndex - 1],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[mapIndex],
					TileMapRenderer.class);
			break;
		case 10:
			 mapNames = new String[] { "map/super/superMap1.tmx",
			 "map/super/superMap2.tmx",
			  "map/super/superMap3.tmx", "map/super/superMap4.tmx",
			  "map/super/superMap5.tmx", "map/super/superMap6.tmx",
			  "map/super/superMap0.tmx" };
			 // The two starting maps are picked separately, so both sides can be the same map.
			 int leftMapIndex = MathUtils.random(6);
			 int rightMapIndex = MathUtils.random(6);
			leftRenderer = gameScreen.assets.get(mapNames[leftMapIndex],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[rightMapIndex],
					TileMapRenderer.class);
			break;
		// This case loads the two teach maps directly and leaves mapNames as it was.
		case 11:
			leftRenderer = gameScreen.assets.get("map/tth/teachMap0.tmx",
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get("map/tth/teachMap1.tmx",
					TileMapRenderer.class);
			break;
		case 12:
			mapNames = new String[] { "map/tth/tthMap0.tmx",
					"map/tth/tthMap1.tmx", "map/tth/tthMap2.tmx",
					"map/tth/tthMap3.tmx", "map/tth/tthMap4.tmx",
					"map/tth/tthMap5.tmx", "map/tth/tthMap6.tmx",
					"map/tth/tthMap7.tmx", "map/tth/tthMap8.tmx",
					"map/tth/tthMap9.tmx", "map/tth/tthMap10.tmx",
					"map/tth/tthMap11.tmx", "map/tth/tthMap12.tmx",
					"map/tth/tthMap13.tmx", "map/tth/tthMap14.tmx",
					"map/tth/tthMap15.tmx", "map/tth/tthMap16.tmx",
					"map/tth/tthMap17.tmx", "map/tth/tthMap18.tmx",
					"map/tth/tthMap19.tmx", "map/tth/tthMap20.tmx",
					"map/tth/tthMap21.tmx", "map/tth/tthMap22.tmx",
					"map/tth/tthMap23.tmx", "map/tth/tthMap24.tmx" };
			leftRenderer = gameScreen.assets.get(mapNames[mapIndex - 1],
					TileMapRenderer.class);
			rightRenderer = gameScreen.assets.get(mapNames[mapIndex],
					TileMapRenderer.class);
			break;
		}

		mapWidth = leftRenderer.getMapWidthUnits();
		spawnObjects(leftRenderer.getMap(), 0);
		// scrollOffset ends up at mapWidth, so the right map's objects sit just past the left map.
		spawnObjects(rightRenderer.getMap(), mapWidth);
	}

	public final void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	/**
	 * x and y are tile coordinates. x counts 16-unit columns from camera x - 480 and y counts rows
	 * upward from the bottom.
	 */
	public final boolean isSolidAt(int x, int y) {
		// The float is cast to int before the integer division, e.g. camera x 1000 with the left
		// map at 0 gives (520)/16 = 32, so x=5 becomes column 37.
		int xOffset = ((int) (camera.position.x - (scrollOffset - mapWidth) - 480) / 16);

		x += xOffset;

		// Turns the bottom-up row into the map's top-down row index, then caps it at row 33.
		y = leftRenderer.getMap().height - y - 1;

		if (y >= 34) {
			y = 33;
		}

		// Columns past the left map's width are looked up in the right map, shifted back by that
		// width. Layer 2 is the one checked, and any nonzero tile id counts as solid.
		if (x >= leftRenderer.getMap().width) {
			if (rightRenderer.getMap().layers.get(2).tiles[y][x
			                                                                 - leftRenderer.getMap().width] != 0) {
				return true;
			}
		} else {
			if (leftRenderer.getMap().layers.get(2).tiles[y][x] != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing while the level-end panel reports it is stopped.
	 */
	public final void update() {
		if (gameScreen.levelEndPanel.isStopped()) {
			return;
		}

		if (speed != 0) {
			camera.translate(speed, 0);

			stepCounter++;
		}



		// Runs once every four moving frames, because the counter resets to 0 after reaching 4.
		if (stepCounter > 3) {
			stepCounter = 0;

			// Sprinting gives 15 per tick, but stage index 7 only adds to the total score. The
			// sprint ends once score passes sprintEndScore, and that score becomes the base for
			// the next speed-up.
			if (GameData.sprinting) {
				if(GameData.stageIndex != 7){//非第八关
					GameData.score += 15;//加速跑金币
				}
				GameData.totalScore += 15;
				if (GameData.score > GameData.sprintEndScore) {
					lastSpeedUpScore = GameData.score;
					GameData.sprinting = false;
					GameData.sprintFinished = true;
				}
			} else if (gameScreen.levelIndex == 10) {
				GameData.totalScore += 1;
			} else {
				if(GameData.stageIndex != 7){//非第八关
					if (gameScreen.levelEndPanel.hasShield()) {
						GameData.score += 2;//护盾跑双倍
						GameData.totalScore += 2;
					} else {
						GameData.score += 1;
						GameData.totalScore += 1;
					}
				}

			}
		}

		// Shrinking lowers the scale by 0.002 per frame, e.g. from 1.0 it takes about 415 frames
		// to reach 0.17. At that point mode 2 and a 10-second energy sprint start once.
		if (GameData.shrinking) {
			if (GameData.shrinkScale > 0.17f) {
				GameData.shrinkScale -= 0.002f;
				if (GameData.shrinkScale <= 0.17f) {
					GameData.shrinkDone = true;
					gameScreen.setMode(2);
					gameScreen.levelEndPanel.startEnergySprint(10.0f);
				}
			}
		} else if (!GameData.sprinting && !gameScreen.levelEndPanel.hasShield()) {
			if (speed < 13) {
				if (GameData.score - lastSpeedUpScore > 403) {
					lastSpeedUpScore = GameData.score;
					// Levels with no case here gain no speed, but the boost is still shown and the
					// base score still moves.
					switch (gameScreen.level) {
					case 0:
						speed += 0.5f;
						break;
					case 1:
						speed += 0.8f;
						break;
					case 2:
						speed += 1f;
						break;
					case 3:
						speed += 1.3f;
						break;
					case 4:
						speed += 1.5f;
						break;
					case 12:
						speed += 1f;
						break;
					}
					gameScreen.showBoost(BoostType.SPEEDUP);
					// Above score 700, each speed-up also makes birds appear 50 sooner and move
					// 0.1 faster.
					if (GameData.score > 700) {
						gameScreen.birdSpawner.setInterval(gameScreen.birdSpawner.getInterval() - 50);
						gameScreen.birdSpawner.setSpeed(gameScreen.birdSpawner.getSpeed() + 0.1f);
					}
					LayoutStyle.logError(MapScroller.class.getSimpleName(), "" + GameData.score
							+ "," + speed, false);
				}
			}else{
				// Speed is held at 13, which also pulls back an overshoot such as 12.5 + 1.5.
				// After that, only the bird interval keeps shrinking, and only while it stays
				// above 0.
				speed = 13;
				if (GameData.score - lastSpeedUpScore > 403 && gameScreen.birdSpawner.getInterval() > 0) {
					lastSpeedUpScore = GameData.score;
					gameScreen.birdSpawner.setInterval(gameScreen.birdSpawner.getInterval() - 50);
				}
			}
		}
	}

	public final float getSpeed() {
		return speed;
	}
}
