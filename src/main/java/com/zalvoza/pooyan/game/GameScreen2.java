/*
 * Runs one level as a GLScreen: it builds the camera, sprite batcher, audio, world (GameScreen)
 * and renderer, and render simply delegates to the renderer. update drives a screen state machine.
 * In state 1 it converts touches to world coordinates, passes them to the world, and moves to 3 or
 * 4 when world.state reports the level finished or the game lost. State 3 handles the change of
 * phase, and state 4 plays game-over music and returns to the main menu once it ends. Three flags
 * record which tracks are meant to be playing, so pause can stop everything and resume can restart
 * only those.
 */
package com.zalvoza.pooyan.game;

import java.util.ArrayList;
import java.util.List;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.Music;
import com.zalvoza.framework.TouchEvent;
import com.zalvoza.framework.gl.Camera2D;
import com.zalvoza.framework.gl.InputHandler;
import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.impl.GLScreen;
import com.zalvoza.framework.math.Vector2;

public final class GameScreen2 extends GLScreen {
   /**
    * The three flags record which track should be playing; pause leaves them unchanged so resume
    * can restart the same tracks.
    */
   private boolean musicPlaying = false;
   private boolean gameOverPlaying = false;
   private boolean endMusicPlaying = false;
   /**
    * Screen state: 0 waits for a touch, 1 runs the level, 2 stops all music, 3 handles the end of
    * a level and 4 handles game over.
    */
   private int state;
   private Camera2D camera;
   private SpriteBatcher batcher;
   private AudioControl audio;
   private GameScreen world;
   private GameRenderer renderer;
   private InputHandler inputHandler;
   private Music gameOverMusic;
   private Music bgMusic;
   private Music endMusic;

   public GameScreen2(Game game) {
      super(game);
      // Clears queued touches so that touches made before this screen was created do not reach the
      // new level.
      game.getInput().getTouchEvents().clear();
      this.state = 1;
      this.camera = new Camera2D(this.glGraphics);
      this.camera.setViewportAndMatrices();
      // The batcher is created with a capacity of 1000 sprites.
      this.batcher = new SpriteBatcher(this.glGraphics, 1000);
      this.audio = new GameAudioControl(this);
      this.world = new GameScreen(this.audio, game);
      this.renderer = new GameRenderer(this.glGraphics, this.world, this.batcher);
      this.inputHandler = new InputHandler();
      // Background music depends on the phase; only phase 2 also loads the non-looping
      // end-animation track, and a phase outside 1 to 3 loads no background track.
      switch (this.game.getProgress().getPhase()) {
         case 1:
            this.bgMusic = Assets.loadMusic("levelOneBgMusic.mp3", true, this.game);
            break;
         case 2:
            this.bgMusic = Assets.loadMusic("levelTwoBgMusic.mp3", true, this.game);
            this.endMusic = Assets.loadMusic("levelTwoEndAnimationBgMusic.mp3", false, this.game);
            break;
         case 3:
            this.bgMusic = Assets.loadMusic("levelThreeBgMusic.mp3", true, this.game);
            break;
         default:
            break;
      }

      this.gameOverMusic = Assets.loadMusic("gameoverBgMusic.mp3", false, this.game);
   }

   @Override
   public final void render() {
      this.renderer.render();
   }

