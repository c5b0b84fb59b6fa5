/*
 * Runs the main menu as a three-state screen: update advances it and render draws it. During the
 * intro it advances four Arrow objects and the Lowering wolf until the fourth reaches state 1.
 * After that, touches are converted to world coordinates and tested against the player's two
 * zones, which steer the wolf, and against the play and exit hit areas. A play release resets
 * progress and opens a LevelScreen. An exit release moves to state 2, pauses the music and leaves
 * only the help button as a way back. The menu music is started from update whenever musicStarted
 * is false and the state is not 2.
 */
package com.zalvoza.pooyan.game;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.Music;
import com.zalvoza.framework.TouchEvent;
import com.zalvoza.framework.gl.Camera2D;
import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.gl.TextureRegion;
import com.zalvoza.framework.impl.GLScreen;
import com.zalvoza.framework.math.OverlapTester;
import com.zalvoza.framework.math.Vector2;
import com.zalvoza.pooyan.entity.Arrow;
import com.zalvoza.pooyan.entity.Basket;
import com.zalvoza.pooyan.entity.Elevator;
import com.zalvoza.pooyan.entity.LargeTarget;
import com.zalvoza.pooyan.entity.SmallTarget;

public final class MainMenuScreen extends GLScreen {
	private Camera2D transform;
	private SpriteBatcher spriteBatch;

	private Elevator player = null;
	private LargeTarget playButton = null;  // this is where you enter the game
	private SmallTarget exitButton = null;
	private Basket helpButton = null;

	private Arrow balloon1 = null;
	private Arrow balloon2 = null;
	private Arrow balloon3 = null;
	private Arrow balloon4 = null;
	/**
	 * Created with this screen and a point near the third intro object; it is updated in states 0
	 * and 1 only, so it stands still in state 2.
	 */
	private Lowering wolf = null;

	// Three states are possible: 0 = just entered menu, balloons appear, 
	// 1 = normal menu, 2 = after the exit button was pressed.
	private int state = 0;

	private Vector2 touchPoint;
	private boolean musicStarted = false;
	private Music menuMusic;

	public MainMenuScreen(Game game) {
		super(game);

		transform = new Camera2D(glGraphics);
		transform.setViewportAndMatrices();
		// The largest batch drawn in render holds five sprites: four intro objects and the wolf.
		spriteBatch = new SpriteBatcher(glGraphics, 100);
		touchPoint = new Vector2();
		menuMusic = Assets.loadMusic("mainMenuBgMusic.mp3", false, game);

		player = new Elevator(Positions.leftTop.x, Positions.leftTop.y);
		playButton = new LargeTarget(Positions.rightTop.x, Positions.rightTop.y);
		exitButton = new SmallTarget(Positions.rightMid.x, Positions.rightMid.y);
		helpButton = new Basket(Positions.center.x, Positions.center.y);
		
		// The four objects start 60 apart at x 459, 519, 579 and 639, all at y 46. The last two
		// lie past the right edge of the 533-wide background.
		balloon1 = new Arrow(459, 46);
		balloon2 = new Arrow(balloon1.position.x + 60, 46);
		balloon3 = new Arrow(balloon2.position.x + 60, 46);
		balloon4 = new Arrow(balloon3.position.x + 60, 46);

		// 10 right of and 20 above the third object, that is at 589, 66.
		wolf = new Lowering(this, balloon3.position.x + 10, balloon3.position.y + 20);
	}

