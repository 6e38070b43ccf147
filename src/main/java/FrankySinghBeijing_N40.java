/*
 * A game for Nokia phones in which the player swats flies that circle a food bowl and eats from
 * the bowl to empty a food bar before a countdown clock runs out. One Timer runs FieldMover every
 * 60 ms, and FieldMover calls the scroll() of the intro/menu canvas, the game canvas, the online
 * score form or the submit form, depending on the shared state field. Key handlers only set flags
 * or states on the owner, and each scroll() acts on them and requests a repaint, while paint()
 * advances every animation and game counter. All inner classes read and write the owner's fields
 * directly. The local top scores live in str/scr, are sorted on entry and are kept as one
 * delimited string through SaveGame, and a server named by the Score-Server app property can
 * receive a score or return a list.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class FrankySinghBeijing_N40 extends MIDlet implements SoundListener
{
	/**
	 * Set once in the constructor and used by every screen to switch between the two canvases and
	 * the three forms.
	 */
	Display display ;
	Intro intro;
	GameCanvas gameCanvas;
	/**
	 * Created while the MIDlet's fields are set up and scheduled once in startApp. startApp
	 * returns early on later calls, so the same TimerTask is never scheduled twice.
	 */
	FieldMover mover=new FieldMover(this);
	Timer timer;
	SubmitPoints subPts;
	ShowScore shwScr;
	public boolean yes;
	/**
	 * level runs 1..3. stage picks what GameCanvas draws: 3 is the opening fade-in, 2 the level
	 * banner, 1 play and 0 the result panel. lost is 0 while alive, 1 when the clock ran out and 2
	 * when a landed fly stayed too long.
	 */
	int level,stage,lost;
	/**
	 * dir is 0 when idle, 1-4 or 6 for a swat and 5 for a bite. dircnt counts frames of the
	 * current action, which ends when dircnt equals back. keyPressed starts dircnt at 1, so each
	 * action lasts 7 painted frames.
	 */
	int dir,dircnt,back=8;
	/**
	 * dcount counts frames in the fade stages and dec is the side length of the yellow squares
	 * drawn in them.
	 */
	int incnt,dcount=0,dec;
	/**
	 * Top y of the yellow food bar. It is 66 when the bar is full and moves down one pixel per
	 * bite toward 116.
	 */
	int bary;
	/**
	 * score holds the points earned in the current level and is cleared by resetLevel. tscore
	 * holds the sum carried over from finished levels and is what gets saved or submitted.
	 */
	int score,tscore;
    	/**
    	 * Counts bites in the current level. 50 bites empty the bar and clear the level.
    	 */
    	int barcnt;
	/**
	 * The clock shown as min:sec. timecnt counts game frames, and every 12 frames one clock step
	 * is taken.
	 */
	int min,sec,timecnt;	
	/**
	 * ran is the random path (1..5) for the next fly, mfly the slot it goes into, cycling 0..9
	 * from -1, and rancnt the frame counter that times spawns.
	 */
	int ran,mfly,rancnt;
	/**
	 * secount counts clock steps taken this level for the time bonus. bluefly is 0 before the
	 * bonus fly appears, 1 while it is in slot 5 and 2 afterwards. soff makes the game-over tune
	 * play once.
	 */
	int secount,shownScore,bluefly,hit,flyLanded,soff;
	/**
	 * Replaced by a new Random at each spawn and also used to decide whether a fly lands.
	 */
	private Random sRandom;
	/**
	 * Ten parallel arrays, one entry per fly slot. flyPath is 0 for an empty slot or 1..5 for the
	 * path table, path is the index into that table, counter cycles the wing frames, stop is 1
	 * once the fly has landed and stopcnt counts frames spent landed.
	 */
	public int flyPath[]=new int[10];
	public int path[]=new int[10];
	public int counter[]=new int[10];
	public int stop[]=new int[10];
	public int stopcnt[]=new int[10];
         /**
          * Five paths, each with 40 x/y points on the 128x128 screen. Points may lie just off
          * screen at the start or end. A fly's index runs 0..39, and the slot is freed once the
          * index reaches 40.
          */
         int  pathx1[]={-8,3,12,23,23,34,45,55,54,41,36,43,35,23,11,4,13,26,26,19,32,46,59,69,75,87,98,111,121,115,102,94,88,82,80,92,100,106,120,133};
	 int  pathy1[]={2,9,20,24,11,11,10,11,24,28,40,51,59,53,49,59,70,74,82,90,95,97,97,90,79,83,91,86,79,67,62,52,40,27,14,8,17,29,32,31};
	 int  pathx2[]={51,52,52,50,39,29,21,11,2,3,3,5,13,24,37,48,56,58,68,75,80,88,97,100,101,105,112,115,111,100,88,78,66,54,43,32,20,8,-3,-16};
	 int  pathy2[]={-8,4,16,28,32,25,16,11,18,30,42,54,63,65,64,66,57,45,38,28,17,8,12,24,36,48,58,69,80,85,86,92,97,98,93,88,86,87,89,92};
	 int  pathx3[]={130,118,105,92,80,73,79,91,102,94,82,71,62,57,47,34,22,9,4,5,4,7,18,21,33,41,39,35,36,45,57,69,81,92,100,110,115,124,135,147};
	 int  pathy3[]={-3,-3,-4,-4,-3,7,18,22,28,37,36,30,21,9,3,4,7,10,21,33,46,58,57,45,41,50,63,75,87,96,100,98,93,86,77,68,57,47,41,38};
	 int  pathx4[]={134,123,117,114,114,108,99,98,100,102,102,98,88,83,83,83,82,83,83,78,68,56,45,39,39,40,37,33,26,18,8,3,5,7,8,11,11,0,-10,-18};
	 int  pathy4[]={29,30,40,51,63,74,68,57,45,33,21,11,9,19,31,43,55,67,79,89,94,94,90,80,68,56,45,34,24,15,11,20,32,43,55,66,78,81,75,66};
	 int  pathx5[]={-6,0,1,1,4,16,25,30,43,56,67,64,51,38,29,38,51,64,77,90,101,98,86,78,86,99,112,115,110,103,92,78,65,53,46,36,23,11,-2,-15};
	 int  pathy5[]={3,14,27,41,53,56,48,38,36,35,29,18,19,19,12,3,3,5,7,9,15,26,32,41,48,48,51,64,76,87,94,96,96,92,81,73,75,80,82,81};
		 
	/**
	 * Loaded in startApp, except imgintro and imgmenu, which Intro loads when the splash ends.
	 */
	public Image table,ebody,fly1,fly2,bowl,center,left1,left2,right1,right2;
	public Image ehand1,ehand2,ehead,bfly1,bfly2;
	public Image imgbg;
	
	/**
	 * state selects the screen and is read by FieldMover and by both keyPressed methods. count
	 * times the splash, introcnt blinks the title arrow, phase becomes 5 on the title screen, and
	 * selectno is the highlighted menu item (1..8 in the main menu, 1..4 in the pause menu).
	 */
	int state,count,introcnt,phase,selectno;
	/**
	 * One-shot input flags set by Intro.keyPressed and cleared by Intro.scroll or by paint.
	 */
	int up,down,fire;
	/**
	 * 1 mutes every sound play call, 0 allows them. It is toggled from menu item 4.
	 */
	int soundOff;
	/**
	 * Set to 1 when a game has finished, so the next start from the menu calls PlayAgain and the
	 * menu offers Play Again.
	 */
	int gameend=0;

	/**
	 * width and height are fixed at 128 in startApp. paintedFrames counts GameCanvas paints up to
	 * 5, and GameCanvas.scroll waits for that count before auto-pausing.
	 */
	int width,height,paintedFrames,fsc;
	/**
	 * game becomes 1 once GameCanvas paints and goes back to 0 in End, which picks between
	 * Continue and Start in the menu. page is the current page of a multi-page text screen.
	 */
	int game=0,page;
	/**
	 * The y position of the single menu label at the foot of the screen.
	 */
	int hpos=116;
	/**
	 * Frame counter, 0..12, that makes the menu arrows twitch.
	 */
	int cnt;
	/**
	 * Set to 0 by a LEFT or RIGHT press. Each menu paint raises it back by one while drawing the
	 * menu image instead of a label, so a new move is only taken two frames later, once the label
	 * is back.
	 */
	int next;
	public Image imgmenu,imgintro;
	static final int SCORE_DIV = 10; 
	/**
	 * Shared read buffer for all three tunes. loadSound copies each read into its own array, so
	 * reusing this buffer does not affect tunes already loaded.
	 */
	byte[] soundData = new byte[1000];
	/**
	 * Loaded while fields are set up, before the constructor body runs. A tune that fails to load
	 * is null, and every play call is wrapped in try/catch.
	 */
	Sound introSound=loadSound(this,"/intro.ott",soundData);
	Sound killSound=loadSound(this,"/kill.ott",soundData);
	Sound overSound=loadSound(this,"/over.ott",soundData);
	
	String store;
	String temp1;
	String playerName;
	/**
	 * Six name/score slots. Only the first five are shown; slot 5 takes the newest score before
	 * Sorting and ends up holding the lowest entry.
	 */
	String str[]={"A","B","C","D","E","F"};
	int scr[]={0,0,0,0,0,0};
	/**
	 * Swap scratch values used by Sorting. xch counts swaps in one pass.
	 */
	public int temp;
	public int xch;

	/**
	 * Built once here and rebuilt before each use. Its constructor also replaces the name field.
	 */
	public Entername enterName=new Entername(this);
	public TextField name;
	/**
	 * True while the game is paused. GameCanvas.scroll stops repainting, and because all game
	 * timing advances in paint, the game freezes.
	 */
	public boolean checkPause;
   // constructor
   public FrankySinghBeijing_N40()
   {
		// Both canvases keep a reference to this MIDlet and work only through its fields.
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
   }
	/**
	 * Runs once, when a swat animation ends. It tests every active fly's current point against the
	 * rectangle reached by the swat direction (1-4 and 6; dir 5 is eating and has no rectangle).
	 * flyPath 1..5 selects which path table is read, and 0 means the slot is empty.
	 */
	public void chkscore()
	{
	
		// hit is reset after each kill, so one swat can kill several flies in the same rectangle,
		// each scoring separately.
		for(int fly=0;fly<10;fly++)
		{		if(flyPath[fly]==1)
			{
				// The five rectangles are the same for every path table. Example: on path 1 at
				// index 5 a fly is at (34,11), so a dir 1 swat (x 0..34, y 4..36) kills it but a
				// dir 2 swat (x 35..83) misses.
				if(dir==1)
				{
				if((pathx1[path[fly]]>=0)&&(pathx1[path[fly]]<=34)&&(pathy1[path[fly]]>=4)&&(pathy1[path[fly]]<=36))
					hit=1;
				}	
				else if(dir==2)
				{
				if((pathx1[path[fly]]>=35)&&(pathx1[path[fly]]<=83)&&(pathy1[path[fly]]>=2)&&(pathy1[path[fly]]<=35))
					hit=1;
				}	
				else if(dir==3)
				{
				if((pathx1[path[fly]]>=80)&&(pathx1[path[fly]]<=128)&&(pathy1[path[fly]]>=12)&&(pathy1[path[fly]]<=48))
					hit=1;
				}	
				else if(dir==4)
				{
				if((pathx1[path[fly]]>=0)&&(pathx1[path[fly]]<=35)&&(pathy1[path[fly]]>=47)&&(pathy1[path[fly]]<=88))
					hit=1;
				}	
				else if(dir==6)
				{
				if((pathx1[path[fly]]>=93)&&(pathx1[path[fly]]<=128)&&(pathy1[path[fly]]>=51)&&(pathy1[path[fly]]<=91))
					hit=1;
				}	
			}	
			else if(flyPath[fly]==2)
			{ 	
				if(dir==1)
				{
				if((pathx2[path[fly]]>=0)&&(pathx2[path[fly]]<=34)&&(pathy2[path[fly]]>=4)&&(pathy2[path[fly]]<=36))
					hit=1;
				}	
				else if(dir==2)
				{
				if((pathx2[path[fly]]>=35)&&(pathx2[path[fly]]<=83)&&(pathy2[path[fly]]>=2)&&(pathy2[path[fly]]<=35))
					hit=1;
				}	
				else if(dir==3)
				{
				if((pathx2[path[fly]]>=80)&&(pathx2[path[fly]]<=128)&&(pathy2[path[fly]]>=12)&&(pathy2[path[fly]]<=48))
					hit=1;
				}	
				else if(dir==4)
				{
				if((pathx2[path[fly]]>=0)&&(pathx2[path[fly]]<=35)&&(pathy2[path[fly]]>=47)&&(pathy2[path[fly]]<=88))
					hit=1;
				}	
				else if(dir==6)
				{
				if((pathx2[path[fly]]>=93)&&(pathx2[path[fly]]<=128)&&(pathy2[path[fly]]>=51)&&(pathy2[path[fly]]<=91))
					hit=1;
				}
			}	
			else if(flyPath[fly]==3)
			{
				if(dir==1)
				{
				if((pathx3[path[fly]]>=0)&&(pathx3[path[fly]]<=34)&&(pathy3[path[fly]]>=4)&&(pathy3[path[fly]]<=36))
					hit=1;
				}	
				else if(dir==2)
				{
				if((pathx3[path[fly]]>=35)&&(pathx3[path[fly]]<=83)&&(pathy3[path[fly]]>=2)&&(pathy3[path[fly]]<=35))
					hit=1;
				}	
				else if(dir==3)
				{
				if((pathx3[path[fly]]>=80)&&(pathx3[path[fly]]<=128)&&(pathy3[path[fly]]>=12)&&(pathy3[path[fly]]<=48))
					hit=1;
				}	
				else if(dir==4)
				{
				if((pathx3[path[fly]]>=0)&&(pathx3[path[fly]]<=35)&&(pathy3[path[fly]]>=47)&&(pathy3[path[fly]]<=88))
					hit=1;
				}	
				else if(dir==6)
				{
				if((pathx3[path[fly]]>=93)&&(pathx3[path[fly]]<=128)&&(pathy3[path[fly]]>=51)&&(pathy3[path[fly]]<=91))
					hit=1;
				}
			}	
			else if(flyPath[fly]==4)
			       {
				if(dir==1)
				{
				if((pathx4[path[fly]]>=0)&&(pathx4[path[fly]]<=34)&&(pathy4[path[fly]]>=4)&&(pathy4[path[fly]]<=36))
					hit=1;
				}	
				else if(dir==2)
				{
				if((pathx4[path[fly]]>=35)&&(pathx4[path[fly]]<=83)&&(pathy4[path[fly]]>=2)&&(pathy4[path[fly]]<=35))
					hit=1;
				}	
				else if(dir==3)
				{
				if((pathx4[path[fly]]>=80)&&(pathx4[path[fly]]<=128)&&(pathy4[path[fly]]>=12)&&(pathy4[path[fly]]<=48))
					hit=1;
				}	
				else if(dir==4)
				{
				if((pathx4[path[fly]]>=0)&&(pathx4[path[fly]]<=35)&&(pathy4[path[fly]]>=47)&&(pathy4[path[fly]]<=88))
					hit=1;
				}	
				else if(dir==6)
				{
				if((pathx4[path[fly]]>=93)&&(pathx4[path[fly]]<=128)&&(pathy4[path[fly]]>=51)&&(pathy4[path[fly]]<=91))
					hit=1;
				}
			}	
			else if(flyPath[fly]==5)
			{
				if(dir==1)
				{
				if((pathx5[path[fly]]>=0)&&(pathx5[path[fly]]<=34)&&(pathy5[path[fly]]>=4)&&(pathy5[path[fly]]<=36))
					hit=1;
				}	
				else if(dir==2)
				{
				if((pathx5[path[fly]]>=35)&&(pathx5[path[fly]]<=83)&&(pathy5[path[fly]]>=2)&&(pathy5[path[fly]]<=35))
					hit=1;
				}	
				else if(dir==3)
				{
				if((pathx5[path[fly]]>=80)&&(pathx5[path[fly]]<=128)&&(pathy5[path[fly]]>=12)&&(pathy5[path[fly]]<=48))
					hit=1;
				}	
				else if(dir==4)
				{
				if((pathx5[path[fly]]>=0)&&(pathx5[path[fly]]<=35)&&(pathy5[path[fly]]>=47)&&(pathy5[path[fly]]<=88))
					hit=1;
				}	
				else if(dir==6)
				{
				if((pathx5[path[fly]]>=93)&&(pathx5[path[fly]]<=128)&&(pathy5[path[fly]]>=51)&&(pathy5[path[fly]]<=91))
					hit=1;
				}
			}	
			// Plays the kill tune and frees the slot, which also clears stop, so a landed fly that
			// is swatted no longer counts toward a loss.
			if(hit==1)
			{
				if(soundOff==0)
				{ 
					try{
						killSound.play(1);
					}catch(Exception e){}
				}
				path[fly]=0;counter[fly]=0;flyPath[fly]=0;stop[fly]=0;stopcnt[fly]=0;
				// Restarting the spawn counter brings the next fly in 5 frames after a kill
				// instead of waiting for the level's spawn period.
				rancnt=0;
				// The bonus fly only ever occupies slot 5. Hitting it doubles tscore, the total
				// from earlier levels, instead of adding 10. Example: tscore 600 becomes 1200, and
				// the current level's score is not touched.
				if(fly==5&&bluefly==1)
				{
					bluefly=2;	
					tscore*=2;
					
				}else
					score+=10;
				hit=0;
			}
		}
	}

