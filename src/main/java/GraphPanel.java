import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Panel that redraws itself once a second on its own thread, drawing the model and its section
 * with the slicing plane into an 800x600 offscreen image.
 */
class GraphPanel extends Panel implements Runnable
{
	public void start(){  // GraphPanel indítása  
        // Each call makes a new thread; an older one leaves its loop because r1 no longer refers
        // to it.
        r1 = new Thread(this);
        r1.start();
        }
        
	@Override
        public void run()
        {  for (Thread me=Thread.currentThread();r1 == me; ) // stop() sets r1 to null, which ends the loop
               {
                repaint();
                try {
                    // One repaint per second; an interrupt also ends the loop.
                    Thread.sleep(1000);
                    }
                catch (InterruptedException e) { break; }    
                }
        }
        
        public void stop() {
		// The running thread notices this only after its current sleep.
		r1 =null;
                }
        
	Image im;
	Graphics g;
	Vek dp=new Vek();   
	PoliSl apoli;
	Sik msik;
	ControlPanel cp;
	Thread r1; // Thread objektum
	    
	final static int orx=420; // screen origin x
	final static int ory=300; // screen origin y
	 /**
	  * These fields are static, so all GraphPanel instances share the intersection buffers and
	  * counters.
	  */
	 private static boolean vandp=false;  
         private static Mx ulm=new Mx();  // mátrix
	 /**
	  * Rows are used from index 1; at most 798 points are stored.
	  */
	 private static double[][] dofp=new double[800][3]; // 3D coordinates of the intersection points
	 /**
	  * Each point adds up to two entries, one per edge of a linked pair, so ndd stays below 1600.
	  */
	 private static int[][] ndl=new int[1600][3]; // intersected edge, index of its intersection point, face of the edge
         // counters:
	 private static int nd=0; // number of intersection points
	 private static int ndd=0; // number of entries in ndl
	
	public static double fi=Math.PI/6.;  // angles of rotation, 
	public static double teta=Math.PI/6.; // initial values: 180/6=30 degree
        public static double eltx=0;   //'eltolás x': translation
        public static double elty=0;   //'eltolás y'
        public static double r=1;     // zoom
        
       // rotation matrix from the angles teta and fi
       public Mx upleft(double teta, double fi)  
       { this.teta=teta;
	this.fi=fi;
	// Example: teta=fi=0 gives the identity matrix.
	ulm.e[0][0]=Math.cos(teta)*Math.cos(fi);
	ulm.e[0][1]=-Math.cos(teta)*Math.sin(fi);
	ulm.e[0][2]=-Math.sin(teta);
	ulm.e[1][0]=Math.sin(fi);
	ulm.e[1][1]=Math.cos(fi);
	ulm.e[1][2]=0.0;
	ulm.e[2][0]=Math.sin(teta)*Math.cos(fi);
	ulm.e[2][1]=-Math.sin(teta)*Math.sin(fi);
	ulm.e[2][2]=Math.cos(teta);
	return ulm; 
	}

     	private  boolean dof(PoliSl apoli, Sik msik, int e) // does edge e cross the slicing plane? the crossing point goes to dp
	{ this.apoli=apoli;
	 this.msik=msik;
	 int v1, v2;
         double[] ds=new double[3];
	 double[] ds1=new double[3], ds2=new double[3];
	 // dp is written only when a crossing is found, so otherwise it keeps the previous point.
	 vandp=false;

	v1=apoli.evp1[e]; v2=apoli.evp2[e]; // endpoint indices of the edge
         for (int i=0; i<=2; i++)
	    {
		ds[i]=apoli.pont[v1][i];
		ds1[i]=apoli.pont[v2][i];
		}
	 double mo=0,mo1=0;
	 for (int i=0; i<=2; i++)
	    {  // inner products with the normal of the plane
		    mo+=msik.norm[i]*(ds[i]-msik.p0[i]); // p0: point of the plane
		    // a = n·(p1-p0) / n·(p1-p2) solves n·(p1 + a(p2-p1) - p0) = 0. Example: normal
		    // (10,0,0), plane at x=0.5, edge from x=0 to x=1: -5/-10 = 0.5.
		    mo1+=msik.norm[i]*(ds[i]-ds1[i]); // ds1: other endpoint of the edge
		    }
	 // The threshold depends on the normal's length; with length 10 (see Sik), edges spanning
	 // under 0.001 along the normal are skipped.
	 if(Math.abs(mo1)>.01) // edge is not parallel to the plane
		{ double a=mo/mo1; // parameter of the crossing point along the edge
		// Crossings within 0.0001 of an endpoint are dropped, so a plane through a vertex yields
		// no point there.
		if(a>0.0001&&a<.9999) // crossing point lies inside the edge
			{ for (int i=0; i<=2; i++)
			    ds2[i]=ds[i]+a*(ds1[i]-ds[i]);
			vandp=true; // i.e. van metszéspont
			dp.x=ds2[0]; dp.y=ds2[1]; dp.z=ds2[2];
		   } 
		}
	return vandp;
	}
        
