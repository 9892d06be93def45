/*
 * Runs the MIDlet lifecycle: the first startApp creates a GameCanvas and starts its splash, while
 * later calls only show gameCanvas again. initGame creates the MainCanvas, publishes this object
 * as instance and starts a thread whose run loop repaints every frameDelay milliseconds until
 * destroyApp clears gameThread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable
{

    public GameMIDlet()
    {}

    public void startApp()
    {
        // 首次启动走初始化流程，之后只需重新显示画布
        if( startCount == 0 )
        {
            GameCanvas gc = new GameCanvas(this, 0, 0, 0);
            gc.startSplash();
            // startCount keeps later startApp calls, such as the one after a pause, from building
            // a second canvas.
            startCount++;
        }
        else
        {
	        showCanvas();
        }
    }

    public void pauseApp()
    {}

    public void destroyApp(boolean unconditional)
    {
        gameThread = null;
    }

    public static void exitGame()
    {
        // instance is null before initGame and after this method, so exitGame only works once
        // initGame has run.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    // 按固定间隔重绘画布
    public void run() {
		// The loop ends once destroyApp has cleared gameThread. Every exception, including an
		// interrupt during sleep, is dropped.
		while (gameThread != null) {
			try {
				Thread.sleep((long) frameDelay);
				gameCanvas.repaint();
			} catch (Exception e) {
			}
		}
	}

	public void initGame() {
		gameCanvas = new MainCanvas();
		instance = this;
		gameThread = new Thread(this);
		gameThread.start();
	}

	public void showCanvas() {
		Display.getDisplay(this).setCurrent(gameCanvas);
	}

	public void startGame() {
		initGame();
	}

	public void resumeGame() {
		showCanvas();
	}
    MainCanvas gameCanvas;
    Thread gameThread;
    static short frameDelay = 100;
    static GameMIDlet instance;
	public static int startCount = 0;
}
