/*
 * Builds the main window: a control panel across the top and a drawing panel below it, placed by
 * hand with a null layout, both sharing one model and one slicing plane. main calls init,
 * registers itself as the window listener and then calls start, which launches the drawing panel's
 * repaint thread. Closing the window ends the whole program.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStreamReader;

public class Slices extends Frame implements WindowListener {

    public static String mnev, nev; //nev: aktuális fájl neve
    private static PoliSl apoli;
    private static Sik msik;
    private static GraphPanel gp;
    private static ControlPanel cp;
    private static String valasz;
        
    private static Frame ablak=new Frame(
                "Slices: program for showing and slicing stl models");
    
    // reads one character from the console
    public static String getValasz() {
        char[] valaszc=new char[1];
	try {
           new InputStreamReader(System.in).read(valaszc);
           }
	catch(IOException arg) {System.out.println("wrong answer, "+arg);};
        valasz=String.valueOf(valaszc[0]);
	return valasz;
       }
        
       public void destroy() {
		ablak.remove(cp);
		ablak.remove(gp);
		}
	
	public void start() { gp.start();  
        }
        
	public void stop() { gp.stop();  
        }
        
	public void init() { 	
                ablak.setSize(800,710);
                ablak.setLayout(null);
		apoli=new PoliSl();
		msik=new Sik();
		mnev="hengluk";
		nev=mnev+".stl";
		// The same PoliSl and Sik objects are later handed to GraphPanel, so both panels work on
		// one model and one plane.
		cp=new ControlPanel(apoli,msik, mnev,nev);
                
                cp.setBounds(0,0,800,160);
		cp.setBackground(Color.cyan);
                // tetra fills the model before it is passed to cp.vetMeret.
                apoli.tetra();
		cp.vetMeret(apoli);
		
                ablak.add(cp);
		gp=new GraphPanel(apoli, msik, cp);
                
                // With the null layout, bounds are set by hand: the panel starts below the
                // 160-pixel control panel, and 160+550=710 matches the window height.
                gp.setBounds(0,160,800,550);
		gp.setBackground(Color.white);
                
                ablak.add(gp);
		
                ablak.setVisible(true);
                ablak.show();
	}

	public static void main(String[] args) throws IOException {
		Slices wind=new Slices();
		// init has to run before start, because gp is created here and start calls gp.start.
		wind.init();
		ablak.addWindowListener(wind);
		wind.start(); 
		System.out.println(nev+": "+apoli.np+", "+apoli.ne+", "+apoli.nf);
		
        }

	public void windowClosing(WindowEvent e) { 
		// System.exit also ends GraphPanel's repaint thread, which otherwise keeps looping.
		System.exit(0);
        }
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
        
} //Slices
