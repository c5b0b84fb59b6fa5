/*
 * Runs the play screen for phases 1 to 3 as a state machine driven by handleTouches. In state 0
 * each frame spawns wolves from the pool, updates them and moves them between the wolves, pigs and
 * riders lists, and updates the climber, rock, arrows and phase extras. It then tests arrows
 * against balloons and bullets, the rock against wolves, and bullets against the climber and
 * mother pig, and last reads stage and lives to choose state 2 or 1. State 1 plays the phase 2
 * exit with the formation before setupLevel starts the next phase. State 3 waits for a touch on
 * the basket.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.TouchEvent;
import com.zalvoza.framework.math.OverlapTester;
import com.zalvoza.pooyan.entity.Balloon;
import com.zalvoza.pooyan.entity.Hunter;
import com.zalvoza.pooyan.entity.Label;
import com.zalvoza.pooyan.entity.Rock;
import com.zalvoza.pooyan.entity.Rope;
import com.zalvoza.pooyan.entity.Sprite;
import com.zalvoza.pooyan.entity.Tether;
import com.zalvoza.pooyan.entity.Wolf;
import com.zalvoza.pooyan.factory.BalloonFactory;
import com.zalvoza.pooyan.factory.HunterPool;
import com.zalvoza.pooyan.factory.WolfFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screen for phases 1–3. Besides the wolves and balloons in play, the
 * riders list holds the wolves queued behind ropeCarrier in phase 2.
 */
public final class GameScreen extends GameWorld {
    /**
     * Phase 2 and 3 balloons. Entries that reach state 2 are handed back to BalloonFactory in
     * updateEnemies.
     */
    public List balloons;
    /**
     * Holds at most 7 wolves, in order from the one nearest ropeCarrier outward. addRider and
     * resetLevel lay them out from that order.
     */
    public List riders;
    public Rope ropeCarrier;
    /**
     * Used only in victory state 1 of phase 2, where its finished flag ends the sequence.
     */
    Formation formation;
    /**
     * In phase 3 its size is set to 23 and then counted down by one per frame to 0.
     */
    public Label message;
    private BalloonFactory enemySpawner;

    public GameScreen(AudioControl sfx, Game game) {
        super(sfx, game);
        this.enemySpawner = new BalloonFactory();
        this.balloons = new ArrayList();
        this.riders = new ArrayList();
        this.ropeCarrier = new Rope();
        this.formation = new Formation();
        this.message = new Label("");

        this.progress = game.getProgress();
        this.rock = new Rock();
        // setupLevel reads progress and sets the rock's bounces, so both must be assigned before
        // it runs.
        setupLevel();
    }

    /**
     * Stepping i back after a removal keeps the balloon that shifts into slot i from being skipped
     * this frame.
     */
    private void updateEnemies(float deltaTime) {
        for (int i = 0; i < this.balloons.size(); i++) {
            Balloon b = (Balloon) this.balloons.get(i);

            // A balloon in state 1 is moved to state 5 before its update. State 5 is the state the
            // phase 2 arrow test looks for.
            if (b.state == 1)
                b.state = 5;
            b.update(deltaTime);

            if (b.state == 2) {
                balloons.remove(i);
                i--;
                BalloonFactory.release(b);
            }
        }
    }

    /**
     * Each rider after the first sits 0.6 wolf widths left of the previous one, and the first sits
     * 0.8 widths left of the carrier. Then the carrier and all riders move 10 right. With the
     * carrier at x 284, the first rider lands at 284 - 0.8W and both shift 10, so the carrier ends
     * at 294.
     */
    private void addRider(Wolf c) {
        // A full queue of 7 is what starts the carrier in phase 2.
        if (riders.size() == 7) return;

        if (riders.size() == 0) {
            c.position.x = (float) (ropeCarrier.position.x - Wolf.WIDTH * 0.8);
        } else {
            c.position.x = (float) (((Wolf) riders.get(riders.size() - 1)).position.x - Wolf.WIDTH * 0.6);
        }

        riders.add(c);

        // The shift runs after c is added, so c moves with the others.
        ropeCarrier.position.x += 10;
        Iterator iter = riders.iterator();
        while (iter.hasNext()) {
            Wolf w = (Wolf) iter.next();
            w.position.x += 10;
        }
    }