	@Override
	public final void render() {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Three batches follow, one per texture, so each sprite must use a region of the texture
		// bound for its batch.
		spriteBatch.beginBatch(Assets.mainMenuBackgroundTexture);
		
		// draw the background
		spriteBatch.drawSprite(266.5f, 160, 533,
				320, Assets.menuBackground);
		spriteBatch.endBatch();
		
		spriteBatch.beginBatch(Assets.controlButtonTexture);
		
		TextureRegion playerFrame = null;
		switch(player.state)
		{
		case -1:
			playerFrame = Assets.momLeftUpFrame;
			break;
		case 0:
			playerFrame = Assets.momLeftDownFrame;
			break;
		case 1:
			playerFrame = Assets.momLeftArrowFrame;
			break;
		}
		spriteBatch.drawSprite(player.position.x, player.position.y, 70, 140, playerFrame);

		TextureRegion playButtonFrame = null;
		switch(playButton.kind)
		{
		case 0:
			playButtonFrame = Assets.momRightUpFrame;
			break;
		case 1:
			playButtonFrame = Assets.momRightDownFrame;
			break;
		}
		spriteBatch.drawSprite(playButton.position.x, playButton.position.y, 100, 100, playButtonFrame);
		
		TextureRegion exitButtonFrame = null;
		switch(exitButton.kind)
		{
		case 0:
			exitButtonFrame = Assets.playButtonUp;
			break;
		case 1:
			exitButtonFrame = Assets.playButtonDown;
			break;
		}
		spriteBatch.drawSprite(exitButton.position.x, exitButton.position.y, 70, 70, exitButtonFrame);

		// The help button appears only after exit, as the way back to state 1.
		if (state == 2) {
			TextureRegion helpButtonFrame = null;
			switch(helpButton.state)
			{
			case 0:
				helpButtonFrame = Assets.helpButtonUp;
				break;
			case 1:
				helpButtonFrame = Assets.helpButtonDown;
				break;
			}
			spriteBatch.drawSprite(helpButton.position.x, helpButton.position.y, 120, 120, helpButtonFrame);
		}
		
		spriteBatch.endBatch();
		spriteBatch.beginBatch(Assets.itemsTexture);
		
		// Each intro object is drawn only during the intro and only while its own state is 0, so
		// it vanishes when it leaves state 0.
		if (state == 0) {
			if (balloon1.state == 0) {
				TextureRegion frame = Assets.balloon1Frame.getKeyFrame(balloon1.stateTime, 0);
				spriteBatch.drawSprite(balloon1.position.x, balloon1.position.y, 42, 42, frame);
			}

			if (balloon2.state == 0) {
				TextureRegion frame = Assets.balloon2Frame.getKeyFrame(balloon2.stateTime, 0);
				spriteBatch.drawSprite(balloon2.position.x, balloon2.position.y, 42, 42, frame);
			}

			if (balloon3.state == 0) {
				TextureRegion frame = Assets.balloon3Frame.getKeyFrame(balloon3.stateTime, 0);
				spriteBatch.drawSprite(balloon3.position.x, balloon3.position.y, 42, 42, frame);
			}

			if (balloon4.state == 0) {
				TextureRegion frame = Assets.balloon4Frame.getKeyFrame(balloon4.stateTime, 0);
				spriteBatch.drawSprite(balloon4.position.x, balloon4.position.y, 42, 42, frame);
			}
		}

		TextureRegion wolfFrame = null;
		switch(wolf.state)
		{
		case 0:
		case 2:
		case 3:
			wolfFrame = Assets.wolfIdleFrame.getKeyFrame(wolf.stateTime, 
					0);
			break;
		default:
			wolfFrame = Assets.wolfGoneFrame;
			break;
		}
		spriteBatch.drawSprite(wolf.position.x, wolf.position.y, 42, 42, wolfFrame);
		
		spriteBatch.endBatch();
		// Blending and texturing are switched off again so that later GL drawing starts from the
		// state this method found.
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public final void update(float deltaTime) {
		TouchEvent touch;

		if (state == 0) {
			balloon1.update(deltaTime);
			balloon2.update(deltaTime);
			balloon3.update(deltaTime);
			balloon4.update(deltaTime);
			wolf.update(deltaTime);

			// The intro ends when balloon4 reaches state 1. Touches queued during the intro are
			// dropped so they do not count as menu presses.
			if (state == 0 && balloon4.state == 1)
			{
				state = 1;
				game.getInput().getTouchEvents().clear();
			}
		}
		else if (state == 1) {
			// Touch points are mapped to world coordinates and written back into each event, so
			// the hit tests below and any later reader of these events see world values.
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				touch = (TouchEvent) touchEvents.get(i);
				touchPoint.set(touch.x, touch.y);
				transform.touchToWorld(touchPoint);
				touch.x = (int) touchPoint.x;
				touch.y = (int) touchPoint.y;
				// The zone tests re-check state so that, once an exit release earlier in the same
				// list has moved to state 2, later events stop steering; the play and exit tests
				// do not re-check it.
				if (state == 1 && OverlapTester.pointInRectangle(player.bottomZone, touch.x, touch.y))
				{
					if (touch.type == 0)
					{
						// The zones steer the wolf only while it is in state 3: the bottom zone
						// sets speed factor -1 and the top zone sets +1; a release sets 0.
						player.state = -1;
						if (wolf.state == 3)
							wolf.setSpeedFactor(-1);
					}
					else if (touch.type == 1)
					{
						// A release stops the wolf whatever its state, while a press steers it
						// only in state 3.
						player.state = 0;
						wolf.setSpeedFactor(0);
					}
				}					

				if (state == 1 && OverlapTester.pointInRectangle(player.topZone, touch.x, touch.y))
				{
					if (touch.type == 0)
					{
						player.state = 1;
						if (wolf.state == 3)
							wolf.setSpeedFactor(1);
					}
					else if (touch.type == 1)
					{
						player.state = 0;
						wolf.setSpeedFactor(0);
					}
				}
				
				// This is where you enter the game.
				if (OverlapTester.pointInRectangle(playButton.hitArea, touch.x, touch.y)) {
					// A press shows kind 0; only a release at the play button starts the game.
					if (touch.type == 0)
						playButton.kind = 0;
					else if (touch.type == 1) {
						playButton.kind = 1;
						// resetStage and begin come before setLives(32) so that the count survives into
						// the new LevelScreen.
						game.getProgress().resetStage();
						game.getProgress().begin();
						game.getProgress().setLives(32);
						// setScreen does not end this loop: the remaining events are still
						// handled, and wolf.update still runs this frame.
						game.setScreen(new LevelScreen(game));
					}
				}

				if (OverlapTester.pointInRectangle(exitButton.hitArea, touch.x, touch.y)) {
					if (touch.type == 0) {
						exitButton.kind = 0;
					}
					else if (touch.type == 1) {
						exitButton.kind = 1;
						state = 2;
						// State 2 is entered with overlay value 0 and left with 8 in the help
						// branch below.
						game.setOverlayVisibility(0);
						// Clearing musicStarted lets the check at the end of update restart the
						// track once the menu returns to state 1.
						if (musicStarted) {
							menuMusic.pause();
							musicStarted = false;
						}
					}
				}
			}
			// The wolf is updated after all events, so a speed factor set above takes effect in
			// this same frame.
			wolf.update(deltaTime);
		}
		else if (state == 2) {
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				touch = (TouchEvent) touchEvents.get(i);
				touchPoint.set(touch.x, touch.y);
				transform.touchToWorld(touchPoint);
				touch.x = (int) touchPoint.x;
				touch.y = (int) touchPoint.y;
				if (OverlapTester.pointInRectangle(helpButton.hitbox, touch.x, touch.y)) {
					if (touch.type == 0)
						helpButton.state = 0;
					else if (touch.type == 1) {
						helpButton.state = 1;
						state = 1;
						game.setOverlayVisibility(8);
					}
				}
			}
		}
		// On the first frame this starts the track during the intro; afterwards it restarts it
		// after a return from state 2.
		if (!musicStarted && state != 2) {
			menuMusic.play();
			musicStarted = true;
		}
	}

	@Override
	public final void pause() {
		// musicStarted is left unchanged here; resume plays the track directly.
		menuMusic.pause();
	}

	@Override
	public final void resume() {
		// The viewport and matrices are set again, as in the constructor, before the music
		// resumes.
		transform.setViewportAndMatrices();
		menuMusic.play();
	}

	@Override
	public final void dispose() {
		// Only the music is released; the shared Assets objects are left as they are.
		menuMusic.dispose();
	}
}
