/*
 * Plays each AudioControl cue by calling play on the matching static sound in Assets, with no
 * enable or volume check of its own.
 */
package com.zalvoza.pooyan.game;

final class GameAudioControl implements AudioControl {
   private GameScreen2 screen;

   GameAudioControl(GameScreen2 screen) {
      this.screen = screen;
   }

   @Override
   public final void playBalloonExplodeSound() {
      Assets.balloonExplodeSound.play();
   }

   @Override
   public final void playFireSound() {
      Assets.fireSound.play();
   }
}
