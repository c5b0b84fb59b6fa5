/*
 * Two sound cues game code can trigger: a balloon explosion and a shot being fired.
 */
package com.zalvoza.pooyan.game;

public interface AudioControl {
   void playBalloonExplodeSound();

   void playFireSound();
}
