/*
 * DecimalFormat patterns with one, two and three fixed decimals, shared as static instances.
 */
import java.text.DecimalFormat;

// Number formats for the readouts.

public class Utilities
{
	static final DecimalFormat places1 = new DecimalFormat("0.0");
	static final DecimalFormat places2 = new DecimalFormat("0.00");
	static final DecimalFormat places3 = new DecimalFormat("0.000");
}
