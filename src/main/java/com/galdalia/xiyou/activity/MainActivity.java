/*
 * Starts the libGDX game and takes handler messages from the screens: code 0 fetches the rank list
 * and code 6 calls CheckTool.more, and any other code is ignored. fetchRank does its network work
 * on a new thread, then posts the result to the GL thread so GameData changes there alongside
 * rendering.
 */
package com.galdalia.xiyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.DeviceInfo;

import cn.play.dserv.CheckTool;
import standin.RankService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launcher activity: starts the game and serves the handler messages the screens send.
 */
public class MainActivity extends AndroidApplication {

	private GameActivity game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		game = new GameActivity(this);
		initialize(game, config);
		// initialize() replaces the handler, so ours is set afterwards.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0)
					fetchRank();
				else if (msg.what == 6)
					CheckTool.more(MainActivity.this);
			}
		};
		DeviceInfo.checkUpgrade(this);
	}

	/**
	 * 提交最高分并取回排行榜，结果在GL线程写入GameData。
	 */
	private void fetchRank() {
		new Thread() {
			@Override
			public void run() {
				// The first time, a name is created and saved under "NAME" so later submits reuse
				// it.
				if (GameData.playerName == null) {
					GameData.playerName = RankService.newName();
					game.putString("NAME", GameData.playerName);
				}
				final JSONArray rows = RankService.submit(GameData.playerName, GameData.highScore, GameData.useRole);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						GameData.rankData = rows;
						// The rank is reset to 11 (not listed) before the scan, so it stays 11
						// when no row has the player's name. A row named like the player with rank
						// 3 sets it to 3.
						GameData.rankLevel = 11;
						for (int i = 0; i < rows.length(); i++) {
							JSONObject row = rows.optJSONObject(i);
							if (GameData.playerName.equals(row.optString("name")))
								GameData.rankLevel = row.optInt("rank");
						}
						// The flag is set last, so whoever reads it finds rankData and rankLevel
						// already filled.
						GameData.rankRequested = true;
					}
				});
			}
		}.start();
	}
}
