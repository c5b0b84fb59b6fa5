/*
 * Draws one frame of a level from the state held in a GameScreen world. render clears the screen
 * and draws the phase's background, then groups sprites into batches, one per texture: first the
 * controls and targets, then the tether, pulley, characters and HUD. Which characters appear
 * depends on world.state: 0 shows play with wolves, balloons, bullets and score; 1 in phase 2
 * shows the player and a three-part formation; 2 shows a retry banner. Drawing also moves entities
 * on: when a play-once animation reaches a set key frame, the renderer itself changes that
 * entity's state, so these changes only happen while frames are being rendered.
 */
package com.zalvoza.pooyan.game;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.zalvoza.framework.gl.Animation;
import com.zalvoza.framework.gl.KeyFrameInfo;
import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.gl.TextureRegion;
import com.zalvoza.framework.impl.GLGraphics;
import com.zalvoza.pooyan.entity.Arrow;
import com.zalvoza.pooyan.entity.Balloon;
import com.zalvoza.pooyan.entity.Bullet;
import com.zalvoza.pooyan.entity.Hunter;
import com.zalvoza.pooyan.entity.Pulley;
import com.zalvoza.pooyan.entity.Sprite;
import com.zalvoza.pooyan.entity.Wolf;

public final class GameRenderer {
   private GLGraphics glGame;
   /**
    * Read for every draw, and also written to by the renderer when animations finish or pulleys
    * reload.
    */
   private GameScreen world;
   private SpriteBatcher batcher;

   public GameRenderer(GLGraphics glGame, GameScreen world, SpriteBatcher batcher) {
      this.glGame = glGame;
      this.world = world;
      this.batcher = batcher;
   }

   /**
    * State 0 loops balloon3Frame over stateTime, state 2 shows quitTexture and any other state
    * shows splashFrame; the size is always 42 by 42.
    */
   private void renderFormationMember(Elevator2 item) {
      TextureRegion frame;
      switch (item.state) {
         case 0:
            frame = Assets.balloon3Frame.getKeyFrame(item.stateTime, 0);
            break;
         case 2:
            frame = Assets.quitTexture;
            break;
         default:
            frame = Assets.splashFrame;
            break;
      }

      this.batcher.drawSprite(item.position.x, item.position.y, 42.0F, 42.0F, frame);
   }

   private void renderWolf(Wolf wolf) {
      // State 11 hides the wolf entirely, so nothing is drawn and no transition below can fire.
      if (wolf.state != 11) {
         // Only the two play-once cases, states 3 and 13, hand this counter to getKeyFrame; the
         // checks after the draw read it only for those states.
         KeyFrameInfo counter = new KeyFrameInfo();
         TextureRegion frame;
         switch (wolf.state) {
            case 0:
               frame = Assets.backButtonTexture.getKeyFrame(wolf.stateTime, 0);
               break;
            case 1:
               frame = Assets.wolfSquashFrame;
               break;
            case 2:
               frame = Assets.confirmButtonTexture.getKeyFrame(wolf.stateTime, 0);
               break;
            case 3:
               frame = Assets.cancelButtonTexture.getKeyFrame(wolf.stateTime, 1, counter);
               break;
            case 4:
               frame = Assets.scrollTexture.getKeyFrame(wolf.stateTime, 0);
               break;
            case 5:
               frame = Assets.progressTexture;
               // State 5 shows progressTexture for one rendered frame, then the field is set to 2
               // directly rather than through setState.
               wolf.state = 2;
               break;
            case 6:
               frame = Assets.boxTexture;
               break;
            case 7:
               frame = Assets.backButtonTexture.getKeyFrame(wolf.stateTime, 0);
               break;
            case 11:
               frame = Assets.splashFrame;
               break;
            case 12:
               frame = Assets.smokeFrame.getKeyFrame(wolf.stateTime, 0);
               break;
            case 13:
               frame = Assets.dustFrame.getKeyFrame(wolf.stateTime, 1, counter);
               break;
            case 14:
               frame = Assets.helpPanelTexture.getKeyFrame(wolf.stateTime, 0);
               break;
            case 15:
               frame = Assets.balloon1Frame.getKeyFrame(wolf.stateTime, 0);
               break;
            default:
               frame = Assets.wolfSquashFrame;
               break;
         }

         // State 13 is drawn half as tall again; a Wolf.HEIGHT of 42 would give 63, and an odd
         // height such as 21 gives 31 because the cast drops the .5.
         int height = wolf.state == 13 ? (int) (Wolf.HEIGHT * 1.5) : Wolf.HEIGHT;
         this.batcher.drawSprite(wolf.position.x, wolf.position.y, Wolf.WIDTH, height, frame);
         // Transitions are checked after drawing, so the triggering key frame is shown once: state
         // 3 moves to 4 at key frame 3, and state 13 moves to 2 at key frame 1.
         if (wolf.state == 3 && counter.index == 3) {
            wolf.setState(4);
         } else if (wolf.state == 13 && counter.index == 1) {
            wolf.setState(2);
         }
      }
   }

