/*
 * Draws a decimal string as a row of digit sprites: the constructor cuts ten 18 by 18 regions side
 * by side at y 265, from x 0 to 162, and drawNumber draws each character's region, moving x on by
 * the given width.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.gl.TextureRegion;
import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.gl.Texture;

public final class ScoreDisplay {
	public final TextureRegion[] digits = new TextureRegion[10];
	
    private Texture texture;
    private int digitWidth;
    private int digitHeight;
    
    public ScoreDisplay(Texture texture) {
        this.texture = texture;
        this.digitWidth = 18;
        this.digitHeight = 18;
        for (int i = 0, x = 0; i < 10; ++i, x += 18) {
        	digits[i] = new TextureRegion(texture, x, 265f, 18f, 18f);
        }
    }

    public final void drawNumber(SpriteBatcher batcher, String number, float x, float y, float width, float height) {   	
        // A number starting with a minus sign is shown as 0.
        if (number.startsWith("-")) {
        	number = "0";
        }
       
        int l = number.length();
        for(int i = 0; i < l; i++){
            // Each character must be a digit from 0 to 9; any other character makes
            // Integer.valueOf throw NumberFormatException.
            int n = Integer.valueOf(String.valueOf(number.charAt(i)));        	
        	batcher.drawSprite(x, y, width, height, digits[n]);
        	x += width;
        }
       
    }
}