        Vek getDp(){
          return dp;
          }    
    
	private void metszesv(PoliSl apoli, Sik msik) // intersection of the model with the slicing plane
	{this.apoli=apoli;
	 this.msik=msik;
	 int etemp, etempa=0;
	 nd=0;
	ndd=0;
	if(Sik.norm[0]>.1) etempa=1;
	if(Sik.norm[1]>.1) etempa=2;
	if(Sik.norm[2]>.1) etempa=3;
	 // Edge arrays are indexed from 1.
	 for(int e=1; e<=PoliSl.ne; e++) // loop over the edges
	  {if(e<=PoliSl.elnk[e]) continue; // a linked edge pair is handled only once
	   etemp=0;
	   if(dof(this.apoli, cp.getSik(), e))
		{ nd++;
		dp=getDp();
		// nd is already incremented here, so the loop stops once 798 points are stored.
		if (nd>798) break;
                dofp[nd][0]=dp.x; //metszéspontok koordinátái: x y z
		dofp[nd][1]=dp.y;
		dofp[nd][2]=dp.z;
		ndd++;
		ndl[ndd][0]=e; // intersected edge
		ndl[ndd][1]=nd; // index of the intersection point
		ndl[ndd][2]=PoliSl.eface[e]; // face of the edge
		etemp=PoliSl.elnk[e]; // linked edge
		if(etemp<1) continue;
		ndd++;
		ndl[ndd][0]=etemp; // the linked edge gets the same intersection point
		ndl[ndd][1]=nd;
		ndl[ndd][2]=PoliSl.eface[etemp];
		    	}
      		}
 
	  // Sorting by face makes entries of one face adjacent; hvet joins consecutive entries with
	  // the same face.
	  for(int idt=1; idt<=ndd-1; idt++) // rendezés a lapszám szerint (selection sort)
		{int smas=idt;
		for(int idtt=idt+1;idtt<=ndd;idtt++) if( ndl[idtt][2]<ndl[smas][2] ) smas=idtt;
                etemp=ndl[idt][0];
		etempa=ndl[idt][1];
		int etempi=ndl[idt][2];
		ndl[idt][0]=ndl[smas][0];
		ndl[idt][1]=ndl[smas][1];
		ndl[idt][2]=ndl[smas][2];
		ndl[smas][0]=etemp;
		ndl[smas][1]=etempa;
		ndl[smas][2]=etempi;
		}   
	}
	
	int getNd(){ // metszéspontok száma
	    return nd;
	    }
	
	int getNdd(){ // number of entries in ndl
	    return ndd;
	    }
       
