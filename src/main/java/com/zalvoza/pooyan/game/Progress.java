/*
 * Counter holder for phase, lives, score and stage, which start at zero until begin, setLives or
 * resetStage set them. loseLife and loseStage count down by one, nextPhase counts up, and addScore
 * adds any value, negative included; nothing clamps these counters at zero.
 */
package com.zalvoza.pooyan.game;

public final class Progress {
    private int phase;
    private int lives;        	//남은 생명
    private int score;
    private int stage;

    // 게임 진행도와 관련된 데이터를 갱신하는 메소드들이다.
    public final int getPhase() { return this.phase; }
    public final int getLives() { return this.lives; }
    public final int getScore() { return this.score; }
    public final int getStage() {return this.stage;}
    
    public final void nextPhase() {
        this.phase++;
    }
    public final void loseLife() { this.lives += Progress.PROGRESS_MINUS_ONE_LIFE; }
    public final void addScore(int value) { this.score += value; }
    public final void begin() { this.phase = Progress.PROGRESS_MOVE_PHASE; }
    public final void setLives(int value) { this.lives = value; }
    public final void loseStage() {this.stage += Progress.PROGRESS_MOVE_STAGE;}
    public final void resetStage() {this.stage = Progress.PROGRESS_RESET_STAGE;}
    
    public static final int PROGRESS_RESET_STAGE = 3;
    public static final int PROGRESS_MOVE_STAGE = -1;
    public final static int PROGRESS_MOVE_PHASE = 1;
    public final static int PROGRESS_MINUS_ONE_LIFE = -1;
    
}
