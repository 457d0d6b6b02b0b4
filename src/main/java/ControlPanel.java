/*
 * An AWT panel that holds the viewing and loading settings for a polygon model held in a PoliSl
 * and a section plane held in a Sik. Button presses and Enter in the text fields go to
 * actionPerformed, and Choice changes go to itemStateChanged. Both handlers only change fields
 * here and redefine the Sik through def, and the getters hand these values out for reading.
 * Loading clears the model, reads the file type picked in the Choice and, on success, calls
 * vetMeret. vetMeret derives the bounding box, the centre offsets eltx/elty and the scale r from
 * the loaded points, so it must run after the model has points.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

		  class ControlPanel extends Panel implements 
		  ActionListener,ItemListener
		  {                                        /* Control panel   Panel  osztaly               */   
			   PoliSl apoli;
			   Sik    msik;
		       String mnev;
  		       String nev     = "hengluk";		 // default fajl-nev binbe+nev+fajl tipus
		       String ftipus  = ".stl";
		       /**
		        * Both view angles start at 30 degrees and move in steps of PI/24 (7.5 degrees)
		        * from the left/right/up/down buttons.
		        */
		       double fi      = Math.PI/6;	
		       double teta    = Math.PI/6;	 
		       /**
		        * itemStateChanged sets this to 1, 2 or 3 in the order of the drawing mode Choice
		        * items, with 3 meaning "section".
		        */
		       int    bmode   = 1;               // 1: minden el megy; 2: csak z elei metszet
		       double kepfak  = 1.0;
		       double kert    = 0.0;              // az aktualis metszet helyzete modositve
		       double kstep   = 0.3;              // a mozgatas lepese
		       double r       = 1.0;              // nagyito faktor: parvonal hossza
		       int    keptolx = 0;	              // eltolas a kepernyon, pixel mennyiseg
		       int    keptoly = 0;	
		       /**
		        * This is the index passed to msik.def with kert: 3 for the xy plane, 2 for xz and
		        * 1 for yz.
		        */
		       int    nir     = 3;                // a kurzor alapbol merolegesen xy-ra lesz
		       double eltx = 0.0;				  // eltolasok a modell koordinatakban
			   double elty = 0.0;
			   /**
			    * vetMeret subtracts 160 from each of these sizes, leaving 640 by 390 pixels to fit
			    * the model into.
			    */
			   final static int ablx= 800;        // szoveg panel merete
			   final static int ably= 550;	      // uresen hagyva rajzolo terulet marad
		       Button b1,b2,b3,b4,tolt; 
			   Choice  bmodeg,filetip,sikk;		 
			   Button fel,le,jobb,bal,nagyit,zsugor,reset;
			   Button mp,mn;
			   TextField nevmezo,kertmezo,stepmezo;	  
			   Label rendben;
			   float xmin,xmax,ymin,ymax,zmin,zmax;

	 /**
	  * Points are read from index 1 up to np, so index 1 seeds the extremes and at least one point
	  * must be loaded. The scale r is the smallest of 640/xspan, 390/yspan and 390/zspan, and a
	  * span of 0.1 or less uses the bare 640 or 390. Example: x 0..10, y 0..5, z 0..2 gives rx=64,
	  * ry=78, rz=195, so r=64, and the centre is eltx=5, elty=2.5.
	  */
	 public void vetMeret(PoliSl apoli) 	     // vegig fut a pontokon, meghatarozza
	 {                            			 // a modell koordinatak szelso ertekeit 
		  this.apoli = apoli;
		  System.out.println(" np= "+apoli.np+" ne= "+apoli.ne+" nf= "+apoli.nf);
		  xmin = apoli.pont[1][0];
          xmax = apoli.pont[1][0];
          ymin = apoli.pont[1][1];
          ymax = apoli.pont[1][1];
          zmin = apoli.pont[1][2];
          zmax = apoli.pont[1][2];
		  for (int i=1;i<=apoli.np;i++)
          {
            if (apoli.pont[i][0]<xmin) xmin = apoli.pont[i][0];
            if (apoli.pont[i][0]>xmax) xmax = apoli.pont[i][0];
            if (apoli.pont[i][1]<ymin) ymin = apoli.pont[i][1];
            if (apoli.pont[i][1]>ymax) ymax = apoli.pont[i][1];
            if (apoli.pont[i][2]<zmin) zmin = apoli.pont[i][2];
            if (apoli.pont[i][2]>zmax) zmax = apoli.pont[i][2];
          }
		  System.out.println("a befoglalo box");
		  System.out.println("x: "+ xmin+" -- "+xmax);
		  System.out.println("y: "+ ymin+" -- "+ymax);
		  System.out.println("z: "+ zmin+" -- "+zmax);
		  // javaslat a kepernyore vetitesi parameterekre
  		  eltx = 0.0 + (xmax+xmin)/2.0f;
		  elty = 0.0 + (ymax+ymin)/2.0f;
		  double rx,ry,rz;
		  // The 0.1 threshold avoids dividing by a zero or tiny span for a flat or single-point
		  // model.
		  if (xmax-xmin > 0.1) rx = (ablx-160)/(xmax-xmin); else rx = (ablx-160);
		  if (ymax-ymin > 0.1) ry = (ably-160)/(ymax-ymin); else ry = (ably-160);
		  if (rx<ry) r = rx; else r = ry; 
		  // z is fitted against the height, so r also fits the model when it is turned so that z
		  // is vertical.
		  if (zmax-zmin > 0.1) rz = (ably-160)/(zmax-zmin); else rz = (ably-160);
		  if (rz<r) r = rz;
	 }
	   public double getEltx() 	  
	   {
		   return eltx;
	   }
	   public double getElty() 	  
	   {
		   return elty;
	   }
       public double getR()     // a normalizacios tenyezo modell->vetitesi sik a 0 elotti gombhoz
       {
		   return r;
       }
	   public float getXmin() 
	   {
		return xmin;
	   }
	   public float getXmax() 
	   {
		return xmax;
	   } 
	   public float getYmin() 
	   {
		return ymin;
	   }
	   public float getYmax() 
	   {
		return ymax;
	   }
	   public float getZmin() 
	   {
		return zmin;
	   }
	   public float getZmax() 
	   {
		return zmax;
	   }
	   /**
	    * The null layout means every sub-panel is placed only by its setBounds. That gives two
	    * rows (y 20 and 80) split at x=400, and a full-width row at y=120. The field ftipus
	    * defaults to ".stl", which matches the first file-type item "stlascii", so the Choice and
	    * the field agree before any change.
	    */
	   public ControlPanel(PoliSl apoli, Sik msik, String mnev, String nev) 
	   {
		this.apoli = apoli;
		this.msik = msik;
		this.mnev = mnev;
		this.nev  = nev;
	    setLayout(null);
	    Panel p1 = new Panel();             // vetitesi irany panel
		p1.setLayout(new FlowLayout());
  	    setFont(getFont());
		p1.setBounds(400,20,400,70);	
		p1.setVisible(true);
	    Label Lp1 = new Label("projecting from ");		
		p1.add(Lp1);	
	    b1 = new Button("left");
		p1.add(b1);	b1.addActionListener (this);		 

	    b2 = new Button("right");
		p1.add(b2);	b2.addActionListener (this);		 
		
	    b3 = new Button("up");
		p1.add(b3);	b3.addActionListener (this);		 

      	b4 = new Button("down");
        p1.add(b4);	b4.addActionListener (this);		 
      	add(p1);						// betesszuk a control panelbe	          
        		
        Panel p2 = new Panel(); 	    // fajl neve panel
		p2.setLayout(new GridLayout(2,3));
  	    setFont(getFont());
		p2.setBounds(10,20,390,70);	
		p2.setVisible(true);
		Label Lp2 = new Label("file name");
	    p2.add(Lp2);	
	    nevmezo = new TextField(9);
		nevmezo.addActionListener (this);
		// The name field shows mnev, and load later rebuilds the file name from whatever has been
		// typed here.
		nevmezo.setText(mnev);
		p2.add(nevmezo); 

		tolt = new Button("load");
		p2.add(tolt);	tolt.addActionListener (this);		 
		
		Label Lp3 = new Label("file typ");
	    p2.add(Lp3);	
		filetip = new Choice();
		filetip.addItem("stlascii"); 
		filetip.addItem("stlbinc"); 
		filetip.addItem("stlbinj"); 
		filetip.addItem("datbin"); 
		filetip.addItemListener(this);
		p2.add(filetip);
		
		rendben = new Label("  ");
		p2.add(rendben);	
		add(p2);				// betesszuk a control panelbe
			
        Panel p3 = new Panel(); 	    // rajzolasi mod panel
		p3.setLayout(new FlowLayout());
  	    setFont(getFont());
		p3.setBounds(10,80,390,40);	
		
		p3.add( new Label("drawing mode ") );
		p3.setVisible(true);
		
		bmodeg = new Choice();
		bmodeg.addItem("all edges"); 
		bmodeg.addItem("spec.edges"); 
		bmodeg.addItem("section"); 
		bmodeg.addItemListener(this);
		p3.add(bmodeg);
		add(p3);					//  betesszuk a control panelbe

        Panel p4 = new Panel(); 	    // a vetitesi reszletek parameteri
		p4.setLayout(new FlowLayout());
  	    setFont(getFont());
		p4.setBounds(400,80,400,40);		
		
		p4.add( new Label("picture trans ") );
		p4.setVisible(true);
	    fel = new Button("^");
        p4.add(fel);	
		fel.addActionListener (this);		 
	
	    le = new Button("v");
        p4.add(le);	
		le.addActionListener (this);		 
	
	    jobb = new Button(">");
        p4.add(jobb);	
		jobb.addActionListener (this);		 

	    bal = new Button("<");
        p4.add(bal);	
		bal.addActionListener (this);		 
	
	    nagyit = new Button("+");
        p4.add(nagyit);	
		nagyit.addActionListener (this);		 

	    zsugor = new Button("-");
        p4.add(zsugor);	
		zsugor.addActionListener (this);		 

	    reset = new Button("reset");
        p4.add(reset);	
		reset.addActionListener (this);		 

		add(p4);			/* betesszuk a control panelbe */
		
        Panel p5 = new Panel(); 	    //  metszet kezelese
		p5.setLayout(new FlowLayout());
  	    setFont(getFont());
		p5.setBounds(10,120,790,40);		
		
		p5.add( new Label("plane and position") );
		p5.setVisible(true);
		
		sikk = new Choice();
		sikk.addItem("xy"); 
		sikk.addItem("xz"); 
		sikk.addItem("yz"); 
		sikk.addItemListener(this);
		p5.add(sikk);
		kertmezo = new TextField(12);
		kertmezo.addActionListener (this);
		// The trailing space is appended for display, and it is trimmed before the text is parsed
		// back.
		kertmezo.setText(kert+" ");
		p5.add(kertmezo); 
		
		p5.add( new Label("move by step") );
		stepmezo = new TextField(5);
		stepmezo.addActionListener (this);
		stepmezo.setText(kstep+" ");
		p5.add(stepmezo); 
		
  	    mp = new Button("m+");
		mp.addActionListener (this);
		p5.add(mp);
		mn = new Button("m-");
		mn.addActionListener (this);
		p5.add(mn);
		add(p5);			// betesszuk a control panelbe
	   }
		public double getFi() 	  {	return fi; 	}   
		public double getTeta() { return teta; }
        /**
         * Buttons are matched by their label, which is their action command, so renaming a button
         * label needs the matching string here changed too. Text fields are matched by their
         * source object further down.
         */
        public void actionPerformed ( ActionEvent e ){
        String s = e.getActionCommand();
        double aszog=Math.PI/24;  // 7.5 fok forgatasi szog
				if (s.equals("left")) teta += aszog;
				if (s.equals("right")) teta -= aszog;
				if (s.equals("up")) fi -= aszog;
				if (s.equals("down")) fi += aszog;
				
				// Screen shifts move 80 pixels per press, and zoom multiplies or divides by 1.2.
				// Two "+" presses then give 1.44, and "reset" restores 1.0 with no offset.
				if (s.equals("^")) keptoly -= 80;
				if (s.equals("v")) keptoly += 80;
				if (s.equals("<")) keptolx -= 80;
				if (s.equals(">")) keptolx += 80;
				if (s.equals("+")) kepfak  *= 1.2;
				if (s.equals("-")) kepfak  /= 1.2;
				if (s.equals("reset")){ keptolx = 0; keptoly = 0; kepfak = 1.0;
								  // Reset also recomputes the centre and scale from the current
								  // model, undoing both the panning and the zooming.
								  vetMeret(getPoli()); }
				// The plane is redefined at once with the new position. Snapping a value near zero
				// to 0.0 (for example after 0.3 has been added and subtracted) only affects the
				// shown value and later steps.
				if (s.equals("m+")){ kert += kstep; msik.def(nir,kert);
								  if (Math.abs(kert) < 0.0001) kert = 0.0;
								  kertmezo.setText(kert+" "); }
				if (s.equals("m-")){ kert -= kstep; msik.def(nir,kert);
								  kertmezo.setText(kert+" "); }
				
				if (s.equals("load"))
				{
					boolean ok = true;
					// The old model is cleared and the box zeroed before reading, so a failed read
					// leaves an empty model with a zero box.
					apoli.torol();
					xmin = 0.0f;
					xmax = 0.0f; 
					ymin = 0.0f;
					ymax = 0.0f; 
					zmin = 0.0f;
					zmax = 0.0f; 
					apoli = getPoli();		
					
				    String str = nevmezo.getText().trim();
					// Only a ".stl" ending is stripped. Typing "hengluk.stl" with "stlbinc"
					// selected gives mnev "hengluk" and reads "hengluk.stlc".
					if (str.endsWith(".stl")) mnev = str.substring(0,str.length()-4);
					else mnev = str;
					nevmezo.setText(mnev);
					
					// The two binary STL variants both go through binbe and differ here only in
					// the extension appended.
					if (ftipus.equals(".stlc"))
					{	
					  nev = mnev.concat(".stlc");
					  try
	  			      {
					  	apoli.binbe(nev);
					  }
	  			 	  catch (IOException ee)
					  {
					  	System.out.println("olvasas hiba "+ee);
					    rendben.setText("    ??");
						ok = false;
	  			      }
					}
		  
					
					if (ftipus.equals(".stlj"))
					{	
					  nev = mnev.concat(".stlj");
					  try
	  			      {  
					  	apoli.binbe(nev);
					  }
	  			 	  catch (IOException ee)
					  {
					  	
					  	System.out.println("olvasas hiba "+ee);
					    rendben.setText("    ??");
						ok = false;
	  			      }
					}
					
					if (ftipus.equals(".stl"))
					{  
					  nev = mnev.concat(".stl");
					  try
	  			      {  
					  	apoli.stlbe(nev);
					  }
	  			 	  catch (IOException ee)
					  { 
					  	System.out.println("olvasas hiba "+ee);
					    rendben.setText("    ??");
						ok = false;
	  			      }
					}
					
					if (ftipus.equals(".dat"))
					{
					  nev = mnev.concat(".dat");
					  try
	  			      { 
					  	apoli.adatbe(nev);
					  }
	  			 	  catch (IOException ee)
					  {
					  	System.out.println("olvasas hiba "+ee);
					    rendben.setText("    ??");
						ok = false;
	  			      }
					}
					// vetMeret and repaint run only after a successful read. On failure the label
					// shows "??" and the zeroed box stays.
					if (ok==true) 
					{
						rendben.setText("       OK");
						// modell meret meghatarozas
						vetMeret(getPoli());
						repaint();
					}				
				}
			      
			  Object target = e.getSource();
			  if (target == nevmezo){ }	  
			  // Double.valueOf throws NumberFormatException on text that is not a number, and this
			  // handler does not catch it. The plane is redefined only after a successful parse.
			  if (target == kertmezo){ 
			  	kert = Double.valueOf(kertmezo.getText().trim()).doubleValue();
			  	msik.def(nir,kert);
			  	kertmezo.setText(kert+" "); }  
			  if (target == stepmezo){ 
			  	// The new step affects only later m+ and m- presses. It does not move the plane
			  	// now.
			  	kstep = Double.valueOf(stepmezo.getText().trim()).doubleValue();
			  	stepmezo.setText(kstep+" "); }  	
		}
         /**
          * For a Choice, getItem returns the selected label string, which is compared against the
          * exact item texts added in the constructor.
          */
         public void itemStateChanged( ItemEvent e )  {
         Object target = e.getSource();
		 if ( target == bmodeg )
         {
          if( e.getItem().equals("all edges")) {bmode = 1;}
          if( e.getItem().equals("spec.edges")){bmode = 2;}
           if( e.getItem().equals("section")){bmode = 3;}
         }
		 if ( target == filetip )
         {
          if( e.getItem().equals("stlbinc")) {ftipus = ".stlc";}
          if( e.getItem().equals("stlbinj")) {ftipus = ".stlj";}
          if( e.getItem().equals("stlascii")) {ftipus = ".stl";}
		  if( e.getItem().equals("datbin")) {ftipus = ".dat";}
         }
		 if ( target == sikk )
		 {
		  if( e.getItem().equals("xy")) {nir = 3;}
          if( e.getItem().equals("xz")) {nir = 2;}
          if( e.getItem().equals("yz")) {nir = 1;}		
		  // Changing the plane applies the current position kert to the new axis at once.
		  msik.def(nir,kert);
		 }
        }
        	public PoliSl getPoli() 
		{  return apoli; }
		public int getBmode() {  return bmode; }
		public int getTolx()  { return keptolx;}
		public int getToly()  { return keptoly;}
	    public double getFak(){ return kepfak; } 
		public Sik getSik() { return msik; } 

	}  // end of control panel
