import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;

/**
 * Starts Slices once in the test's JVM, finds its panels in the window and works the controls
 * through AWT's dispatch, as a click or an Enter does.
 */
class SlicesWindow
{
	static ControlPanel cp;
	static GraphPanel gp;
	static int nd; // points of intersection found by the last draw

	static void start() throws Exception
	{ if (cp != null) return;
	  Slices.main(new String[0]);
	  for (Frame f : Frame.getFrames())
	    if (f.getTitle().equals("Slices: program for showing and slicing stl models"))
	      { cp = (ControlPanel) f.getComponent(0);
	        gp = (GraphPanel) f.getComponent(1); }
	}

	static void press(Button b)
	{ b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void enter(TextField t, String s)
	{ t.setText(s);
	  t.dispatchEvent(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, s));
	}

	static void choose(Choice c, String item)
	{ c.select(item);
	  c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}

	// GraphPanel.update draws into the picture; the lock keeps the repaint thread out meanwhile.
	static int[] draw()
	{ BufferedImage im = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
	  Graphics g = im.getGraphics();
	  synchronized (gp) { gp.update(g); nd = gp.getNd(); }
	  return im.getRGB(0, 0, 800, 600, null, 0, 800);
	}

	static int count(int[] pixels, int... rgb)
	{ int n = 0;
	  for (int p : pixels) for (int c : rgb) if ((p & 0xffffff) == c) n++;
	  return n;
	}
} //SlicesWindow
