/*
 * Builds a cast for each phase in the constructor and loads that phase's music. Phase 1 gets two
 * Gondola objects, a held arrow and an Elevator object; phase 2 gets one Gondola, two moving
 * arrows and a moving Elevator object. update() advances the cast and starts the music once, and
 * render() draws background, gondolas, the Elevator object and arrows in separate sprite batches,
 * picking frames from each object's state. Any other phase leaves these fields null.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.Music;
import com.zalvoza.framework.gl.Animation;
import com.zalvoza.framework.gl.Camera2D;
import com.zalvoza.framework.gl.TextureRegion;
import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.impl.GLScreen;
import com.zalvoza.pooyan.entity.Arrow;
import javax.microedition.khronos.opengles.GL10;

/**
 * Intro animation screen shown before a stage. It moves and draws that stage's entities until the
 * main arrow reaches state 1, then replaces itself with GameScreen2.
 */
public final class LevelScreen extends GLScreen{
    Gondola leftElevator = null;
    Gondola rightElevator = null;
	Elevator wolf = null;
	Arrow arrow= null;
	private Arrow secondArrow = null;	
	
	 /**
	  * READY and END are the two values of state.
	  */
	 private static int READY = 0;
	 private static int END = 1;
	 private int state = 0;
	 /**
	  * The Camera2D field named batcher only sets viewport and matrices, here and in resume; all
	  * drawing goes through spriteBatcher.
	  */
	 private Camera2D batcher;
	 private Music music;
	 private boolean musicStarted = false;
	 
	private SpriteBatcher spriteBatcher;

	public LevelScreen(Game g) {	
		super(g);
		this.batcher = new Camera2D(glGraphics);
		this.batcher.setViewportAndMatrices();
		this.spriteBatcher = new SpriteBatcher(glGraphics, 100);
		
		// 게임 스테이지별 초기화 작업
		switch(glGame.getProgress().getPhase()){
			case 1:
				// 1스테이지파트 초기화
				leftElevator = new Gondola(this, 459f);				// 좌측 곤돌라 설정
				// The right gondola starts 80 to the right of the left one, at 539.
				rightElevator = new Gondola (this, leftElevator.position.x + 80); 			// 우측 곤돌라 설정
				
				arrow = new Arrow(479, 46);	
				arrow.speed = 105;
				// State -2 makes Arrow.update return at once, so this arrow holds its position.
				arrow.state = -2;
				wolf = new Elevator(this, 54);
				// The Elevator object also starts at state -2.
				wolf.state = -2;
			
				this.music = Assets.loadMusic("levelOneBeginAnimationBgMusic.mp3", false, glGame);
				break;
			case 2:			
				// 2스테이지 모드 초기화
				wolf = new Elevator(this, 459f);
				wolf.speed = 80;
				wolf.direction = -1;
				wolf.state = -1;
				
				// Phase 2 lines the cast up 80 apart from x 459: secondArrow at 539, the gondola
				// at 619 and the main arrow at 699, which at speed 80 passes x 74 after about 7.8
				// seconds.
				secondArrow = new Arrow(wolf.position.x + 80, 46);
				leftElevator = new Gondola(this, secondArrow.position.x + 80);
				arrow = new Arrow(leftElevator.position.x + 80, 46);
				this.music = Assets.loadMusic("levelTwoBeginAnimationBgMusic.mp3", false, glGame);
				break;			
		}
	} 
	
	private void drawElevator(Gondola gondola) {
		TextureRegion f;
		// Gondola state 0 picks an animation that depends on the phase, state 2 a shared one, and
		// any other state the static splash frame; f is null for state 0 outside phases 1 and 2.
		switch(gondola.state) {
			case 0:
				if (glGame.getProgress().getPhase() == 1) {
					f = Assets.bonusFlashFrame.getKeyFrame(gondola.stateTime, 0);					
				
				}else if(glGame.getProgress().getPhase() == 2){
					f = Assets.starFrame.getKeyFrame(gondola.stateTime, 0);
				}else{
					f = null;
				}
				break;
			case 2:
				f = Assets.bonusFrame.getKeyFrame(gondola.stateTime, 0);
				break;
			default:
				f = Assets.splashFrame;
		}
		// The caller must already have begun a batch on the items texture, because this helper
		// only draws.
		this.spriteBatcher.drawSprite(gondola.position.x, gondola.position.y, 42, 63,f);
	}
	
