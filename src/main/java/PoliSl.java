/*
 * Holds one polygon mesh in static arrays that are indexed from 1 and shared by every caller:
 * points, face normals, face vertex cycles, and one record per face side with its end points, the
 * next side of the same face, the owning face and the matching side of the neighbouring face. The
 * binary STL, ASCII STL and internal-format readers fill these arrays. The two STL readers merge
 * vertices closer than 0.00005, pair sides that share both end points and mark faces left with an
 * unpaired side. Each reader ends with normell, which turns normals to agree with the vertex order
 * and marks faces that have a near-zero side. stlir later skips those faces, and objir writes
 * every face.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;

public class PoliSl {

   /**
    * Capacities. Each array gets one extra slot because entries run from 1 to the capacity and
    * slot 0 is left unused; elsz is three times lapsz, one edge record per triangle side.
    */
   public final static int pontsz=78000,lapsz=78000,elsz=234000;

   /**
    * pont[i] holds the x, y, z of point i, for i from 1 to np.
    */
   public static float[][] pont = new float[pontsz+1][3];
   /**
    * Stored normal of each face; normell may negate it.
    */
   public static float[][] lapnorm = new float[lapsz+1][3];
   /**
    * Number of vertices in each face; both STL readers and tetra set 3.
    */
   public static int[] lnc = new int[lapsz+1];
   /**
    * lapcikl[i][1..lnc[i]] lists the point indices of face i in order; column 0 is unused, so at
    * most 19 vertices fit.
    */
   public static int[][] lapcikl = new int[lapsz+1][20];
   /**
    * Index of the first edge record of each face; the STL readers give face L the edge 3L-2.
    */
   public static int[] lapkel = new int[lapsz+1];
   /**
    * Face mark: the STL readers start every face at 1 and set -1 when one of its sides found no
    * partner; normell sets -2 for a face with a near-zero side.
    */
   public static int[] lapatt = new int[lapsz+1];
   /**
    * evp1 and evp2 hold the start and end point of each edge record.
    */
   public static int[] evp1 = new int[elsz+1];
   public static int[] evp2 = new int[elsz+1];
   /**
    * Next edge record around the same face; the three records of a triangle form a closed cycle.
    */
   public static int[] enext = new int[elsz+1];
   public static int[] eface = new int[elsz+1];
   /**
    * Record of the neighbouring face with the same two end points, in either direction; -1 means
    * none was found.
    */
   public static int[] elnk = new int[elsz+1];

   /**
    * Name of the file most recently read or written by any method here.
    */
   public static String nev;
   public static int np,ne,nf;
   /**
    * Counters used while loading; pontszam counts every vertex read, three per face, before
    * merging, so it ends equal to the number of edge records.
    */
   private static int lapszam = 0,pontszam = 0,elszam = 0 ;

   //files: binary stl,ascii stl,ascii obj,internal format
   public static void normell() {
  int i,j,szammal,p1,p2,p3;
  double s1,s2,s3,x1,y1,z1,x2,y2,z2;

   // For each face the cross product of the sides p1->p2 and p2->p3 is compared with the stored
   // normal. For tetra face 1 (points 1, 3, 2) the sides are (-1,0,0) and (0,1,0), the product is
   // (0,0,-1), and the stored normal agrees, so nothing flips.
   szammal = 0;
   for (i = 1; i <= nf; i++) {
      p1 = lapcikl[i][1]; s1 = 0.0;
      p2 = lapcikl[i][2]; s2 = 0.0;
      p3 = lapcikl[i][3]; s3 = 0.0;
      x1 = pont[p2][0] - pont[p1][0]; x2 = pont[p3][0] - pont[p2][0];
      y1 = pont[p2][1] - pont[p1][1]; y2 = pont[p3][1] - pont[p2][1];
      z1 = pont[p2][2] - pont[p1][2]; z2 = pont[p3][2] - pont[p2][2];
      // A negative dot product means the stored normal points against the vertex order, so the
      // whole normal is negated.
      if ((y1 * z2 - z1 * y2) * lapnorm[i][0]
         +(z1 * x2 - x1 * z2) * lapnorm[i][1]
         +(x1 * y2 - x2 * y1) * lapnorm[i][2] < 0.0) {
         szammal++;
         for (j = 0 ; j <= 2 ; j++) lapnorm[i][j] = -lapnorm[i][j];
         }
      // Squared lengths of the three sides; only the first three cycle entries are used, so a face
      // is treated as a triangle.
      for (j = 0; j <= 2; j++) {
         s1 = s1 + (pont[p1][j] - pont[p2][j]) * (pont[p1][j] - pont[p2][j]);
         s2 = s2 + (pont[p2][j] - pont[p3][j]) * (pont[p2][j] - pont[p3][j]);
         s3 = s3 + (pont[p3][j] - pont[p1][j]) * (pont[p3][j] - pont[p1][j]);
         }
      // The limit 0.0000001 applies to squared lengths, which is a side of roughly 0.00032 units.
      if (s1 < 0.0000001 || s2 < 0.0000001 || s3 < 0.0000001
         ) {
         lapatt[i] = -2;
    System.out.println("eps=0.00005 mellett null elt tartalmazo lap szama: " + i);
    }
      }
    System.out.println(" normalisok iranya megforditva " + szammal + " lapnal");
    }//normell

   /**
    * Writes every point as a "v" line and every face as an "f" line; normals are not written.
    */
   public static void objir(String nev) throws IOException {
 //obj output
    int i,k;
    PoliSl.nev = nev;
   Writer out = new FileWriter(PoliSl.nev);
   // Points go out in index order starting from 1, so the stored indices can be used in the "f"
   // lines as they are.
   for (i = 1; i <= np; i++) {
      out.write("v " + pont[i][0] + " " + pont[i][1] + " " + pont[i][2]); out.write(10);
      }
   for (i = 1; i <= nf; i++) {
      out.write("f ");
      // Every face is written whatever its lapatt mark, and each index is followed by a space;
      // write(10) then ends the line.
      for (k = 1; k <= lnc[i]; k++) out.write(lapcikl[i][k] + " ");
      out.write(10);
      }
   out.close();
   }//objir

   /**
    * These getters return the static counts, so every instance reports the same mesh.
    */
   public int getNp(){return np;}
   public int getNe(){return ne;}
   public int getNf(){return nf;}

   /**
    * Reads big-endian values through DataInputStream in a fixed order: the counts, then the
    * points, edges, normals, face lengths, cycles, first edges and marks.
    */
   public static void adatbe(String nev) throws IOException { //beolvas belso file-formatumu rendszert
   int i,j;
   PoliSl.nev = nev;

   boolean hiba = false;
   DataInputStream in =
        new DataInputStream(new FileInputStream(PoliSl.nev));
   try {
      np = in.readInt();
      ne = in.readInt();
      nf = in.readInt();
      // Each readChar consumes a 2-byte separator after the header, after each record and after
      // each whole-list block; skipping one would shift every later value.
      in.readChar();
      for (i = 1; i <= np; i++) {
         pont[i][0] = in.readFloat();
         pont[i][1] = in.readFloat();
         pont[i][2] = in.readFloat();
         in.readChar();
         }
      for (i = 1; i <= ne; i++) {
         evp1[i] = in.readInt();
         evp2[i] = in.readInt();
         enext[i] = in.readInt();
         eface[i] = in.readInt();
         elnk[i] = in.readInt();
         in.readChar();
         }
      for (i = 1; i <= nf; i++) {
         lapnorm[i][0] = in.readFloat();
         lapnorm[i][1] = in.readFloat();
         lapnorm[i][2] = in.readFloat();
         in.readChar();
         }
      // The face lengths are read before the cycles because lnc[i] decides how many ints the cycle
      // of face i takes.
      for (i = 1; i <= nf; i++) lnc[i] = in.readInt();
      in.readChar();
      for (i = 1; i <= nf; i++) {
         for (j = 1; j <= lnc[i]; j++) lapcikl[i][j] = in.readInt();
         in.readChar();
         }
      for (i = 1; i <= nf; i++) lapkel[i] = in.readInt();
      in.readChar();
      for (i = 1; i <= nf; i++) lapatt[i] = in.readInt();
      in.readChar();
      in.close();
      lapszam = nf;
      pontszam = np;
      // normell runs on the loaded data, so stored normals may be flipped and stored marks
      // replaced by -2.
      normell();
      }
   catch (IOException x) {
      System.out.println("olvasasi hiba " + x);
      hiba = true;
      in.close();
      throw x;
      }
   if (hiba == false) System.out.println(PoliSl.nev+": "+np
      +", "+ne+", "+nf+" beolvasva");
   }//adatbe (belso)

   public static int stlir(String nev) throws IOException {
   //binary STL
   int i,j,nfel=0,v1;
   float f;
   // Java fills new byte arrays with zeros, so the header and the count field start as zeros.
   byte[] filenev=new byte[84];
   byte[] lapinfo=new byte[4];
   PoliSl.nev = nev;
   DataOutputStream ki =
        new DataOutputStream(new FileOutputStream(PoliSl.nev));
     // The 84 zero bytes fill the 80-byte header and the 4-byte triangle count field, which is
     // written when the count is known.
     for (i = 1; i <= 84; i++) {
        ki.writeByte(filenev[i-1]);
        }

   // Both attribute bytes of every triangle are set to 0x2a; only the first two elements of
   // lapinfo are used.
   lapinfo[0] = lapinfo[1] = 0x2a;

   for (i = 1; i <= nf; i++) {
     // Faces marked -2 by normell are left out, and only the written faces are counted in nfel.
     if (lapatt[i] != -2) {
       nfel++;
       //lapnorm
       f = lapnorm[i][0]; ki.writeInt(Integer.reverseBytes(Float.floatToIntBits(f)));
       f = lapnorm[i][1]; ki.writeInt(Integer.reverseBytes(Float.floatToIntBits(f)));
       f = lapnorm[i][2]; ki.writeInt(Integer.reverseBytes(Float.floatToIntBits(f)));
       //3 csucspont
       for (j=1; j<=3; j++) {
       // Each triangle takes 12 floats plus 2 bytes, 50 bytes in all; the four tetra faces give 84
       // + 4*50 = 284 bytes.
       v1 = lapcikl[i][j];
       f = pont[v1][0]; ki.writeInt(Integer.reverseBytes(Float.floatToIntBits(f)));
       f = pont[v1][1]; ki.writeInt(Integer.reverseBytes(Float.floatToIntBits(f)));
       f = pont[v1][2]; ki.writeInt(Integer.reverseBytes(Float.floatToIntBits(f)));
       }
       //2 lapinfo bytes
       for (j=1; j<=2; j++) {
         ki.writeByte(lapinfo[j-1]);
       }
      }
    }
    ki.close();
    // The count goes into bytes 80-83, little-endian like the floats.
    RandomAccessFile rf = new RandomAccessFile(PoliSl.nev, "rw");
    rf.seek(80); rf.writeInt(Integer.reverseBytes(nfel)); rf.close();
    return nfel;
    }// stlir


  public static float bytesToFloat(byte b0, byte b1, byte b2, byte b3)
  { //4 byte -> 1 float
   double egesz, tort, q1, q2;
   // Decodes a little-endian IEEE 754 single by hand: the top bit of b3 is the sign.
   if (b3 < 0) q1 = -1; else q1 = 1;
   // Exponent field: the low 7 bits of b3 moved up one place, plus the top bit of b2 as its lowest
   // bit.
   q2 = 2*(b3 & 127);
   if (b2 < 0) q2++;
   // 150 is the bias 127 plus 23, because tort below is the full 24-bit significand read as a
   // whole number.
   egesz = q2 - 150;
   // 128 is the hidden leading 1, placed above the top 7 mantissa bits taken from b2.
   tort = (128 + (b2 & 127));
   if (q2 == 0) {egesz++; tort-=128;} // exponent field 0: zero or subnormal, no leading bit, exponent of field 1
   // (b & 127), plus 128 when the byte is negative, gives the unsigned value of the byte.
   tort = (tort*256) + (b1 & 127);
   if (b1 < 0) tort+=128;
   tort = (tort*256) + (b0 & 127);
   if (b0 < 0) tort+=128;
   // Example, 1.0f stored as 00 00 80 3F: q2 = 2*63 + 1 = 127, egesz = -23, tort = 128*65536 =
   // 2^23, result 2^23 * 2^-23 = 1.
   return (float) (q1*tort*java.lang.Math.pow(2,egesz));
   }


   public static void binbe(String fnev) throws IOException { //binary stl beolvasas
   int i,j,k,pt,lbinf=0;
   double tav;
   boolean talal;
   byte tf;
   byte[] fn=new byte[84],cc=new byte[4];
   float f=0.0f;

   //utolso karakter: 'c' -> bajtonkenti float konverzio; a nevbol levagva
   if (fnev.endsWith("c")) lbinf=1; else lbinf=2;
   nev=fnev.substring(0,fnev.length()-1);
   DataInputStream be;
     np=0; ne=0; nf=0;
   // Both branches open the same file; the choice only changes how floats are decoded below.
   if (lbinf==1)
 be = new DataInputStream(new FileInputStream(nev));
   else
 be = new DataInputStream(new FileInputStream(nev));
   char ch;
   double tolerance=0.00005;
   float[][] lappont=new float[4][3];
   int[] lapponti = new int[4];
   lapszam = 0; pontszam = 0;
   np=0; nf=0; ne=0; pontszam=0; lapszam=0;

   // Every slot is reset, not just the used ones, so marks and pairings from an earlier mesh
   // cannot remain.
   for (i=1; i<=lapsz; i++) lnc[i]=3;  //hármaslap
   for (i=1; i<=lapsz; i++) lapatt[i]=1;  //attributum
   for (i=1; i<=elsz; i++) elnk[i]=-1;

   int kp=0; //bytes counter
     try {
   // The whole 84-byte header is echoed, including the triangle count, which is not used: faces
   // are read until the stream ends.
   for (j=1; j<=84; j++) { //fejrész
      kp++;
      tf = be.readByte();
      fn[j-1] = tf;
      ch=(char) tf;
      System.out.print(ch+",");
      }
   System.out.println();
   System.out.println("az elso 3 lap adatai:");
   // This loop ends through the EOFException caught below or through the size check, so lapszam is
   // always one past the last full face.
   while (true) {
   lapszam++;
   if (lapszam > lapsz) {System.out.println("file tul nagy"); break;}
   if (lapszam<4) {
   System.out.println(); System.out.println(lapszam+"-dik lap");
   }

   if (lbinf==1) for (j=1; j<=3; j++) {  //lapnormál
      kp+=4;// 4 byte
      cc[0]=be.readByte();
      cc[1]=be.readByte();
      cc[2]=be.readByte();
      cc[3]=be.readByte();
      f=bytesToFloat(cc[0],cc[1],cc[2],cc[3]);
      if (lapszam<4) System.out.print(f+", ");
      lapnorm[lapszam][j-1]=f;
      }
   else for (j=1; j<=3; j++) {  //lapnormál
      // readFloat takes the four bytes in big-endian order.
      kp+=4; f = be.readFloat(); //4*1 byte=4byte
      if (lapszam<4) System.out.print(f+", ");
      lapnorm[lapszam][j-1]=f;
      }

   if (lapszam<4) {System.out.println();System.out.println("csucspontok");}
   //csucspont adatok beolvasása
   for (k=1; k<=3; k++) {
   // Each vertex first gets the next new point index; the merge step below may replace it.
   pontszam++;
   np++;
   if (lbinf==1) for (j=1; j<=3; j++) {  //float
     kp+=4;
     cc[0]=be.readByte();
     cc[1]=be.readByte();
     cc[2]=be.readByte();
     cc[3]=be.readByte();
     f=bytesToFloat(cc[0],cc[1],cc[2],cc[3]);
     lappont[k][j-1]=f;
     lapponti[k]=np;
     if (lapszam<4) System.out.print(lappont[k][j-1]+",  ");
     }
  else for (j=1; j<=3; j++) {
     kp+=4; f = be.readFloat();
     lappont[k][j-1]=f;
     lapponti[k]=np;
     if (lapszam<4) System.out.print(lappont[k][j-1]+",  ");
     }
  if (lapszam<4) System.out.println();
  }
  //2 lapinfo byte
  be.readByte(); kp++;
  be.readByte(); kp++;
  // The first face has nothing to merge with, so points 1-3 and edges 1-3 are set directly.
  if (lapszam==1) {
     evp1[1] = 1;  evp2[1] = 2;  eface[1] = 1;
     evp1[2] = 2;  evp2[2] = 3;  eface[2] = 1;
     evp1[3] = 3;  evp2[3] = 1;  eface[3] = 1;
     enext[1] = 2; enext[2] = 3; enext[3] = 1;
     for (j = 1; j <= 3; j++) lapcikl[1][j] = j;
     for (j=1; j<=3; j++) for (k=0; k<=2; k++) pont[j][k]=lappont[j][k];
     lapkel[1] = 1;
     }
   if (lapszam > 1) {
     for (j=1; j<=3; j++) { //csucsok j
     talal=false; k=1;
     //ua. csucspont
     while (k<=np-4+j) {
      tav = 0;
      for (i = 0; i<=2; i++) tav = tav + (pont[k][i]-lappont[j][i])*(pont[k][i]-lappont[j][i]);
      if (Math.sqrt(tav) < tolerance && talal == false) {
       lapponti[j] = k;
       // A merged vertex frees its new index, so the later vertices of this face move down by one.
       if (j == 1) {lapponti[j+1]--; lapponti[j+2]--; }
       if (j ==2) lapponti[j+1]--;
       np-- ; talal=true;
       }
      k++;
      }
    // Coordinates go to the final index; a merged point takes the new coordinates, which lie
    // within the tolerance.
    for (i=0; i<=2; i++) pont[lapponti[j]][i]=lappont[j][i];
    }
  // Face L owns edges 3L-2, 3L-1 and 3L, which run p1->p2, p2->p3, p3->p1 and link into a cycle.
  evp1[pontszam-2] = lapponti[1];
  evp2[pontszam-2] = lapponti[2];
  eface[pontszam-2] = lapszam;
  enext[pontszam-2] = pontszam-1;
  evp1[pontszam-1] = lapponti[2];
  evp2[pontszam-1] = lapponti[3];
  eface[pontszam-1] = lapszam;
  enext[pontszam-1] = pontszam;
  evp1[pontszam] = lapponti[3];
  evp2[pontszam] = lapponti[1];
  eface[pontszam] = lapszam;
  enext[pontszam] = pontszam-2;
  for (j = 1; j <= 3; j++) lapcikl[lapszam][j] = lapponti[j];
  lapkel[lapszam] = pontszam-2;
    }
  }
  }
     catch (IOException x) {
     System.out.println(nev+" "+x);
     }
     be.close();
  System.out.println("a byte-ok szama: "+kp);
  // The -1 drops the face slot counted by the last loop pass that found no full face.
  ne=pontszam; nf=lapszam-1; elszam=ne; lapszam=nf;

System.out.println("binaris adatrendszer kesz, np: "+np+" ne: "+ne+" nf: "+nf);

   // Quadratic search that pairs each unpaired edge with a later edge sharing both end points in
   // either direction; if several match, elnk[i] keeps the last one.
   for(i=1; i<=ne; i++) if (elnk[i]<0) for(j=i+1; j<=ne; j++) if ((evp1[i]==evp1[j] || evp1[i]==evp2[j] )
         && (evp2[i]==evp1[j] || evp2[i]==evp2[j])) {elnk[i]=j; elnk[j]=i;}
//despeckling
for(i=1; i<=ne; i++) if (elnk[i]<0) {pt=eface[i]; lapatt[pt]=-1;}
// Normals are checked only after the face marks are set, so normell's -2 replaces an earlier -1.
normell();
}//binbe

  //STL: solid name ignored
  public static void stlbe(String nev) throws IOException {//ASCII STL beolvasás
   int i,j,k,t,kezd;
   boolean talal;
   String s;
   PoliSl.nev = nev;
   double lapx=0,tav;
   np=0; ne=0; nf=0;
   s="";

  double tolerance=0.00005;
  float[][] lappont=new float[4][3];
  int[] lapponti = new int[4];

  // The same reset as in binbe, before any face is read.
  for (i=1; i<=lapsz; i++) lnc[i]=3;  //háromszöglap
  for (i=1; i<=lapsz; i++) lapatt[i]=1;  //attributum
  for (i=1; i<=elsz; i++) elnk[i]=-1;

  pontszam = 0;
  lapszam = 0;

  Reader reader=new FileReader(nev);
  StreamTokenizer be=new StreamTokenizer(reader);

  be.eolIsSignificant(true);
    try {
  System.out.println("az elso harom lap adatai");
   // Skips the solid line, up to the first "facet" word or the end of the file.
   while (true) {  // kell
      be.nextToken();
      if (be.ttype==StreamTokenizer.TT_EOF) break;
      if (be.ttype==StreamTokenizer.TT_WORD)
         if (be.sval.equals("facet")) break;
      }//while: out
   // "facet" is pushed back so that the loop condition below consumes it.
   if ("facet".equals(be.sval)) be.pushBack();

  while (be.nextToken() != be.TT_EOF) {
  // Moves on to the next word; "normal" is pushed back so that the check below sees it as the
  // word.
  do be.nextToken(); while (be.ttype != StreamTokenizer.TT_WORD && be.ttype != be.TT_EOF);
  if ("normal".equals(be.sval))
  be.pushBack();

  t = be.nextToken();
  if (t==be.TT_WORD) if (be.sval.equals("endsolid")) break;
  // A face is counted only when a number follows the word; otherwise the loop ends, which is how
  // the trailing endsolid line stops it.
  if (be.ttype == be.TT_EOF || be.nextToken() != be.TT_NUMBER) {System.out.println(be.ttype); break;}
  be.pushBack();
      lapszam++;
    // On overflow the counter is taken back before leaving, so nf is not over-counted.
    if (lapszam > lapsz) {System.out.println("file tul nagy");lapszam--;break;}
    for (j=1; j<=3; j++) {//3 lapnormalis j
        while (true) {
        be.nextToken();
        if (be.ttype==be.TT_NUMBER || be.ttype==be.TT_EOF) break;
        } //while
      // StreamTokenizer does not read exponents. "1.5e-3" comes as 1.5 and the word "e-3", and the
      // digits after its first two characters divide: 0.0015. "2e+1" comes as 2, the word "e", '+'
      // and 1, so it multiplies: 20.
      lapx = be.nval;
      be.nextToken();
       if (be.ttype ==be. TT_WORD) {
       s=be.sval;
       if (s.equals("e") == false && s.equals("E") == false)
         //e-s formatum
        lapx = lapx / Math.pow(10,java.lang.Integer.parseInt(s.substring(2)));
       else {
        be.nextToken();
        be.nextToken();
   if (be.ttype==be.TT_NUMBER)lapx = lapx*java.lang.Math.pow(10,be.nval);
        }
     }
     else if (be.ttype == be.TT_NUMBER) be.pushBack();
   if (lapszam<4) System.out.print(lapx+", ");
     lapnorm[lapszam][j-1]= (float)lapx;
     }//for: lapnormali adatai
if (lapszam<4) System.out.println();
     // Skips the words "outer" and "loop".
     do be.nextToken();
    while (be.nextToken()!=be.TT_WORD && be.ttype!=be.TT_EOF);
     t=be.nextToken();
   for (k=1; k<=3; k++) {  //3 csucs
  while (be.nextToken()!= be.TT_WORD && be.ttype!=be.TT_EOF){};//while();
  // A vertex is counted after its "vertex" word has been skipped.
  pontszam++;
  np++;
  for (t=1; t<=3; t++) { //3 koord
      while (be.nextToken()!= be.TT_NUMBER && be.ttype!=be.TT_EOF){};
      lapx = be.nval;
    be.nextToken();
     // Same exponent handling as for the normal; a following number is pushed back as the next
     // coordinate.
     if (be.ttype == be.TT_WORD) {
     s=be.sval;
     if (s.equals("e") == false && s.equals("E") == false)
       //e-s formatum
        lapx = lapx / Math.pow(10,java.lang.Integer.parseInt(s.substring(2)));
       else {
        be.nextToken();
        be.nextToken();
        lapx = lapx*java.lang.Math.pow(10,be.nval);
        }
      }
      else if (be.ttype == be.TT_NUMBER) be.pushBack();
    if (lapszam<4) System.out.print(lapx+", ");
      lappont[k][t-1]= (float)lapx;
      lapponti[k]=np;
      }//for: koordinatak
       if (lapszam<4) System.out.println();
   }//for: 3 csucspont
   while (be.nextToken()!=be.TT_WORD && be.ttype!=be.TT_EOF){};
   // The next two words, normally endloop and endfacet, are consumed and echoed for the first
   // three faces.
   if (lapszam<4) System.out.println(be.sval); //endloop

   while (be.nextToken()!=be.TT_WORD && be.ttype!=be.TT_EOF){};
   if (lapszam<4) System.out.println(be.sval); //endfacet

   //háromszög lapok adatai
  if (lapszam==1) {
    // Face setup, vertex merging and edge cycles work exactly as in binbe.
    evp1[1] = 1;evp2[1] = 2;eface[1] = 1;
    evp1[2] = 2;evp2[2] = 3;eface[2] = 1;
    evp1[3] = 3;evp2[3] = 1;eface[3] = 1;
    enext[1] = 2;enext[2] = 3;enext[3] = 1;
    for (j = 1; j <= 3; j++) lapcikl[1][j] = j;
    for (j=1; j<=3; j++) for (k=0; k<=2; k++) pont[j][k]=lappont[j][k];
    lapkel[1] = 1;
   }
   if (lapszam > 1) {
     for (j=1; j<=3; j++) { //3 csucsra
     talal=false; k=1;
     //ua. csucsok
     while (k<=np-4+j) {//csucsok szama: nyilvan n-4+j lesz, uj lap felvételekor, j=1,2,3
      //csúcs koordinátái, k=1,2,...
      tav = 0;
      for (i = 0; i<=2; i++) tav = tav + (pont[k][i]-lappont[j][i])*(pont[k][i]-lappont[j][i]);
      if (Math.sqrt(tav) < tolerance && talal == false) {
       lapponti[j] = k;
       //eltolas
       if (j == 1) {lapponti[j+1]--; lapponti[j+2]--; }
       if (j ==2) lapponti[j+1]--;
       np-- ; talal=true;
       }
      k++;
      }
    for (i=0; i<=2; i++) pont[lapponti[j]][i]=lappont[j][i];
    }
  evp1[pontszam-2] = lapponti[1];
  evp2[pontszam-2] = lapponti[2];
  eface[pontszam-2] = lapszam;
  enext[pontszam-2] = pontszam-1;
  evp1[pontszam-1] = lapponti[2];
  evp2[pontszam-1] = lapponti[3];
  eface[pontszam-1] = lapszam;
  enext[pontszam-1] = pontszam;
  evp1[pontszam] = lapponti[3];
  evp2[pontszam] = lapponti[1];
  eface[pontszam] = lapszam;
  enext[pontszam] = pontszam-2;
  for (j = 1; j <= 3; j++) lapcikl[lapszam][j] = lapponti[j];
  lapkel[lapszam] = pontszam-2;
    }//if: l>1
 }//while: in
 }//try
 catch (IOException x) {
     System.out.println(PoliSl.nev+" "+x);
     }
 // The reader is closed after a read error too, since the catch does not rethrow.
 reader.close();
 System.out.println("file ready, wait for checking");
// Here the loop leaves before lapszam++ for a face that isn't there, or takes it back when the
// file is too big, so no -1 is needed.
ne=pontszam; nf=lapszam; elszam=ne;

//despeckling
for(i=1; i<=np; i++)  for(i=1; i<=ne; i++) if (elnk[i]<0) for(j=i+1; j<=ne; j++) if ((evp1[i]==evp1[j] || evp1[i]==evp2[j] )
         && (evp2[i]==evp1[j] || evp2[i]==evp2[j])) {elnk[i]=j; elnk[j]=i;}
// Any edge that is still unpaired marks its face -1 as an open face.
for(i=1; i<=ne; i++) if (elnk[i]<0) {kezd=eface[i]; lapatt[kezd]=-1;}

System.out.println("stl-adatrendszer kesz, np= "+np+"  ne= "+ne+"  nf= "+nf);
// normell runs last, so any -2 it sets overrides -1.
normell();
}//stlbe

  /**
   * Sets points, normals, first edges, marks and edge records to zero and the counts to 0; lnc and
   * lapcikl keep their values.
   */
  public void torol() { //adatok törlése

  for (int i=0; i<=pontsz; i++)  for (int j=0; j<=2; j++) pont[i][j] = 0;
  for (int i=0; i<=lapsz; i++)  for (int j=0; j<=2; j++) lapnorm[i][j] = 0;
  for (int i=0; i<=lapsz; i++) lapkel[i]=0;
  for (int i=0; i<=lapsz; i++) lapatt[i]=0;
  for (int i=0; i<=elsz; i++)  { evp1[i]=0; evp2[i]=0; enext[i]=0;
         eface[i]=0; elnk[i]=0;}
  np=0;ne=0;nf=0;
  }

  /**
   * Loads a tetrahedron with corners (1,0,0), (0,1,0), the origin and (0,0,1): four triangles,
   * twelve edge records.
   */
  public static void tetra() { //default: test tetraeder

  // Each of the four faces has three sides, so ne is 12 and nf is 12/3 = 4.
  np = 4; ne = 3 * np; nf = ne / 3;

  pont[1][0] = 1; pont[1][1] = 0; pont[1][2] = 0;
  pont[2][0] = 0; pont[2][1] = 1; pont[2][2] = 0;
  pont[3][0] = 0; pont[3][1] = 0; pont[3][2] = 0;
  pont[4][0] = 0; pont[4][1] = 0; pont[4][2] = 1;

  // Outward unit normals; the slanted face x+y+z=1 gets (1,1,1)/sqrt(3).
  lapnorm[1][0] = 0; lapnorm[1][1] = 0; lapnorm[1][2] = -1;
  lapnorm[2][0] = 0; lapnorm[2][1] = -1; lapnorm[2][2] = 0;
  lapnorm[3][0] = -1; lapnorm[3][1] = 0; lapnorm[3][2] = 0;
  lapnorm[4][0] = (float) (1/(Math.sqrt(3))); lapnorm[4][1] = (float) (1/Math.sqrt(3)); lapnorm[4][2] = (float) (1/Math.sqrt(3));

  lnc[1] = 3; lnc[2] = 3; lnc[3] = 3; lnc[4] = 3;
  lapatt[1] = 1; lapatt[2] = 1; lapatt[3] = 1; lapatt[4] = 1;
  // Each cycle is ordered so the cross-product test in normell agrees with the stored normal.
  lapcikl[1][1] = 1; lapcikl[1][2] = 3; lapcikl[1][3] = 2;
  lapcikl[2][1] = 1; lapcikl[2][2] = 4; lapcikl[2][3] = 3;
  lapcikl[3][1] = 2; lapcikl[3][2] = 3; lapcikl[3][3] = 4;
  lapcikl[4][1] = 1; lapcikl[4][2] = 2; lapcikl[4][3] = 4;

  // Face i starts at edge 3i-2, as in the STL readers.
  lapkel[1] = 1; lapkel[2] = 4; lapkel[3] = 7; lapkel[4] = 10;
   //elnk: szomszed lap parja az elnek
  elnk[1] = 6; evp1[1] = 1; evp2[1] = 3; enext[1] = 2; eface[1] = 1;
  // Paired edges run in opposite directions, as edge 1 (1->3) with edge 6 (3->1).
  elnk[2] = 7; evp1[2] = 3; evp2[2] = 2; enext[2] = 3; eface[2] = 1;
  elnk[3] = 10; evp1[3] = 2; evp2[3] = 1; enext[3] = 1; eface[3] = 1;
  elnk[4] = 12; evp1[4] = 1; evp2[4] = 4; enext[4] = 5; eface[4] = 2;
  elnk[5] = 8; evp1[5] = 4; evp2[5] = 3; enext[5] = 6; eface[5] = 2;
  elnk[6] = 1; evp1[6] = 3; evp2[6] = 1; enext[6] = 4; eface[6] = 2;
  elnk[7] = 2; evp1[7] = 2; evp2[7] = 3; enext[7] = 8; eface[7] = 3;
  elnk[8] = 5; evp1[8] = 3; evp2[8] = 4; enext[8] = 9; eface[8] = 3;
  elnk[9] = 11; evp1[9] = 4; evp2[9] = 2; enext[9] = 7; eface[9] = 3;
  elnk[10] = 3; evp1[10] = 1; evp2[10] = 2; enext[10] = 11; eface[10] = 4;
  elnk[11] = 9; evp1[11] = 2; evp2[11] = 4; enext[11] = 12; eface[11] = 4;
  elnk[12] = 4; evp1[12] = 4; evp2[12] = 1; enext[12] = 10; eface[12] = 4;
  }

/**
 * These report the loader counters, which after loading equal nf and ne; after adatbe, getPontszam
 * returns np.
 */
public int getLapszam() {return lapszam;}
public int getPontszam() {return pontszam;}
/**
 * Reports np, ne and nf under its own labels together with the last file name.
 */
public String toString() {
   return "pontsz: "+np+" elsz: "+ne+
     " lapsz: "+nf+" file "+nev+" OK.";
}

}// PoliSl class
