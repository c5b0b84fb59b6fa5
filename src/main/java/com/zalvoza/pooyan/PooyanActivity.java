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
 * Game entry point. Starts on the main menu and fills the static Assets fields the first time a GL
 * surface is created.
 */
public class PooyanActivity extends GLGame {
    /**
     * Per-instance flag, so a newly created activity loads everything again. Only surface
     * recreations within the same instance take the reload path.
     */
    private boolean needsAssetLoad = true;

	@Override
	public final Screen createStartScreen() {
		// This is the first screen shown. Subclasses cannot replace it.
		return new MainMenuScreen(this);
	}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        if (needsAssetLoad) {
            // High scores are read only on the first surface creation of this instance, never on
            // recreation.
            HighScores.loadHighScores(getFileIO());

            // Load textures
            Assets.pooyanTitleFont = new Texture(this, "level_one_bg.png");
            Assets.menuSelectSound = new Texture(this, "level_two_bg.png");
            Assets.menuMoveSound = new Texture(this, "control_btn_bg.png");
            Assets.menuBackSound = new Texture(this, "main_menu_bg.png");
            Assets.gameStartSound = new Texture(this, "animation_bg.png");
            // Every region and animation below, except the four backgrounds and the control
            // frames, is cut from this sheet. All six textures must be assigned before any region
            // that uses them is built.
            Assets.gameOverSound = new Texture(this, "items.png");

            // Backgrounds, sprites and animations
            Assets.mainMenuMusicTexture = new TextureRegion(Assets.pooyanTitleFont, 0, 0, 512, 320);
            // Each background region is the full 512x320 area at the origin of its own texture.
            Assets.gameMusicTexture = new TextureRegion(Assets.menuSelectSound, 0, 0, 512, 320);
            Assets.menuBackground = new TextureRegion(Assets.menuBackSound, 0, 0, 512, 320);
            Assets.pausedOverlayTexture = new TextureRegion(Assets.gameStartSound, 0, 0, 512, 320);
            // Most sheet cells are 36x36, but steps of 35 also occur (35, 70, 105). A 36-wide cell
            // at x=35 shares its first pixel column with the cell at x=0, so moving one cell can
            // bleed into its neighbour.
            Assets.backButtonTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 0, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 36, 0, 36, 36));
            Assets.optionsIcon = new TextureRegion(Assets.gameOverSound, 106, 0, 36, 36);
            Assets.confirmButtonTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 142, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 106, 0, 36, 36));
            // These four frames alternate two cells, giving the sequence A, B, A, B.
            Assets.cancelButtonTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 35, 88, 36, 36), new TextureRegion(Assets.gameOverSound, 70, 88, 36, 36), new TextureRegion(Assets.gameOverSound, 35, 88, 36, 36), new TextureRegion(Assets.gameOverSound, 70, 88, 36, 36));
            Assets.scrollTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 177, 88, 36, 36), new TextureRegion(Assets.gameOverSound, 212, 88, 36, 36));
            Assets.boxTexture = new TextureRegion(Assets.gameOverSound, 0, 88, 36, 36);
            Assets.iconTexture = new Animation(0.5f, new TextureRegion(Assets.gameOverSound, 265, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 300, 0, 36, 36));
            // This uses the same cell as the first frame of iconTexture, so editing that area of
            // the sheet changes both.
            Assets.bannerTexture = new TextureRegion(Assets.gameOverSound, 265, 0, 36, 36);
            Assets.stageTexture = new Animation(0.3f, new TextureRegion(Assets.gameOverSound, 300, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 300, 70, 36, 36), new TextureRegion(Assets.gameOverSound, 265, 0, 36, 36));
            Assets.progressTexture = new TextureRegion(Assets.gameOverSound, 177, 0, 36, 36);
            Assets.creditsTexture = new Animation(0.25f, new TextureRegion(Assets.gameOverSound, 336, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 372, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 0, 36, 36));
            Assets.logoTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 442, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 0, 36, 36));
            Assets.footerTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 372, 354, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 354, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 354, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 354, 36, 36));
            Assets.momMidFrame = new TextureRegion(Assets.gameOverSound, 478, 0, 36, 36);
            Assets.timerTexture = new Animation(0.25f, new TextureRegion(Assets.gameOverSound, 336, 70, 36, 36), new TextureRegion(Assets.gameOverSound, 372, 70, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 70, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 70, 36, 36));
            Assets.highScoreTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 442, 70, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 70, 36, 36));
            Assets.pointsTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 372, 425, 36, 36), new TextureRegion(Assets.gameOverSound, 407, 425, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 425, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 425, 36, 36));
            Assets.momUpFrame = new TextureRegion(Assets.gameOverSound, 478, 70, 36, 36);
            Assets.titleLogo = new Animation(0.25f, new TextureRegion(Assets.gameOverSound, 336, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 372, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 35, 36, 36));
            Assets.titleLogoPressed = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 442, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 35, 36, 36));
            Assets.backgroundSky = new Animation(0.3f, new TextureRegion(Assets.gameOverSound, 372, 318, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 318, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 318, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 318, 36, 36));
            Assets.momLeftFrame = new TextureRegion(Assets.gameOverSound, 478,35,36,36);
            Assets.backgroundHills = new Animation(0.25f, new TextureRegion(Assets.gameOverSound, 336, 106, 36, 36), new TextureRegion(Assets.gameOverSound, 372, 106, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 106, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 106, 36, 36));
            Assets.cloudTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 442, 106, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 106, 36, 36));
            Assets.groundTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 372, 390, 36, 36), new TextureRegion(Assets.gameOverSound, 408, 390, 36, 36), new TextureRegion(Assets.gameOverSound, 442, 390, 36, 36), new TextureRegion(Assets.gameOverSound, 478, 390, 36, 36));
            Assets.momDownFrame = new TextureRegion(Assets.gameOverSound, 478, 106, 36, 36);
            // The rope frames are 70x37 and start at y 140, 176 and 211. With steps of 36 and 35,
            // adjacent frames share one or two rows.
            Assets.ropeTexture = new Animation(0.3f, new TextureRegion(Assets.gameOverSound, 440, 140, 70, 37), new TextureRegion(Assets.gameOverSound, 440, 176, 70, 37), new TextureRegion(Assets.gameOverSound, 440, 211, 70, 37));
            Assets.wolfFallFrame = new TextureRegion(Assets.gameOverSound, 425, 212, 87, 37);
            Assets.arrowTexture = new Animation(0.3f, new TextureRegion(Assets.gameOverSound, 35, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 70, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 105, 35, 36, 36));
            Assets.arrowFlyTexture = new TextureRegion(Assets.gameOverSound, 35, 35, 36, 36);
            Assets.balloonTexture = new Animation(0.5f, new TextureRegion(Assets.gameOverSound, 176, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 212, 35, 36, 36), new TextureRegion(Assets.gameOverSound, 248, 35, 36, 36));
            Assets.wolfSquashFrame = new TextureRegion(Assets.gameOverSound, 248, 35, 36, 36);
            Assets.wolfDeadFrame = new TextureRegion(Assets.gameOverSound, 0, 35, 36, 54);
            Assets.wolfCarryFrame = new TextureRegion(Assets.gameOverSound, 0, 158, 36, 36);
            Assets.wolfJumpFrame = new TextureRegion(Assets.gameOverSound, 36, 158, 36, 36);
            Assets.stripFrame = new TextureRegion(Assets.gameOverSound, 230, 0, 36, 18);
            Assets.stripAnimation = new Animation(0.5f, new TextureRegion(Assets.gameOverSound, 230, 0, 36, 18), new TextureRegion(Assets.gameOverSound, 230, 18, 36, 18));


            // Control button regions
            Assets.momLeftArrowFrame = new TextureRegion(Assets.menuMoveSound, 71, 335, 70, 125);
            Assets.momLeftUpFrame = new TextureRegion(Assets.menuMoveSound, 0, 335, 70, 125);
            Assets.momLeftDownFrame = new TextureRegion(Assets.menuMoveSound, 142, 335, 70, 125);
            Assets.momRightDownFrame = new TextureRegion(Assets.menuMoveSound, 282, 335, 72, 72);
            Assets.momRightUpFrame = new TextureRegion(Assets.menuMoveSound, 210, 335, 72, 72);
            Assets.playButtonUp = new TextureRegion(Assets.menuMoveSound, 264, 406, 54, 54);
            Assets.playButtonDown = new TextureRegion(Assets.menuMoveSound, 211, 406, 54, 54);
            Assets.helpButtonUp = new TextureRegion(Assets.menuMoveSound, 123, 193, 125, 125);
            Assets.helpButtonDown = new TextureRegion(Assets.menuMoveSound, 0, 193, 125, 125);
            // This is a tall strip, 19 wide and 232 high, unlike the small square cells around it.
            Assets.exitButtonUp = new TextureRegion(Assets.gameOverSound, 265, 88, 19, 232);
            Assets.exitButtonDown = new TextureRegion(Assets.gameOverSound, 212, 0, 18, 18);
            Assets.soundIcon = new Animation(0.3f, new TextureRegion(Assets.gameOverSound, 212, 17, 18, 18), new TextureRegion(Assets.gameOverSound, 212, 17, 18, 18));
            Assets.musicIcon = new TextureRegion(Assets.gameOverSound, 230, 18, 18, 18);
            // ScoreDisplay receives the whole sheet texture rather than a region.
            Assets.soundEffects = new ScoreDisplay(Assets.gameOverSound);
            Assets.tapSound = new TextureRegion(Assets.gameOverSound, 70, 0, 18, 18);
            Assets.hitSound = new TextureRegion(Assets.gameOverSound, 88, 0, 18, 18);
            // LivesDisplay is built from hitSound, so it must stay after the line that assigns
            // hitSound. Moved above it, it would receive whatever the field held before.
            Assets.levelData = new LivesDisplay(Assets.hitSound);
            Assets.shootSound = new TextureRegion(Assets.gameOverSound, 35, 283, 36, 18);


            Assets.balloon1Frame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 0, 193, 36, 36), new TextureRegion(Assets.gameOverSound, 36, 193, 36, 36));
            Assets.balloon2Frame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 70, 193, 36, 36), new TextureRegion(Assets.gameOverSound, 105, 193, 36, 36));
            Assets.balloon3Frame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 140, 193, 36, 36), new TextureRegion(Assets.gameOverSound, 176, 193, 36, 36));
            Assets.balloon4Frame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 105, 87, 36, 36), new TextureRegion(Assets.gameOverSound, 141, 87, 36, 36));
            Assets.wolfIdleFrame = new Animation(0.3f,
                    new TextureRegion(Assets.gameOverSound, 440, 0, 36, 36), new TextureRegion(Assets.gameOverSound, 477, 0, 36, 36));
            Assets.wolfGoneFrame = new TextureRegion(Assets.gameOverSound, 477, 0, 36, 36);
            Assets.bonusFrame = new Animation(0.1f, new TextureRegion(Assets.gameOverSound, 0, 317, 36, 55), new TextureRegion(Assets.gameOverSound, 34, 317, 36, 55));
            Assets.bonusFlashFrame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound,69, 123, 37, 54), new TextureRegion(Assets.gameOverSound, 105, 123, 37, 54));
            Assets.starFrame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 140, 183,37,54), new TextureRegion(Assets.gameOverSound, 176, 183,37,54));
            Assets.sparkFrame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 0, 123, 36, 36), new TextureRegion(Assets.gameOverSound, 34, 123, 36, 36));
            Assets.splashFrame = new TextureRegion(Assets.gameOverSound, 140, 123, 36, 36);
            Assets.dustFrame = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 69, 317, 37, 54), new TextureRegion(Assets.gameOverSound, 69, 317, 37, 54));
            Assets.smokeFrame = new Animation(0.25f, new TextureRegion(Assets.gameOverSound, 317, 211, 36, 36), new TextureRegion(Assets.gameOverSound, 317, 247, 36, 36));
            Assets.resumeTexture = new TextureRegion(Assets.gameOverSound, 0, 371, 36, 54);
            Assets.helpPanelTexture = new Animation(0.25f, new TextureRegion(Assets.gameOverSound, 353, 211, 36, 36), new TextureRegion(Assets.gameOverSound, 388, 211, 36, 36));
            Assets.helpPanelTextTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 282, 140, 36, 36), new TextureRegion(Assets.gameOverSound, 317, 140, 36, 36));
            Assets.helpPanelFrame = new TextureRegion(Assets.gameOverSound, 353, 140, 36, 36);
            Assets.scoreDigitTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 353, 140, 36, 36), new TextureRegion(Assets.gameOverSound, 388, 140, 36, 36));
            Assets.livesIconTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 282, 176, 36, 36), new TextureRegion(Assets.gameOverSound, 317, 176, 36, 36), new TextureRegion(Assets.gameOverSound, 282, 176, 36, 36), new TextureRegion(Assets.gameOverSound, 317, 176, 36, 36));
            Assets.levelIconTexture = new Animation(0.2f, new TextureRegion(Assets.gameOverSound, 353, 176, 36, 36), new TextureRegion(Assets.gameOverSound, 388, 176, 36, 36));
            Assets.gameOverTexture = new TextureRegion(Assets.gameOverSound, 282, 212, 36, 36);
            Assets.pauseTexture = new TextureRegion(Assets.gameOverSound, 282, 141, 36, 36);
            Assets.quitTexture = new TextureRegion(Assets.gameOverSound, 282, 247, 36, 36);
            Assets.retryTexture = new TextureRegion(Assets.gameOverSound, 0, 424, 107, 18);
            Assets.nextLevelTexture = new TextureRegion(Assets.gameOverSound, 0, 441, 142, 18);


            // Sound effects
            Assets.explosionFont = getAudio().newSound("balloonExplode.ogg");
            // These are audio objects, not GL textures. The recreation branch leaves them alone
            // and keeps using the instances created here.
            Assets.smallFont = getAudio().newSound("boneHitWolf.ogg");
            Assets.largeFont = getAudio().newSound("eatBone.ogg");
            Assets.scoreFont = getAudio().newSound("fire.ogg");
            Assets.timerFont = getAudio().newSound("pigDead.ogg");
            Assets.messageFont = getAudio().newSound("withdrawArrow.ogg");
            Assets.buttonFont = getAudio().newSound("wolfBallExplode.ogg");
            Assets.titleFont = getAudio().newSound("wolfBallHitPlatform.ogg");
            Assets.hudFont = getAudio().newSound("wolfCry.ogg");
            Assets.debugFont = getAudio().newSound("wolfHitGround.ogg");
            // The flag is cleared only after every load above has completed. If any of them
            // throws, the flag stays true and the whole block runs again on the next surface
            // creation.
            needsAssetLoad = false;
        } else {
            // Surface recreated: reload the textures into the new GL context
            Assets.pooyanTitleFont.reload();
            // This list must name every Texture created in the first branch. A texture missing
            // here is not reloaded when the surface is recreated, and all regions cut from it
            // depend on it.
            Assets.gameOverSound.reload();
            Assets.menuSelectSound.reload();
            Assets.menuMoveSound.reload();
            Assets.menuBackSound.reload();
            Assets.gameStartSound.reload();
        }
    }

}
