/*
 * Starts the program with System.out captured, so the startup line can show that hengluk.stl
 * loaded with 4, 12 and 4 and that the window opened. It also feeds getValasz fixed input and
 * checks that it takes a single character and returns "\0" when the input is empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.Test;

public class SlicesTest
{
	@Test
	public void startOpensWindowOnTetrahedron() throws Exception
	{ PrintStream out = System.out;
	  ByteArrayOutputStream buf = new ByteArrayOutputStream();
	  System.setOut(new PrintStream(buf, true));
	  // Restoring the stream in finally keeps a failing start from leaving later output captured.
	  try { SlicesWindow.start(); } finally { System.setOut(out); }
	  assertTrue(buf.toString().contains("hengluk.stl: 4, 12, 4"));
	  assertTrue(SlicesWindow.gp.isShowing());
	  assertEquals(1.0f, SlicesWindow.cp.getXmax(), 0f);
	}

	@Test
	public void getValaszReadsOneCharacter()
	{ InputStream in = System.in;
	  try
	    { System.setIn(new ByteArrayInputStream("ab".getBytes()));
	      assertEquals("a", Slices.getValasz());
	      System.setIn(new ByteArrayInputStream(new byte[0]));
	      // With nothing to read, the result is the "\0" character.
	      assertEquals("\0", Slices.getValasz());
	    }
	  finally { System.setIn(in); }
	}
} //SlicesTest
