/*
 * Shared holder of in-game sounds. Each one is fetched from the GameScreen's assets the first time
 * it is played, then kept in a field. Every play call checks GameData's music or sound switch, so
 * a toggle takes effect on the next play. release frees the loaded sounds it lists and drops the
 * instance.
 */
package com.galdalia.xiyou.dialog;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public final class SoundManager {
	
	private static SoundManager instance;
	private GameScreen context;
	
	//界面背景音乐
	private Music bgMusic;
	//金币音效
	private Sound goldSound;
	//BUFF音效
	private Sound buffSound;
	//加速音效
	private Sound speedSound;
	//任务音效
	private Sound missionSound;
	//跳跃音效
	private Sound jumpSound;
	//死亡音效
	private Sound deadSound;
	
	//上一次金币音效的时间
	private long lastGoldTime = 0L;
	
	private SoundManager(GameScreen context){
		this.context = context;
	}
	
	/**
	 * The context counts only on the first call; later calls return the existing instance even for
	 * another GameScreen, until release clears it.
	 */
	public static SoundManager getInstance(GameScreen context){
		if(instance == null){
			instance = new SoundManager(context);
		}
		return instance;
	}
	
	public void playBgMusic(){
		if(bgMusic == null){
			// AssetManager.get throws if the file is not loaded, so gameBg.mp3 must be loaded in
			// context.assets before the first call.
			bgMusic = context.assets.get("sound/gameBg.mp3",Music.class);
		}
		if(bgMusic != null && GameData.musicOn){
			bgMusic.setLooping(true);
			bgMusic.setVolume(0.3f);
			bgMusic.play();
		}
	}
	
	public void playBuff(){
		if(buffSound == null){
			buffSound = context.assets.get("sound/buff.mp3", Sound.class);
		}
		if(buffSound != null && GameData.soundEnabled){
			buffSound.play();
		}
	}
	
	public void playJump(){
		if(jumpSound == null){
			jumpSound = context.assets.get("sound/jump.mp3",Sound.class);
		}
		if(jumpSound != null && GameData.soundEnabled){
			jumpSound.play();
		}
	}
	
	public void playSpeedUp(){
		if(speedSound == null){
			speedSound = context.assets.get("sound/jiasu.mp3",Sound.class);
		}
		if(speedSound != null && GameData.soundEnabled){
			long id = speedSound.play();
			// A higher priority makes this sound among the last dropped when too many play at
			// once; the backend may ignore the hint.
			speedSound.setPriority(id, 2);
		}
	}
	
	public void playGold(){
		// Gold is fetched only once isLoaded reports it, so calls before then play nothing instead
		// of throwing.
		if(goldSound == null && context.assets.isLoaded("sound/gold.mp3")){
            goldSound = context.assets.get("sound/gold.mp3",Sound.class);
		}
		
		if(goldSound != null && GameData.soundEnabled){
			long now = System.currentTimeMillis();
			//当金币播放间隔大于100毫秒时才会播放
			if(now - lastGoldTime > 100){
				goldSound.play();
				lastGoldTime = now;
			}
		}
	}
	
	public void playMission (){
		if (missionSound == null) {
			missionSound = context.assets.get("sound/mission.mp3",Sound.class);
		}
		if (missionSound!= null && GameData.soundEnabled) {
			missionSound.play();
		}
	}

	public void playDead(){
		if(deadSound == null){
			deadSound = context.assets.get("sound/dead.mp3",Sound.class);
		}
		if(deadSound != null && GameData.soundEnabled){
			deadSound.play();
		}
	}
	
	public void release(){
		if(bgMusic != null){
			bgMusic.dispose();
			bgMusic = null;
		}
		
		if(goldSound != null){
			goldSound.dispose();
			goldSound = null;
		}
		
		if(buffSound != null){
			buffSound.dispose();
			buffSound = null;
		}
		
		if(speedSound != null){
			speedSound.dispose();
			speedSound = null;
		}
		
		if (jumpSound != null) {
			jumpSound.dispose();
			jumpSound = null;
		}
		
		if(deadSound != null){
			deadSound.dispose();
			deadSound = null;
		}
		
		if(instance != null){
			instance = null;
		}
	}

}
