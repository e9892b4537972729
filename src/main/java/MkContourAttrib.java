// The level a contour is traced at

public class MkContourAttrib
{
	/**
	 * A grid value equal to it counts as below.
	 */
	double level;

	public MkContourAttrib(double level)
	{
		this.level = level;
	}
}
