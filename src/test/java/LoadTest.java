/*
 * Loads model files through the control panel the way a user does and then checks the point, edge
 * and face counts left in PoliSl and the box the panel reports. The window opens once in
 * @BeforeClass, so all tests share PoliSl's static model and each load replaces it. Each load
 * picks the format in filetip, types the name without its extension and presses tolt. The tests
 * cover ASCII STL, binary STL in little-endian and Java order, and the dat format, plus the stlir
 * and objir writers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception { SlicesWindow.start(); }

	/**
	 * The format is chosen first, through an ItemEvent, so the reader is already set when tolt is
	 * pressed.
	 */
	static void load(String typ, String name)
	{ SlicesWindow.choose(SlicesWindow.cp.filetip, typ);
	  SlicesWindow.cp.nevmezo.setText(name);
	  SlicesWindow.press(SlicesWindow.cp.tolt);
	}

	// np, ne, nf, then the box as vetMeret leaves it: x, y and z, each min and max
	static void assertModel(int np, int ne, int nf, float... box)
	{ ControlPanel cp = SlicesWindow.cp;
	  assertEquals("OK", cp.rendben.getText().trim());
	  assertEquals(np, PoliSl.np);
	  assertEquals(ne, PoliSl.ne);
	  assertEquals(nf, PoliSl.nf);
	  // The box comes back from the panel's getters, so each value is compared within 1e-6.
	  float[] read = { cp.getXmin(), cp.getXmax(), cp.getYmin(), cp.getYmax(), cp.getZmin(), cp.getZmax() };
	  for (int i = 0; i < 6; i++) assertEquals(box[i], read[i], 1e-6f);
	}

	@Test
	public void stlasciiReadsTheClosedTube()
	{ load("stlascii", "hengluk");
	  // 48 triangles give 3 × 48 = 144 edge records, and their shared corners merge to 24 points.
	  assertModel(24, 144, 48, -2, 2, -1.732f, 1.732f, 0, 2);
	  // Applying elnk twice must return the same edge, so each edge is paired with exactly one
	  // twin.
	  for (int e = 1; e <= PoliSl.ne; e++)
	    { assertEquals(e, PoliSl.elnk[PoliSl.elnk[e]]);
	      assertEquals(1, PoliSl.lapatt[PoliSl.eface[e]]); }
	}

	@Test
	public void stlbincReadsWhatStlirWrites() throws IOException
	{ load("stlascii", "hengluk");
	  File f = new File(tmp.getRoot(), "cso.stl");
	  assertEquals(48, PoliSl.stlir(f.getPath()));
	  // A binary STL has an 80-byte header followed by a little-endian facet count, so offset 80
	  // must hold the 48 that stlir returned.
	  assertEquals(48, ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN).getInt(80));
	  load("stlbinc", new File(tmp.getRoot(), "cso").getPath());
	  assertModel(24, 144, 48, -2, 2, -1.732f, 1.732f, 0, 2);
	  // Compared with zero tolerance, so the round trip keeps the lowest z exactly 0.
	  assertEquals(0f, SlicesWindow.cp.getZmin(), 0f);
	}

	@Test
	public void stlbinjReadsJavaOrder() throws IOException
	{ float[][] a = { {2.5f, 0, 0}, {0, -1.5f, 0}, {0, 0, 0}, {0, 0, 0.75f} };
	  int[][] lap = { {0, 2, 1}, {0, 3, 2}, {1, 2, 3}, {0, 1, 3} };
	  // Each record is 50 bytes: a 12-byte normal, three 12-byte vertices and a 2-byte attribute.
	  // The count field at offset 80 is left zero, so the four faces are read from the records
	  // themselves.
	  ByteBuffer b = ByteBuffer.allocate(84 + 4 * 50);
	  b.position(84);
	  for (int[] l : lap)
	    { b.putFloat(0).putFloat(0).putFloat(0);
	      for (int k : l) b.putFloat(a[k][0]).putFloat(a[k][1]).putFloat(a[k][2]);
	      b.putShort((short) 0); }
	  Files.write(new File(tmp.getRoot(), "gula.stl").toPath(), b.array());
	  load("stlbinj", new File(tmp.getRoot(), "gula").getPath());
	  // The 12 vertex references merge to 4 points. The box runs from the smallest to the largest
	  // coordinate on each axis, for example x from 0 to 2.5.
	  assertModel(4, 12, 4, 0, 2.5f, -1.5f, 0, 0, 0.75f);
	}

	// lapsz+1 equal faces: both readers keep lapsz of them, with three edges each
	@Test
	public void loadStopsAtLapsz() throws IOException
	{ int n = PoliSl.lapsz + 1;
	  File f = new File(tmp.getRoot(), "sok.stl");
	  ByteBuffer b = ByteBuffer.allocate(84 + n * 50).order(ByteOrder.LITTLE_ENDIAN);
	  b.position(84);
	  for (int i = 0; i < n; i++)
	    { for (float c : new float[] { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0 }) b.putFloat(c);
	      b.putShort((short) 0); }
	  Files.write(f.toPath(), b.array());
	  load("stlbinc", new File(tmp.getRoot(), "sok").getPath());
	  assertModel(3, 3 * PoliSl.lapsz, PoliSl.lapsz, 0, 1, 0, 1, 0, 0);
	  StringBuilder s = new StringBuilder("solid sok\n");
	  for (int i = 0; i < n; i++)
	    s.append("facet normal 0 0 1\nouter loop\nvertex 0 0 0\nvertex 1 0 0\nvertex 0 1 0\nendloop\nendfacet\n");
	  // The same file is overwritten with ASCII text so that the second reader meets the same
	  // limit.
	  Files.write(f.toPath(), s.toString().getBytes());
	  load("stlascii", new File(tmp.getRoot(), "sok").getPath());
	  assertModel(3, 3 * PoliSl.lapsz, PoliSl.lapsz, 0, 1, 0, 1, 0, 0);
	}

	// A file without endsolid, or cut after the first vertex of its last facet, is read to its end.
	@Test(timeout = 20000)
	public void stlasciiEndsAtEndOfFile() throws IOException
	{ List<String> sor = Files.readAllLines(new File("hengluk.stl").toPath());
	  File f = new File(tmp.getRoot(), "vag.stl");
	  Files.write(f.toPath(), sor.subList(0, 337));
	  load("stlascii", new File(tmp.getRoot(), "vag").getPath());
	  assertModel(24, 144, 48, -2, 2, -1.732f, 1.732f, 0, 2);
	  Files.write(f.toPath(), sor.subList(0, 333));
	  load("stlascii", new File(tmp.getRoot(), "vag").getPath());
	  assertEquals("OK", SlicesWindow.cp.rendben.getText().trim());
	  // The facet cut short may be kept or dropped, so at least 47 of the 48 faces are required.
	  assertTrue(PoliSl.nf >= 47);
	}

	@Test
	public void datbinReadsTheOwnFormat() throws IOException
	{ PoliSl.tetra();
	  File f = new File(tmp.getRoot(), "tetra.dat");
	  // The dat layout is three ints, then the points, five ints per edge, the face normals, the
	  // face sizes, the cycles, lapkel and lapatt. Each row ends in a two-byte writeChar('\n'),
	  // and indices start at 1.
	  try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f)))
	    { o.writeInt(4); o.writeInt(12); o.writeInt(4); o.writeChar('\n');
	      for (int i = 1; i <= 4; i++)
	        { for (float c : PoliSl.pont[i]) o.writeFloat(c);
	          o.writeChar('\n'); }
	      for (int i = 1; i <= 12; i++)
	        { for (int c : new int[] { PoliSl.evp1[i], PoliSl.evp2[i], PoliSl.enext[i], PoliSl.eface[i], PoliSl.elnk[i] })
	            o.writeInt(c);
	          o.writeChar('\n'); }
	      for (int i = 1; i <= 4; i++)
	        { for (float c : PoliSl.lapnorm[i]) o.writeFloat(c);
	          o.writeChar('\n'); }
	      for (int i = 1; i <= 4; i++) o.writeInt(3);
	      o.writeChar('\n');
	      for (int i = 1; i <= 4; i++)
	        { for (int j = 1; j <= 3; j++) o.writeInt(PoliSl.lapcikl[i][j]);
	          o.writeChar('\n'); }
	      for (int i = 1; i <= 4; i++) o.writeInt(PoliSl.lapkel[i]);
	      o.writeChar('\n');
	      for (int i = 1; i <= 4; i++) o.writeInt(PoliSl.lapatt[i]);
	      o.writeChar('\n'); }
	  load("datbin", new File(tmp.getRoot(), "tetra").getPath());
	  assertModel(4, 12, 4, 0, 1, 0, 1, 0, 1);
	  // These two links spot-check that edge and face references came through in the right order.
	  assertEquals(6, PoliSl.elnk[1]);
	  assertEquals(10, PoliSl.lapkel[4]);
	}

	@Test
	public void missingFileGivesQuestionMarks()
	{ load("stlascii", new File(tmp.getRoot(), "nincs").getPath());
	  // A failed load shows "??" in rendben instead of "OK".
	  assertEquals("??", SlicesWindow.cp.rendben.getText().trim());
	}

	@Test
	public void objirWritesVerticesAndFaces() throws IOException
	{ PoliSl.tetra();
	  File f = new File(tmp.getRoot(), "tetra.obj");
	  PoliSl.objir(f.getPath());
	  List<String> sor = Files.readAllLines(f.toPath());
	  // 4 "v" lines followed by 4 "f" lines; face indices start at 1 and point into the v lines.
	  assertEquals(8, sor.size());
	  assertEquals("v 1.0 0.0 0.0", sor.get(0));
	  assertEquals("v 0.0 0.0 1.0", sor.get(3));
	  assertEquals("f 1 3 2", sor.get(4).trim());
	  assertEquals("f 1 2 4", sor.get(7).trim());
	}
} //LoadTest