   /**
    * ropeIndex 0 to 3 picks one of four texture sets in every state. State 0 plays once and
    * becomes 1 at key frame 3; state 1 shows a fixed frame; state 3 plays once and becomes 2 at
    * key frame 3; states 4 and 5 loop via pickShotFrame. State 2 and any other state give no
    * frame.
    */
   private void renderBalloon(Balloon shot) {
      TextureRegion frame;
      switch (shot.state) {
         case 0: {
            KeyFrameInfo counter = new KeyFrameInfo();
            switch (shot.ropeIndex) {
               case 0:
                  frame = Assets.timerTexture.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               case 1:
                  frame = Assets.titleLogo.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               case 2:
                  frame = Assets.creditsTexture.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               case 3:
                  frame = Assets.backgroundHills.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               default:
                  frame = null;
                  break;
            }

            if (counter.index == 3) {
               shot.setState(1);
            }
            break;
         }
         case 1:
            switch (shot.ropeIndex) {
               case 0:
                  frame = Assets.momUpFrame;
                  break;
               case 1:
                  frame = Assets.momDownFrame;
                  break;
               case 2:
                  frame = Assets.momUpFrame;
                  break;
               case 3:
                  frame = Assets.momLeftFrame;
                  break;
               default:
                  frame = Assets.momUpFrame;
                  break;
            }
            break;
         case 3: {
            KeyFrameInfo counter = new KeyFrameInfo();
            switch (shot.ropeIndex) {
               case 0:
                  frame = Assets.pointsTexture.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               case 1:
                  frame = Assets.backgroundSky.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               case 2:
                  frame = Assets.footerTexture.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               case 3:
                  frame = Assets.groundTexture.getKeyFrame(shot.stateTime, 1, counter);
                  break;
               default:
                  frame = null;
                  break;
            }

            if (counter.index == 3) {
               shot.setState(2);
            }
            break;
         }
         case 4:
            frame = pickShotFrame(shot);
            break;
         case 5:
            frame = pickShotFrame(shot);
            break;
         default:
            frame = null;
            break;
      }

      // Null frames are skipped, so balloons in states without a texture are simply not drawn;
      // size comes from the balloon's own width and height.
      if (frame != null) {
         this.batcher.drawSprite(shot.position.x, shot.position.y, shot.width, shot.height, frame);
      }
   }

   /**
    * Shared by balloon states 4 and 5; each ropeIndex has its own looping animation, and an index
    * outside 0 to 3 returns null.
    */
   private static TextureRegion pickShotFrame(Balloon shot) {
      TextureRegion frame = null;
      switch (shot.ropeIndex) {
         case 0:
            frame = Assets.highScoreTexture.getKeyFrame(shot.stateTime, 0);
            break;
         case 1:
            frame = Assets.titleLogoPressed.getKeyFrame(shot.stateTime, 0);
            break;
         case 2:
            frame = Assets.logoTexture.getKeyFrame(shot.stateTime, 0);
            break;
         case 3:
            frame = Assets.cloudTexture.getKeyFrame(shot.stateTime, 0);
            break;
         default:
            break;
      }

      return frame;
   }