	//---------
	public Graphics hvet(Graphics g, double teta, double fi, double elx, double ely,  
			     double r, PoliSl apoli, Sik msik)
	{ int el1;
	  int[] nx=new int[4], ny=new int[4];
	  int tet1, tet2; // intersection point indices of a section segment
	  int e; 
	  double xm, ym, xq, yq;
	  int x0, y0, x1, y1;
	  double[] ds=new double[3];
	  Mx m=new Mx();
	  // Screen x = projected x*r*fak + orx + tolx. Example: 0.5*1*100 + 420 + 0 = 470.
	  double fak=cp.getFak();
	  int tolx=cp.getTolx(); //'eltolás x: ' 
	  int toly=cp.getToly(); //'eltolás y: '
	  
          this.teta=teta;
          this.fi=fi;
          this.eltx=elx;
          this.elty=ely;
          this.r=r;
          this.apoli=apoli;
          this.msik=msik;
	 
	 ds[0]=elx;
         ds[1]=ely;
         ds[2]=0.0;
	 
	 // view matrix: rotation matrix with rows 0 and 1 swapped
	 Mx ul=this.upleft(teta, fi);
	 m.e[0][0]=ul.e[1][0];
	 m.e[0][1]=ul.e[1][1];
	 m.e[0][2]=ul.e[1][2];
	 m.e[1][0]=ul.e[0][0];
	 m.e[1][1]=ul.e[0][1];
	 m.e[1][2]=ul.e[0][2];
	 m.e[2][0]=ul.e[2][0];
	 m.e[2][1]=ul.e[2][1];
	 m.e[2][2]=ul.e[2][2];

		// edges of the model
		for(e=1; e<=PoliSl.ne; e++)
	        { g.setColor(new Color(255,0,0));
		int ef=PoliSl.eface[e]; // face of the edge
		int et=PoliSl.elnk[e]; // linked edge
		int elf=PoliSl.evp1[e]; // endpoints of the edge
		int el2=PoliSl.evp2[e];
		xm=0;
		ym=0;
		xq=0;
		yq=0;
		
		for(int ik=0; ik<=2; ik++)
		 {	xm=xm+(PoliSl.pont[elf][ik]-ds[ik])*m.e[0][ik]; // projection with the view matrix
			ym=ym+(PoliSl.pont[elf][ik]-ds[ik])*m.e[1][ik];
			xq=xq+(PoliSl.pont[el2][ik]-ds[ik])*m.e[0][ik];
			yq=yq+(PoliSl.pont[el2][ik]-ds[ik])*m.e[1][ik]; 
			}
		x0=(int)(xm*r*fak)+orx+tolx;
		y0=(int)(ym*r*fak)+ory+toly;
		x1=(int)(xq*r*fak)+orx+tolx;
		y1=(int)(yq*r*fak)+ory+toly;
		
		// Here the pair is drawn at its lower index, so each shared edge is drawn once.
		if((PoliSl.elnk[e])>0) // linked edge pair, drawn once
		    if(e<(PoliSl.elnk[e]))
			{ int etf=PoliSl.eface[et]; // face of the linked edge
		          double m1=0;
		          double m2=0;
			  for(int ik=0; ik<=2; ik++)
			    { m1=m1+PoliSl.lapnorm[ef][ik]*m.e[2][ik]; // face normals towards the viewer
			     m2=m2+PoliSl.lapnorm[etf][ik]*m.e[2][ik];
                          }
	    if(cp.getBmode()==1)
              {g.setColor(new Color(255,0,0)); //red
              if(m1<0.0&&m2<0.0) g.setColor(new Color(250,150,150)); // both faces turned away
	      g.drawLine(x0,y0,x1,y1);
              } 
		   // The following draws can repaint the same line; the last matching colour wins.
		   if(cp.getBmode()!=3)
                   {
		    if((PoliSl.lapatt[ef]<0)||(PoliSl.lapatt[etf]<0))
		        {g.setColor(new Color(150,0,0));   // dark red
	        	g.drawLine(x0,y0,x1,y1); 
			}
		     double dd=0;
		     for(int ik=0; ik<=2; ik++)
		       dd=dd+PoliSl.lapnorm[ef][ik]*PoliSl.lapnorm[etf][ik];
		      if(Math.abs(dd)<0.1) // nearly perpendicular faces
			{ g.setColor(new Color(150,150,50));
       		        g.drawLine(x0,y0,x1,y1); 
			}
		     if(m1*m2<0.0) // contour edge: one face turned towards, the other away
		        {g.setColor(new Color(250,0,200));
         		g.drawLine(x0,y0,x1,y1); 
			}
               }
	     }
	  // Edges with elnk equal to 0 are not drawn at all.
	  if( (PoliSl.elnk[e])<0) // edge without a linked edge
	    { g.setColor(new Color(0,0,255)); // kék
	      g.drawLine(x0,y0,x1,y1); 
	      } 
	 }
      // ndl and dofp must already be filled by metszesv for this frame.
      if((cp.getBmode())<4)
	{ nd=getNd();
         ndd=getNdd();
         // section lines: consecutive entries of the sorted ndl on the same face
          for(int i=1;i<=ndd-1;i++)
          { el1=i+1;
	    // A face with three entries gives two chained segments, 1-2 and 2-3.
	    if(ndl[i][2]!=ndl[el1][2])continue;
             tet1=ndl[i][1];
              tet2=ndl[el1][1];
  
              xm=0;
              ym=0;
              xq=0;
              yq=0;
           
              for(int ik=0; ik<=2; ik++)
		{ xm=xm+(dofp[tet1][ik]-ds[ik])*m.e[0][ik];
                ym=ym+(dofp[tet1][ik]-ds[ik])*m.e[1][ik];
		xq=xq+(dofp[tet2][ik]-ds[ik])*m.e[0][ik];
		yq=yq+(dofp[tet2][ik]-ds[ik])*m.e[1][ik];
		}
		    x0=(int)(xm*r*fak)+orx+tolx;
		    y0=(int)(ym*r*fak)+ory+toly;
		   x1=(int)(xq*r*fak)+orx+tolx;
          	   y1=(int)(yq*r*fak)+ory+toly;
            	   if(PoliSl.lapatt[ ndl[i][2] ]>0)
                        g.setColor(new Color(0,0,0)); // black
		     else g.setColor(new Color(100,100,100)); // gray
           	   g.drawLine(x0,y0,x1,y1); 
	       }
     }
         
        // koordináta-tengelyek
       int olx = 50;
       int oly = 490;  
	g.setColor(new Color(200,200,100));
	g.drawLine(olx,oly,(int)(m.e[0][0]*30)+olx,(int)(m.e[1][0]*30)+oly);
	g.setColor(new Color(100,200,200));
	g.drawLine(olx,oly,(int)(m.e[0][1]*30)+olx,(int)(m.e[1][1]*30)+oly);
	g.setColor(new Color(200,100,200));
	g.drawLine(olx,oly,(int)(m.e[0][2]*30)+olx,(int)(m.e[1][2]*30)+oly);

        return g;
       }
         
