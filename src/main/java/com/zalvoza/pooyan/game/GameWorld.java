/*
 * Holds the play field's objects and resolves touch input against them. The constructor places the
 * fixed objects and sizes the tether from the gap between pulley and mother pig. handleTouches
 * checks each touch event against the elevator zones, the large target and the small target, then
 * returns finished score popups to a pool that addScorePopup reuses. progress and rock are not
 * created here, yet handleTouches and addScorePopup dereference them.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.TouchEvent;
import com.zalvoza.framework.math.OverlapTester;
import com.zalvoza.pooyan.entity.Basket;
import com.zalvoza.pooyan.entity.Elevator;
import com.zalvoza.pooyan.entity.Elevator2;
import com.zalvoza.pooyan.entity.Hunter;
import com.zalvoza.pooyan.entity.LargeTarget;
import com.zalvoza.pooyan.entity.MotherPig;
import com.zalvoza.pooyan.entity.Pulley;
import com.zalvoza.pooyan.entity.Rock;
import com.zalvoza.pooyan.entity.SmallTarget;
import com.zalvoza.pooyan.entity.Sprite;
import com.zalvoza.pooyan.entity.Tether;
import com.zalvoza.pooyan.entity.Wolf;
import com.zalvoza.pooyan.factory.HunterPool;
import com.zalvoza.pooyan.factory.WolfFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameWorld {
    public int state = 0;
    public int dropCount = 0;
    public int tick = 0;
    public Random random;
    public Elevator elevator = null;        	//엘리베이터
	public LargeTarget largeTarget = null;		//큰 과녁
	public SmallTarget smallTarget = null;	    	//작은 과녁
	public Basket basket = null;                //바구니
	public MotherPig motherPig = null;      	//어미 돼지
	public Progress progress;
	public Rock rock = null;
	public Tether tether = null;
	public List wolves = new ArrayList();
	public List arrows = new ArrayList();	
	public List pigs = new ArrayList();
	public Elevator2 climber = null;
	public Pulley pulley = null;						//도르래	
	private List pendingRemovals = new ArrayList();
    public List scorePopups = new ArrayList();
    private List scorePopupPool = new ArrayList();	
	public Wolf wolf = null;	
	public WolfFactory pool = new WolfFactory();
	private HunterPool spriteFactory = new HunterPool();
	public final AudioControl host;
	public Game game;
	
	public GameWorld(AudioControl host, Game g) {
		this.host = host;
		this.random = new Random();
        this.elevator = new Elevator(Positions.leftTop.x, Positions.leftTop.y);    
		this.largeTarget = new LargeTarget(Positions.rightTop.x, Positions.rightTop.y);
		this.smallTarget = new SmallTarget(Positions.rightMid.x, Positions.rightMid.y);
		this.basket = new Basket(Positions.center.x, Positions.center.y);
		this.pulley = new Pulley();
		this.climber = new Elevator2();
		this.motherPig = new MotherPig();
		// The tether starts 10 above the mother pig and is centred halfway along the rope: pulley
		// y 266 and pig y 224 give length 42 and centre y 224 + 10 + 21 = 255.
		float ropeHeight = ropeLength();
		float ropeX = motherPig.position.x;
		float ropeY = motherPig.position.y + 10;
		float halfLength = (float)(ropeHeight * 0.5);
		float centerY = ropeY + halfLength;
        this.tether = new Tether(ropeX, centerY, ropeHeight);  
        this.game = g;
		
	}
	
	// 도르래과 어미돼지사이 거리 계산
	public final float ropeLength() {
        // A negative gap clamps to 0, so the tether never gets a negative height.
        float distance = pulley.position.y - motherPig.position.y;
        return distance < 0 ? 0 : distance;
    }

	// 풀에서 객체를 꺼내거나 새로 만들어 scorePopups 목록에 넣고 점수를 더한다.
    public final void addScorePopup(float x, float y, int points) {
        Sprite popup;
        // Pooled popups come from the front of the list and get a new start and kind; their
        // frameCount was already reset to 22 when they were returned.
        if (scorePopupPool.size() > 0) {
        	popup = (Sprite) scorePopupPool.remove(0);
        	popup.startX = x;
        	popup.startY = y;
        	popup.kind = points;
        } else {
        	popup = new Sprite(x, y, points);
        }

        scorePopups.add(popup);
        // Score is added whether the popup is reused or new.
        progress.addScore(points);
    }

    
	public void handleTouches(float deltaTime, List touchPositions) {
		
		// touchPositions is an untyped list cast to TouchEvent, and one event can match several of
		// the checks below.
		for (TouchEvent touch : (List<TouchEvent>) touchPositions) {
			
			// In the bottom zone, a type 0 touch records the pointer and sets step -1, and type 1
			// clears it; elevator.state mirrors step.
			if (this.state == 0 && OverlapTester.pointInRectangle(this.elevator.bottomZone, touch.x, touch.y)) {
				if (touch.type == 0) {
					this.climber.lastLane = touch.pointer;
					this.climber.step = -1;
					this.elevator.state = -1;
				} else if (touch.type == 1) {										
					this.climber.lastLane = -1;
					this.climber.step = 0;
					this.elevator.state = 0;	
				}
			}
						
			// In the top zone, a type 0 touch sets step 1 and type 1 sets it back to 0.
			if (this.state == 0 && OverlapTester.pointInRectangle(this.elevator.topZone, touch.x, touch.y)) {				
				if (touch.type == 0) {										
					this.climber.step = 1;
					this.elevator.state = 1;
					
				} else if (touch.type == 1) {					
					this.climber.step = 0;
					this.elevator.state = 0;					
				}
			}

			if (this.state == 0) {
				 // The large target is ignored while the climber phase is 2 or 3.
				 if (this.climber.phase != 2 && this.climber.phase != 3 && OverlapTester.pointInRectangle(this.largeTarget.hitArea,
						touch.x, touch.y)) {
					if (touch.type == 0) {
						this.climber.setPhase(0);
						this.largeTarget.kind = 0;
												
						// With the rock in state 1, the press starts its roll instead of firing;
						// in progress phase 3 neither happens.
						if (rock.state == 1) {						
							rock.setState(2);
						} else if (progress.getPhase() != 3){								
							float bx = this.climber.position.x;
							// Arrows start 4 below the climber's position.
							float by = this.climber.position.y - 4;
							
							// At most two arrows. A new one is rejected unless it lies at
							// least 8 units right of the last, so any x below last.x + 8 is
							// refused.
							if (arrows.size() < 2) {
								
								boolean scattered = false;
								if (arrows.size() > 0) {
									Hunter last = (Hunter) arrows
											.get(arrows.size() - 1);
									float separation = bx - last.position.x;
									scattered = separation < 8;
								}
								if (!scattered) {
									// Arrows come from HunterPool and are read back as Hunter
									// objects when spacing is checked.
									this.arrows.add(HunterPool.obtain(bx, by));
									host.playFireSound();
								}
							}							
						}
					} else if (touch.type == 1) {
						this.largeTarget.kind = 1;						
					}

				}
			}
			
			// The small target responds in every world state. A type 1 touch moves the world to state 3
			// and shows the overlay.
			if (OverlapTester.pointInRectangle(this.smallTarget.hitArea, touch.x,
					touch.y)) {
				if (touch.type == 0) {
					this.smallTarget.kind = 0;										
				} else if (touch.type == 1) {					
					this.smallTarget.kind = 1;					
					this.state = 3;
					this.game.setOverlayVisibility(0);
				}
			}
		}

		// Popups whose frameCount has reached 0 are removed, cleared, given frameCount 22 and
		// pooled; i-- keeps the index on the element that shifted into the removed slot.
		for (int i = 0; i < scorePopups.size(); i++) {
            Sprite popup = (Sprite) scorePopups.get(i);
            if (popup.frameCount <= 0) {
            	scorePopups.remove(i);
            	i--;
            	popup.startX = 0;
            	popup.startY = 0;
            	popup.kind = 0;
            	popup.frameCount = 22;
                scorePopupPool.add(popup);
            }
        }
	}
}