   @Override
   public final void update(float deltaTime) {
      // Caps the step at 0.1 seconds, so a 0.5-second stall advances the world by only 0.1.
      if (deltaTime > 0.1F) {
         deltaTime = 0.1F;
      }

      switch (this.state) {
         case 0:
            if (this.game.getInput().getTouchEvents().size() > 0) {
               this.state = 1;
            }
            break;
         case 1: {
            // Only touch types 0 and 1 are forwarded; their coordinates are rewritten in place, so
            // the events in the input queue are changed as well.
            List touchQueue = this.game.getInput().getTouchEvents();
            ArrayList touchEvents = new ArrayList();
            int len = touchQueue.size();
            Vector2 touchPoint = new Vector2();

            // events of type 0 and 1 are converted to world coordinates and passed on
            for (int i = 0; i < len; i++) {
               TouchEvent touch = (TouchEvent) touchQueue.get(i);
               if (touch.type == 0 || touch.type == 1) {
                  touchPoint.x = touch.x;
                  touchPoint.y = touch.y;
                  this.camera.touchToWorld(touchPoint);
                  touch.x = (int) touchPoint.x;
                  touch.y = (int) touchPoint.y;
                  touchEvents.add(touch);
               }
            }

            this.world.handleTouches(deltaTime, touchEvents);
            // World state 1 leads to screen state 3 and world state 2 to screen state 4; world
            // state 3 stops every track and breaks out before the music start below.
            if (this.world.state == 1) {
               this.state = 3;
            } else if (this.world.state == 2) {
               this.state = 4;
            } else if (this.world.state == 3) {
               if (this.musicPlaying) {
                  this.bgMusic.stop();
                  this.musicPlaying = false;
               }

               if (this.gameOverPlaying) {
                  this.gameOverMusic.stop();
                  this.gameOverPlaying = false;
               }

               // endMusic is stopped whenever it exists, even if endMusicPlaying is false.
               if (this.endMusicPlaying || this.endMusic != null) {
                  this.endMusic.stop();
                  this.endMusicPlaying = false;
               }
               break;
            }

            // Background music is started once and then left playing while musicPlaying stays
            // true.
            if (!this.musicPlaying) {
               this.musicPlaying = true;
               this.bgMusic.play();
            }
            break;
         }
         case 2:
            if (this.musicPlaying) {
               this.bgMusic.stop();
               this.musicPlaying = false;
            }

            if (this.gameOverPlaying) {
               this.gameOverMusic.stop();
               this.gameOverPlaying = false;
            }

            if (this.endMusicPlaying || this.endMusic != null) {
               this.endMusic.stop();
               this.endMusicPlaying = false;
            }
            break;
         case 3:
            // Phase 1 advances the phase and opens LevelScreen. Phase 2 runs the end sequence in
            // place. Phase 3 returns to the main menu.
            switch (this.game.getProgress().getPhase()) {
               case 1:
                  this.game.getProgress().nextPhase();
                  this.game.setScreen(new LevelScreen(this.game));
                  break;
               case 2:
                  // During the phase-2 end sequence the world keeps updating with an empty touch
                  // list until its state returns to 0.
                  this.world.handleTouches(deltaTime, new ArrayList());
                  if (this.world.state == 0) {
                     this.state = 1;
                     // The old track is disposed before being replaced by the looping level-three
                     // track, which case 1 starts once musicPlaying is false.
                     this.bgMusic.dispose();
                     this.bgMusic = Assets.loadMusic("levelThreeBgMusic.mp3", true, this.game);
                     if (this.endMusicPlaying) {
                        this.endMusic.stop();
                        this.endMusicPlaying = false;
                     }
                  } else {
                     if (this.musicPlaying) {
                        this.bgMusic.stop();
                        this.musicPlaying = false;
                     }

                     // Background music stops and the end track starts once, while the sequence
                     // runs.
                     if (!this.endMusicPlaying) {
                        this.endMusic.play();
                        this.endMusicPlaying = true;
                     }
                  }
                  break;
               case 3:
                  this.game.setScreen(new MainMenuScreen(this.game));
                  break;
               default:
                  break;
            }
            break;
         case 4:
            if (this.musicPlaying) {
               this.musicPlaying = false;
               this.bgMusic.stop();
            }

            if (!this.gameOverPlaying) {
               this.gameOverPlaying = true;
               this.gameOverMusic.play();
            }

            // gameOverMusic is loaded without looping, so it stops on its own when it finishes,
            // and the screen then switches to the main menu.
            if (this.gameOverPlaying && this.gameOverMusic.isStopped()) {
               this.game.setScreen(new MainMenuScreen(this.game));
            }
            break;
         default:
            break;
      }
   }

   @Override
   public final void pause() {
      // Stops all tracks but leaves the playing flags unchanged for resume.
      this.bgMusic.stop();
      this.gameOverMusic.stop();
      if (this.endMusicPlaying || this.endMusic != null) {
         this.endMusic.stop();
      }
   }

   @Override
   public final void resume() {
      // The camera's viewport and matrices are set again, and then only the tracks flagged as
      // playing are restarted.
      this.camera.setViewportAndMatrices();
      if (this.musicPlaying) {
         this.bgMusic.play();
      }

      if (this.gameOverPlaying) {
         this.gameOverMusic.play();
      }

      if (this.endMusicPlaying) {
         this.endMusic.play();
      }
   }

   @Override
   public final void dispose() {
      // endMusic is loaded only in phase 2, so it is disposed only when present.
      this.bgMusic.dispose();
      this.gameOverMusic.dispose();
      if (this.endMusic != null) {
         this.endMusic.dispose();
      }
   }
}