	public GraphPanel(PoliSl p, Sik s, ControlPanel ncp) 
	{  apoli=p;
	  cp=ncp;
	  msik=s;
	  teta=Math.PI/6.;
	  fi=Math.PI/6.;
	  }

	/**
	 * Draws into the offscreen image and copies it in one step, so the panel is never shown half
	 * drawn.
	 */
	public synchronized void update(Graphics gr) 
		{
                    // The image is created on the first update and reused afterwards.
                    if(im==null){
			im=createImage(800,600);
			g=im.getGraphics();
			g.setFont(g.getFont());
			g.setColor(Color.white);
			g.fillRect(0,0,799,599);
			}
		
                    g.setColor(Color.white);
                    g.fillRect(0,0,799,599);
		
                    g.setColor(Color.blue);
                    g.drawString("by J. Doe", 10, 10);
		
                    // The model and plane are read from the control panel on every frame.
                    apoli=cp.getPoli();
		    msik=cp.getSik();
		
                    // Must run before hvet, which reads the intersection arrays.
                    metszesv(apoli,msik);
		
		    g=this.hvet(g,cp.getFi(),cp.getTeta(),cp.getEltx(), cp.getElty(),cp.getR(), 
		        apoli, msik);
		
		    g.drawString(PoliSl.nf+" triangles , x: "+cp.getXmin()+"--"+cp.getXmax()
		        +", y: "+cp.getYmin()+"--"+cp.getYmax() +", z: "+cp.getZmin()+"--"+cp.getZmax()
		        , 10, 30);
		
                    if(this.getNd()==0) g.drawString("no intersection" , 10, 50);
                        else g.drawString(getNd()+" points of intersection" , 10, 50);
                    gr.drawImage(im,0,0,null);

                    this.validate();
	} //update()

}
