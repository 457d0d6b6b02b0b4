/**
 * 3x3 matrix; GraphPanel keeps its rotation and view matrices in e.
 */
class Mx // matrix objektum
{
	double[][] e=new double[3][3];
        
	Mx(){}
} //Mx
