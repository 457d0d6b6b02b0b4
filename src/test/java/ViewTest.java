/*
 * Drives the rotate, shift, zoom, plane and drawing-mode controls. Each change is checked through
 * the panel's getters or by comparing 800×600 pictures from SlicesWindow.draw. All tests share one
 * window and static state, so most reload the tetrahedron and leave the controls as they found
 * them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

public class ViewTest
{
	static ControlPanel cp;

	@BeforeClass
	public static void start() throws Exception
	{ SlicesWindow.start();
	  cp = SlicesWindow.cp;
	}

	@Test
	public void rotateTurnsAndTilts()
	{ double teta = cp.getTeta(), fi = cp.getFi();
	  int[] before = SlicesWindow.draw();
	  SlicesWindow.press(cp.b1); // left
	  // Each rotate press turns by π/24, and the opposite button undoes it.
	  assertEquals(teta + Math.PI / 24, cp.getTeta(), 1e-12);
	  assertFalse(Arrays.equals(before, SlicesWindow.draw()));
	  SlicesWindow.press(cp.b2); // right
	  assertEquals(teta, cp.getTeta(), 1e-12);
	  SlicesWindow.press(cp.b3); // up
	  assertEquals(fi - Math.PI / 24, cp.getFi(), 1e-12);
	  assertFalse(Arrays.equals(before, SlicesWindow.draw()));
	  SlicesWindow.press(cp.b4); // down
	  // Down cancels up exactly, so the picture matches the starting one pixel for pixel.
	  assertArrayEquals(before, SlicesWindow.draw());
	}

	@Test
	public void pictureShiftsZoomsAndResets()
	{ PoliSl.tetra();
	  for (Button b : new Button[] { cp.fel, cp.bal, cp.nagyit })
	    { int[] before = SlicesWindow.draw();
	      SlicesWindow.press(b);
	      assertFalse(Arrays.equals(before, SlicesWindow.draw())); }
	  // One shift step is 80 pixels, with fel and bal moving negative; one zoom step multiplies by
	  // 1.2.
	  assertEquals(-80, cp.getToly());
	  assertEquals(-80, cp.getTolx());
	  assertEquals(1.2, cp.getFak(), 1e-12);
	  SlicesWindow.press(cp.le);
	  SlicesWindow.press(cp.le);
	  SlicesWindow.press(cp.jobb);
	  SlicesWindow.press(cp.zsugor);
	  SlicesWindow.press(cp.zsugor);
	  // Two le presses from -80 give 80, one jobb from -80 gives 0, and two zsugor presses give
	  // 1.2 / 1.2 / 1.2 = 1/1.2.
	  assertEquals(80, cp.getToly());
	  assertEquals(0, cp.getTolx());
	  assertEquals(1 / 1.2, cp.getFak(), 1e-12);
	  PoliSl.pont[4][2] = 2; // the top raised: reset measures the model again
	  SlicesWindow.press(cp.reset);
	  assertEquals(0, cp.getToly());
	  assertEquals(1.0, cp.getFak(), 0);
	  assertEquals(2f, cp.getZmax(), 0f);
	  assertEquals(195, cp.getR(), 1e-9); // (550-160)/2
	  // The model and the view are restored so that later tests see the unit tetrahedron again.
	  PoliSl.tetra();
	  SlicesWindow.press(cp.reset);
	}

	@Test
	public void planeAndPositionMoveTheSection()
	{ PoliSl.tetra();
	  Arrays.fill(Sik.norm, 0.0); // as at the start: no plane set
	  SlicesWindow.draw();
	  assertEquals(0, SlicesWindow.nd);
	  SlicesWindow.choose(cp.sikk, "xz");
	  // Choosing a plane puts 10 in the norm component of its axis.
	  assertEquals(10.0, Sik.norm[1], 0);
	  SlicesWindow.choose(cp.sikk, "yz");
	  assertEquals(10.0, Sik.norm[0], 0);
	  SlicesWindow.choose(cp.sikk, "xy");
	  assertEquals(10.0, Sik.norm[2], 0);
	  SlicesWindow.enter(cp.kertmezo, "0");
	  SlicesWindow.enter(cp.stepmezo, "0.3");
	  // mp adds the step to the position, 0 + 0.3 = 0.3, and moves the plane's z there.
	  SlicesWindow.press(cp.mp);
	  assertEquals("0.3", cp.kertmezo.getText().trim());
	  assertEquals(0.3, Sik.p0[2], 1e-12);
	  SlicesWindow.draw();
	  // The plane z = 0.3 crosses the tetrahedron's three slanted edges, giving three points.
	  assertEquals(3, SlicesWindow.nd);
	  SlicesWindow.enter(cp.kertmezo, "0.5");
	  SlicesWindow.enter(cp.stepmezo, "0.25");
	  // mn subtracts the step: 0.5 − 0.25 = 0.25.
	  SlicesWindow.press(cp.mn);
	  assertEquals("0.25", cp.kertmezo.getText().trim());
	  assertEquals(0.25, Sik.p0[2], 0);
	  SlicesWindow.enter(cp.kertmezo, "1.5"); // above the top
	  SlicesWindow.draw();
	  assertEquals(0, SlicesWindow.nd);
	}

	@Test
	public void drawingModeShowsOrHidesEdges()
	{ PoliSl.tetra();
	  SlicesWindow.choose(cp.sikk, "xy");
	  SlicesWindow.enter(cp.kertmezo, "0.3");
	  SlicesWindow.choose(cp.bmodeg, "all edges");
	  // In "section" mode none of these edge colours may appear, while the black section stays.
	  int[] edges = { 0xff0000, 0xfa00c8, 0x969632 }; // red, contour, perpendicular faces
	  int[] all = SlicesWindow.draw();
	  assertTrue(SlicesWindow.count(all, 0xff0000) > 0);
	  assertTrue(SlicesWindow.count(all, 0x000000) > 0); // black section
	  SlicesWindow.choose(cp.bmodeg, "section");
	  int[] section = SlicesWindow.draw();
	  assertEquals(0, SlicesWindow.count(section, edges));
	  assertTrue(SlicesWindow.count(section, 0x000000) > 0);
	  // Putting the mode back keeps later tests drawing all edges.
	  SlicesWindow.choose(cp.bmodeg, "all edges");
	}
} //ViewTest
