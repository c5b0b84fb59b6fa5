package com.zalvoza.pooyan.game;

import com.zalvoza.framework.FileIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class HighScores {
   private static boolean soundEnabled = true;
   private static int[] highScores = new int[]{100, 80, 60, 40, 20};

   /**
    * Reads the file line by line: a boolean first, then five integers into highScores. On an
    * IOException or a line that is not a number, scores not yet read keep their defaults.
    */
   public static void loadHighScores(FileIO files) {
      BufferedReader in = null;

      try {
         in = new BufferedReader(new InputStreamReader(files.readFile(".jumperelit")));
         soundEnabled = Boolean.parseBoolean(in.readLine());

         for (int i = 0; i < 5; i++) {
            highScores[i] = Integer.parseInt(in.readLine());
         }
      } catch (IOException | NumberFormatException e) {
         e.printStackTrace();
      } finally {
         if (in != null) {
            try {
               in.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }
}