    /**
     * Sets lives, drop count, tick and rock bounces for each phase. Any other phase value leaves
     * them as they were.
     */
    private void setupLevel() {
        switch (this.progress.getPhase()) {
            case 1:
                this.progress.setLives(32);
                this.dropCount = 74;
                this.tick = 292;
                this.rock.setBounces(1000);
                break;
            case 2:
                this.progress.setLives(36);
                this.dropCount = 74;
                this.tick = 25;
                this.rock.setBounces(6);
                // Phase 2 also takes the rope wolf from the pool and parks it in state 11 with no
                // velocity until handleTouches launches it.
                this.wolf = this.pool.obtain(this.dropCount, this.tick, 1,
                        4, this.progress.getPhase());

                this.wolf.setState(11);
                this.wolf.resetVelocity();
                break;
            case 3:
                this.progress.setLives(16);
                this.dropCount = 74;
                this.tick = 25;
                this.rock.setBounces(1000);
                // handleTouches counts message.size down by one per frame in phase 3.
                message.text = "";
                message.size = 23;
                break;
        }
    }

    /**
     * && binds tighter than ||, so this is true for state 2, or for state 4 or 11 while the
     * balloon is in state 5. Only wolves that pass are tested against arrows.
     */
    private static boolean isHazard(Wolf entity) {
        return (entity.state == 2)
                || (entity.state == 4) && entity.balloon.state == 5
                || (entity.state == 11) && entity.balloon.state == 5;
    }

    /**
     * Sets the tether's y to the midpoint of a span of length L that starts at the mother pig's y
     * plus 5. With L 40 and the pig at y 224, the tether gets y 249 and length 40.
     */
    private void placeIndicator() {
        float L = ropeLength();
        float x = this.motherPig.position.x;
        float y = this.motherPig.position.y + 5;

        Tether indicator = this.tether;
        indicator.position.x = x;
        indicator.position.y = y + (float) (L * 0.5);
        indicator.length = L;
    }

    /**
     * A rock within 30 units of the wolf on both axes puts the wolf in state 3 and its balloon in
     * state 5 with pops 1, and scores 400. Called only while both the rock and the wolf are in
     * state 2.
     */
    private void checkBulletHit(Wolf w) {
        float yDelta = Math.abs(w.position.y - this.rock.position.y);
        float xDelta = Math.abs(w.position.x - this.rock.position.x);
        if (yDelta <= 30 && xDelta <= 30) {
            w.setState(3);
            w.balloon.setState(5);
            w.balloon.pops = 1;
            addScorePopup(w.position.x + 15f, w.position.y + 10, 400);
            Assets.boneHitWolfSound.play();
        }
    }

    /**
     * At most 5 balloons. An empty list spawns at once. Otherwise each call has a 5% chance, and
     * only after the newest enemy is above y 140.
     */
    private void spawnEnemy() {
        boolean spawn = false;

        if (this.balloons.size() < 5) {
            if (this.balloons.size() == 0) {
                spawn = true;
            } else if (this.balloons.size() > 0) {
                float r = random.nextFloat();
                if (((Balloon) this.balloons
                        .get(this.balloons.size() - 1)).position.y > 140
                        && r > 0.95f) {
                    spawn = true;
                }
            }
        }
        if (spawn) {
            BalloonFactory t = this.enemySpawner;

            // nextFloat returns values in [0, 1), so rows 182 and 248 each take 30% of draws and
            // row 312 takes the last 40%. For example, r 0.45 picks 248.
            float r = random.nextFloat();
            int row;

            if (r <= 0.3) {
                row = 182;
            } else if (r > 0.3 && r <= 0.6) {
                row = 248;
            } else if (r > 0.6 && r <= 1) {
                row = 312;
            } else {
                row = 182;
            }
            // The new balloon is added last, so it becomes the newest one that the y 140 test
            // reads.
            Balloon b = t.obtain(row);
            balloons.add(b);
        }
    }

