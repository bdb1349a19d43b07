/*
 * Shows a loading splash while the asset manager finishes its queued loads, then moves to the next
 * screen. The constructor compares today's day index with GameData.lastTime. When a new day has
 * begun, it builds and saves five daily missions and queues the reward assets, so the finished
 * load leads to the daily-reward screen instead of the tutorial or the shop. act must run every
 * frame, because it both animates the splash and pumps AssetManager.update. draw reads the same
 * manager's progress for the bar.
 */
package com.galdalia.xiyou.screen;

import com.a.a.LayoutStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.texture.DataTexture;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadingScreen extends Actor
{
	private LoadScreen game;
	private boolean loaded;
	private DataTexture bgTexture;
	private DataTexture titleTexture;
	private DataTexture monkeyTexture;
	private DataTexture pigsyTexture;
	private DataTexture progressBgTexture;
	private DataTexture progressFgTexture;

	private float progress;
	private BitmapFont font;
	private float titleY;
	private float moveSpeed;
	private boolean bobbing , bobDown;
	private int tick;
	private boolean showPigsy, showMonkey;
	private JSONArray missions;

	private boolean hasReward;
	public LoadingScreen(LoadScreen game)
	{
		this.game = game;
		titleY = 540;

		bobbing = bobDown = true;
		bgTexture = game.loadTexture("loading/loading1.bin");
		pigsyTexture = game.loadTexture("loading/bajiezhayan.bin");
		monkeyTexture = game.loadTexture("loading/wukongzhayan.bin");
		titleTexture = game.loadTexture("loading/title.bin");
		progressBgTexture = game.loadTexture("loading/progress_bg.bin");
		progressFgTexture = game.loadTexture("loading/progress_fw.bin");

		font = new BitmapFont();
		font.setColor(Color.YELLOW);

		// offset is the number of days since GameData.lastTime, e.g. cur 12 and last 10 gives 2,
		// which counts as a new day and also resets the stored dayIndex to 0.
		int cur = LoadScreen.getDayIndex();
		int last = GameData.lastTime;
		int offset = cur - last;
		if (offset > 0)
		{
			missions = new JSONArray();
			GameData.rankReward = false;
			game.activity.putBoolean("RANKREWARD", GameData.rankReward);
			createDayMissions();
			if (offset >= 2)
			{
				game.activity.putInt("dayIndex", 0);
			}
			hasReward = true;
		}
		else
		{
			hasReward = false;
		}
		if (hasReward)
		{
			// These assets are only queued here; act drives their loading, so they also count
			// toward the progress bar.
			game.activity.getAssetManager().load("file/rewardIcon.bin", DataTexture.class, game.activity.getTextureParameter());
			game.activity.getAssetManager().load("font/dayFont.fnt", BitmapFont.class, game.activity.getFontParameter());
			game.activity.getAssetManager().load("file/duihao.bin", DataTexture.class, game.activity.getTextureParameter());
			game.activity.getAssetManager().load("file/rewardShadow.bin", DataTexture.class, game.activity.getTextureParameter());
		}

		if (GameData.showAd || GameData.showExtraAd)
			game.activity.getAssetManager().load("file/advertisement.bin", DataTexture.class, game.activity.getTextureParameter());

	}

	/**
	 * Tags the mission object with its id and state 0, appends it to the shared missions array and
	 * returns that array; a failing put is printed and the array is returned as it stands.
	 */
	private JSONArray addMission(int id, JSONObject mission, int add)
	{
		// 增加特定任务
		try
		{
			mission.put("index", id);
			mission.put("state", 0);
			missions.put(mission);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return missions;
	}

	private void createDayMissions()
	{
		try
		{
			int missionId = 0;
			JSONObject missionsData = new JSONObject(Gdx.files.internal("file/mission.json").readString());
			// Slot 0 takes an id from 101 to 107, slots 1 and 2 from 201 to 205, slots 3 and 4
			// from 301 to 305; the retry loops only compare with the previous slot's id, so slots
			// 1 and 2, and slots 3 and 4, differ.
			for (int i = 0; i < 5; i++)
			{
				if (i == 0)
					missionId = MathUtils.random(1, 7) + 100;
				else if (i == 2 || i == 1)
				{
					// pick a mission id different from the previous one
					int next = MathUtils.random(1, 5) + 200;
					while (missionId == next)
					{
						next = MathUtils.random(1, 5) + 200;
					}
					missionId = next;
				}
				else if (i == 4 || i == 3)
				{
					int next = MathUtils.random(1, 5) + 300;
					while (missionId == next)
					{
						next = MathUtils.random(1, 5) + 300;
					}
					missionId = next;
				}
				// The whole array is serialized and saved on every pass, so after the loop
				// DAYMISSION holds all five; a missing key in mission.json throws and the catch
				// skips the remaining slots.
				game.dayMission = addMission(missionId, missionsData.getJSONObject("" + missionId), 0).toString();
				game.activity.putString("DAYMISSION", game.dayMission);
				GameData.dayMissions = new JSONArray(game.dayMission);
			}
			LayoutStyle.logError(LoadScreen.class.getSimpleName(), game.dayMission, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Releases the textures through the owning screen and disposes the font created in the
	 * constructor.
	 */
	public void releaseResources()
	{
		game.releaseResources();
		font.dispose();
	}

	@Override
	public void act(float delta)
	{
		// tick counts frames, not seconds: the monkey shows for 13 of every 100 frames and Pigsy
		// for 13 of every 120.
		tick++;
		if (tick % 100 == 0)
		{
			showMonkey = true;
		}
		else if (tick % 100 == 13)
		{
			showMonkey = false;
		}
		if (tick % 120 == 0)
		{
			showPigsy = true;
		}
		else if (tick % 120 == 13)
		{
			showPigsy = false;
		}
		// The title falls from 540 at a speed that grows by 0.2 per frame; on passing 430 it loses
		// 0.5 speed and rises, losing 0.3 per frame until it falls again, and it settles at 430
		// once the bounce leaves the speed negative.
		if (bobbing)
		{
			if (bobDown)
			{
				moveSpeed += 0.2;

				titleY -= moveSpeed;
				if (titleY < 430)
				{
					bobDown = false;

					moveSpeed -= 0.5;
					if (moveSpeed < 0)
					{
						titleY = 430;
						bobbing = false;
					}
				}
			}
			else
			{
				moveSpeed -= 0.3;

				titleY += moveSpeed;
				if (moveSpeed <= 0)
					bobDown = true;
			}
		}

		// update returns true only when the queue is empty; the next screen then depends on
		// whether a daily reward is due, then on the tutorial flag.
		loaded = game.activity.getAssetManager().update();
		if (loaded)
		{
			if (!hasReward)
			{
				if (GameData.firstTeach)
					game.activity.setScreen(new LoadingScreen2(game.activity, 11));
				else
				{
					game.activity.setScreen(new ShopScreen(game.activity));
				}
			}
			else
			{
				game.activity.setScreen(new DailyRewardScreen(game.activity));
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		batch.draw(bgTexture, 0, 0, 960, 540);
		batch.draw(titleTexture, 130, titleY, titleTexture.getWidth(), titleTexture.getHeight());
		if (showMonkey)
		{
			batch.draw(monkeyTexture, 530, 240, 150, 88);
		}
		if (showPigsy)
		{
			batch.draw(pigsyTexture, 230, 230, 141, 70);
		}

		progress = game.activity.getAssetManager().getProgress();

		batch.draw(progressBgTexture, 180, 10, 600, 15);
		// The source region is 263 × progress texels wide and is drawn 600 × progress wide, so the
		// fill reveals the image from the left; at 0.5 it draws 300 wide from the first 131
		// texels.
		batch.draw(progressFgTexture, 180, 11, 600 * progress, 15, 0, 0, (int) (263 * progress), 15, false, false);
		// Subtracting half the text width centers the percentage label on x 480.
		font.draw(batch, (int) (progress * 100) + "%", 480 - font.getBounds((int) (progress * 100) + "%").width / 2, 25);
	}

}
