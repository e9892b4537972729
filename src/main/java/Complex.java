// Immutable complex number; each operation returns a new value

public class Complex
{
	private final double re, im;

	public Complex(double re, double im)
	{
		this.re = re;
		this.im = im;
	}

	public double re()
	{
		return re;
	}

	public double im()
	{
		return im;
	}

	public Complex add(Complex c)
	{
		return new Complex(re + c.re, im + c.im);
	}

	public Complex sub(Complex c)
	{
		return new Complex(re - c.re, im - c.im);
	}

	public Complex mul(Complex c)
	{
		return new Complex(re*c.re - im*c.im, re*c.im + im*c.re);
	}

	public Complex div(Complex c)
	{
		// d is |c|², since the quotient multiplies by c's conjugate. For c = 1 + i, d = 2 and 1/c
		// comes out as 0.5 - 0.5i.
		double d = c.re*c.re + c.im*c.im;
		return new Complex((re*c.re + im*c.im)/d, (im*c.re - re*c.im)/d);
	}

	public Complex neg()
	{
		return new Complex(-re, -im);
	}

	//principal root, real part >= 0
	public Complex sqrt()
	{
		double r = Math.hypot(re, im);
		// a and b are the sizes of the root's parts. For -4, r = 4 gives a = 0 and b = 2, so the
		// root is 2i.
		double a = Math.sqrt((r + re)/2.0);
		double b = Math.sqrt((r - re)/2.0);
		// The imaginary part takes im's sign, so the square of the result gets it back. An im of
		// -0.0 counts as not negative.
		return new Complex(a, im < 0.0 ? -b : b);
	}

	//principal value exp(w log z); zero base gives zero
	public Complex pow(Complex w)
	{
		if (re == 0.0 && im == 0.0) return new Complex(0.0, 0.0);
		// With z = r·e^(it) and t in (-π, π] from atan2, w·log z has real part w.re·l - w.im·t and
		// imaginary part w.im·l + w.re·t. The result is e raised to that.
		double l = Math.log(Math.hypot(re, im));
		double t = Math.atan2(im, re);
		double m = Math.exp(w.re*l - w.im*t);
		double a = w.im*l + w.re*t;
		return new Complex(m*Math.cos(a), m*Math.sin(a));
	}
}
