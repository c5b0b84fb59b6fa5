/*
 * Loads every texture, sprite region, animation, sound and the high-score table into the static
 * Assets fields the first time the GL surface is created, and gives the game a MainMenuScreen as
 * its first screen. onSurfaceCreated runs the superclass setup first, then either builds all
 * assets or, on later surface creations, reloads only the six Texture objects in place. Regions
 * and animations hold references to those same Texture objects, so reloading them keeps each
 * derived asset pointing at a live texture without rebuilding it. The needsAssetLoad flag is the
 * only state kept between calls, and it decides which branch runs.
 */
package com.zalvoza.pooyan;

import com.zalvoza.framework.Screen;
import com.zalvoza.framework.gl.Animation;
import com.zalvoza.framework.gl.Texture;
import com.zalvoza.framework.gl.TextureRegion;
import com.zalvoza.framework.impl.GLGame;
import com.zalvoza.pooyan.game.Assets;
import com.zalvoza.pooyan.game.HighScores;
import com.zalvoza.pooyan.game.LivesDisplay;
import com.zalvoza.pooyan.game.MainMenuScreen;
import com.zalvoza.pooyan.game.ScoreDisplay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Of the three GLGame callbacks it overrides, onPause only delegates to the superclass,
 * createStartScreen picks the first screen, and onSurfaceCreated owns all asset setup.
 */
public class PooyanActivity extends GLGame {
    /**
     * True until the first full asset load finishes. It is an instance field, so a new activity
     * instance starts with it set and loads everything again, while a surface recreated within the
     * same instance takes the reload branch.
     */
    private boolean needsAssetLoad = true;

	@Override
	public final Screen createStartScreen() {
		// Builds a fresh MainMenuScreen on every call and passes this activity to it; nothing is
		// cached here.
		return new MainMenuScreen(this);
	}