/**
 * Called when a finished game is left. state 13 shows the submit-score question on the intro
 * canvas, and game=0 makes the menu offer Play Again.
 */
public void End()
{
	gameend=1;paintedFrames=0;game=0;
	state=13;
	display.setCurrent(intro);
}
 /**
  * Reads one tone resource into the shared buffer and builds a Sound from the bytes actually read.
  * It returns null if the resource is missing or the Sound cannot be built.
  */
 public  static Sound  loadSound(MIDlet midlet  ,String name, byte[] soundData)
{
	Sound snd = null;
	try {
               DataInputStream dis = new DataInputStream(midlet.getClass().getResourceAsStream(name));
               int len = dis.read(soundData);
	       // read returns how many bytes arrived, so only that many are copied into a new array
	       // sized to the tune.
	       byte[] tmpData = new byte[len];
	       System.arraycopy(soundData,0,tmpData,0,tmpData.length);
               snd = new Sound(tmpData,Sound.FORMAT_TONE);

		dis.close();
	}
	catch (Exception e)
	{
		e.printStackTrace();
		return null;
	}
	return snd;
}
       /**
        * Bubble sort of scr in descending order that moves each name in str along with its score.
        * It returns as soon as a pass makes no swap. Example: {50,80,...} swaps on the first pass
        * to {80,50,...}.
        */
       public void Sorting()
	{

	for(int i=0;i<scr.length;i++)
	{
		xch=0;
		// After pass i the i smallest scores are already at the end, so the inner loop stops i
		// places earlier.
		for(int j=0;j<scr.length-i-1;j++)
		{
			if(scr[j]<scr[j+1])
			{
				temp=scr[j];
				temp1=str[j];
				scr[j]=scr[j+1];
				str[j]=str[j+1];
				scr[j+1]=temp;
				str[j+1]=temp1;
				xch++;
			}
		}
		if(xch==0) 
			return;
	}
   }
   /**
    * Full reset for a new game from the menu. Zeroing tscore and shownScore clears the carried
    * total, and stage 3 replays the opening fade-in at level 1.
    */
   public void PlayAgain()
   {
	shownScore=0;  
        tscore=0;
	selectno=1; 
	lost=0;
	next=2;
	stage=3;
	level=1;
	resetLevel();
   }
    /**
     * Clears everything for the start of a level but keeps tscore and level. The clock gets 1:30,
     * 1:15 or 0:60 clock steps for levels 1, 2 and 3, which is 90, 75 or 60 steps, matching the
     * time bonus in GameCanvas.
     */
    public void resetLevel()
    {
	bary=66;
	dir=0;dircnt=0;dcount=0;dec=0;barcnt=0;
	timecnt=0;ran=0;rancnt=0;mfly=-1;score=0;secount=0;bluefly=0;
	hit=0;flyLanded=0;soff=0;
	// A level outside 1..3 keeps the previous min and sec.
	if(level==1)
	{
		sec=30;	
		min=1;
	}	
	else if(level==2)
	{
		sec=15;
		min=1;
	}	
	else if(level==3)
	{ 
		sec=60;
		min=0;
	}
	// Empties all ten fly slots, so no fly carries into the new level.
	for(int fly=0;fly<10;fly++)
	{
            flyPath[fly]=0;counter[fly]=0;path[fly]=0;stopcnt[fly]=0;stop[fly]=0;		
	} 
   }
   /**
    * Layout everywhere assumes a fixed 128x128 screen. The timer task is scheduled every 60 ms and
    * drives all screens through FieldMover. A resume after pauseApp goes on where the game was.
    */
   public void startApp()
   {
	// A second startApp call, such as after a pause, keeps the running game and timer and skips
	// all the setup below.
	if(timer!=null)
		return;
	tscore=0;
	selectno=1; 
	lost=0;
	state=0;
	width=128;height=128;
	level=1;
	fire=5;
   	shownScore=0;  
	next=2;
	stage=3;
	resetLevel();
	// Fills str/scr from the saved string. If nothing parses, the letter names and zero scores
	// stay.
	restartGame(SaveGame.loadGame());
	try{
		// A failed image load is printed and the remaining images are not loaded, leaving them
		// null.
		imgbg=Image.createImage("/imgbg.png");
		table=Image.createImage("/table.png");
		ebody=Image.createImage("/ebody.png");
		fly1=Image.createImage("/fly1.png");
		fly2=Image.createImage("/fly2.png");
		bfly1=Image.createImage("/bfly1.png");
		bfly2=Image.createImage("/bfly2.png");
		bowl=Image.createImage("/bowl.png");
		center=Image.createImage("/center.png");
		left1=Image.createImage("/left1.png");
		left2=Image.createImage("/left2.png");
		right1=Image.createImage("/right1.png");
		right2=Image.createImage("/right2.png");
		ehand1=Image.createImage("/ehand1.png");
		ehand2=Image.createImage("/ehand2.png");
		ehead=Image.createImage("/ehead.png");
	  }catch(Exception e){e.printStackTrace();}
		timer = new Timer();
		// Fires immediately, then every 60 ms. All animation speeds and clock steps are counted in
		// these ticks.
		timer.schedule(mover, 0, 60);
		
		display.setCurrent(intro);
		// Gain is set on each tune here, after they were loaded during field setup.
		introSound.setGain(80);
		killSound.setGain(80);
		overSound.setGain(80);
  }
  public void pauseApp()
  {
  }
  public void destroyApp(boolean unconditional)
  {
  }

  /**
   * Needed by the SoundListener interface; no sound events are used.
   */
  public void soundStateChanged(Sound   sound, int  event)
  {
  }
      // Parses the saved high-score string in the format written by Entername
      void restartGame(String s)
      {
	try{
		// Each name ends at its own delimiter and each score runs to the next one, as in
		// "A@0/B*0~C^0(D)0!E#0%F&0". If any step throws, the slots parsed before it keep their new
		// values and the rest keep their earlier ones.
		str[0] = s.substring(0,s.indexOf('@'));
		scr[0] =Integer.parseInt(s.substring(s.indexOf('@')+1,s.indexOf('/')));
		str[1] = s.substring(s.indexOf('/')+1,s.indexOf('*'));
		scr[1] =Integer.parseInt(s.substring(s.indexOf('*')+1,s.indexOf('~')));
		str[2] = s.substring(s.indexOf('~')+1,s.indexOf('^'));
		scr[2] =Integer.parseInt(s.substring(s.indexOf('^')+1,s.indexOf('(')));
		str[3] = s.substring(s.indexOf('(')+1,s.indexOf(')'));
		scr[3] =Integer.parseInt(s.substring(s.indexOf(')')+1,s.indexOf('!')));
		str[4] = s.substring(s.indexOf('!')+1,s.indexOf('#'));
		scr[4] =Integer.parseInt(s.substring(s.indexOf('#')+1,s.indexOf('%')));
		str[5] = s.substring(s.indexOf('%')+1,s.indexOf('&'));
		// The last score runs to the end of the string, since no delimiter follows it.
		scr[5] =Integer.parseInt(s.substring(s.indexOf('&')+1,s.length()));
	}catch(Exception e){}
     }
     

