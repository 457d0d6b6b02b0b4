/**
 * Slicing plane given by a normal and a point; both are static, so every Sik shares one plane.
 */
class Sik
{
	public static double[] norm=new double[3]; // normal vector of the slicing plane
	public static double[] p0=new double[3]; // point of the slicing plane
       
	//konstruktor
        public Sik() {}
        
	/**
	 * Sets a plane perpendicular to axis k (1..3) at coordinate sr; the normal has length 10.
	 */
	public void def(int k, double sr)
	{
	 switch(k)
		{case 1: 
			{norm[0]=10.0;  // plane perpendicular to the x axis
			norm[1]=0.0;
			norm[2]=0.0;
			p0[0]=sr;
                        p0[1]=0;
                        p0[2]=0.0;
			break;
			}
		 
                 case 2: 
			{norm[0]=0.0; 
			norm[1]=10.0; // plane perpendicular to the y axis
			norm[2]=0.0;
			p0[0]=0.0;
                        p0[1]=sr;
                        p0[2]=0.0;
			break;
			}
		
                case 3: 
		   {norm[0]=0.0; // plane perpendicular to the z axis
		   norm[1]=0.0;
		   norm[2]=10.0;
		   p0[0]=0.0;
                   p0[1]=0;
                   p0[2]=sr;
                   break;
		   }
		
                // Any other k leaves the current plane unchanged.
                default: 
		   break;
		} //switch(k)
	} //def

} //Sik