    @Override
    public void onPause() {
        // Only delegates to GLGame; no asset or high-score state is saved or released here.
        super.onPause();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Called before either branch, so whatever GLGame does for the new surface is done before
        // any Texture below is created or reloaded.
        super.onSurfaceCreated(gl, config);

        // The first creation builds every asset; any later surface creation on this instance goes
        // to the else branch, which touches only the Texture objects.
        if (needsAssetLoad) {
            // High scores are read through the game's file I/O before any graphics are built.
            HighScores.loadHighScores(getFileIO());

            // Load textures
            Assets.levelOneBackgroundTexture = new Texture(this, "level_one_bg.png");
            // Every Texture must exist before the region lines below, which read these Assets
            // fields; a region built earlier would capture whatever the field held before.
            Assets.levelTwoBackgroundTexture = new Texture(this, "level_two_bg.png");
            Assets.controlButtonTexture = new Texture(this, "control_btn_bg.png");
            Assets.mainMenuBackgroundTexture = new Texture(this, "main_menu_bg.png");
            Assets.animationBackgroundTexture = new Texture(this, "animation_bg.png");
            Assets.itemsTexture = new Texture(this, "items.png");

            // Backgrounds, sprites and animations
            Assets.levelOneBackground = new TextureRegion(Assets.levelOneBackgroundTexture, 0, 0, 512, 320);
            // All four background regions pass the same numbers, 0, 0, 512, 320, each on its own
            // texture, so a change to the background size has to be made on all four lines.
            Assets.levelTwoBackground = new TextureRegion(Assets.levelTwoBackgroundTexture, 0, 0, 512, 320);
            Assets.menuBackground = new TextureRegion(Assets.mainMenuBackgroundTexture, 0, 0, 512, 320);
            Assets.animationBackground = new TextureRegion(Assets.animationBackgroundTexture, 0, 0, 512, 320);
            // Each Animation gets a float followed by its regions in the order listed; the regions
            // come from itemsTexture from here until the control button block.
            Assets.backButtonTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 0, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 36, 0, 36, 36));
            // optionsIcon uses the same numbers (106, 0, 36, 36) as the second region of
            // confirmButtonTexture on the next line, but each new call makes a separate
            // TextureRegion object, so editing one line leaves the other unchanged.
            Assets.optionsIcon = new TextureRegion(Assets.itemsTexture, 106, 0, 36, 36);
            Assets.confirmButtonTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 142, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 106, 0, 36, 36));
            // The two cancel regions alternate as four entries, 35/88 then 70/88 twice, so the
            // sequence holds four regions but only two distinct rectangles.
            Assets.cancelButtonTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 35, 88, 36, 36), new TextureRegion(Assets.itemsTexture, 70, 88, 36, 36), new TextureRegion(Assets.itemsTexture, 35, 88, 36, 36), new TextureRegion(Assets.itemsTexture, 70, 88, 36, 36));
            Assets.scrollTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 177, 88, 36, 36), new TextureRegion(Assets.itemsTexture, 212, 88, 36, 36));
            Assets.boxTexture = new TextureRegion(Assets.itemsTexture, 0, 88, 36, 36);
            Assets.iconTexture = new Animation(0.5f, new TextureRegion(Assets.itemsTexture, 265, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 300, 0, 36, 36));
            // Same numbers as the first region of iconTexture and the third of stageTexture; these
            // are three separate objects.
            Assets.bannerTexture = new TextureRegion(Assets.itemsTexture, 265, 0, 36, 36);
            Assets.stageTexture = new Animation(0.3f, new TextureRegion(Assets.itemsTexture, 300, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 300, 70, 36, 36), new TextureRegion(Assets.itemsTexture, 265, 0, 36, 36));
            Assets.progressTexture = new TextureRegion(Assets.itemsTexture, 177, 0, 36, 36);
            Assets.creditsTexture = new Animation(0.25f, new TextureRegion(Assets.itemsTexture, 336, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 372, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 0, 36, 36));
            Assets.logoTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 442, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 0, 36, 36));
            Assets.footerTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 372, 354, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 354, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 354, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 354, 36, 36));
            // momMidFrame repeats the second region of logoTexture (478, 0); momUpFrame,
            // momLeftFrame and momDownFrame below likewise repeat the last region of
            // highScoreTexture, titleLogoPressed and cloudTexture.
            Assets.momMidFrame = new TextureRegion(Assets.itemsTexture, 478, 0, 36, 36);
            Assets.timerTexture = new Animation(0.25f, new TextureRegion(Assets.itemsTexture, 336, 70, 36, 36), new TextureRegion(Assets.itemsTexture, 372, 70, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 70, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 70, 36, 36));
            Assets.highScoreTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 442, 70, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 70, 36, 36));
            Assets.pointsTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 372, 425, 36, 36), new TextureRegion(Assets.itemsTexture, 407, 425, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 425, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 425, 36, 36));
            Assets.momUpFrame = new TextureRegion(Assets.itemsTexture, 478, 70, 36, 36);
            Assets.titleLogo = new Animation(0.25f, new TextureRegion(Assets.itemsTexture, 336, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 372, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 35, 36, 36));
            Assets.titleLogoPressed = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 442, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 35, 36, 36));
            Assets.backgroundSky = new Animation(0.3f, new TextureRegion(Assets.itemsTexture, 372, 318, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 318, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 318, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 318, 36, 36));
            Assets.momLeftFrame = new TextureRegion(Assets.itemsTexture, 478,35,36,36);
            Assets.backgroundHills = new Animation(0.25f, new TextureRegion(Assets.itemsTexture, 336, 106, 36, 36), new TextureRegion(Assets.itemsTexture, 372, 106, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 106, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 106, 36, 36));
            Assets.cloudTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 442, 106, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 106, 36, 36));
            Assets.groundTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 372, 390, 36, 36), new TextureRegion(Assets.itemsTexture, 408, 390, 36, 36), new TextureRegion(Assets.itemsTexture, 442, 390, 36, 36), new TextureRegion(Assets.itemsTexture, 478, 390, 36, 36));
            Assets.momDownFrame = new TextureRegion(Assets.itemsTexture, 478, 106, 36, 36);
            // Unlike most entries, the rope regions pass 70 and 37 as their last two numbers, and
            // wolfFallFrame below passes 87 and 37.
            Assets.ropeTexture = new Animation(0.3f, new TextureRegion(Assets.itemsTexture, 440, 140, 70, 37), new TextureRegion(Assets.itemsTexture, 440, 176, 70, 37), new TextureRegion(Assets.itemsTexture, 440, 211, 70, 37));
            Assets.wolfFallFrame = new TextureRegion(Assets.itemsTexture, 425, 212, 87, 37);
            Assets.arrowTexture = new Animation(0.3f, new TextureRegion(Assets.itemsTexture, 35, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 70, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 105, 35, 36, 36));
            // bulletLoadedFrame repeats the first region of arrowTexture, and wolfSquashFrame two
            // lines down repeats the last region of balloonTexture.
            Assets.bulletLoadedFrame = new TextureRegion(Assets.itemsTexture, 35, 35, 36, 36);
            Assets.balloonTexture = new Animation(0.5f, new TextureRegion(Assets.itemsTexture, 176, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 212, 35, 36, 36), new TextureRegion(Assets.itemsTexture, 248, 35, 36, 36));
            Assets.wolfSquashFrame = new TextureRegion(Assets.itemsTexture, 248, 35, 36, 36);
            Assets.motherPigFrame = new TextureRegion(Assets.itemsTexture, 0, 35, 36, 54);
            Assets.wolfCarryFrame = new TextureRegion(Assets.itemsTexture, 0, 158, 36, 36);
            Assets.wolfJumpFrame = new TextureRegion(Assets.itemsTexture, 36, 158, 36, 36);
            // stripFrame and the first region of stripAnimation take identical numbers.
            Assets.stripFrame = new TextureRegion(Assets.itemsTexture, 230, 0, 36, 18);
            Assets.stripAnimation = new Animation(0.5f, new TextureRegion(Assets.itemsTexture, 230, 0, 36, 18), new TextureRegion(Assets.itemsTexture, 230, 18, 36, 18));


            // Control button regions
            Assets.momLeftArrowFrame = new TextureRegion(Assets.controlButtonTexture, 71, 335, 70, 125);
            // With the line above, these regions read controlButtonTexture, created in the texture
            // block; the three left-hand ones pass 70 by 125, while the two right-hand ones pass
            // 72 by 72.
            Assets.momLeftUpFrame = new TextureRegion(Assets.controlButtonTexture, 0, 335, 70, 125);
            Assets.momLeftDownFrame = new TextureRegion(Assets.controlButtonTexture, 142, 335, 70, 125);
            Assets.momRightDownFrame = new TextureRegion(Assets.controlButtonTexture, 282, 335, 72, 72);
            Assets.momRightUpFrame = new TextureRegion(Assets.controlButtonTexture, 210, 335, 72, 72);
            Assets.playButtonUp = new TextureRegion(Assets.controlButtonTexture, 264, 406, 54, 54);
            Assets.playButtonDown = new TextureRegion(Assets.controlButtonTexture, 211, 406, 54, 54);
            Assets.helpButtonUp = new TextureRegion(Assets.controlButtonTexture, 123, 193, 125, 125);
            Assets.helpButtonDown = new TextureRegion(Assets.controlButtonTexture, 0, 193, 125, 125);
            // From tetherFrame onward the regions read itemsTexture again.
            Assets.tetherFrame = new TextureRegion(Assets.itemsTexture, 265, 88, 19, 232);
            Assets.bulletFlyingFrame = new TextureRegion(Assets.itemsTexture, 212, 0, 18, 18);
            // Both entries of bulletExplodeAnimation take the same numbers (212, 17), so its
            // sequence repeats one rectangle; dustFrame further down does the same.
            Assets.bulletExplodeAnimation = new Animation(0.3f, new TextureRegion(Assets.itemsTexture, 212, 17, 18, 18), new TextureRegion(Assets.itemsTexture, 212, 17, 18, 18));
            Assets.hudLabel = new TextureRegion(Assets.itemsTexture, 230, 18, 18, 18);
            // ScoreDisplay receives the whole itemsTexture rather than a region, so it depends
            // only on that texture having been created above.
            Assets.scoreDisplay = new ScoreDisplay(Assets.itemsTexture);
            Assets.stageIcon = new TextureRegion(Assets.itemsTexture, 70, 0, 18, 18);
            Assets.lifeIcon = new TextureRegion(Assets.itemsTexture, 88, 0, 18, 18);
            // LivesDisplay is built from lifeIcon, so it must stay after the line that assigns
            // lifeIcon. Moved above it, it would receive whatever the field held before.
            Assets.livesDisplay = new LivesDisplay(Assets.lifeIcon);
            // LivesDisplay on the line above receives lifeIcon, so pulleyLoadedFrame and
            // everything after it can be reordered without affecting it.
            Assets.pulleyLoadedFrame = new TextureRegion(Assets.itemsTexture, 35, 283, 36, 18);


            // All four balloon animations pair two regions with 0.2f; balloon4Frame reads row 87,
            // while the first three read row 193.
            Assets.balloon1Frame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 0, 193, 36, 36), new TextureRegion(Assets.itemsTexture, 36, 193, 36, 36));
            Assets.balloon2Frame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 70, 193, 36, 36), new TextureRegion(Assets.itemsTexture, 105, 193, 36, 36));
            Assets.balloon3Frame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 140, 193, 36, 36), new TextureRegion(Assets.itemsTexture, 176, 193, 36, 36));
            Assets.balloon4Frame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 105, 87, 36, 36), new TextureRegion(Assets.itemsTexture, 141, 87, 36, 36));
            Assets.wolfIdleFrame = new Animation(0.3f,
                    new TextureRegion(Assets.itemsTexture, 440, 0, 36, 36), new TextureRegion(Assets.itemsTexture, 477, 0, 36, 36));
            // wolfGoneFrame repeats the second region of wolfIdleFrame (477, 0) as a separate
            // object.
            Assets.wolfGoneFrame = new TextureRegion(Assets.itemsTexture, 477, 0, 36, 36);
            Assets.bonusFrame = new Animation(0.1f, new TextureRegion(Assets.itemsTexture, 0, 317, 36, 55), new TextureRegion(Assets.itemsTexture, 34, 317, 36, 55));
            Assets.bonusFlashFrame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture,69, 123, 37, 54), new TextureRegion(Assets.itemsTexture, 105, 123, 37, 54));
            Assets.starFrame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 140, 183,37,54), new TextureRegion(Assets.itemsTexture, 176, 183,37,54));
            Assets.sparkFrame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 0, 123, 36, 36), new TextureRegion(Assets.itemsTexture, 34, 123, 36, 36));
            Assets.splashFrame = new TextureRegion(Assets.itemsTexture, 140, 123, 36, 36);
            Assets.dustFrame = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 69, 317, 37, 54), new TextureRegion(Assets.itemsTexture, 69, 317, 37, 54));
            Assets.smokeFrame = new Animation(0.25f, new TextureRegion(Assets.itemsTexture, 317, 211, 36, 36), new TextureRegion(Assets.itemsTexture, 317, 247, 36, 36));
            Assets.ropeCarrierFrame = new TextureRegion(Assets.itemsTexture, 0, 371, 36, 54);
            Assets.helpPanelTexture = new Animation(0.25f, new TextureRegion(Assets.itemsTexture, 353, 211, 36, 36), new TextureRegion(Assets.itemsTexture, 388, 211, 36, 36));
            Assets.helpPanelTextTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 282, 140, 36, 36), new TextureRegion(Assets.itemsTexture, 317, 140, 36, 36));
            Assets.helpPanelFrame = new TextureRegion(Assets.itemsTexture, 353, 140, 36, 36);
            Assets.scoreDigitTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 353, 140, 36, 36), new TextureRegion(Assets.itemsTexture, 388, 140, 36, 36));
            Assets.pulleyAnimation = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 282, 176, 36, 36), new TextureRegion(Assets.itemsTexture, 317, 176, 36, 36), new TextureRegion(Assets.itemsTexture, 282, 176, 36, 36), new TextureRegion(Assets.itemsTexture, 317, 176, 36, 36));
            Assets.levelIconTexture = new Animation(0.2f, new TextureRegion(Assets.itemsTexture, 353, 176, 36, 36), new TextureRegion(Assets.itemsTexture, 388, 176, 36, 36));
            Assets.gameOverTexture = new TextureRegion(Assets.itemsTexture, 282, 212, 36, 36);
            Assets.pauseTexture = new TextureRegion(Assets.itemsTexture, 282, 141, 36, 36);
            Assets.quitTexture = new TextureRegion(Assets.itemsTexture, 282, 247, 36, 36);
            Assets.retryTexture = new TextureRegion(Assets.itemsTexture, 0, 424, 107, 18);
            Assets.nextLevelTexture = new TextureRegion(Assets.itemsTexture, 0, 441, 142, 18);


            // Sound effects
            Assets.balloonExplodeSound = getAudio().newSound("balloonExplode.ogg");
            // Sounds are created through getAudio() only in this first-load branch; the else
            // branch below neither recreates nor reloads them.
            Assets.boneHitWolfSound = getAudio().newSound("boneHitWolf.ogg");
            Assets.eatBoneSound = getAudio().newSound("eatBone.ogg");
            Assets.fireSound = getAudio().newSound("fire.ogg");
            Assets.pigDeadSound = getAudio().newSound("pigDead.ogg");
            Assets.withdrawArrowSound = getAudio().newSound("withdrawArrow.ogg");
            Assets.wolfBallExplodeSound = getAudio().newSound("wolfBallExplode.ogg");
            Assets.wolfBallHitPlatformSound = getAudio().newSound("wolfBallHitPlatform.ogg");
            Assets.wolfCrySound = getAudio().newSound("wolfCry.ogg");
            Assets.wolfHitGroundSound = getAudio().newSound("wolfHitGround.ogg");
            // Cleared last, after every asset assignment; if any call above throws, the flag stays
            // true, and the next surface creation repeats the whole load from the start.
            needsAssetLoad = false;
        } else {
            // Surface recreated: reload the textures into the new GL context
            Assets.levelOneBackgroundTexture.reload();
            // reload() is called on the existing Texture objects rather than replacing them, so
            // every TextureRegion and Animation built above still refers to these same objects.
            // The first branch creates exactly these six textures and all six are reloaded here; a
            // texture added there must also be added to this list.
            Assets.itemsTexture.reload();
            Assets.levelTwoBackgroundTexture.reload();
            Assets.controlButtonTexture.reload();
            Assets.mainMenuBackgroundTexture.reload();
            Assets.animationBackgroundTexture.reload();
        }
    }

}