    /**
     * Tests the bullet against the climber first, then the mother pig. The offsets are bullet y
     * minus target y and target x minus bullet x. A climber at (100, 200) and a bullet at (90,
     * 210) give x 10 and y 10, which is a catch.
     */
    private void checkNetCatch(Wolf w) {
        float xPossiblePig = this.motherPig.position.x - w.bullet.position.x;
        float yPossiblePig = w.bullet.position.y - this.motherPig.position.y;
        float xPossibleFarm = this.climber.position.x - w.bullet.position.x;
        float yPossibleFarm = w.bullet.position.y - this.climber.position.y;

        // A catch resets the bullet and puts the climber in phase 2. The mother pig test runs only
        // when this one fails.
        if (yPossibleFarm >= 0.0f && yPossibleFarm <= 20.0f &&
                xPossibleFarm <= 18.0f && xPossibleFarm >= 0.0f) {
            w.bullet.state = 0;
            w.bullet.reset();
            this.climber.setPhase(2);
            Assets.pigDeadSound.play();
        } else if (yPossiblePig >= 21 && yPossiblePig < 42 &&
                xPossiblePig <= 18.0f && xPossiblePig >= 0.0f) {
            // A bullet whose y is 21 to under 42 more than the mother pig's is only marked state
            // 3, and the climber is not touched.
            w.bullet.state = 3;
        }
    }

    /**
     * Puts the shared entities back at their start positions and empties the wolf, pig, arrow and
     * popup lists. Progress is not changed here.
     */
    private void resetLevel() {
        this.pulley.cooldown = 0;
        this.pulley.loadedCount = 0;
        this.climber.reset();
        this.motherPig.position.x = 410f;
        this.motherPig.position.y = 224f;
        this.rock.reset();
        this.wolves.clear();
        this.pigs.clear();
        this.arrows.clear();
        this.scorePopups.clear();

        // In phase 2 the carrier goes back to (284, 304) in state 0 and the rider queue is
        // rebuilt.
        if (this.progress.getPhase() == 2) {
            this.ropeCarrier.state = 0;
            this.ropeCarrier.timer = 0;
            this.ropeCarrier.position.x = 284;
            this.ropeCarrier.position.y = 304;
            this.balloons.clear();

            // A full queue of 7 loses its last three riders and keeps 4. Any smaller queue is
            // emptied.
            if (this.riders.size() == 7) {
                this.riders.remove(this.riders.size() - 1);
                this.riders.remove(this.riders.size() - 1);
                this.riders.remove(this.riders.size() - 1);
            } else
                this.riders.clear();

            // The remaining riders are set to state 12 and laid out with addRider's spacing, but
            // without its 10 unit shift.
            for (int i = 0; i < this.riders.size(); i++) {
                Wolf w = (Wolf) this.riders.get(i);
                w.setState(12);

                if (i == 0) {
                    w.position.x = (float) (this.ropeCarrier.position.x - Wolf.WIDTH * 0.8);
                } else {
                    w.position.x = (float) (((Wolf) this.riders.get(i - 1)).position.x - Wolf.WIDTH * 0.6);
                }
            }

            // Also parks the rope wolf, which can be active in state 0 when a stage is lost.
            resetRopeState();

        } else if (this.progress.getPhase() == 3) {
            this.balloons.clear();
            this.riders.clear();
            this.wolf.setState(11);
        }
    }

