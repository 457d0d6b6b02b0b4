/**
 * Mutable 3D point; GraphPanel reuses one instance for every intersection.
 */
class Vek // vektor objektum
{
	double x;
	double y;
	double z;
        
	Vek(){}
} //Vek
