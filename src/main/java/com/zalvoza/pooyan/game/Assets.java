/*
 * Holds the game's textures, texture regions, animations, sounds and score and lives displays as
 * public static fields, so any screen can read them without passing references. Nothing in this
 * class assigns a field, so each one stays null until other code sets it. MainMenuScreen reads
 * many of these fields on every frame and calls loadMusic once when it is built.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.Music;
import com.zalvoza.framework.Sound;
import com.zalvoza.framework.gl.Animation;
import com.zalvoza.framework.gl.Texture;
import com.zalvoza.framework.gl.TextureRegion;

public final class Assets {
	public static Animation titleLogo;
	public static Animation titleLogoPressed;
	public static Animation backgroundSky;
	public static Animation backgroundHills;
	public static Animation cloudTexture;
	public static Animation groundTexture;
	public static TextureRegion momUpFrame;
	public static TextureRegion momMidFrame;
	public static TextureRegion momDownFrame;
	public static TextureRegion momLeftFrame;
	public static Animation ropeTexture;
	public static TextureRegion wolfRunFrame;
	public static Animation arrowTexture;
	public static TextureRegion wolfFallFrame;
	public static Animation balloonTexture;
	public static TextureRegion wolfSquashFrame;
	public static TextureRegion motherPigFrame;
	public static TextureRegion wolfTumbleFrame;
	public static TextureRegion wolfCarryFrame;
	public static TextureRegion wolfJumpFrame;
	public static TextureRegion bulletLoadedFrame;
	public static TextureRegion stripFrame;
	public static Animation stripAnimation;
	
	/**
	 * MainMenuScreen draws the player with momLeftUpFrame for state -1, momLeftDownFrame for state
	 * 0 and momLeftArrowFrame for state 1, each at 70 by 140.
	 */
	public static TextureRegion momLeftArrowFrame;
	public static TextureRegion momLeftUpFrame;
	public static TextureRegion momLeftDownFrame;
	
	
	/**
	 * MainMenuScreen draws the play button with momRightUpFrame while its kind is 0 and
	 * momRightDownFrame once it is 1, at 100 by 100.
	 */
	public static TextureRegion momRightUpFrame;
	public static TextureRegion momRightDownFrame;
	
	/**
	 * MainMenuScreen binds mainMenuBackgroundTexture, controlButtonTexture and itemsTexture as batch textures, one
	 * batch each and in that order.
	 */
	public static Texture levelOneBackgroundTexture;
	public static Texture levelTwoBackgroundTexture;
	public static Texture controlButtonTexture;
	public static Texture mainMenuBackgroundTexture;
	
	public static Texture animationBackgroundTexture;
	public static Texture itemsTexture;
	
	public static TextureRegion levelOneBackground;
	public static TextureRegion levelTwoBackground;
	
	/**
	 * Drawn on the menu at 533 by 320 centred on 266.5, 160, so it spans x 0 to 533 and y 0 to
	 * 320.
	 */
	public static TextureRegion menuBackground;
	public static TextureRegion animationBackground;
	public static Animation backButtonTexture;

	public static TextureRegion optionsIcon;
	
	public static Animation confirmButtonTexture;
	public static Animation cancelButtonTexture;

	public static Animation scrollTexture;

	public static TextureRegion boxTexture;
	
	public static Animation iconTexture;
	
	public static TextureRegion bannerTexture;
	
	public static Animation stageTexture;
	
	public static TextureRegion progressTexture;
	
	public static Animation pointsTexture;
	
	public static Animation timerTexture;
	
	public static Animation highScoreTexture;
	
	public static Animation creditsTexture;
	
	public static Animation logoTexture;
	
	public static Animation footerTexture;
	
	public static Animation helpPanelTexture;
	
	public static Animation helpPanelTextTexture;
	public static TextureRegion helpPanelFrame;

	public static Animation scoreDigitTexture;
	public static Animation pulleyAnimation;
	public static Animation levelIconTexture;

	public static TextureRegion gameOverTexture;
	public static TextureRegion pauseTexture;
	public static TextureRegion ropeCarrierFrame;
	public static TextureRegion quitTexture;
	public static TextureRegion retryTexture;
	public static TextureRegion nextLevelTexture;

	public static Sound balloonExplodeSound;
	public static Sound boneHitWolfSound;
	public static Sound eatBoneSound;
	public static Sound fireSound;
	public static Sound pigDeadSound;
	public static Sound withdrawArrowSound;
	public static Sound wolfBallExplodeSound;
	public static Sound wolfBallHitPlatformSound;
	public static Sound wolfCrySound;
	public static Sound wolfHitGroundSound;

	/**
	 * On the menu these two are drawn for the exit button's kinds 0 and 1 at 70 by 70, not for the
	 * play button.
	 */
	public static TextureRegion playButtonUp;
	public static TextureRegion playButtonDown;
	/**
	 * Drawn only while the menu is in state 2, at 120 by 120.
	 */
	public static TextureRegion helpButtonUp;
	public static TextureRegion helpButtonDown;
	public static TextureRegion tetherFrame;
	public static TextureRegion bulletFlyingFrame;
	
	public static Animation bulletExplodeAnimation;
	public static TextureRegion hudLabel;
	public static ScoreDisplay scoreDisplay;
	
	public static TextureRegion stageIcon;
	public static TextureRegion lifeIcon;
	public static LivesDisplay livesDisplay;
	public static TextureRegion pulleyLoadedFrame;
	
	// Loads a music track and sets whether it loops.
	public static Music loadMusic(String filename, boolean looping, Game game) {
		// The track's looping flag is set before prepare, and the result is returned ready for
		// play; MainMenuScreen asks for a non-looping track and then calls only play, pause and
		// dispose on it.
		Music music = game.getAudio().newMusic(filename);
		music.setLooping(looping);
		music.prepare();
		return music;
	}
	
	/**
	 * Each is read with getKeyFrame(stateTime, 0) for one of the four intro objects on the menu
	 * and drawn at 42 by 42.
	 */
	public static Animation balloon1Frame;
	public static Animation balloon2Frame;
	public static Animation balloon3Frame;
	public static Animation balloon4Frame;
	
	/**
	 * wolfIdleFrame is animated for the menu wolf's states 0, 2 and 3; every other state shows the
	 * still wolfGoneFrame.
	 */
	public static Animation wolfIdleFrame;
	public static TextureRegion wolfGoneFrame;
	
	public static Animation bonusFrame;
	public static Animation bonusFlashFrame;
	
	public static Animation starFrame;
	public static Animation sparkFrame;
	public static Animation dustFrame;
	
	public static TextureRegion splashFrame;
	public static Animation smokeFrame;
}