   /**
    * Kind 0 plays ropeTexture once and calls setPhase(1) at key frame 2. Kind 2 plays
    * balloonTexture without a KeyFrameInfo, so it never triggers a change here. Any other kind
    * draws splashFrame. The player is always drawn 42 by 42.
    */
   private void renderPlayer() {
      KeyFrameInfo counter = new KeyFrameInfo();
      TextureRegion frame;
      switch (this.world.climber.phase) {
         case 0:
            frame = Assets.ropeTexture.getKeyFrame(this.world.climber.stateTime, 1, counter);
            break;
         case 1:
            frame = Assets.wolfFallFrame;
            break;
         case 2:
            frame = Assets.balloonTexture.getKeyFrame(this.world.climber.stateTime, 1);
            break;
         default:
            frame = Assets.splashFrame;
            break;
      }

      if (counter.index == 2 && this.world.climber.phase == 0) {
         this.world.climber.setPhase(1);
      }

      this.batcher.drawSprite(this.world.climber.position.x, this.world.climber.position.y, 42.0F, 42.0F, frame);
   }

   /**
    * Each beginBatch and endBatch pair draws sprites from a single texture, so sprites sharing a
    * texture are grouped, and within the frame later sprites appear over earlier ones.
    */
   public final void render() {
      GL10 gl = this.glGame.getGL();
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      gl.glEnable(GL10.GL_TEXTURE_2D);
      gl.glEnable(GL10.GL_BLEND);
      // Standard alpha blending, so transparent texels of a sprite let what was drawn beneath show
      // through.
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      // Phase 1 uses the level-one background, phases 2 and 3 the level-two one, and any other
      // phase leaves the cleared screen. Centred at (266, 160) with size 533 by 320, it covers x 0
      // to 532.5 and y 0 to 320.
      if (this.world.progress.getPhase() == 1) {
         this.batcher.beginBatch(Assets.levelOneBackgroundTexture);
         this.batcher.drawSprite(266.0F, 160.0F, 533.0F, 320.0F, Assets.levelOneBackground);
         this.batcher.endBatch();
      } else if (this.world.progress.getPhase() == 2 || this.world.progress.getPhase() == 3) {
         this.batcher.beginBatch(Assets.levelTwoBackgroundTexture);
         this.batcher.drawSprite(266.0F, 160.0F, 533.0F, 320.0F, Assets.levelTwoBackground);
         this.batcher.endBatch();
      }

      this.batcher.beginBatch(Assets.controlButtonTexture);
      TextureRegion frame;
      // Elevator states -1, 0 and 1 each have a frame; any other state yields a null frame for the
      // draw below.
      switch (this.world.elevator.state) {
         case -1:
            frame = Assets.momLeftUpFrame;
            break;
         case 0:
            frame = Assets.momLeftDownFrame;
            break;
         case 1:
            frame = Assets.momLeftArrowFrame;
            break;
         default:
            frame = null;
            break;
      }

      this.batcher.drawSprite(this.world.elevator.position.x, this.world.elevator.position.y, 70.0F, 140.0F, frame);
      switch (this.world.largeTarget.kind) {
         case 0:
            frame = Assets.momRightUpFrame;
            break;
         case 1:
            frame = Assets.momRightDownFrame;
            break;
         default:
            frame = null;
            break;
      }

      this.batcher.drawSprite(this.world.largeTarget.position.x, this.world.largeTarget.position.y, 100.0F, 100.0F, frame);
      switch (this.world.smallTarget.kind) {
         case 0:
            frame = Assets.playButtonUp;
            break;
         case 1:
            frame = Assets.playButtonDown;
            break;
         default:
            frame = null;
            break;
      }

      this.batcher.drawSprite(this.world.smallTarget.position.x, this.world.smallTarget.position.y, 70.0F, 70.0F, frame);
      // The basket is drawn only while the world is in state 3.
      if (this.world.state == 3) {
         switch (this.world.basket.state) {
            case 0:
               frame = Assets.helpButtonUp;
               break;
            case 1:
               frame = Assets.helpButtonDown;
               break;
            default:
               frame = null;
               break;
         }

         this.batcher.drawSprite(this.world.basket.position.x, this.world.basket.position.y, 120.0F, 120.0F, frame);
      }

      this.batcher.endBatch();
      // Everything from here on, including HUD digits and life icons, is drawn from itemsTexture.
      this.batcher.beginBatch(Assets.itemsTexture);
      // tetherFrame is a shared region whose texture coordinates are overwritten every frame; any
      // other draw of this region shows the last values set here.
      TextureRegion anim = Assets.tetherFrame;
      // The tether's length drives both its drawn height and how much of the texture it samples.
      // With a texture 512 texels tall and length 64: v1 = 88 / 512 = 0.171875 and v2 = 0.171875 +
      // 64 / 512 = 0.296875. The 18-texel-wide strip is squeezed into 14 units.
      float frameTime = this.world.tether.length;
      // texture coordinates: 18 texels wide from (265, 88), as tall as the current length
      anim.u1 = 265.0F / anim.texture.width;
      anim.v1 = 88.0F / anim.texture.height;
      anim.u2 = anim.u1 + 18.0F / anim.texture.width;
      anim.v2 = frameTime / anim.texture.height + anim.v1;
      this.batcher.drawSprite(this.world.tether.position.x, this.world.tether.position.y, 14.0F, this.world.tether.length, anim);
      Pulley pulleyExt = this.world.pulley;
      // While loadedCount is 0 the pulley plays pulleyAnimation over its cooldown; any other count shows
      // one fixed frame.
      KeyFrameInfo counter = new KeyFrameInfo();
      TextureRegion pulleyFrame;
      switch (pulleyExt.loadedCount) {
         case 0:
            pulleyFrame = Assets.pulleyAnimation.getKeyFrame(pulleyExt.cooldown, 0, counter);
            break;
         case 1:
            pulleyFrame = Assets.pulleyLoadedFrame;
            break;
         default:
            pulleyFrame = Assets.pulleyLoadedFrame;
            break;
      }

      // When the loading animation reaches key frame 3, the renderer marks the pulley loaded and
      // zeroes its cooldown, so the next frame shows pulleyLoadedFrame.
      if (counter.index == 3) {
         pulleyExt.loadedCount = 1;
         pulleyExt.cooldown = 0.0F;
      }

      this.batcher.drawSprite(pulleyExt.position.x, pulleyExt.position.y, 84.0F, 42.0F, pulleyFrame);
      this.batcher.drawSprite(this.world.motherPig.position.x, this.world.motherPig.position.y, 42.0F, 63.0F, Assets.motherPigFrame);
      // The rope carrier appears only in phase 2.
      if (this.world.progress.getPhase() == 2) {
         this.batcher.drawSprite(this.world.ropeCarrier.position.x, this.world.ropeCarrier.position.y, 42.0F, 63.0F, Assets.ropeCarrierFrame);
      }

      // World state 0 is the one in which the full play field and the HUD are drawn.
      if (this.world.state == 0) {
         this.renderPlayer();

         // Each wolf is drawn with its own balloon and bullet, in that order, so the bullet lies
         // on top.
         for (Wolf wolf : (List<Wolf>) this.world.wolves) {
            this.renderWolf(wolf);
            this.renderBalloon(wolf.balloon);
            Bullet bullet = wolf.bullet;
            // Bullet state 3 plays bulletExplodeAnimation once and is reset at key frame 1; states
            // other than 0, 1 and 3 give a null texture.
            KeyFrameInfo bulletCounter = new KeyFrameInfo();
            TextureRegion bulletTexture;
            switch (bullet.state) {
               case 0:
                  bulletTexture = Assets.bulletLoadedFrame;
                  break;
               case 1:
                  bulletTexture = Assets.bulletFlyingFrame;
                  break;
               case 3:
                  bulletTexture = Assets.bulletExplodeAnimation.getKeyFrame(bullet.time, 1, bulletCounter);
                  break;
               default:
                  bulletTexture = null;
                  break;
            }

            // The reset runs before this frame's draw, which still uses the explosion texture
            // chosen above but reads the bullet's position after the reset.
            if (bullet.state == 3 && bulletCounter.index == 1) {
               bullet.reset();
            }

            this.batcher.drawSprite(bullet.position.x, bullet.position.y, 21.0F, 21.0F, bulletTexture);
         }

         // Riders reuse renderWolf but have no balloon or bullet drawn.
         for (Wolf rider : (List<Wolf>) this.world.riders) {
            this.renderWolf(rider);
         }

         if (this.world.wolf != null) {
            Wolf bonusWolf = this.world.wolf;
            // Mirrors renderWolf with a different texture set; unlike renderWolf, states without a
            // case give a null frame rather than wolfSquashFrame, and the draw still happens.
            if (bonusWolf.state != 11) {
               KeyFrameInfo bonusCounter = new KeyFrameInfo();
               TextureRegion bonusFrame;
               switch (bonusWolf.state) {
                  case 0:
                     bonusFrame = Assets.iconTexture.getKeyFrame(bonusWolf.stateTime, 0);
                     break;
                  case 1:
                     bonusFrame = Assets.bannerTexture;
                     break;
                  case 2:
                     bonusFrame = Assets.stageTexture.getKeyFrame(bonusWolf.stateTime, 0);
                     break;
                  case 3:
                     bonusFrame = Assets.cancelButtonTexture.getKeyFrame(bonusWolf.stateTime, 1, bonusCounter);
                     break;
                  case 4:
                     bonusFrame = Assets.levelIconTexture.getKeyFrame(bonusWolf.stateTime, 0);
                     break;
                  case 5:
                     bonusFrame = Assets.helpPanelFrame;
                     // As in renderWolf, state 5 lasts one rendered frame and is then set to 2
                     // directly.
                     bonusWolf.state = 2;
                     break;
                  case 6:
                     bonusFrame = Assets.gameOverTexture;
                     break;
                  case 7:
                     bonusFrame = Assets.iconTexture.getKeyFrame(bonusWolf.stateTime, 0);
                     break;
                  case 13:
                     bonusFrame = Assets.dustFrame.getKeyFrame(bonusWolf.stateTime, 1, bonusCounter);
                     break;
                  default:
                     bonusFrame = null;
                     break;
               }

               int bonusHeight = bonusWolf.state == 13 ? (int) (Wolf.HEIGHT * 1.5) : Wolf.HEIGHT;
               this.batcher.drawSprite(bonusWolf.position.x, bonusWolf.position.y, Wolf.WIDTH, bonusHeight, bonusFrame);
               if (bonusWolf.state == 3 && bonusCounter.index == 3) {
                  bonusWolf.setState(4);
               } else if (bonusWolf.state == 13 && bonusCounter.index == 1) {
                  bonusWolf.setState(2);
               }
            }

            // The bonus wolf's balloon is drawn even while the wolf itself is hidden in state 11.
            this.renderBalloon(this.world.wolf.balloon);
         }

         for (Balloon balloon : (List<Balloon>) this.world.balloons) {
            this.renderBalloon(balloon);
         }

         // State 10 plays once and falls back to 9 at key frame 2, which holds pauseTexture;
         // states outside 8 to 10 draw wolfSquashFrame.
         for (Wolf dying : (List<Wolf>) this.world.pigs) {
            KeyFrameInfo dyingCounter = new KeyFrameInfo();
            TextureRegion dyingFrame;
            switch (dying.state) {
               case 8:
                  dyingFrame = Assets.helpPanelTextTexture.getKeyFrame(dying.stateTime, 0);
                  break;
               case 9:
                  dyingFrame = Assets.pauseTexture;
                  break;
               case 10:
                  dyingFrame = Assets.arrowTexture.getKeyFrame(dying.stateTime, 1, dyingCounter);
                  break;
               default:
                  dyingFrame = Assets.wolfSquashFrame;
                  break;
            }

            this.batcher.drawSprite(dying.position.x, dying.position.y, Wolf.WIDTH, Wolf.HEIGHT, dyingFrame);
            if (dying.state == 10 && dyingCounter.index == 2) {
               dying.setState(9);
            }
         }

         // Entries are drawn by direction: 1 uses wolfCarryFrame and 0 uses wolfJumpFrame; any
         // other direction is not drawn.
         for (Hunter hunter : (List<Hunter>) this.world.arrows) {
            if (hunter.direction == 1) {
               this.batcher.drawSprite(hunter.position.x, hunter.position.y, Hunter.width, Hunter.height, Assets.wolfCarryFrame);
            } else if (hunter.direction == 0) {
               this.batcher.drawSprite(hunter.position.x, hunter.position.y, Hunter.width, Hunter.height, Assets.wolfJumpFrame);
            }
         }

         // State 3 hides the rock; state 0 animates by time, and every other state shows the
         // idle frame.
         if (this.world.rock.state != 3) {
            TextureRegion arrowFrame;
            switch (this.world.rock.state) {
               case 0:
                  arrowFrame = Assets.stripAnimation.getKeyFrame(this.world.rock.time, 0);
                  break;
               case 1:
                  arrowFrame = Assets.stripFrame;
                  break;
               default:
                  arrowFrame = Assets.stripFrame;
                  break;
            }

            this.batcher.drawSprite(this.world.rock.position.x, this.world.rock.position.y, 42.0F, 21.0F, arrowFrame);
         }

         // Each popup shows its kind value as a number in 8 by 8 digits at its start position.
         for (Sprite sprite : (List<Sprite>) this.world.scorePopups) {
            Assets.scoreDisplay.drawNumber(this.batcher, String.valueOf(sprite.kind), sprite.startX, sprite.startY, 8.0F, 8.0F);
         }

         // Stage icon and stage number sit at the top left, at y 305.
         this.batcher.drawSprite(80.0F, 305.0F, 16.0F, 16.0F, Assets.stageIcon);
         Assets.scoreDisplay.drawNumber(this.batcher, String.valueOf(this.world.progress.getStage()), 100.0F, 305.0F, 12.0F, 12.0F);

         // score, drawn right-aligned digit by digit; negative or zero scores show as "00"
         ScoreDisplay font = Assets.scoreDisplay;
         String score = String.valueOf(this.world.progress.getScore());
         if (score.startsWith("-")) {
            score = "00";
         } else if (score.startsWith("0")) {
            score = "00";
         }

         // Digits are drawn from the last character backwards, 12 units apart, so the number ends
         // at x 450. Score 1250 puts '0' at 450, '5' at 438, '2' at 426 and '1' at 414; a score of
         // 0 becomes "00" at 450 and 438.
         float digitX = 450.0F;
         for (int i = score.length() - 1; i >= 0; i--) {
            // Each character is turned back into its numeric value to index the digits array.
            int digit = Integer.valueOf(String.valueOf(score.charAt(i)));
            this.batcher.drawSprite(digitX, 305.0F, 12.0F, 12.0F, font.digits[digit]);
            digitX -= 12.0F;
         }

         this.batcher.drawSprite(88.0F, 290.0F, 30.0F, 15.0F, Assets.hudLabel);
         // LivesDisplay draws one icon fewer than the life count, starting at x 440.
         Assets.livesDisplay.drawLives(this.batcher, this.world.progress.getLives(), 440.0F);
      } else if (this.world.state == 1 && this.world.progress.getPhase() == 2) {
         this.renderPlayer();
         Arrow tornado = this.world.formation.leader;
         Animation animation = Assets.balloon4Frame;
         // The leader loops balloon4Frame only in state 0; every other state shows splashFrame.
         switch (tornado.state) {
            case 0:
               frame = animation.getKeyFrame(tornado.stateTime, 0);
               break;
            default:
               frame = Assets.splashFrame;
               break;
         }

         this.batcher.drawSprite(tornado.position.x, tornado.position.y, 42.0F, 42.0F, frame);
         this.renderFormationMember(this.world.formation.middle);
         this.renderFormationMember(this.world.formation.tail);
      } else if (this.world.state == 2) {
         // World state 2 shows only the retry banner, centred at (266.5, 160).
         this.batcher.drawSprite(266.5F, 160.0F, 126.0F, 21.0F, Assets.retryTexture);
      }

      // The level-3 message is drawn whenever size is positive, whatever the world state.
      if (this.world.progress.getPhase() == 3 && this.world.message.size > 0) {
         this.batcher.drawSprite(this.world.message.x, this.world.message.y, 168.0F, 21.0F, Assets.nextLevelTexture);
      }

      // Closing the last batch flushes its sprites; blending and texturing are then switched off
      // again.
      this.batcher.endBatch();
      gl.glDisable(GL10.GL_BLEND);
      gl.glDisable(GL10.GL_TEXTURE_2D);
   }
}