	private void drawArrow(Arrow arrow, Animation frames) {
		// Unlike drawElevator, drawArrow opens and closes its own batch.
		spriteBatcher.beginBatch(Assets.itemsTexture);
		TextureRegion f;
		// Only state 0 animates; states -2, -1 and 1 show the splash frame.
		switch(arrow.state) {
		case 0:
			f = frames.getKeyFrame(arrow.stateTime, 0);
			break;
		default:
			f = Assets.splashFrame;
		}
		spriteBatcher.drawSprite(arrow.position.x, arrow.position.y, 42, 42, f);
		spriteBatcher.endBatch();
	}
	
	@Override 
	public final void render(){
	
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D); 
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					
		spriteBatcher.beginBatch(Assets.animationBackgroundTexture);
		// The background fills the 533 by 320 view, drawn from its centre at 266.5, 160.
		spriteBatcher.drawSprite(266.5f, 160f, 533f, 320f,Assets.animationBackground);
		spriteBatcher.endBatch();
		
		spriteBatcher.beginBatch(Assets.itemsTexture);
		
		drawElevator(leftElevator);
		
		// rightElevator exists only in phase 1, so it is drawn only then.
		if (glGame.getProgress().getPhase() == 1) {
			
			// 우측 곤돌라 그리기
			drawElevator(rightElevator);	
		}

		spriteBatcher.endBatch();
		
		spriteBatcher.beginBatch(Assets.itemsTexture);
		TextureRegion f;
		switch(wolf.state) {
			case 0:
				if (glGame.getProgress().getPhase() == 1) {
					f = Assets.backButtonTexture.getKeyFrame(wolf.stateTime, 0);
				}else if(glGame.getProgress().getPhase() == 2){
					f = Assets.balloon1Frame.getKeyFrame(wolf.stateTime, 0);
				}else{
					f = null;
				}
				break;
			case 2:
				f = Assets.sparkFrame.getKeyFrame(wolf.stateTime, 0);
				break;
			default:
				f = Assets.splashFrame;
		}
		// The Elevator object is drawn 42 by 42 with frames chosen from its own state, using the
		// spark animation in state 2.
		spriteBatcher.drawSprite(wolf.position.x, wolf.position.y, 42, 42, f);
		spriteBatcher.endBatch();
		
		drawArrow(arrow, Assets.balloon4Frame);
		
		if(glGame.getProgress().getPhase() == 2){
			// secondArrow exists only in phase 2.
			drawArrow(secondArrow, Assets.balloon2Frame);
		}
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public final void update(float deltaTime) {
		// 스테이지 로직
		if (this.state == READY) {
			// The left gondola, the Elevator object and the main arrow update in every phase,
			// before the objects that only one phase has.
			this.leftElevator.update(deltaTime);
			this.wolf.update(deltaTime);
			this.arrow.update(deltaTime);				
			
			switch(glGame.getProgress().getPhase()){
				case 1:
					this.rightElevator.update(deltaTime);
					// musicStarted makes play run once here; resume plays the music on its own.
					if(!musicStarted){
						music.play();
						musicStarted = true;
					}
					break;
				case 2:
					this.secondArrow.update(deltaTime);					
					if(!musicStarted){
						this.music.play();
						musicStarted = true;
					}
					break;
			}
						
			
			if(wolf.state == 2){
				// While the Elevator object is in state 2, the left gondola is set to state 1 on
				// every update.
				leftElevator.state = 1;
			}
			
			// When the arrow passes x 74 it reaches state 1. The screen switch happens on the
			// following update.
			if(arrow.state == 1){
		
				state = END;
			}
		} else if (this.state == END) {
			glGame.setScreen(new GameScreen2(glGame));					
		}
	}
	
	@Override
	public final void pause() {
		// pause and resume act on the music whether or not it has started, so resume plays it
		// regardless of musicStarted.
		this.music.pause();
	}

	@Override
	public final void resume() {
		this.batcher.setViewportAndMatrices();
		this.music.play();
	}

	@Override
	public final void dispose() {		
		music.dispose();
	}
}
