import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A one-player Pong. States: 0 title, 1 playing, 2 game over.
 */
public class SkipStoneGame extends GameCanvas
    implements Runnable
{

    private static final int PADDLE_WIDTH = 40;
    private static final int PADDLE_HEIGHT = 6;
    private static final int BALL_SIZE = 6;
    /**
     * Room below the paddle, which keeps it inside the part of the 299 px canvas that the emulator's
     * 240x320 screen shows.
     */
    private static final int PADDLE_GAP = 40;

    private Pong midlet;
    private TileSheet font;
    private volatile boolean running;
    private byte gameState;
    private int score;
    private int paddleX;
    private int paddleDir;
    private int ballX;
    private int ballY;
    private int ballDX;
    private int ballDY;

    /**
     * Loads the font and the 16 sounds in id order, and adds the soft commands.
     */
    public SkipStoneGame(Pong pong)
    {
        midlet = pong;
        Image fontImage = null;
        try
        {
            fontImage = Image.createImage("/font.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        font = new TileSheet(fontImage, 19, 7);
        for (int id = 0; id < 16; id++)
            SoundManager.loadSound(Integer.toString(id));
        AudioRegistry.initCommands(this);
    }

    /**
     * Sound 0 on the title, 15 when a game starts (score, ball and paddle reset), 5 and a
     * vibration when it ends.
     */
    public synchronized void setGameState(byte state)
    {
        gameState = state;
        if (state == 0)
        {
            SoundManager.playSound(0);
        }
        else
        if (state == 1)
        {
            score = 0;
            paddleDir = 0;
            paddleX = (getWidth() - PADDLE_WIDTH) / 2;
            ballX = getWidth() / 2;
            ballY = getHeight() / 3;
            ballDX = AudioRegistry.startLevel;
            ballDY = AudioRegistry.startLevel;
            SoundManager.playSound(15);
        }
        else
        if (state == 2)
        {
            SoundManager.playSound(5);
            Vibration.vibrate(0, 200L);
        }
    }

    public void startThread()
    {
        running = true;
        new Thread(this, "SkipStoneGame").start();
    }

    public void run()
    {
        while (running)
        {
            if (gameState == 1)
                step();
            repaint();
            try
            {
                Thread.sleep(AudioRegistry.frameDelay * 10);
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Moves paddle and ball one frame: side and top walls bounce, the paddle returns the ball and
     * scores, a ball below the screen ends the game.
     */
    private synchronized void step()
    {
        int width = getWidth();
        int paddleY = getHeight() - PADDLE_GAP;
        paddleX = Math.max(0, Math.min(width - PADDLE_WIDTH, paddleX + paddleDir * AudioRegistry.cursorStep));
        ballX += ballDX;
        ballY += ballDY;
        if (ballX < 0 || ballX > width - BALL_SIZE)
        {
            ballX = ballX < 0 ? 0 : width - BALL_SIZE;
            ballDX = -ballDX;
        }
        if (ballY < 0)
        {
            ballY = 0;
            ballDY = -ballDY;
        }
        int bottom = ballY + BALL_SIZE;
        if (ballDY > 0 && bottom >= paddleY && bottom - ballDY <= paddleY
            && ballX + BALL_SIZE > paddleX && ballX < paddleX + PADDLE_WIDTH)
        {
            ballY = paddleY - BALL_SIZE;
            ballDY = -ballDY;
            score++;
            SoundManager.playSound(1);
        }
        else
        if (ballY > getHeight())
        {
            setGameState((byte)2);
        }
    }

    public void paint(Graphics g)
    {
        TextRenderer.fillWhite(g, getWidth(), getHeight());
        if (gameState == 0)
        {
            drawCentred(g, "PONG", getHeight() / 3);
            return;
        }
        TextRenderer.fillRect(g, paddleX, getHeight() - PADDLE_GAP, PADDLE_WIDTH, PADDLE_HEIGHT, 0);
        TextRenderer.fillRect(g, ballX, ballY, BALL_SIZE, BALL_SIZE, 0);
        drawCentred(g, "SCORE " + score, 8);
        if (gameState == 2)
            drawCentred(g, "GAME OVER", getHeight() / 3);
    }

    private void drawCentred(Graphics g, String text, int y)
    {
        TextRenderer.drawText(g, font, (getWidth() - TextRenderer.textWidth(text)) / 2, y, text);
    }

    /**
     * -7 exits in any state; FIRE or -6 starts a game from states 0 and 2; LEFT and RIGHT move
     * the paddle while playing.
     */
    protected void keyPressed(int key)
    {
        if (key == -7)
        {
            running = false;
            midlet.exitApp();
        }
        else
        if (gameState != 1)
        {
            if (key == -6 || getGameAction(key) == FIRE)
                setGameState((byte)1);
        }
        else
        if (getGameAction(key) == LEFT)
            paddleDir = -1;
        else
        if (getGameAction(key) == RIGHT)
            paddleDir = 1;
    }

    protected void keyReleased(int key)
    {
        paddleDir = 0;
    }
}
