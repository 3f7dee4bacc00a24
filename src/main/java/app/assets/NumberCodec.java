/*
 * Converts between plain text and Base64 text through modular exponentiation with BigInteger;
 * GameSettings stores scores through decodeText and reads them back through encodeText.
 */
package app.assets;

import java.math.BigInteger;

public abstract class NumberCodec
{
	private static final BigInteger ONE_BITS = new BigInteger("139");
	private static final BigInteger MODULUS ;
	private static final BigInteger EXPONENT;
	static {
		MODULUS=new BigInteger("4030117739");
		EXPONENT=new BigInteger("550857763");
	}
	
	public static String encodeText(String text)
	{
		// Base64-decodes the text, then takes MODULUS.bitLength()-bit chunks from the low end.
		// Each chunk is raised to EXPONENT mod MODULUS and packed at offsets one bit narrower, and
		// the packed bytes become the returned string.
		BigInteger deRest = new BigInteger(Base64.decode(text.getBytes()));
		BigInteger deResult = new BigInteger("0");
		BigInteger flag = new BigInteger("2").
		pow(MODULUS.bitLength()).subtract(new BigInteger("1"));
		int counter = 0;

		while (deRest.compareTo(flag) == 1) {
			BigInteger tempInt = deRest.and(flag);
			deResult = tempInt.modPow(EXPONENT, MODULUS).
			shiftLeft((MODULUS.bitLength() - 1) * (counter++)).
			or(deResult);
			
			deRest = deRest.shiftRight(MODULUS.bitLength());
		}
		
		deResult = deRest.modPow(EXPONENT, MODULUS).
		shiftLeft(counter * (MODULUS.bitLength() - 1)).
		or(deResult);
		String result=new String(deResult.toByteArray());
		System.out.println(deResult);
		return result;
	}
	
	public static String decodeText(String _encodedText)
	{
		// Works the opposite way: the chunks are one bit narrower than MODULUS, so each is below
		// it. Each chunk is raised to ONE_BITS mod MODULUS, packed at full-width offsets and
		// Base64-encoded.
		BigInteger enRest = new BigInteger(_encodedText.getBytes());
		BigInteger deResult = new BigInteger("0");
		BigInteger flag = new BigInteger("2").
		pow(MODULUS.bitLength() - 1).subtract(new BigInteger("1"));
		int counter = 0;
		BigInteger tempInt = null;
		while(enRest.compareTo(flag) == 1){
			tempInt = enRest.and(flag);
			deResult = tempInt.modPow(ONE_BITS, MODULUS).
			shiftLeft(MODULUS.bitLength() * (counter++)).
			or(deResult);
			
			enRest = enRest.shiftRight(MODULUS.bitLength() - 1);
		}
		
		deResult = enRest.modPow(ONE_BITS, MODULUS).
		shiftLeft(counter * MODULUS.bitLength()).
		or(deResult);
		
		return new String(Base64.encode(deResult.toByteArray()));
	}
}
