/*
 * Draws remaining lives as a row of 16 by 16 icons at y 290, one fewer than the count given.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.gl.TextureRegion;

public final class LivesDisplay {
   private TextureRegion lifeIcon = null;

   public LivesDisplay(TextureRegion lifeIcon) {
      this.lifeIcon = lifeIcon;
   }

   public final void drawLives(SpriteBatcher batcher, int count, float startX) {
      // Starts at 1, so a count of 3 draws two icons, at startX and startX + 16; a count of 1 or
      // less draws none.
      for (int i = 1; i < count; i++) {
         batcher.drawSprite(startX, 290.0F, 16.0F, 16.0F, this.lifeIcon);
         startX += 16.0F;
      }
   }
}
