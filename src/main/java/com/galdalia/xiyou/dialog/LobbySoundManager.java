/*
 * Holds the lobby music and click sound for the whole process. Both are taken from the activity's
 * AssetManager when the single instance is created, so they must already be loaded there. Each
 * play call checks GameData's switch at that moment. release disposes both and drops the instance,
 * so the next getInstance creates a new one.
 */
package com.galdalia.xiyou.dialog;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.activity.GameActivity;
import com.galdalia.xiyou.data.GameData;

public final class LobbySoundManager {
	
	private static LobbySoundManager instance;
	//大厅按钮点击音效
	private Sound clickSound;
	//大厅背景音乐
	private Music lobbyMusic;
	
	private LobbySoundManager(GameActivity activity){
		lobbyMusic = activity.getAssetManager().get("sound/lobbyBg.mp3");
		clickSound = activity.getAssetManager().get("sound/clicked.mp3");
	}
	
	public static LobbySoundManager getInstance(GameActivity activity){
		if(instance == null){
			instance = new LobbySoundManager(activity);
		}
		return instance;
	}
	
	public void playLobbyMusic(){
		//只有开启音乐才会播放
		if(GameData.musicOn){
			lobbyMusic.setLooping(true);
			lobbyMusic.setVolume(0.5f);
			lobbyMusic.play();
		}
	}
	
	public void stopLobbyMusic(){
		lobbyMusic.stop();
	}

	public void playClick(){
		if(GameData.soundEnabled){
			clickSound.play();
		}
	}
	
	public void release(){
		if(clickSound != null){
			clickSound.dispose();
			clickSound = null;
		}
		
		if(lobbyMusic != null){
			lobbyMusic.dispose();
			lobbyMusic = null;
		}
		
		if(instance != null){
			instance = null;
		}
	}

}