/*************************Intro Class****************************/

public static class Intro extends FullCanvas
{
	/**
	 * Draws every screen other than the game, choosing by owner.state, and turns key presses into
	 * owner flags.
	 */
	private final FrankySinghBeijing_N40 owner;

               public Intro(FrankySinghBeijing_N40 owner)
                {
		this.owner = owner;
                }

	/**
	 * Called after each Intro.scroll repaint. Besides drawing, it moves the splash, the arrow
	 * blinks and the menu debounce forward by one frame.
	 */
	public void paint(Graphics g)
	{

		// Gives access to fillTriangle and ARGB colours, used for the arrows.
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
		owner.count++;
		if(owner.state==0)
		{  
			
			g.setColor(255,0,0);
			g.fillRect(0,0,owner.width,owner.height);
			g.setColor(0,0,0);
			// The loading bar grows 5 px per frame. At count 21, when the splash ends, it is 105
			// px, the width of its outline.
			g.fillRect(12,118,owner.count*5,5);
			g.setColor(255,180,0);
			g.drawRect(12,118,105,5);
			
			g.setColor(0xFFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("Brought to you by",owner.width/2,30,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Vertexa",owner.width/2,45,Graphics.HCENTER|Graphics.TOP);
			// After 21 frames the title screen takes over, the intro tune starts and the title and
			// menu images are loaded. This happens only on the move from state 0 to state 1.
			if(owner.count>20)
			{
				
				owner.state=1;owner.count=0;owner.phase=0;
				try{
						owner.introSound.play(1);
				}catch(Exception e){}
				try{
						owner.imgintro=Image.createImage("/imgintro.png");
						owner.imgmenu=Image.createImage("/imgmenu.png");
				}catch(Exception e){}
			}
		}else if(owner.state==1)
		{  
	
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			// introcnt cycles 2..9 after its first pass, so the arrow is hidden only when introcnt
			// is 5 (and once at 0).
			if(owner.introcnt%5!=0)
				directGraphics.fillTriangle(10,123,5,113,15,113,0xFFFFCC00);
			
			owner.introcnt++;
			if(owner.introcnt>=10)
				owner.introcnt=2;
			// phase 5 is what Intro.scroll tests to move from the title to the main menu. Clearing
			// fire every frame drops any press left over from the splash.
			owner.phase=5;owner.fire=0;
			

		}else if(owner.state==2)
		{
			// Main menu. page is reset here so the help screens always open at their first page.
			g.setColor(0); 
			g.fillRect(0,0,owner.width,owner.height);
			owner.page=0;
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			// The arrows sit one pixel further in for 3 frames of every 13-frame cnt cycle.
			if(owner.cnt<10)
			{
				directGraphics.fillTriangle(13,120,17,115,17,125,0xFFFF0000);
				directGraphics.fillTriangle(113,120,109,115,109,125,0xFFFF0000);
			}else if(owner.cnt>=10)
			{
				directGraphics.fillTriangle(14,120,18,115,18,125,0xFFFF0000);
				directGraphics.fillTriangle(112,120,108,115,108,125,0xFFFF0000);
			}
			
			owner.cnt++;
			if(owner.cnt>12)
				owner.cnt=0;			
			g.setColor(0xFFFF66); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			// A label is drawn only when next is 2. While next is below 2, the menu image is drawn
			// instead (see next).
			if(owner.selectno==1&&owner.next==2)
			{
				// A finished game (gameend 1) that was left through End shows Play Again.
				// Otherwise a game that has painted shows Continue, and a fresh start shows Start.
				if(owner.game==1&&owner.gameend==1)
					g.drawString("Continue2play",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
				else if(owner.game!=1&&owner.gameend==1)
					g.drawString("Play Again",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
				else if(owner.game==1&&owner.gameend!=1)
					g.drawString("Continue2play",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
				else if(owner.game!=1&&owner.gameend!=1)
					g.drawString("Start2play",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			}else if(owner.selectno==2&&owner.next==2)
				g.drawString("Game2play",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			else if(owner.selectno==3&&owner.next==2)
				g.drawString("How2play",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);	
			else if(owner.selectno==4&&owner.next==2)
			{
				if(owner.soundOff==0)
					g.drawString("Sound ON",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
				else
					g.drawString("Sound OFF",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			}else if(owner.selectno==5&&owner.next==2)
				g.drawString("Top Score",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			else if(owner.selectno==6&&owner.next==2)
				g.drawString("Hall of Fame",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			else if(owner.selectno==7&&owner.next==2)
				g.drawString("About",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);	
			else if(owner.selectno==8&&owner.next==2)
				g.drawString("Exit",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);		
			else if(owner.next<2)
			{	
				// Two frames of the menu image pass before next is back at 2, and LEFT and RIGHT
				// are ignored until then.
				owner.next++;	
				g.drawImage(owner.imgmenu,owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);	
			}
		}else if(owner.state==3)
		{
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			
			// Story text in two pages, moved with UP and DOWN and left with FIRE, as Intro.scroll
			// handles.
			g.setColor(0,0,0); g.fillRoundRect(3,3,122,122,15,15);
			g.setColor(0xFFFFFF); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			if(owner.page==0)
 			{
				g.drawString("Game2play",owner.width/2,12,Graphics.HCENTER|Graphics.TOP);
				g.drawString("After landing in Beijing,",owner.width/2,24,Graphics.HCENTER|Graphics.TOP);
				g.drawString("Franky rushes to the",owner.width/2,36,Graphics.HCENTER|Graphics.TOP);
				g.drawString("nearest restaurant",owner.width/2,48,Graphics.HCENTER|Graphics.TOP);
				g.drawString("before closing time.",owner.width/2,60,Graphics.HCENTER|Graphics.TOP);				
				g.drawString("He loves eating",owner.width/2,72,Graphics.HCENTER|Graphics.TOP);
				g.drawString("Chinese food with",owner.width/2,84,Graphics.HCENTER|Graphics.TOP);
				g.drawString("chopsticks. Swat the",owner.width/2,96,Graphics.HCENTER|Graphics.TOP);
				// The down arrow hints that page 1 follows. Page 1 draws an up arrow instead.
				directGraphics.fillTriangle(owner.width/2,120,owner.width/2-4,115,owner.width/2+4,115,0xFFFFCC00);	
			}else if(owner.page==1)
			{
				directGraphics.fillTriangle(owner.width/2,9,owner.width/2-4,14,owner.width/2+4,14,0xFFFFCC00);	
				g.drawString("buzzing flies & eat all",owner.width/2,24,Graphics.HCENTER|Graphics.TOP);
				g.drawString("the food before the",owner.width/2,36,Graphics.HCENTER|Graphics.TOP);
				g.drawString("restaurant closes.",owner.width/2,48,Graphics.HCENTER|Graphics.TOP);					

			}
		}else if(owner.state==4)
		{
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			
			g.setColor(0,0,0); g.fillRoundRect(3,3,122,122,15,15);
			g.setColor(0xFFFFFF); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			// Control help in three pages, 0..2, clamped in keyPressed.
			if(owner.page==0)
			{	
				g.drawString("How2play",owner.width/2,12,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("KEY 1: Swat a fly to",owner.width/2,24,Graphics.HCENTER|Graphics.TOP);
				g.drawString("your top-left.",owner.width/2,36,Graphics.HCENTER|Graphics.TOP);
				g.drawString("KEY 2: Swat a fly",owner.width/2,48,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("above you.",owner.width/2,60,Graphics.HCENTER|Graphics.TOP);
				g.drawString("KEY 3: Swat a fly to",owner.width/2,72,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("your top-right.",owner.width/2,84,Graphics.HCENTER|Graphics.TOP);
				g.drawString("KEY 4/LEFT: Swat a fly",owner.width/2,96,Graphics.HCENTER|Graphics.TOP);
				directGraphics.fillTriangle(owner.width/2,120,owner.width/2-4,115,owner.width/2+4,115,0xFFFFCC00);	
			}
			else if(owner.page==1)
			{	
				directGraphics.fillTriangle(owner.width/2,9,owner.width/2-4,14,owner.width/2+4,14,0xFFFFCC00);	
				g.drawString("to your left.",owner.width/2,24,Graphics.HCENTER|Graphics.TOP);
				g.drawString("KEY 6/RIGHT: Swat a",owner.width/2,36,Graphics.HCENTER|Graphics.TOP);
				g.drawString("fly to your right.",owner.width/2,48,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("KEY 5: Make Franky",owner.width/2,60,Graphics.HCENTER|Graphics.TOP);
				g.drawString("eat his food.",owner.width/2,72,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("Swat the Chinese",owner.width/2,84,Graphics.HCENTER|Graphics.TOP);
				g.drawString("Dragon fly to double",owner.width/2,96,Graphics.HCENTER|Graphics.TOP);
				directGraphics.fillTriangle(owner.width/2,120,owner.width/2-4,115,owner.width/2+4,115,0xFFFFCC00);	
			}else if(owner.page==2)
			{
				directGraphics.fillTriangle(owner.width/2,9,owner.width/2-4,14,owner.width/2+4,14,0xFFFFCC00);	
				g.drawString("your points",owner.width/2,24,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("Keep an eye on",owner.width/2,36,Graphics.HCENTER|Graphics.TOP);
				g.drawString("your food-bar to",owner.width/2,48,Graphics.HCENTER|Graphics.TOP);
				g.drawString("see how much food",owner.width/2,60,Graphics.HCENTER|Graphics.TOP);	
				g.drawString("if left in the",owner.width/2,72,Graphics.HCENTER|Graphics.TOP);
				g.drawString("bowl.",owner.width/2,84,Graphics.HCENTER|Graphics.TOP);	
			}
		}else if(owner.state==5)
		{
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			g.setColor(0,0,0); g.fillRoundRect(3,3,122,122,15,15);
			g.setColor(0xFFFFFF);g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("Top Score",owner.width/2,15,Graphics.HCENTER|Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			
			// Shows only the first five slots. Slot 5 is the scratch entry that Sorting leaves at
			// the bottom.
			for(int idx=0;idx<owner.scr.length-1;idx++)
			{
				g.drawString(""+owner.str[idx],20,40+idx*10,Graphics.LEFT|Graphics.TOP);
				g.drawString(""+owner.scr[idx],80,40+idx*10,Graphics.LEFT|Graphics.TOP);
			}
			
		}else if(owner.state==6)
		{
			// Note shown before the online list is fetched. FIRE fetches it through ShowScore and
			// the key with code -7 returns to the menu.
			g.setColor(0,0,0); 
			g.fillRect(0,0,owner.width,owner.height);
			g.setColor(0xFFFFFF);g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString( "List of top 10 players",3,1,Graphics.LEFT|Graphics.TOP);
			g.drawString( "and their score.",3,11,Graphics.LEFT|Graphics.TOP);	
			g.drawString( "Downloading data",3,21,Graphics.LEFT|Graphics.TOP);
			g.drawString( "may take some time.",3,31,Graphics.LEFT|Graphics.TOP);
			g.drawString( "(Note:- This functionality",3,51,Graphics.LEFT|Graphics.TOP);
			g.drawString( "is availabe only",3,61,Graphics.LEFT|Graphics.TOP);
			g.drawString( "with compatitable",3,71,Graphics.LEFT|Graphics.TOP);
			g.drawString( "handsets & operator",3,81,Graphics.LEFT|Graphics.TOP);
			g.drawString( "networks.)",3,91,Graphics.LEFT|Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL)); 
			g.drawString( "Back", getWidth()-4, getHeight()-12, Graphics.RIGHT|Graphics.TOP);
			g.drawString( "Continue",2, getHeight()- 12, Graphics.LEFT|Graphics.TOP);
         	}else if(owner.state==7)
		{
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			g.setColor(0,0,0); g.fillRoundRect(3,3,122,122,15,15);
			g.setColor(0xFFFFFF); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("About", owner.width/2, 8, Graphics.HCENTER | Graphics.TOP);
			
			g.drawString("Copyright \u00a9", owner.width/2, 20, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Vertexa Ltd. For", owner.width/2, 32, Graphics.HCENTER | Graphics.TOP);
			g.drawString("any enquiries, send", owner.width/2, 44, Graphics.HCENTER | Graphics.TOP);
			g.drawString("an email to", owner.width/2, 56, Graphics.HCENTER | Graphics.TOP);
			g.drawString("games@vertexa.example", owner.width/2, 68, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Visit us at", owner.width/2, 80, Graphics.HCENTER | Graphics.TOP);
			g.drawString("www.vertexa.example", owner.width/2, 90, Graphics.HCENTER | Graphics.TOP);
	    	}else if(owner.state==8)
			{  
				// The exit state is acted on while painting, so the MIDlet ends on the first
				// repaint after an Exit choice.
				owner.destroyApp(false);
				owner.notifyDestroyed();	
			}else if(owner.state==10)
		{ 
		
			// A game that ended is restarted from scratch. PlayAgain already calls resetLevel, so
			// the second call repeats the same clearing.
			if(owner.gameend==1)
			{
				owner.gameend=0;
				owner.PlayAgain();
				owner.resetLevel();
			}	
			// Clearing paintedFrames restarts the grace frames before scroll() may auto-pause, and
			// any old pause flag is dropped.
			owner.paintedFrames=0;
			owner.checkPause=false;
			owner.display.setCurrent(owner.gameCanvas);
		}else if(owner.state==13)
		{ 
			// Asks whether to submit the final score. The FIRE key or the key with code -6 answers
			// Yes and the key with code -7 answers No, in keyPressed.
			owner.gameend=1;
			g.setColor(96,155,243);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(0,0,128);g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString("Wanna compete with ", owner.width/2, 2, Graphics.HCENTER|Graphics.TOP);
			g.drawString("other gamers?? Submit ",owner.width/2, 12, Graphics.HCENTER | Graphics.TOP);
			g.drawString("your score now...", owner.width/2, 22, Graphics.HCENTER | Graphics.TOP);
			g.drawString("(Note:- This functionality", owner.width/2, 42, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is availabe only", owner.width/2, 52, Graphics.HCENTER | Graphics.TOP);
			g.drawString("with compatitable", owner.width/2, 62, Graphics.HCENTER | Graphics.TOP);
			g.drawString("handsets & operator", owner.width/2, 72, Graphics.HCENTER | Graphics.TOP);
			g.drawString("networks.)", owner.width/2, 82, Graphics.HCENTER | Graphics.TOP);
			g.drawString( "Yes", 5,getHeight()-10, Graphics.LEFT|Graphics.TOP);
            g.drawString( "No",getWidth()-15, getHeight()-10, Graphics.LEFT|Graphics.TOP);
		}else if(owner.state==15)
		{  
	
			// Pause menu with four items. It reuses the main menu's arrows and debounce.
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			if(owner.cnt<10)
			{
				directGraphics.fillTriangle(13,120,17,115,17,125,0xFFFF0000);
				directGraphics.fillTriangle(113,120,109,115,109,125,0xFFFF0000);
			}else if(owner.cnt>=10)
			{
				directGraphics.fillTriangle(14,120,18,115,18,125,0xFFFF0000);
				directGraphics.fillTriangle(112,120,108,115,108,125,0xFFFF0000);
			}
			
			owner.cnt++;
			if(owner.cnt>12)
				owner.cnt=0;			
			g.setColor(0xFFFF66); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			if(owner.selectno==1&&owner.next==2)
				g.drawString("Continue2play",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			else if(owner.selectno==2&&owner.next==2)
				g.drawString("New Game",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
			else if(owner.selectno==3&&owner.next==2)
				g.drawString("Main Menu",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);	
			else if(owner.selectno==4&&owner.next==2)
				g.drawString("Exit",owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);		
			else if(owner.next<2)
			{	
				owner.next++;	
				g.drawImage(owner.imgmenu,owner.width/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);	
			}
		}
	
	}
	public void scroll()
       	{	
		// UP and DOWN flags come from LEFT and RIGHT keys. Each wraps around its menu: main 1..8,
		// pause 1..4. Example: up at item 1 of the main menu selects item 8.
		if(owner.up==1&&owner.state==2&&owner.selectno>1)
		{
			owner.selectno--;
			owner.up=0;
		}else if(owner.up==1&&owner.state==2&&owner.selectno==1)
		{
			owner.selectno=8;
			owner.up=0;
		}else if(owner.up==1&&owner.state==15&&owner.selectno>1)
		{
			owner.selectno--;
			owner.up=0;
		}else if(owner.up==1&&owner.state==15&&owner.selectno==1)
		{
			owner.selectno=4;
			owner.up=0;
		}
		if(owner.down==1&&owner.state==2&&owner.selectno<8)
		{
			owner.selectno++;
			owner.down=0;
		}else if(owner.down==1&&owner.state==2&&owner.selectno==8)
		{
			owner.selectno=1;
			owner.down=0;
		}else if(owner.down==1&&owner.state==15&&owner.selectno<4)
		{
			owner.selectno++;
			owner.down=0;
		}else if(owner.down==1&&owner.state==15&&owner.selectno==4)
		{
			owner.selectno=1;
			owner.down=0;
		}
		// A FIRE press is dispatched once by state and selected item. The first branch that
		// matches wins, so the title check comes before the menu checks.
		if(owner.fire==1&&owner.phase==5)
		{
			owner.state=2;
			owner.phase=0;
			owner.fire=0;
		}else if(owner.fire==1&&((owner.state==2)||(owner.state==15))&&owner.selectno==1)
		{ 
			// Starts or resumes play. The state 10 paint switches the display to GameCanvas, and
			// FieldMover then drives GameCanvas.scroll.
			owner.state=10;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==15&&owner.selectno==2)
		{ 
			// New Game from the pause menu clears the whole run before handing over to the game
			// canvas.
			owner.tscore=0;owner.score=0;owner.lost=0;owner.level=1;owner.stage=3;
			owner.resetLevel();
			owner.state=10;owner.fire=0;	
		}else if(owner.fire==1&&owner.state==15&&owner.selectno==4)
		{
			// Exit branches leave fire set. The state 8 paint ends the MIDlet anyway.
			owner.state=8;
		}else if(owner.fire==1&&owner.state==15&&owner.selectno==3)
		{ 
			// Main Menu from the pause menu. gameend is not changed, so the menu still offers
			// Continue.
			owner.selectno=1;
			owner.fire=0; 
			owner.state=2;
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==2)
		{
			// Each text screen closes with FIRE because selectno still holds the item that opened
			// it. Each open branch therefore has a matching close branch keyed on the same item.
			owner.state=3;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==3&&owner.selectno==2)
		{
			owner.state=2;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==3)
		{
			owner.state=4;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==4&&owner.selectno==3)
		{
			owner.state=2;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==4&&owner.soundOff==0)
		{ 
			// Item 4 toggles sound, and the label changes at the next paint.
			owner.soundOff=1;owner.fire=0;
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==4&&owner.soundOff==1)
		{
			owner.soundOff=0;owner.fire=0;
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==5)
		{
			owner.state=5;owner.fire=0; 
		}else if(owner.fire==1&&owner.state==5&&owner.selectno==5)
		{
			owner.state=2;owner.fire=0; 
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==6)
		{
			owner.state=6;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==6&&owner.selectno==6)
		{ 
			// The form is built and cnt set before state becomes 12, so FieldMover finds a
			// ShowScore ready when it starts calling its scroll.
			owner.shwScr = new ShowScore(owner);
			owner.state=12; owner.shwScr.cnt = 1;
			owner.display.setCurrent(owner.shwScr );
			owner.fire=0;
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==7)
		{
			owner.state=7;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==7&&owner.selectno==7)
		{
			owner.state=2;
			owner.fire=0; 
		}else if(owner.fire==1&&owner.state==2&&owner.selectno==8)
		{
			owner.state=8;
		}
		// Repaints every tick, so the menu keeps animating even without input.
		repaint();
	 }
		
           /**
            * LEFT and RIGHT move through menus via the up/down flags. UP and DOWN page text
            * screens, with page clamped to 0..1 in the story and 0..2 in the controls.
            */
           public void keyPressed(int keyCode)
            {		
		// Ignored states fall through with no effect. Input only sets flags, which the next
		// Intro.scroll acts on.
		switch (getGameAction(keyCode))
                {
		case UP:
			if(owner.state==3||(owner.state==4))
			{	
				// Paging up stops at page 0.
				owner.page--;
				if(owner.page<=0)
					owner.page=0;	
			}	
			break;
		case LEFT:
			// Ignored until the previous move's menu-image frames are over (next back at 2) and
			// the last flag has been used.
			if(owner.up==0&&owner.next==2)
			{
				owner.up=1;owner.next=0;
			}
			break;
		case RIGHT:
			if(owner.down==0&&owner.next==2)
			{
				owner.down=1;owner.next=0;
			}
		break;
		case DOWN:
			if(owner.state==3)
			{	
				// The story has pages 0..1, so page is capped at 1.
				owner.page++;if(owner.page>=1)
					owner.page=1;
			}else if(owner.state==4)
			{
				owner.page++;
				if(owner.page>=2)
					owner.page=2;
			}
		break;
                 case FIRE:
			// A second FIRE before scroll has used the first is ignored.
			if(owner.fire==0)
			{
				if(owner.fire==0&&owner.state!=13)
					owner.fire=1;
				// On text screens next is forced to 2, so the menu label shows at once on return.
				// The single & evaluates both sides but gives the same result as &&.
				if((owner.state>2)&(owner.state!=15)&&owner.state!=13)
					owner.next=2;
				else if(owner.state==13)
				{
					// Yes on the submit question: after the name is entered, yes=true sends the
					// score to SubmitPoints as well as saving it.
					owner.enterName=new Entername(owner);
					owner.display.setCurrent(owner.enterName);	
					owner.yes=true;
				}
		    	}
		break;
			default:
				// This key code does the same as FIRE but without the fire==0 check.
				if(keyCode==-6) 
                		{
						if(owner.fire==0&&owner.state!=13)
							owner.fire=1;
						if((owner.state>2)&(owner.state!=15)&&owner.state!=13)
							owner.next=2;
						else if(owner.state==13)
						{
							owner.enterName=new Entername(owner);
							owner.display.setCurrent(owner.enterName);	
							owner.yes=true;
						} 
						break;	
	               }       
               else if(keyCode==-7)
               {
			       
				// On the online-list note screen this key goes back to the main menu.
				if(owner.state==6)
					owner.state=2;
				else if(owner.state==13)
				{ 
					// No on the submit question: the score is still offered for the local table,
					// with yes=false so nothing is sent.
					owner.yes=false;
					owner.scr[5]=owner.tscore;
					// Asks for a name only if tscore beats at least one of the five shown scores.
					// A tie does not count. Example: with 100,80,60,40,20 a total of 20 returns to
					// the menu and 21 asks for a name.
					if(owner.tscore<=owner.scr[0]&&owner.tscore<=owner.scr[1]&&owner.tscore<=owner.scr[2]&&owner.tscore<=owner.scr[3]&&owner.tscore<=owner.scr[4])
					{
						owner.state=2;
						break;
					}
					else
					{
						owner.enterName=new Entername(owner); 
						owner.display.setCurrent(owner.enterName);
					}
				}
				break;					
               }break;
         	}
	}
}
/*****************************GameCanvas*************************************/
public static class GameCanvas  extends FullCanvas
{
private final FrankySinghBeijing_N40 owner;

               public GameCanvas(FrankySinghBeijing_N40 owner)
                {
		this.owner = owner;
                }
	public void paint(Graphics g)
        {
		// Marks a game as started for the menu's Continue label.
		owner.game=1;
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
		// Sets light 0 to level 100 on every frame.
		DeviceControl.setLights(0,100);
		// Stages 3 and 2 only run at the start of a game, since moving to the next level sets
		// stage 1 directly. That is why the banner always says Level 1.
		if(owner.stage==3)
		{
			g.drawImage(owner.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
			g.setColor(0xFFCC00);
			// An 8x8 grid of squares, each centred in its 16-px cell. Example: dec 8 draws a
			// square at i*16+4, 8 px wide.
			for(int i=0;i<8;i++)
			for(int k=0;k<8;k++)
				g.fillRect(i*16+(16-owner.dec)/2,k*16+(16-owner.dec)/2,owner.dec,owner.dec);	
			
			owner.dcount++;
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			// After 5 frames the squares grow 2 px per frame. They reach 20 px, wider than a cell,
			// 10 frames later, and the banner stage begins.
			if(owner.dcount>5&&owner.dec<20)
				owner.dec+=2;
			if(owner.dec>=20)
				{owner.stage=2;owner.dcount=0;}
		}
		else if(owner.stage==2)
		{
			// The game background appears under the squares, which cover it fully until they start
			// to shrink.
			g.drawImage(owner.imgbg,0,0,Graphics.TOP|Graphics.LEFT);
			g.setColor(0xFFCC00);
			for(int i=0;i<8;i++)
			for(int k=0;k<8;k++)
				g.fillRect(i*16+(16-owner.dec)/2,k*16+(16-owner.dec)/2,owner.dec,owner.dec);	
			
			owner.dcount++;
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));g.setColor(0);
			// For 30 frames the banner shows "STARTERS", with "Level 1" hidden on every sixth
			// frame. The shrink branch can only run after frame 30, so its ">25" test adds
			// nothing.
			if(owner.dcount<=30)
			{	g.drawString("STARTERS",owner.width/2,owner.height/2+6,Graphics.HCENTER|Graphics.TOP);
				if(owner.dcount%6!=0)	
					g.drawString("Level 1",owner.width/2,owner.height/2-6,Graphics.HCENTER|Graphics.TOP);
			}
			else if(owner.dcount>25&&owner.dec>0)
				owner.dec-=2;
			// 10 shrinking frames take dec from 20 to 0, and play starts.
			if(owner.dec<=0)
				owner.stage=1;
		}
		else if(owner.stage==1)
		{
				g.drawImage(owner.imgbg,0,0,Graphics.TOP|Graphics.LEFT);
			// Draws the player's pose for the current action. Each action runs until dircnt equals
			// back, then returns to idle.
			if(owner.dir==0)
			{
				g.drawImage(owner.ebody,45,68,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.ehand1,36,71,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.ehead,49,35,Graphics.TOP|Graphics.LEFT);
				
			}else if(owner.dir==1)
			{
				
				// The hit test runs once, on the last frame of the swing, so it uses the flies'
				// positions at that moment, not when the key was pressed.
				owner.dircnt++;
				g.drawImage(owner.ebody,45,68,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.left2,7,25,Graphics.TOP|Graphics.LEFT);
				if(owner.dircnt==owner.back)
				{
					owner.chkscore();
					owner.dircnt=0;
					owner.dir=0;
				}
				
			}else if(owner.dir==2)
			{
				owner.dircnt++;
				g.drawImage(owner.ebody,45,68,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.center,36,8,Graphics.TOP|Graphics.LEFT);
				if(owner.dircnt==owner.back)
				{
					owner.chkscore();
					owner.dircnt=0;
					owner.dir=0;
				}
				
			}else if(owner.dir==3)
			{
				owner.dircnt++;
				// Poses 3 and 6 draw one sprite without the separate body image.
				g.drawImage(owner.right1,40,33,Graphics.TOP|Graphics.LEFT);
				
				if(owner.dircnt==owner.back)
				{
					owner.chkscore();
					owner.dircnt=0;
					owner.dir=0;
				}
				
			}else if(owner.dir==4)
			{
				owner.dircnt++;
				g.drawImage(owner.ebody,45,68,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.left1,2,40,Graphics.TOP|Graphics.LEFT);
				
				if(owner.dircnt==owner.back)
				{
					owner.chkscore();
					owner.dircnt=0;
					owner.dir=0;
				}
				
			}else if(owner.dir==5)
			{ 
				// A bite only takes effect on its last frame, and keyPressed allows no new action
				// before that.
				owner.dircnt++;
				g.drawImage(owner.ebody,45,68,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.ehead,49,35,Graphics.TOP|Graphics.LEFT);
				g.drawImage(owner.ehand2,36,65,Graphics.TOP|Graphics.LEFT);
				if(owner.dircnt==owner.back)
				{
					// flyLanded is set once any fly has landed, and only resetLevel clears it. From
					// then on, eating no longer shrinks the food bar in this level.
					if(owner.flyLanded==0)
					{
							owner.bary++;
							owner.barcnt++;
					}
					owner.dircnt=0;
					owner.dir=0;
					// Fifty bites empty the food bar and clear the level. The bonus is the unused
					// clock steps times ten, plus 100. The totals 90/75/60 match the level times
					// set in resetLevel (1:30, 1:15, 0:60). Example: level 1 cleared after 40 steps
					// adds (90-40)*10+100 = 600 to score.
					if(owner.barcnt>=50)
					{
						if(owner.level==1)
							owner.secount=90-owner.secount;		
						else if(owner.level==2)
							owner.secount=75-owner.secount;		
						else if(owner.level==3)
							owner.secount=60-owner.secount;		
												
						owner.secount*=10;
						owner.score=owner.score+owner.secount+100;
						owner.tscore+=owner.score;
						owner.stage=0;
					}							
				}
				
			}else if(owner.dir==6)
			{
				owner.dircnt++;
				g.drawImage(owner.right2,41,41,Graphics.TOP|Graphics.LEFT);
				
				if(owner.dircnt==owner.back)
				{
					owner.chkscore();
					owner.dircnt=0;
					owner.dir=0;
				}
				
			}
			// The table, bowl and food bar are drawn after the player, so they cover the lower
			// part of the poses.
			g.drawImage(owner.table,0,owner.height-owner.table.getHeight(),Graphics.TOP|Graphics.LEFT);
			g.drawImage(owner.bowl,owner.width/2-10,owner.height-26,Graphics.TOP|Graphics.LEFT);
			// The red bar is 50 px high, from y 66 to 116. The yellow part runs from bary down to
			// 116, so its height is 116-bary, which shrinks by 1 per bite from 50 to 0.
			g.setColor(0xFF0000);g.fillRect(120,66,4,50);
			g.setColor(0xFFCC00); g.fillRect(120,owner.bary,4,116-owner.bary);
			g.setColor(0x000000);g.drawRect(120,66,4,50);
			g.setColor(0xFFCC00); g.fillRoundRect(3,3,40,10,5,5);
			g.setColor(0xFFFFFF); g.drawRoundRect(3,3,40,10,5,5);
			g.setColor(0); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			// min is only ever 0 or 1 here, so the leading "0" gives two digits.
			g.drawString("0"+owner.min+" :",5,4,Graphics.LEFT|Graphics.TOP);
			if(owner.sec>=10)
				g.drawString(""+owner.sec,28,4,Graphics.LEFT|Graphics.TOP);
			else if(owner.sec<10)
				g.drawString("0"+owner.sec,28,4,Graphics.LEFT|Graphics.TOP);
			
			// One clock step every 12 frames, about 0.72 s at the 60 ms timer rate. secount counts
			// the same steps for the time bonus.
			owner.timecnt++;
			if(owner.timecnt%12==0)
			{
				owner.sec--;
				owner.secount++;
			}
			
			// When the first minute runs out the clock shows 0:60 and keeps counting, so level 1
			// lasts 30+60 = 90 steps.
			if(owner.sec==0&&owner.min==1)
			{
				owner.min=0;
				owner.sec=60;
			}else if(owner.sec==0&&owner.min==0)
			{
				// Running out of time banks the level score into tscore and ends the game with
				// lost=1.
				owner.tscore+=owner.score;
				owner.lost=1;
				owner.stage=0;
			}
			// shownScore is only the on-screen total and is not used for saving.
			owner.shownScore=owner.score+owner.tscore;
			g.setColor(0xFFCC00); g.fillRoundRect(58,3,65,10,5,5);
			g.setColor(0xFFFFFF); g.drawRoundRect(58,3,65,10,5,5);
			g.setColor(0); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("Score : "+owner.shownScore,59,4,Graphics.LEFT|Graphics.TOP);
			
			// A fly spawns when rancnt reaches 5. rancnt then wraps to 0 at 125, 100 or 80 frames
			// on levels 1, 2 and 3, so flies come about every 7.5, 6 or 4.8 s unless a kill
			// restarts the count.
			owner.rancnt++;
	
			if(owner.rancnt==5)
			{
				owner.sRandom = new Random();
				// nextInt()%5 lies in -4..4, so the absolute value plus one gives a path from 1 to
				// 5.
				owner.ran=Math.abs(owner.sRandom.nextInt()%5);
				owner.ran++;
				// Slots are filled in turn 0..9 and then reused from 0.
				owner.mfly++;
				if(owner.mfly==10)
					owner.mfly=0;
				owner.flyPath[owner.mfly]=owner.ran;

				// On levels 2 and up the sixth spawn of a level, into slot 5, becomes the bonus
				// fly, once per level.
				if(owner.mfly==5&&owner.bluefly==0&&owner.level>=2)
					owner.bluefly=1;
			}else if((((owner.rancnt==125)&&owner.level==1)||((owner.rancnt==100)&&owner.level==2)||((owner.rancnt==80)&&owner.level==3)))
			 		owner.rancnt=0; 

			// The steps below are the same for each path table: draw, advance the wing counter,
			// maybe step along the path, maybe land, then free the slot or count landed frames.
			// Only the facing ranges and the landing index differ by path.
			for(int fly=0;fly<10;fly++)
			{  
				// On path 1, indices 8..15 and 30..34 draw a normal fly unmirrored and a bonus fly
				// mirrored. Every other index does the reverse.
				if(owner.flyPath[fly]==1)
				{ 		if(((owner.path[fly]>=8&&owner.path[fly]<=15))||((owner.path[fly]>=30)&&(owner.path[fly]<=34)))
					{
						// The bonus fly gets a 15-px white ring, drawn 3 px above its sprite
						// position.
						if(fly==5&&owner.bluefly==1)
						{
							g.setColor(0xFFFFFF);
							g.drawArc(owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]]-3,15,15,0,360);
							if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.bfly1,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
							g.drawImage(owner.bfly2,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						}else
						{
							if(owner.counter[fly]<5)
								g.drawImage(owner.fly1,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
							else if(owner.counter[fly]>=5)
								g.drawImage(owner.fly2,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						}
					}else
					{
						if(fly==5&&owner.bluefly==1)
				{
					g.setColor(0xFFFFFF);
						g.drawArc(owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]]-3,15,15,0,360);
						if(owner.counter[fly]<5)
							g.drawImage(owner.bfly1,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						else if(owner.counter[fly]>=5)
							g.drawImage(owner.bfly2,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
				}else{
						if(owner.counter[fly]<5)
							directGraphics.drawImage(owner.fly1,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						else if(owner.counter[fly]>=5)
							directGraphics.drawImage(owner.fly2,owner.pathx1[owner.path[fly]],owner.pathy1[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
					}
					}owner.counter[fly]++;
					// counter runs 1..8 after the first cycle. Values 1-4 show the first wing
					// frame and 5-8 the second.
					if(owner.counter[fly]==9)
						owner.counter[fly]=1;
					// A fly in flight steps one point every 4 frames, and the bonus fly every 2,
					// so crossing 40 points takes 160 or 80 frames. A landed fly does not step.
					if(((owner.stop[fly]==0)&&(((owner.counter[fly]%2==0)&&(owner.bluefly==1)&&(fly==5))||(owner.counter[fly]%4==0))))		
					{
						owner.path[fly]++;
						// At index 22 a path 1 fly lands with about even odds (0 or 1 from
						// nextInt()%2). The bonus fly never lands.
						if(owner.path[fly]==22&&owner.stop[fly]==0)
						{
							owner.stop[fly]=Math.abs(owner.sRandom.nextInt()%2);
							if(fly==5&&owner.bluefly==1)
							owner.stop[fly]=0;
						}
					}
					
				
					// A fly that steps to index 40 is freed in the same frame, before any drawing
					// reads index 40. Freeing the bonus fly sets bluefly to 2.
					if(owner.path[fly]>=40&&owner.stop[fly]==0)
					{  
						owner.path[fly]=0;owner.counter[fly]=0;owner.flyPath[fly]=0;owner.stop[fly]=0;owner.stopcnt[fly]=0;
						// Ending bluefly at 2 keeps the dragon fly to one appearance per level.
						// resetLevel puts it back to 0.
						if(fly==5&&owner.bluefly==1)
							owner.bluefly=2;
					}else if(owner.stop[fly]!=0)
					{
						// Once a fly lands, flyLanded stops bites from lowering the bar for the
						// rest of the level. A fly that stays landed for 30 frames, about 1.8 s,
						// ends the game with lost=2 unless it is swatted first.
						owner.stopcnt[fly]++;
						owner.flyLanded=1;
						if(owner.stopcnt[fly]==30)
						{
							owner.tscore+=owner.score;
							owner.lost=2;	
							owner.stage=0;	
						}
					} 
				}else if(owner.flyPath[fly]==2)
				{
					// Path 2 facing: indices 0..8, 22..25 and 29 and up draw a normal fly
					// unmirrored. Path 2 lands at index 33.
					if(((owner.path[fly]>=0&&owner.path[fly]<=8))||((owner.path[fly]>=22)&&(owner.path[fly]<=25))||(owner.path[fly]>=29))		
					{		
						if(fly==5&&owner.bluefly==1)
						{
							g.setColor(0xFFFFFF);
							g.drawArc(owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]]-3,15,15,0,360);
							
							if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.bfly1,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
								directGraphics.drawImage(owner.bfly2,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else
						{
							if(owner.counter[fly]<5)
								g.drawImage(owner.fly1,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
							else if(owner.counter[fly]>=5)
								g.drawImage(owner.fly2,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
					  	}
					}else
					{
						if(fly==5&&owner.bluefly==1)
						{
							g.setColor(0xFFFFFF);
							g.drawArc(owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]]-3,15,15,0,360);
							if(owner.counter[fly]<5)
								g.drawImage(owner.bfly1,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
							else if(owner.counter[fly]>=5)
								g.drawImage(owner.bfly2,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						}
						else{
							if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.fly1,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
								directGraphics.drawImage(owner.fly2,owner.pathx2[owner.path[fly]],owner.pathy2[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}
					}
					
					owner.counter[fly]++;
					if(owner.counter[fly]==9)
						owner.counter[fly]=1;
					
					if(((owner.stop[fly]==0)&&(((owner.counter[fly]%2==0)&&(owner.bluefly==1)&&(fly==5))||(owner.counter[fly]%4==0))))		
					{
						owner.path[fly]++;
						if(owner.path[fly]==33&&owner.stop[fly]==0)
						{
							owner.stop[fly]=Math.abs(owner.sRandom.nextInt()%2);	
							if(fly==5&&owner.bluefly==1)
								owner.stop[fly]=0;

						}
					}
					if(owner.path[fly]>=40&&owner.stop[fly]==0)
					{  
						owner.path[fly]=0;owner.counter[fly]=0;owner.flyPath[fly]=0;owner.stop[fly]=0;owner.stopcnt[fly]=0;
						if(fly==5&&owner.bluefly==1)
							owner.bluefly=2;
					}else if(owner.stop[fly]!=0)
					{	owner.stopcnt[fly]++;
						owner.flyLanded=1;
						if(owner.stopcnt[fly]==30)
						{
							owner.tscore+=owner.score;
							owner.lost=2;		
							owner.stage=0;
						}
					} 			
				}
				// Path 3 facing: indices 0..5 and 9..18 draw a normal fly unmirrored. Path 3 lands
				// at index 31.
				if(owner.flyPath[fly]==3)
				{
		
					if(((owner.path[fly]>=0&&owner.path[fly]<=5))||((owner.path[fly]>=9)&&(owner.path[fly]<=18)))		
					{
						if(fly==5&&owner.bluefly==1)
						{	
							g.setColor(0xFFFFFF);
							g.drawArc(owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]]-3,15,15,0,360);
	   						if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.bfly1,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
								directGraphics.drawImage(owner.bfly2,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else
					{
							if(owner.counter[fly]<5)
								g.drawImage(owner.fly1,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
							else if(owner.counter[fly]>=5)
								g.drawImage(owner.fly2,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
				  	}
				 	 }else
					{
						if(fly==5&&owner.bluefly==1)
						{
							g.setColor(0xFFFFFF);
								g.drawArc(owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]]-3,15,15,0,360);
							if(owner.counter[fly]<5)
					g.drawImage(owner.bfly1,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						else if(owner.counter[fly]>=5)
							g.drawImage(owner.bfly2,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
					}
						else{
							if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.fly1,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
								directGraphics.drawImage(owner.fly2,owner.pathx3[owner.path[fly]],owner.pathy3[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}	
					}
					owner.counter[fly]++;
					if(owner.counter[fly]==9)
						owner.counter[fly]=1;
					if(((owner.stop[fly]==0)&&(((owner.counter[fly]%2==0)&&(owner.bluefly==1)&&(fly==5))||(owner.counter[fly]%4==0))))		
					{
							owner.path[fly]++;
						if(owner.path[fly]==31&&owner.stop[fly]==0)
						{
							owner.stop[fly]=Math.abs(owner.sRandom.nextInt()%2);
							if(fly==5&&owner.bluefly==1)
								owner.stop[fly]=0;
						}
					}
				
					if(owner.path[fly]>=40&&owner.stop[fly]==0)
					{  
						owner.path[fly]=0;owner.counter[fly]=0;owner.flyPath[fly]=0;owner.stop[fly]=0;owner.stopcnt[fly]=0;
						if(fly==5&&owner.bluefly==1)
							owner.bluefly=2;
					}	else if(owner.stop[fly]!=0)
					{	owner.stopcnt[fly]++;
						owner.flyLanded=1;
						if(owner.stopcnt[fly]==30)
						{
							owner.tscore+=owner.score;
							owner.lost=2;
								
							owner.stage=0;
						}
					} 			
				}				
				// Path 4 never mirrors a normal fly and always mirrors the bonus fly. It lands at
				// index 21.
				if(owner.flyPath[fly]==4)
				{
					
					if(fly==5&&owner.bluefly==1)
					{
						g.setColor(0xFFFFFF);
						g.drawArc(owner.pathx4[owner.path[fly]],owner.pathy4[owner.path[fly]]-3,15,15,0,360);
						if(owner.counter[fly]<5)
							directGraphics.drawImage(owner.bfly1,owner.pathx4[owner.path[fly]],owner.pathy4[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						else if(owner.counter[fly]>=5)
							directGraphics.drawImage(owner.bfly2,owner.pathx4[owner.path[fly]],owner.pathy4[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
					}else
					{
						if(owner.counter[fly]<5)
							g.drawImage(owner.fly1,owner.pathx4[owner.path[fly]],owner.pathy4[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						else if(owner.counter[fly]>=5)
							g.drawImage(owner.fly2,owner.pathx4[owner.path[fly]],owner.pathy4[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
					}owner.counter[fly]++;
					if(owner.counter[fly]==9)
						owner.counter[fly]=1;
					if(((owner.stop[fly]==0)&&(((owner.counter[fly]%2==0)&&(owner.bluefly==1)&&(fly==5))||(owner.counter[fly]%4==0))))		
					{
						owner.path[fly]++;
						if(owner.path[fly]==21&&owner.stop[fly]==0)
						{
							owner.stop[fly]=Math.abs(owner.sRandom.nextInt()%2);
							if(fly==5&&owner.bluefly==1)
								owner.stop[fly]=0;
	
						}
					}
					
					if(owner.path[fly]>=40&&owner.stop[fly]==0)
					{  
						owner.path[fly]=0;owner.counter[fly]=0;owner.flyPath[fly]=0;owner.stop[fly]=0;owner.stopcnt[fly]=0;
						if(fly==5&&owner.bluefly==1)
							owner.bluefly=2;
					}	else if(owner.stop[fly]!=0)
					{	owner.stopcnt[fly]++;
						owner.flyLanded=1;
						if(owner.stopcnt[fly]==30)
						{
							owner.tscore+=owner.score;
							owner.lost=2;		
							owner.stage=0;
						}
					} 			
				}
				if(owner.flyPath[fly]==5)
				{
				
					// Path 5 facing: indices 12..14, 21..23 and 28 and up draw a normal fly
					// unmirrored. Path 5 lands at index 33.
					if(((owner.path[fly]>=12&&owner.path[fly]<=14))||((owner.path[fly]>=21)&&(owner.path[fly]<=23))||((owner.path[fly]>=28)&&(owner.path[fly]<=50)))		
					{
						if(fly==5&&owner.bluefly==1)
						{
							g.setColor(0xFFFFFF);
							g.drawArc(owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]]-3,15,15,0,360);
							if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.bfly1,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
								directGraphics.drawImage(owner.bfly2,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else
						{
							if(owner.counter[fly]<5)
								g.drawImage(owner.fly1,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
							else if(owner.counter[fly]>=5)
								g.drawImage(owner.fly2,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						}
					 }else
					{
						if(fly==5&&owner.bluefly==1)
						{
							g.setColor(0xFFFFFF);
							g.drawArc(owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]]-3,15,15,0,360);
							if(owner.counter[fly]<5)
								g.drawImage(owner.bfly1,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
							else if(owner.counter[fly]>=5)
								g.drawImage(owner.bfly2,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT);
						}
						else{
							if(owner.counter[fly]<5)
								directGraphics.drawImage(owner.fly1,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							else if(owner.counter[fly]>=5)
								directGraphics.drawImage(owner.fly2,owner.pathx5[owner.path[fly]],owner.pathy5[owner.path[fly]],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}
					}
					owner.counter[fly]++;
					if(owner.counter[fly]==9)
						owner.counter[fly]=1;
					if(((owner.stop[fly]==0)&&(((owner.counter[fly]%2==0)&&(owner.bluefly==1)&&(fly==5))||(owner.counter[fly]%4==0))))		
					{
						owner.path[fly]++;
						if(owner.path[fly]==33&&owner.stop[fly]==0)
						{
							owner.stop[fly]=Math.abs(owner.sRandom.nextInt()%2);
							if(fly==5&&owner.bluefly==1)
								owner.stop[fly]=0;
						}
					}
					 	 
					if(owner.path[fly]>=40&&owner.stop[fly]==0)
					{  
						owner.path[fly]=0;owner.counter[fly]=0;owner.flyPath[fly]=0;owner.stop[fly]=0;owner.stopcnt[fly]=0;
						if(fly==5&&owner.bluefly==1)
							owner.bluefly=2;
					}	else if(owner.stop[fly]!=0)
					{	owner.stopcnt[fly]++;
						owner.flyLanded=1;
						if(owner.stopcnt[fly]==30)
						{
							owner.tscore+=owner.score;
							owner.lost=2;
		
							owner.stage=0;
						}
					} 			
				}
			}
		}
		else if(owner.stage==0)
		{
			// Result panel, held until the player presses 0 or the key with code -6.
			g.drawImage(owner.imgbg,0,0,Graphics.TOP|Graphics.LEFT);

			g.drawImage(owner.table,0,owner.height-owner.table.getHeight(),Graphics.TOP|Graphics.LEFT);
			g.drawImage(owner.bowl,owner.width/2-10,owner.height-26,Graphics.TOP|Graphics.LEFT);
			// The alpha value 0x99 makes the panel a see-through white over the table scene.
			directGraphics.setARGBColor(0x99FFFFFF); 
			g.fillRoundRect(3,5,122,owner.height-35,15,15);
			// Levels 1 and 2 cleared show the level score and the running total, with the next
			// course's title.
			if(owner.lost==0&&owner.level<3)
			{
				g.setColor(0);  g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("Level "+owner.level +" Completed",owner.width/2,20,Graphics.HCENTER|Graphics.TOP);
				g.drawString( "Score This Level "+owner.score,owner.width/2,32,Graphics.HCENTER|Graphics.TOP);
				g.drawString( "Total Score "+ owner.tscore,owner.width/2,44,Graphics.HCENTER|Graphics.TOP);
				if(owner.level==1)
						g.drawString("The Main Course",owner.width/2,64,Graphics.HCENTER|Graphics.TOP);	
				if(owner.level==2)
						g.drawString("Just Desserts",owner.width/2,64,Graphics.HCENTER|Graphics.TOP);
			}else if(owner.lost>=1||owner.level==3)
			{
				// soff makes the game-over tune play once even though this panel repaints every
				// tick.
				if(owner.soff==0&&owner.soundOff==0)
				{
					try{
						owner.overSound.play(1);
					}catch(Exception e){}
					owner.soff=1;
				}
				// Marks the game finished, so resuming from the menu starts a new game.
				owner.gameend=1;
				g.setColor(0); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("Total Score: "+owner.tscore,owner.width/2,10,Graphics.HCENTER|Graphics.TOP);
				if(owner.lost==1)
				{	
					g.drawString("Hai Rabba! The",owner.width/2,30,Graphics.HCENTER|Graphics.TOP);
					g.drawString("restaurant\u2019s closed ",owner.width/2,42,Graphics.HCENTER|Graphics.TOP);
					g.drawString("for the night!",owner.width/2,54,Graphics.HCENTER|Graphics.TOP);
				}else if(owner.lost==2)
				{
					g.drawString("Oh ho! There\u2019s a",owner.width/2,30,Graphics.HCENTER|Graphics.TOP);
					g.drawString("fly in my food!",owner.width/2,42,Graphics.HCENTER|Graphics.TOP);
				}
				g.setColor(0); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
				g.drawString("GAME OVER",owner.width/2,70,Graphics.HCENTER|Graphics.TOP);	
			}
			g.setColor(0); g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("Press '0'",owner.width/2,87,Graphics.HCENTER|Graphics.TOP);
		}
		// The pause banner is drawn over any stage. It stays on screen because scroll stops
		// repainting while paused.
		if(owner.checkPause)
		{
			g.setColor(0xff0000);
			g.fillRect(0,48,owner.width,12);
			g.setColor(0xffffff);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("Game Paused",owner.width/2, 50, Graphics.HCENTER | Graphics.TOP);
		}
		// paintedFrames stops at 5. scroll() only auto-pauses after 5 frames, giving the canvas
		// time to become shown after setCurrent.
		if(owner.paintedFrames++>=5)
			owner.paintedFrames=5;
             }
       public void scroll()
	{
		// The game pauses itself when its canvas is no longer shown, but only after 5 paints since
		// it was made current, so the short delay after setCurrent does not trigger it.
		if(!owner.gameCanvas.isShown()&&owner.paintedFrames==5)
			owner.checkPause=true;
		else if(!owner.checkPause)
			repaint();
	}
           /**
            * -6 opens the pause menu or ends a finished game, and -7 toggles pause.
            */
           public void keyPressed(int keyCode)
            {		
		switch (getGameAction(keyCode))
                {
		case UP:
			// Every action starts only in play, when not paused and when idle (dircnt 0). Setting
			// dircnt to 1 blocks further actions until the animation ends.
			if(!owner.checkPause&&owner.dircnt==0&&owner.stage==1)
			{
				owner.dircnt=1;
				owner.dir=2;
			}
		break;
		case LEFT:
			if(!owner.checkPause&&owner.dircnt==0&&owner.stage==1)
			{
					owner.dircnt=1;owner.dir=4;
			}
			break;
		case RIGHT:
			if(!owner.checkPause&&owner.dircnt==0&&owner.stage==1)
			{
					owner.dircnt=1;owner.dir=6;
			}
		break;
		case FIRE:
			if(!owner.checkPause&&owner.dircnt==0&&owner.stage==1)
			{
					owner.dircnt=1;owner.dir=5;
			}
		break;
                 default:
				// A game still in progress, or a level just cleared, opens the pause menu on the
				// intro canvas. A finished game goes to End. The && binds tighter than ||.
				if(keyCode==-6)
                		{
						if(!owner.checkPause)
						{
							if(owner.stage!=0||owner.lost==0&&owner.level<3)
							{
								owner.state=15;owner.paintedFrames=0;owner.selectno=1;
								owner.next=2;
								owner.display.setCurrent(owner.intro);
							}else if(owner.lost>=1||owner.level==3)
							{
								owner.gameend=1;
								owner.End();
							}
						}
		               }
               else if(keyCode==KEY_NUM0&&owner.stage==0)
               {
			     	// After a cleared level, 0 starts the next level straight in play, skipping
			     	// the banner. After the last level or a loss it leads to the submit question.
			     	if(owner.lost==0&&owner.level<3)
					{
						owner.level++;owner.resetLevel();owner.stage=1;
					}else if(owner.lost>=1||owner.level==3)
						{owner.gameend=1;
							owner.End();
						}
               }
		else if(keyCode==-7)
		{	
			// The repaint draws the pause banner, or clears it, since scroll does not repaint
			// while paused.
			owner.checkPause=!owner.checkPause;
			repaint();	
		}
		else if(keyCode==KEY_NUM1)
		{	
			// Keys 1 and 3 are tested by key code because they reach the default case of the
			// game-action switch.
			if(!owner.checkPause&&owner.dircnt==0&&owner.stage==1)
			{
					owner.dircnt=1;owner.dir=1;
			}
		}
		else if(keyCode==KEY_NUM3)
		{	
			if(!owner.checkPause&&owner.dircnt==0&&owner.stage==1)
			{
					owner.dircnt=1;owner.dir=3;
			}
		}		
	}//keypressed		
    }
}

static class ShowScore extends Form implements CommandListener
{
        private String[][] score;
        private String str;
        private Command cmBack;
        private Alert altErr;
        int cnt;
        /**
         * TOP is how many scores are requested and shown. The parse array has TOP+1 rows of COL
         * fields.
         */
        public static final int TOP = 10;
        public static final int ROW = 10;
        public static final int COL = 2;
		private final FrankySinghBeijing_N40 owner;

        ShowScore(FrankySinghBeijing_N40 owner)
        {
                super("Hall of fame");
			this.owner = owner;
            // Initialize Back command
            cmBack = new Command("Back", Command.BACK, 1);
            // The error alert stays for 3 s before the intro canvas returns.
            altErr = new Alert("Connection Error");
            altErr.setString("Couldn't retirve data from the server.");
            altErr.setType(AlertType.ERROR);
            altErr.setTimeout(3000);
            setCommandListener(this);
        }

        public void scroll()
        {
                // Called every tick while state is 12. cnt 1 adds the wait text and the fetch runs
                // at cnt 10, so the text is on screen before the blocking network call.
                // formatScore sets cnt to 0, which stops the counting.
                if (cnt == 10){
                        getScore();
                }
		if (cnt == 1){
                        append("Please wait while retrieving online scores...");
                }

                if (cnt > 0)
                        cnt++;
        }

        public void getScore()
        {
                HttpConnection hc = null;
                InputStream is = null;
                try {
                        // Clears the previous result before a new fetch.
                        score = null; // clear arrays
                        score = new String [TOP + 1][COL];
                        String response = "";
                        str = "";

                        // Get the string on Score and convert into string
                        hc = (HttpConnection)Connector.open(owner.getAppProperty("Score-Server")+"ShowScore.asp?game="+"FrankySinghBeijing_40"+"&series=40&top="+TOP);
                        is = hc.openInputStream();
                        // The content length decides how to read. A known length is read in one
                        // readFully, and -1 (unknown) or 0 falls back to reading byte by byte
                        // until end of stream.
                        int byteLen = (int)hc.getLength();

                        // The response code is read but not checked.
                        hc.getResponseCode();

                        // read response data
                        if (byteLen > 0)
                        {
                                // Each byte becomes one char with no charset decoding, so only
                                // single-byte text comes through unchanged.
                                byte[] b = new byte[byteLen];
                                new DataInputStream(is).readFully(b);
                                for(int i=0; i<b.length; i++)
                                response = response + (char)b[i];
                        }

                        else {
                                int nextChar;
                                while ((nextChar = is.read()) != -1)
                                        response += (char)nextChar;
                        }

                        str += response;

                        // Parse the received data to display it on forms
                        formatScore();
                }

                catch (Exception e)
                {
                        // Any failure goes back to the main menu through the error alert and
                        // empties the form for the next visit.
                        owner.state = 2;
					owner.display.setCurrent(altErr,owner.intro);
                        while (size() > 0){ delete(size()-1);}
                        e.printStackTrace();
                }
                finally
                {
                        try {
                                if (is != null) is.close();
                                if (hc != null) hc.close();
                        }
                        catch (Exception e) {}
                }
        }

        private void formatScore()
        {
                try {
                        // Removes the wait message before the list is built.
                        delete(0);

                        int rowCnt = 0;
                        int colCnt = 0;
                        score[rowCnt][colCnt] = "";
                        // Fields in the reply are separated by "~~" and alternate name and score.
                        // Example: "AAA~~120~~BBB~~90" gives rows {AAA,120} and {BBB,90}.
                        for (int i=0;i<str.length();i++)
                        {
                                // A pair of tildes closes the current field. After the second
                                // field the row advances, and i skips the second tilde.
                                if (str.charAt(i) == '~' && str.charAt(i+1) == '~')
                                {
                                        if (colCnt == 1){
                                                rowCnt++;
                                                colCnt = 0;
                                        }
                                        else colCnt ++;
                                        score[rowCnt][colCnt] = "";
                                        i++;
                                }
                                else score[rowCnt][colCnt] = score[rowCnt][colCnt] + str.charAt(i);
                        }
                        try {
                                while (size() > 0){delete(size()-1);}
                        }
                        catch (Exception exa) {}
                        append("Top 10 scores" + "\n");

                        // Rows whose name is empty or missing are skipped, so a short reply lists
                        // fewer than ten lines.
                        for (int i=0;i<TOP;i++)
                        {
                                if ((score[i][0] != null) && (score[i][0].length() != 0))
                                append("" + (i+1) + ". " + score[i][0] + " - " + score[i][1] + "\n");
                                // Clearing cnt stops scroll from counting further.
                                cnt = 0;    
                        }
                }
                catch (Exception e) {}

                // Back is added even when parsing failed, so the form can always be left.
                addCommand(cmBack);
        }

        public void commandAction(Command c, Displayable d)
        {
                // Returns to the main menu and empties the form.
                if (c == cmBack)
                {
                        owner.state = 2;
					owner.display.setCurrent(owner.intro);
                        while (size() > 0){
                                delete(size()-1);
                        }
			               removeCommand(cmBack);
                }

        }
}
static class SubmitPoints extends Form implements CommandListener
{
        /**
         * OK starts the first submit. After a failure it is swapped for Try Again, and Cancel is
         * always present.
         */
        private Command cmCancel,cmOK,cmTry;
        private TextField txtName;
        private String strName;
        /**
         * checkSub counts OK or Try Again presses since the last reset, so only the first press
         * starts a submit. It is reset after a failure or a cancel.
         */
        private int points,checkSub;
        public int cnt;
        HttpConnection conn;
		private final FrankySinghBeijing_N40 owner;

        SubmitPoints(FrankySinghBeijing_N40 owner)
        {
                super("Submit Points");
		this.owner = owner;
                // Initialize commands(OK, Cancel)
                cmOK = new Command("OK", Command.SCREEN, 1);
                cmTry = new Command("Try Again", Command.SCREEN, 1);
                cmCancel = new Command("Cancel", Command.CANCEL, 1);
                addCommand(cmCancel);
                setCommandListener(this);
        }

        public void scroll()
        {
                // Counting starts at 1 when a submit is requested, so the upload runs 9 ticks
                // later, after the wait text is on screen.
                if (cnt > 0) cnt++;
                if (cnt == 10) subPoints();
        }

        // Percent-encodes characters that would otherwise alter the query string
        private static String encodeParam(String s)
        {
                // Letters, digits, '_', '-', '.' and chars from 128 up are copied as they are. Any
                // other char becomes %XX from its low byte. Example: "x&y" becomes "x%26y".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < s.length(); i++)
                {
                        char c = s.charAt(i);
                        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                                || c == '_' || c == '-' || c == '.' || c >= 128)
                                sb.append(c);
                        else
                        {
                                // The high and low nibbles of the char select two hex digits.
                                sb.append('%');
                                sb.append("0123456789ABCDEF".charAt((c >> 4) & 0xF));
                                sb.append("0123456789ABCDEF".charAt(c & 0xF));
                        }
                }
                return sb.toString();
        }

        public void subPoints()
        {
                try
                {
                        // Spaces in the name are turned into '_' before encoding, so they never
                        // reach the query string.
                        conn = (HttpConnection)Connector.open(owner.getAppProperty("Score-Server")+"SubmitScore.asp?game=FrankySinghBeijing_40"+"&name="+encodeParam(strName.replace(' ', '_'))+"&score="+points+"&series=40");
                        // Asking for the response code makes HttpConnection send the request, and
                        // throws when it fails. Any response, whatever its code, is treated as success.
                        conn.getResponseCode();
                        try {
                                conn.close();
                        }
                        catch (Exception ex1){}
                        // The connection is closed and cleared before returning to the menu, so a
                        // later Cancel finds nothing to close.
                        conn = null;
               
                        while (size() > 0){ delete(size()-1);}
                        removeCommand(cmOK);
                        removeCommand(cmTry);
                        owner.state = 2;
					owner.display.setCurrent(owner.intro);
                        }
                        catch (Exception ex)
                        {
                                // On failure the form keeps its first item (the name and score
                                // line from setData), adds "Connection Failed" and offers Try
                                // Again.
                                removeCommand(cmOK);
                                addCommand(cmTry);
                                while (size() > 1) {delete(size()-1);}
                                checkSub = 0;
                                append("Connection Failed" + "\n");
                                if (conn != null)
                                {
                                        try {
                                                conn.close();
                                        }
                                        catch (Exception ex1){}
                                        conn = null;
                                }
                       }
        }

        public void commandAction(Command c, Displayable d)
        {
                // Cancel closes any open connection, empties the form and returns to the main
                // menu.
                if (c == cmCancel){
                        if (conn != null){
                                try {
                                        conn.close();
                                }
                                catch (Exception exx){}
                                conn = null;
                        }
                        while (size() > 0){ delete(size()-1);}
                        removeCommand(cmOK);
                        removeCommand(cmTry);
                        owner.state = 2;
					owner.display.setCurrent(owner.intro);
                        checkSub = 0;
                }
                else if (c == cmOK){
                        // Extra OK presses while a submit is pending only raise checkSub and have
                        // no effect.
                        checkSub++;
                        if (checkSub == 1){
                                cnt = 1;
                                append("Submiting your score please wait...");
                        }
                }

                else if(c == cmTry){
                        checkSub++;
                        if (checkSub == 1){
                                cnt = 1;
                                // Try Again keeps only the name and score line before showing the
                                // wait text and restarting the count.
                                while (size() > 1){ delete(size()-1);}
                                append("Submiting your score please wait...");
                        }
                }
        }

        public void setData(int scv, String name)
        {
                // Must be called before the form is shown. It appends the item that failure and
                // retry keep at index 0.
                points = scv;
                cnt = 0;
                checkSub = 0;
                strName = name;
                append("Name " + name + "\nScore " + points + "\n");
                addCommand(cmOK);
        }
        /**
         * Returns the score given to setData.
         */
        public int getData(){
                return points;
        }
}
static class Entername extends Form implements CommandListener
{
	private Command cmOK,cmCancel;
		private final FrankySinghBeijing_N40 owner;

	Entername(FrankySinghBeijing_N40 owner)
	{
		super("Enter Your Name");
		this.owner = owner;
		// OK saves the name into the local table. Cancel returns to the menu without saving.
		cmOK = new Command("OK",Command.SCREEN,1);
		cmCancel = new Command("Cancel",Command.CANCEL,1);
		// The name field is capped at 7 characters and is kept on the owner, where commandAction
		// reads it.
		owner.name = new TextField("Your name:","",7,TextField.ANY);
		addCommand(cmOK);
		addCommand(cmCancel);
		append(owner.name);
		setCommandListener(this);		
	}
	public void commandAction(Command c, Displayable d)
	{
		if (c == cmOK)
		{
			// OK with an empty name does nothing, and the form stays open.
			if(owner.name.getString().length() !=0)
			{
				owner.playerName = owner.name.getString();
				// The new score goes into the scratch slot 5 and Sorting moves it to its rank. A
				// score lower than all five shown ones stays in slot 5 and is not listed.
				owner.scr[5]=owner.tscore;
				owner.str[5] = owner.playerName;
				owner.Sorting();
				// Builds the string in the delimiter order that restartGame parses, with all six
				// slots, and hands it to SaveGame.
				owner.store = owner.str[0] + "@" + owner.scr[0] + "/" + owner.str[1] + "*" + owner.scr[1] 
				  + "~" + owner.str[2] + "^" + owner.scr[2] +"(" + owner.str[3] + ")" + owner.scr[3] 
				  + "!" + owner.str[4] + "#" + owner.scr[4] +"%" + owner.str[5] + "&" + owner.scr[5] ;
						  SaveGame.saveGame(owner.store);
							System.out.println("store "+owner.store);
							owner.paintedFrames=0;
						// yes comes from the submit question: true goes on to SubmitPoints with
						// the total, false returns to the main menu.
						if(owner.yes)
						{	
							owner.state = 11;
							owner.subPts = new SubmitPoints(owner);
							owner.subPts.setData(owner.tscore, owner.playerName);
							owner.display.setCurrent(owner.subPts);
						}else
						{
							owner.state=2;
							owner.display.setCurrent(owner.intro);
						}
				
			}
		}
		else if(c == cmCancel)
		{
          		// Cancel leaves the table and the saved string unchanged.
          		owner.state = 2;
			owner.display.setCurrent(owner.intro);
		}
	} 
}
/***********************FieldMover************************/
    static class FieldMover extends TimerTask
    {
	/**
	 * Runs on the Timer thread every 60 ms and forwards each tick to the screen that owns the
	 * current state.
	 */
	private final FrankySinghBeijing_N40 owner;

               FieldMover(FrankySinghBeijing_N40 owner)
                		{
			this.owner = owner;
                }
		/**
		 * States 10, 12 and 11 go to the game canvas, the score list and the submit form. Every
		 * other state, including the title, menus and submit question, goes to Intro.scroll.
		 */
		public void run()
		{
			if(owner.state == 10) 
				owner.gameCanvas.scroll();
			else if(owner.state == 12) 
				owner.shwScr.scroll();
			else if(owner.state == 11) 
				owner.subPts.scroll();
			else
			owner.intro.scroll();
		}
    }
}