    /**
     * Only wolves in state 2 within 30 units of the climber's y get a release attempt, with a
     * scale per phase. A phase outside 1 to 3 keeps 0.989.
     */
    private void applySpeedScale(Wolf w) {
        if (w.state == 2) {
            if (Math.abs(this.climber.position.y - w.position.y) <= 30) {
                float scale = 0.989f;

                switch (this.progress.getPhase()) {
                    case 1:
                        scale = 0.989f;
                        break;
                    case 2:
                        scale = 0.9715f;
                        break;
                    case 3:
                        scale = 1.1f;
                        break;
                }

                w.tryRelease(scale);
            }
        }
    }

    /**
     * Parks the rope wolf: it is reset with 140, put in state 11 with no velocity, and given pops
     * 4 and balloon state 2. handleTouches treats state 11 as parked, both for spawning and for
     * its launch test.
     */
    private void resetRopeState() {
        this.wolf.reset(this.dropCount, this.tick, 140f, this.progress.getPhase());
        this.wolf.setState(11);
        this.wolf.velocity.x = 0;
        this.wolf.velocity.y = 0;
        this.wolf.balloon.pops = 4;
        this.wolf.balloon.state = 2;
    }

    @Override
    public final void handleTouches(float deltaTime, List touches) {
        // Order matters here. Spawns and updates come first, then collision tests on the updated
        // positions, and the stage and lives checks come last so they see this frame's losses.
        if (this.state == 0) { // Running
            super.handleTouches(deltaTime, touches);

            // New wolves spawn only while fewer than 5 are in the list and the rope wolf is absent
            // or parked in state 11.
            if (this.wolves.size() < 5) {
                boolean spawn = false;
                if (this.wolf == null
                        || this.wolf.state == 11) {
                    // Counts wolves in active states. A spawn needs this count below the lives
                    // left and at most 4. With 2 lives and 2 active wolves, 2 - 2 is 0, so nothing
                    // spawns.
                    int counter = 0;
                    for (Wolf w : (List<Wolf>) this.wolves) {
                        if (w.state == 0
                                || w.state == 1
                                || w.state == 2
                                || w.state == 5
                                || w.state == 3
                                || w.state == 4
                                || w.state == 15)
                            counter++;
                    }
                    if (counter - this.progress.getLives() < 0 && counter <= 4) {
                        // An empty list spawns at once. Otherwise each frame has a 15% chance,
                        // once the newest wolf is past x 138.
                        if (this.wolves.size() == 0)
                            spawn = true;
                        else if (this.wolves.size() > 0) {
                            float r = random.nextFloat();

                            if (((Wolf) this.wolves
                                    .get(this.wolves.size() - 1)).position.x > 138
                                    && r > 0.85f)
                                spawn = true;
                        }
                    }
                }
                if (spawn) {
                    int difficulty = 1;
                    int dropDirection = -1;

                    switch (this.progress.getPhase()) {
                        // default falls through to case 1, so an unknown phase spawns like phase
                        // 1.
                        default:
                        case 1:
                            difficulty = 1;
                            dropDirection = -1;
                            break;
                        case 2:
                            difficulty = 3;
                            dropDirection = 1;
                            break;
                        case 3:
                            difficulty = 1;
                            dropDirection = 1;
                            break;
                    }
                    wolves.add(this.pool.obtain(this.dropCount, this.tick,
                            dropDirection, difficulty, this.progress.getPhase()));
                }
            }
            // Stepping i back after a removal keeps the wolf that shifts into slot i from being
            // skipped.
            for (int i = 0; i < this.wolves.size(); i++) {
                Wolf w = (Wolf) this.wolves.get(i);
                w.update(deltaTime);
                applySpeedScale(w);

                // Return finished wolves to the pool
                if (w.state == 11
                        && w.balloon.state == 2
                        && w.bullet.state == 0) {

                    this.wolves.remove(i);
                    i--;
                    WolfFactory.release(w);
                } else if (w.state == 8) {

                    // While fewer than 4 pigs are held, a wolf in state 8 becomes a pig. The pig
                    // count picks its row: y 61, 104, 147 or 190, each 43 apart. A third pig, for
                    // example, gets row 3 at y 147.
                    this.wolves.remove(i);
                    i--;
                    if (this.pigs.size() == 4) {
                        WolfFactory.release(w);
                    } else {
                        w.velocity.x = 0;
                        w.velocity.y = -10;

                        switch (this.pigs.size()) {
                            case 0:
                                w.position.y = 61.0f;
                                w.position.x -= 5;
                                w.row = 1;
                                break;
                            case 1:
                                w.position.y = 104.0f;
                                w.position.x -= 5;
                                w.row = 2;
                                break;
                            case 2:
                                w.position.y = 147.0f;
                                w.position.x -= 5;
                                w.row = 3;
                                break;
                            case 3:
                                w.position.y = 190f;
                                w.position.x -= 5;
                                w.row = 4;
                                break;
                        }

                        this.pigs.add(w);
                    }
                } else if (w.state == 12) {

                    // State 12 moves the wolf out of wolves and into the rider queue.
                    this.wolves.remove(i);
                    i--;
                    addRider(w);
                } else if (w.state == 6) {
                    // loseLife runs on every frame that this wolf stays in state 6.
                    this.progress.loseLife();
                } else if (w.state == 15) {
                    // A state 15 wolf below x 74 calls loseLife once, because it is parked in
                    // state 11 right after.
                    if (w.position.x < 74) {
                        this.progress.loseLife();
                        w.setState(11);
                    }
                }
            }

            // Riders are updated here but are left out of every hit test below.
            for (Wolf w : (List<Wolf>) this.riders) {
                w.update(deltaTime);
            }
            // The cooldown grows by frame time here, and resetLevel sets it back to 0.
            this.pulley.cooldown += deltaTime;

            this.climber.update(deltaTime);

            // The pickup compares the climber's y with ==, so it fires only on a frame where y is
            // exactly 230 and the rock is idle in state 0.
            if (this.climber.position.y == 230f &&
                    this.rock.state == 0) {
                this.rock.setState(1);
                Assets.eatBoneSound.play();
                addScorePopup(this.rock.position.x - 25f,
                        this.rock.position.y + 5, 200);
            }

            placeIndicator();
            // In climber phases 2 and 3 the mother pig stops following.
            if (!(this.climber.phase == 2 ||
                    this.climber.phase == 3)) {
                this.motherPig.follow(this.climber.position);
            }

            // Arrows with atEdge 1, including those used up by hits in the previous frame, go back
            // to HunterPool. Stepping i back keeps the next arrow from being skipped.
            for (int i = 0; i < this.arrows.size(); ++i) {
                Hunter h = (Hunter) this.arrows.get(i);

                h.update(deltaTime);
                if (h.atEdge == 1) {
                    this.arrows.remove(i);
                    i--;
                    HunterPool.release(h);
                }
            }
            // A carried rock is pinned at the climber's position offset by (-6, -4) before its own
            // update.
            if (this.rock.state == 1)
                this.rock.setPosition(this.climber.position.x - 6, this.climber.position.y - 4);

            this.rock.update(deltaTime);

            for (Sprite p : (List<Sprite>) this.scorePopups) {
                p.frameCount--;
            }

            switch (this.progress.getPhase()) {
                case 1:
                    for (Wolf pig : (List<Wolf>) this.pigs)
                        pig.update(deltaTime);
                    break;
                case 2:
                    // In phase 2, a carrier in state 1 moves at 180 units per second on both axes
                    // until y drops to 30, where it stops in state 2. x is capped at 404 in every
                    // carrier state.
                    Rope r = this.ropeCarrier;

                    if (r.state == 1) {
                        r.position.y += -180 * deltaTime;
                        r.position.x += 180 * deltaTime;

                        if (r.position.y <= 30) {
                            r.position.y = 30;
                            r.state = 2;
                        }
                    }

                    if (r.position.x >= 404) {
                        r.position.x = 404;
                    }

                    if (this.progress.getPhase() != 1) {
                        // The rope wolf launches from park once the lives left minus the wolves in
                        // play is at most 1, and either no wolves exist or the newest is past x
                        // 138. With 3 lives and 2 wolves, 3 - 2 is 1, so it launches.
                        if (this.progress.getLives() - this.wolves.size() <= 1
                                && (this.wolves.size() == 0 || ((Wolf) this.wolves
                                .get(this.wolves.size() - 1)).position.x > 138)
                                && this.wolf.state == 11) {
                            this.wolf.velocity.x = 60;
                            this.wolf.setState(0);
                        }
                        this.wolf.update(deltaTime);

                        applySpeedScale(this.wolf);

                        // In state 2 its vertical speed is forced to 37 on each frame after its
                        // update.
                        if (this.wolf.state == 2)
                            this.wolf.velocity.y = 37;

                        // In state 12 the rope wolf is parked again, lives are set to 5, and a
                        // fresh pool wolf with tick 290 goes straight into the riders.
                        if (this.wolf.state == 12) {
                            resetRopeState();
                            this.progress.setLives(5);
                            Wolf w = this.pool.obtain(this.dropCount, 290, 1, 3, this.progress.getPhase());
                            w.velocity.y = 0;
                            w.velocity.x = 0;
                            w.setState(12);
                            addRider(w);
                        }

                        // Setting lives to 0 makes the lives test at the end of this frame switch
                        // to state 1, as long as stages remain.
                        if (this.wolf.state == 6) {
                            this.wolf.balloon.pops = 4;
                            this.progress.setLives(0);
                        }
                    }

                    // Balloons spawn and update only in phases 2 and 3.
                    spawnEnemy();
                    updateEnemies(deltaTime);
                    break;
                case 3:
                    spawnEnemy();
                    updateEnemies(deltaTime);
                    if (this.message.size > 0) {
                        this.message.size--;
                    }

                    break;
            }

            if (this.progress.getPhase() == 2) {
                if (this.riders.size() == 7) {
                    if (this.ropeCarrier.state == 0) {
                        this.ropeCarrier.state = 1;
                        this.ropeCarrier.timer = 0;
                    }
                }

                // While the carrier is in state 1, coming within 31.5 units of the mother pig's y
                // puts the climber in phase 2 and every rider in state 14. The test repeats on
                // each frame it stays in range.
                if (this.ropeCarrier.state == 1) {
                    if (Math.abs(this.ropeCarrier.position.y - this.motherPig.position.y) <= 31.5) {
                        this.climber.setPhase(2);
                        Assets.pigDeadSound.play();

                        for (Wolf ww : (List<Wolf>) this.riders) {
                            ww.setState(14);
                        }
                    }
                }
            }

            // break leaves the whole arrow loop, so arrows after the first one with atEdge 2
            // are not tested this frame.
            for (Hunter h : (List<Hunter>) this.arrows) {
                if (h.atEdge == 2)
                    break;

                // Only wolves on the arrow's floor, where floorIndex equals level, that isHazard
                // accepts are tested.
                for (Wolf w : (List<Wolf>) this.wolves) {
                    if (h.floorIndex == w.level &&
                            isHazard(w)) {

                        float yPossible = w.position.y - h.position.y;
                        float xPossible = h.position.x - w.position.x;

                        float yHit = Math.abs(w.balloon.position.y - h.position.y);
                        float xHit = Math.abs(w.balloon.position.x - h.position.x);

                        // A arrow just below and right of the wolf body bounces off (direction
                        // 1). Otherwise, a arrow within 20 by 22 units of the balloon pops it.
                        if (yPossible >= 0 && xPossible >= 0 && yPossible <= 20 && xPossible <= 16) {
                            h.direction = 1;
                        } else if (yHit <= 20 && xHit <= 22 &&
                                w.balloon.state != 3) {

                            w.balloon.pop();

                            // pops is read after pop(). At 2, the wolf enters state 13 and the
                            // balloon shifts 12 left. At 1, the wolf drops faster and the arrow
                            // is used up.
                            if (w.balloon.pops == 2) {
                                w.setState(13);
                                Assets.withdrawArrowSound.play();
                                w.balloon.position.x -= 12;
                                h.direction = 1;
                            } else if (w.balloon.pops == 1) {
                                w.setDropSpeed();
                                h.atEdge = 1;
                            }

                            if (w.balloon.state == 3) {
                                if (w.state != 11) {
                                    w.setState(3);
                                }
                                addScorePopup(w.balloon.position.x + 10, w.balloon.position.y + 10, 200);
                                h.atEdge = 1;
                                this.host.playBalloonExplodeSound();
                            }
                        }
                    }
                }

                for (Wolf w : (List<Wolf>) this.wolves) {
                    // An in-flight bullet within 15 units on both axes cancels with the arrow.
                    // break lets each arrow stop at most one bullet per frame.
                    if (w.bullet.state == 1) {
                        float yHit = Math.abs(w.bullet.position.y - h.position.y);
                        float xHit = Math.abs(w.bullet.position.x - h.position.x);

                        if (xHit <= 15f && yHit <= 15f) {
                            h.atEdge = 1;
                            w.bullet.state = 3;
                            Assets.wolfBallExplodeSound.play();
                            addScorePopup(w.bullet.position.x + 10, w.bullet.position.y + 10, 100);
                            break;
                        }
                    }
                }

                // The rope wolf is tested against the same two boxes but with no floor test. A
                // burst balloon scores 400 instead of 200.
                if (this.wolf != null) {
                    if (isHazard(this.wolf)) {
                        float yPossible = this.wolf.position.y - h.position.y;
                        float xPossible = h.position.x - this.wolf.position.x;
                        float yHit = Math.abs(this.wolf.balloon.position.y - h.position.y);
                        float xHit = Math.abs(this.wolf.balloon.position.x - h.position.x);

                        if (yPossible >= 0 && xPossible >= 0 && yPossible <= 20 && xPossible <= 16) {
                            h.direction = 1;
                        } else if (yHit <= 20 && xHit <= 22 &&
                                this.wolf.balloon.state != 3) {

                            // Against the rope wolf, any balloon hit uses up the arrow. Reaching
                            // 4 pops sends it to state 13.
                            h.atEdge = 1;
                            this.wolf.balloon.pop();
                            if (this.wolf.balloon.pops == 4) {
                                this.wolf.setState(13);
                                this.wolf.balloon.position.x -= 12;
                            }

                            if (this.wolf.balloon.state == 3) {
                                this.wolf.setState(3);
                                addScorePopup(this.wolf.balloon.position.x + 10, this.wolf.balloon.position.y + 10, 400);
                                this.host.playBalloonExplodeSound();
                            }
                        }
                    }
                }
            }

            // A rock in state 2 is tested against every wolf in state 2 and against the rope wolf.
            if (this.rock.state == 2) {
                for (Wolf w : (List<Wolf>) this.wolves) {
                    if (w.state == 2) {
                        checkBulletHit(w);
                    }
                }
                if (this.wolf != null && this.wolf.state == 2) {
                    checkBulletHit(this.wolf);
                }
            }

            // Bullets in flight, in state 1, are checked against the climber and the mother pig.
            // The rope wolf is checked whenever it is not parked, with no test of its bullet
            // state.
            for (Wolf w : (List<Wolf>) this.wolves) {
                if (w.bullet.state == 1)
                    checkNetCatch(w);
            }

            if (this.wolf != null && this.wolf.state != 11) {
                checkNetCatch(this.wolf);
            }

            switch (this.progress.getPhase()) {
                case 1:
                    for (Wolf pig : (List<Wolf>) this.pigs) {
                        // In phase 1 each pig in state 10 plays its cry on every frame. A pig
                        // within 18 of the climber's y puts the climber in phase 2, and the phase
                        // != 2 test keeps this from repeating.
                        if (pig.state == 10) {
                            Assets.wolfCrySound.play();
                            if (Math.abs(pig.position.y - this.climber.position.y) < 18) {
                                if (this.climber.phase != 2) {
                                    this.climber.setPhase(2);
                                    Assets.pigDeadSound.play();
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    for (Hunter h : (List<Hunter>) this.arrows) {
                        // This loop stops early in the same way as the first arrow loop.
                        if (h.atEdge == 2)
                            break;

                        for (Balloon b : (List<Balloon>) this.balloons) {
                            if (b.state == 5) {
                                float yHit = Math.abs(b.position.y - h.position.y);
                                float xHit = Math.abs(b.position.x - h.position.x);

                                // Only phase 2 balloons in state 5 can be hit, within 22 by 20
                                // units.
                                if (yHit <= 22 && xHit <= 20) {
                                    h.atEdge = 1;
                                    b.state = 3;
                                    addScorePopup(b.position.x + 10, b.position.y + 10, 100);
                                    Assets.balloonExplodeSound.play();
                                }
                            }
                        }
                    }
                    break;
            }

            // A stage of 0 or less leads to state 2. Otherwise a climber in phase 3 calls
            // loseStage. If that leaves the stage at 0, the lives test below is skipped and state
            // 2 is set on the next frame.
            if (this.progress.getStage() <= 0) {
                this.state = 2;
                resetLevel();
            } else if (this.climber.phase == 3) {
                this.progress.loseStage();
                resetLevel();
            }

            // Lives at 0 with stages left leads to state 1, where the phase change is handled.
            if (this.progress.getStage() > 0 && this.progress.getLives() <= 0) {
                this.state = 1;
                resetLevel();
            }

        } else if (this.state == 1 /* Victory */) {
            // In phase 2 victory, the climber descends with the mother pig following until the
            // climber reaches phase 4. After that the formation runs on each frame.
            if (this.progress.getPhase() == 2) {
                if (this.climber.phase != 4) {
                    this.climber.descend(deltaTime);
                    this.motherPig.follow(this.climber.position);
                    placeIndicator();
                } else if (this.climber.phase == 4) {
                    // The leader is set to state 0 on each frame, which takes it out of the idle
                    // state -2 it was built with.
                    this.formation.leader.state = 0;
                    this.formation.update(deltaTime);

                    if (this.formation.finished) {
                        this.state = 0;
                        // nextPhase runs before resetLevel and setupLevel, so both apply the new
                        // phase's branch.
                        this.progress.nextPhase();
                        resetLevel();
                        setupLevel();
                    }
                }
            } else if (this.progress.getPhase() == 3) {
                // Phase 3 goes straight to state 2.
                this.state = 2;
            }
        } else if (this.state == 3) {
            // In state 3, only touches inside the basket hitbox have any effect.
            int len = touches.size();
            for (int i = 0; i < len; i++) {
                TouchEvent event = (TouchEvent) touches.get(i);

                if (OverlapTester.pointInRectangle(this.basket.hitbox,
                        event.x, event.y)) {

                    // Touch type 0 only sets the button state. Type 1 also resumes state 0 and
                    // hides the overlay.
                    if (event.type == 0) {
                        this.basket.state = 0;
                    } else if (event.type == 1) {
                        this.basket.state = 1;

                        this.state = 0;
                        this.game.setOverlayVisibility(8);
                    }
                }
            }
        }
    }
}
